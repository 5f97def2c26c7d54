/*
 * Builds the launcher config from a ConfigModel taken either from the network or from the copy
 * cached in shared preferences under PREFS_FILE. parseFromModel validates the model and its
 * version, then builds messages, apk and urls, and rejects the whole config if apk or urls fail to
 * parse. Only network input is reported through Logger.recordException and written back to prefs,
 * so the cache holds the last network model that passed these checks. Data loaded from prefs stays
 * offline; accepted network data clears the offline flag until reset sets it again.
 */
package com.obrirel.launcher.data;

import android.content.Context;

import com.obrirel.App;
import com.obrirel.common.Logger;
import com.obrirel.common.SharedPrefs;
import com.obrirel.launcher.network.models.ConfigModel;

import java.util.ArrayList;

public class ConfigData {
    public static final String PREFS_FILE = "config_api";
    public static final int CONFIG_VERSION = 1;

    /**
     * Stays true until a network-sourced model is accepted; loads from prefs leave it true.
     */
    private boolean mIsOffline = true;
    
    private final ArrayList<MsgData> mMsgs = new ArrayList<>();

    /**
     * Counts message entries that failed to parse; they are dropped from mMsgs instead of failing
     * the config.
     */
    private int mBadMsgs = 0;

    private final ApkData mApk;
    private final UrlsData mUrls;

    public boolean isOffline() {
        return mIsOffline;
    }

    public ArrayList<MsgData> getMsgs() {
        return mMsgs;
    }

    public ApkData getApk() {
        return mApk;
    }

    public UrlsData getUrls() {
        return mUrls;
    }

    public static ConfigData loadFromPrefs(Context context) {
        Logger.debug("ConfigData::loadFromPrefs");

        // Load model from prefs
        SharedPrefs prefs = SharedPrefs.get(context, PREFS_FILE);
        ConfigModel model = prefs.getObject("model", ConfigModel.class);

        if (model == null) {
            Logger.error("Error: No prefs!");
            return null;
        }

        // fromNetwork is false here, so a cached model is neither reported nor saved again.
        return parseFromModel(context, model, false);
    }

    private static void saveToPrefs(Context context, ConfigModel model) {
        SharedPrefs.get(context, PREFS_FILE).setObject("model", model);
    }

    public static ConfigData parseFromModel(Context context, ConfigModel model, boolean fromNetwork) {
        Logger.debug("ConfigData::parseFromModel " + fromNetwork);

        if (model != null && model.validate()) {
            if (!model.validateVersion(ConfigData.CONFIG_VERSION)) {
                Logger.error("Error: Config version mismatch! (version: %d, expected version: %d)", model.config_version, ConfigData.CONFIG_VERSION);
                if (fromNetwork) Logger.recordException(new ConfigApiException("Version mismatch!"), true);
                return null;
            }

            ConfigData data = new ConfigData(model);
            // A null apk or urls rejects the whole config, unlike bad messages, which are only
            // counted.
            if (data.getApk() == null) {
                Logger.error("Error: Invalid apk!");
                if (fromNetwork) Logger.recordException(new ConfigApiException("Invalid apk!"), true);
                return null;
            }
            if (data.getUrls() == null) {
                Logger.error("Error: Invalid urls!");
                if (fromNetwork) Logger.recordException(new ConfigApiException("Invalid urls!"), true);
                return null;
            }

            if (fromNetwork) {
                if (data.mBadMsgs > 0) Logger.recordException(new ConfigApiException("Bad messages: " + data.mBadMsgs), true);
                // Saving comes after every check, so a rejected network model never replaces the
                // cached one.
                data.mIsOffline = false;
                saveToPrefs(context, model);
            }

            return data;
        }

        Logger.error("Error: Failed to validate model!");
        if (fromNetwork) Logger.recordException(new ConfigApiException("Invalid model!"), true);

        return null;
    }

    private ConfigData(ConfigModel model) {
        if (model.msgs != null) {
            // Each entry parses on its own; e.g. three entries with the second invalid give two
            // messages and mBadMsgs 1.
            for (int i = 0; i < model.msgs.size(); i++) {
                MsgData msg = MsgData.parseFromModel(model.msgs.get(i));
                if (msg != null) {
                    mMsgs.add(msg);
                } else {
                    Logger.error("Error: Invalid msg at index: " + i);
                    mBadMsgs++;
                }
            }
        }
        Logger.info("ConfigData: Loaded: %d messages (bad: %d)", mMsgs.size(), mBadMsgs);

        mApk = ApkData.parseFromModel(model.apk);
        mUrls = UrlsData.parseFromModel(model.urls);
    }

    /**
     * Marks the config offline again without clearing any of its data.
     */
    public void reset() {
        mIsOffline = true;
    }

    private static class ConfigApiException extends Exception {
        ConfigApiException(String error) {
            super(getMessage(error));
        }

        /**
         * Appends CONFIG_VERSION and the app version, so each reported error carries both.
         */
        static String getMessage(String error) {
            return error + " (CONFIG_VERSION: " + ConfigData.CONFIG_VERSION + ", APK: " + App.getAppVersion() + ")";
        }
    }
}
