/*
 * Holds the launcher's shared data in one process-wide instance: settings, config, update, help,
 * news and online data, filled in during init. init configures NetworkApiClient with the two URLs
 * and touches SharedPrefs. It then loads any still-missing settings, help, news and online data
 * from assets, and on the first successful run only it overlays config, update, help, news and
 * online data read from prefs. reset clears the initialized flag and resets config and update in
 * place without dropping them, so a later init keeps the objects already held. shareLogFiles is a
 * static helper that hands the existing logcat and client log files to MyUtils.shareTextFiles.
 */
package com.obrirel.launcher;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrirel.app.R;
import com.obrirel.common.Logger;
import com.obrirel.common.SharedPrefs;
import com.obrirel.common.Storage;
import com.obrirel.common.utils.MyFileUtils;
import com.obrirel.common.utils.MyUtils;
import com.obrirel.launcher.data.ConfigData;
import com.obrirel.launcher.data.HelpData;
import com.obrirel.launcher.data.NewsData;
import com.obrirel.launcher.data.OnlineData;
import com.obrirel.launcher.data.SettingsData;
import com.obrirel.launcher.data.UpdateData;
import com.obrirel.launcher.network.NetworkApiClient;
import com.obrirel.launcher.updater.Updater;

import java.io.File;
import java.util.ArrayList;

public class Launcher {
    /**
     * Created eagerly when the class loads; getInstance builds a new one only if this field is
     * null.
     */
    private static Launcher Instance = new Launcher();

    private boolean mInitialized = false;
    /**
     * Stays true once any init has succeeded, because reset clears mInitialized but never this
     * flag; this is what limits loadCachedData to the first successful init.
     */
    private boolean mInitializedOnce = false;

    private SettingsData mSettings;
    private ConfigData mConfig;
    private UpdateData mUpdate;
    private HelpData mHelp;
    private NewsData mNews;
    private OnlineData mOnline;

    /**
     * At this point mConfig and mUpdate are still null and the context is null, so reset here only
     * sets mInitialized to false.
     */
    private Launcher() {
        reset(null);
    }

    public static Launcher getInstance() {
        if (Instance == null) {
            Instance = new Launcher();
        }
        return Instance;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public boolean isInitializedOnce() {
        return mInitializedOnce;
    }

    public SettingsData getSettings() {
        return mSettings;
    }

    public void setSettings(@NonNull SettingsData settings) {
        mSettings = settings;
    }

    public ConfigData getConfig() {
        return mConfig;
    }

    public void setConfig(@NonNull ConfigData config) {
        this.mConfig = config;
    }

    public UpdateData getUpdate() {
        return mUpdate;
    }

    public void setUpdate(@NonNull UpdateData update) {
        this.mUpdate = update;
    }

    public HelpData getHelp() {
        return mHelp;
    }

    public void setHelp(@NonNull HelpData helpData) {
        this.mHelp = helpData;
    }

    public NewsData getNews() {
        return mNews;
    }

    public void setNews(@NonNull NewsData newsData) {
        this.mNews = newsData;
    }

    public OnlineData getOnline() {
        return mOnline;
    }

    public void setOnline(@NonNull OnlineData onlineData) {
        this.mOnline = onlineData;
    }

    /**
     * Order decides what ends up held: asset loads fill only fields that are still null, and then,
     * on the first run, the prefs copies of help, news and online replace those asset copies
     * whenever their loaders return non-null.
     */
    public boolean init(@NonNull Context context, @NonNull String apiUrl, @NonNull String configUrl) {
        Logger.event("Init Launcher");

        NetworkApiClient.init(apiUrl, configUrl);

        // Load internal data
        loadInternalData(context);

        // Load local data
        if (!loadLocalData(context)) {
            Logger.error("Error: Failed to load local data!");
            // A failed asset load returns before loadCachedData and before either flag is set, so
            // a later retry still gets the prefs overlay.
            return false;
        }

        // Load cached data
        loadCachedData(context);

        // Both flags are set only after all three load steps have run.
        mInitialized = true;
        mInitializedOnce = true;
        return true;
    }

    /**
     * Config and update are reset in place rather than discarded, and settings, help, news and
     * online are left untouched, so the next init skips their asset loads. Updater is reset only
     * when a context is given, which excludes the constructor's call.
     */
    public void reset(@Nullable Context context) {
        if (mConfig != null) {
            mConfig.reset();
        }

        if (mUpdate != null) {
            mUpdate.reset();
        }

        if (context != null) {
            Updater.get().reset(); // Reset updater
        }

        mInitialized = false;
    }

    private void loadInternalData(Context context) {
        Logger.debug("Launcher::loadInternalData");

        SharedPrefs.get(context); // Init SharedPrefs
    }

    /**
     * Each of settings, help, news and online is loaded from assets only when its field is null,
     * so repeated init calls after a success do no asset work. The first missing asset returns
     * false at once, and data sets already assigned before it stay assigned.
     */
    private boolean loadLocalData(Context context) {
        Logger.debug("Launcher::loadLocalData");

        // Loading assets
        if (mSettings == null) {
            Logger.info("** Loading Settings (from assets)");
            SettingsData settings = SettingsData.loadFromAssets(context);
            if (settings == null) {
                Logger.error("Error: Missing assets: Settings");
                return false;
            }
            // Settings read from assets are adjusted with stored preference values before being
            // published.
            settings.loadPrefsData(context);
            setSettings(settings);
        }

        if (mHelp == null) {
            Logger.info("** Loading Help (from assets)");
            HelpData help = HelpData.loadFromAssets(context);
            if (help == null) {
                Logger.error("Error: Missing assets: Help");
                return false;
            }
            setHelp(help);
        }

        if (mNews == null) {
            Logger.info("** Loading News (from assets)");
            NewsData news = NewsData.loadFromAssets(context);
            if (news == null) {
                Logger.error("Error: Missing assets: News");
                return false;
            }
            setNews(news);
        }

        if (mOnline == null) {
            Logger.info("** Loading Online (from assets)");
            OnlineData online = OnlineData.loadFromAssets(context);
            if (online == null) {
                Logger.error("Error: Missing assets: Online");
                return false;
            }
            setOnline(online);
        }

        return true;
    }

    private void loadCachedData(Context context) {
        Logger.debug("Launcher::loadCachedData");

        // init sets mInitializedOnce only after this method returns, so this check lets the first
        // successful init through and skips every later one.
        if (isInitializedOnce()) {
            return;
        }

        // Loading cached data
        Logger.info("** Loading Config (from prefs)");
        // A null result from any prefs loader is only logged and the field keeps its previous
        // value: null for config and update, or the asset copy for help, news and online.
        ConfigData config = ConfigData.loadFromPrefs(context);
        if (config == null) {
            Logger.error("Failed!");
        } else {
            setConfig(config);
        }

        Logger.info("** Loading Update (from prefs)");
        UpdateData update = UpdateData.loadFromPrefs(context);
        if (update == null) {
            Logger.error("Failed!");
        } else {
            setUpdate(update);
        }

        Logger.info("** Loading Help (from prefs)");
        HelpData help = HelpData.loadFromPrefs(context);
        if (help == null) {
            Logger.error("Failed!");
        } else {
            setHelp(help);
        }

        Logger.info("** Loading News (from prefs)");
        NewsData news = NewsData.loadFromPrefs(context);
        if (news == null) {
            Logger.error("Failed!");
        } else {
            setNews(news);
        }

        Logger.info("** Loading Online (from prefs)");
        OnlineData online = OnlineData.loadFromPrefs(context);
        if (online == null) {
            Logger.error("Failed!");
        } else {
            setOnline(online);
        }
    }

    /**
     * Collects content URIs for the logcat and client log files that exist as regular files,
     * skipping any file whose URI comes back null. An empty list, which includes the case where
     * Storage is not initialized, ends with a not-found toast instead of a share attempt.
     */
    public static void shareLogFiles(Context context) {
        Logger.debug("Launcher::shareLogFiles");

        ArrayList<Uri> uriList = new ArrayList<>();

        if (!Storage.isInitialized()) {
            Logger.error("Error: Storage is not initialized yet!");
        } else {
            // Add Logcat file (if exist)
            File logcat = Storage.getLogCatFile();
            if (logcat.exists() && logcat.isFile()) {
                Uri uri = MyFileUtils.getUriFromFile(context, logcat);
                if (uri != null) {
                    uriList.add(uri);
                }
            }

            // Add Client log file (if exist)
            File logs = Storage.getClientLogFile();
            if (logs.exists() && logs.isFile()) {
                Uri uri = MyFileUtils.getUriFromFile(context, logs);
                if (uri != null) {
                    uriList.add(uri);
                }
            }
        }

        if (uriList.isEmpty()) {
            Logger.error("No logs!");

            Toast.makeText(context.getApplicationContext(), context.getString(R.string.share_logs_not_found), Toast.LENGTH_SHORT).show();
            return;
        }

        // A false result only shows an error toast; nothing is retried.
        if (!MyUtils.shareTextFiles(context, uriList, context.getString(R.string.share_logs_title), context.getString(R.string.share_logs_dest))) {
            Logger.error("Failed!");

            Toast.makeText(context.getApplicationContext(), context.getString(R.string.share_logs_error), Toast.LENGTH_SHORT).show();
        }
    }
}
