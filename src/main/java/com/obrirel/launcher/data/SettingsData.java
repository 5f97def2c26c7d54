/*
 * Holds the launcher's settings from two stores and moves them between memory and disk. Nickname,
 * email and cutout live in SharedPrefs through loadPrefsData and savePrefsData. The game and gui
 * values live in an ini file in storage. copyIniFile seeds that file from the bundled asset before
 * loadIniData parses it or saveIniData writes back into it. parseFromIni is the shared parser: it
 * clamps out-of-range values and assigns fields only once every read has succeeded. resetSettings
 * forces fresh copies of both settings files from assets and deletes the adjustable file.
 */
package com.obrirel.launcher.data;

import android.content.Context;

import com.obrirel.common.Logger;
import com.obrirel.common.SharedPrefs;
import com.obrirel.common.Storage;
import com.obrirel.common.utils.MyFileUtils;
import com.obrirel.common.utils.MyIniUtils;
import com.obrirel.common.utils.MyTextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import org.ini4j.Wini;

public class SettingsData {
    public static final String CLIENT_SETTINGS_FILE_PATH = "samp/samp_settings.ini";
    /**
     * Asset path of the default ini that copyIniFile copies into storage and loadFromAssets parses
     * directly.
     */
    public static final String ASSETS_CLIENT_SETTINGS_FILE_PATH = "app/settings/samp_settings.ini";

    public static final String GTA_SETTINGS_FILE_PATH = "gta_sa.set";
    /**
     * Asset path of the default settings file that copyGtaSettingsFile copies into storage.
     */
    public static final String ASSETS_GTA_SETTINGS_FILE_PATH = "app/settings/gta_sa.set";

    public static final String GTA_ADJUSTABLE_FILE_PATH = "adjustable.cfg";

    public static final int MIN_FPS = 60;
    public static final int MAX_FPS = 120;

    /**
     * Bounds for the gui pagesize value; parseFromIni clamps any read value into 7..15.
     */
    public static final int MIN_CHAT_LINES = 7;
    public static final int MAX_CHAT_LINES = 15;

    /**
     * Accepted increase_graph_lvl levels; parseFromIni replaces anything outside 0..2 with
     * BETTER_GRAPHIC_TEXTURES rather than OFF.
     */
    public static final int BETTER_GRAPHIC_OFF = 0;
    public static final int BETTER_GRAPHIC_TEXTURES = 1;
    public static final int BETTER_GRAPHIC_TEXTURES_AND_RESOLUTION = 2;

    /**
     * Accepted winter_mode_snow levels; parseFromIni replaces anything outside 0..3 with
     * WINTER_MODE_SNOW_MEDIUM.
     */
    public static final int WINTER_MODE_SNOW_OFF = 0;
    public static final int WINTER_MODE_SNOW_LOW = 1;
    public static final int WINTER_MODE_SNOW_MEDIUM = 2;
    public static final int WINTER_MODE_SNOW_MAX = 3;

    /**
     * Nickname, email and cutout are read and written only through SharedPrefs, never through the
     * ini file.
     */
    private String mNickName;
    private String mEmail;
    private boolean mCutout;
    /**
     * The fields from here to mWinterModeSnow map one-to-one onto keys in the "game" and "gui" ini
     * sections.
     */
    private int mFpsLimit;
    private boolean mShowFps;
    private int mChatLines;
    private boolean mTimeStamp;
    private boolean mOldHud;
    private boolean mOldWidgets;
    private boolean mOldRadar;
    private int mBetterGraphic;
    private boolean mWinterMode;
    private int mWinterModeSnow;
    /**
     * mServerId and mHasMods are neither loaded nor saved by any method here; they hold only what
     * their setters put in.
     */
    private int mServerId;
    private boolean mHasMods;

    public String getNickName() {
        return mNickName;
    }
    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getEmail() {
        return mEmail;
    }
    public void setEmail(String email) {
        mEmail = email;
    }

    public boolean getCutout()
    {
        return mCutout;
    }
    public void setCutout(boolean cutout)
    {
        mCutout = cutout;
    }

    public int getFpsLimit()
    {
        return mFpsLimit;
    }
    public void setFpsLimit(int fpsLimit)
    {
        mFpsLimit = fpsLimit;
    }

    public boolean getShowFps()
    {
        return mShowFps;
    }
    public void setShowFps(boolean fps)
    {
        mShowFps = fps;
    }

    public int getChatLines(){return mChatLines;}
    public void setChatLines(int chatLines){mChatLines = chatLines;}

    public boolean getTimestamp(){return mTimeStamp;};
    public void setTimestamp(boolean timeStamp){mTimeStamp = timeStamp;}

    public boolean getOldHud(){return mOldHud;}
    public void setOldHud(boolean hud){mOldHud = hud;}

    public boolean getOldWidgets(){return mOldWidgets;}
    public void setOldWidgets(boolean widgets){mOldWidgets = widgets;}

    public boolean getOldRadar(){return mOldRadar;}
    public void setOldRadar(boolean radar){mOldRadar = radar;}

    public int getBetterGraphic(){return mBetterGraphic;}
    public void setBetterGraphic(int graphic){mBetterGraphic = graphic;}

    public boolean getWinterMode(){return mWinterMode;}
    public void setWinterMode(boolean mode){mWinterMode = mode;}

    public int getWinterModeSnow(){return mWinterModeSnow;}
    public void setWinterModeSnow(int snow){mWinterModeSnow = snow;}

    public int getServerId(){ return mServerId;}

    public void setServerId(int serverId){mServerId = serverId;}

    public boolean getHasMods(){return mHasMods;}
    public void setHasMods(boolean mods){mHasMods = mods;}
    /**
     * Builds an instance from the bundled default ini alone, so only the ini-backed fields are set
     * and the prefs fields keep Java defaults. Returns null when the asset text is missing or
     * blank, or when parsing fails.
     */
    public static SettingsData loadFromAssets(Context context) {
        Logger.debug("SettingsData::loadFromAssets");
        String data = MyFileUtils.readFileFromAssets(context, ASSETS_CLIENT_SETTINGS_FILE_PATH);
        if (MyTextUtils.isNullOrWhiteSpace(data)) {
            Logger.error("Error: Assets!");
            return null;
        }

        SettingsData model = parseFromString(data);
        if (model == null) {
            Logger.error("Error: Data!");
            return null;
        }

        return model;
    }

    /**
     * Wraps the text as UTF-8 bytes because Wini is fed a stream here. Any exception, including
     * malformed ini text, is logged and turned into a null result.
     */
    private static SettingsData parseFromString(String data) {
        Logger.debug("SettingsData::parseFromString");
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8));
            Wini ini = new Wini(bis);

            SettingsData model = new SettingsData();
            if (model.parseFromIni(ini)) {
                return model;
            }
        } catch (Throwable ex) {
            Logger.recordException(ex);
            Logger.error("Failed!");
        }

        return null;
    }

    /**
     * Every value is read into locals first and the setters run only after all reads succeed. An
     * exception midway therefore leaves the object's previous values untouched and returns false.
     * loadIniData relies on this to keep old settings on a bad file.
     */
    private boolean parseFromIni(Wini ini) {
        Logger.debug("SettingsData::parseFromIni");
        try {
            // game
            int fpsLimit = MyIniUtils.getIniInt(ini, "game", "fps_limit");
            boolean showFps = MyIniUtils.getIniBool(ini, "game", "display_fps");

            // gui
            int chatLines = MyIniUtils.getIniInt(ini, "gui", "pagesize");
            // Clamps to 7..15; for example, 20 becomes 15, 3 becomes 7, and 10 stays 10.
            chatLines = (chatLines < MIN_CHAT_LINES ? MIN_CHAT_LINES :
                    (chatLines > MAX_CHAT_LINES ? MAX_CHAT_LINES : chatLines));

            boolean timeStamp = MyIniUtils.getIniBool(ini, "gui", "timestamp");

            boolean oldHud = MyIniUtils.getIniBool(ini, "game", "use_standart_hud");
            boolean oldRadar = MyIniUtils.getIniBool(ini, "game", "use_standart_radar");
            boolean oldWidgets = MyIniUtils.getIniBool(ini, "game", "use_standart_widgets");
            int betterGraphic = MyIniUtils.getIniInt(ini, "game", "increase_graph_lvl");
            // For example, 5 or -1 becomes 1 (textures only), while 0, 1 and 2 pass through
            // unchanged.
            betterGraphic = (betterGraphic < BETTER_GRAPHIC_OFF || betterGraphic > BETTER_GRAPHIC_TEXTURES_AND_RESOLUTION ? BETTER_GRAPHIC_TEXTURES : betterGraphic);

            boolean winterMode = MyIniUtils.getIniBool(ini, "game", "winter_mode");
            int winterModeSnow = MyIniUtils.getIniInt(ini, "game", "winter_mode_snow");
            // For example, 4 or -2 becomes 2 (medium), while 0..3 pass through unchanged.
            winterModeSnow = (winterModeSnow < WINTER_MODE_SNOW_OFF || winterModeSnow > WINTER_MODE_SNOW_MAX ? WINTER_MODE_SNOW_MEDIUM : winterModeSnow);

            //SET
            this.setFpsLimit(fpsLimit);
            this.setShowFps(showFps);

            this.setChatLines(chatLines);
            this.setTimestamp(timeStamp);

            this.setOldHud(oldHud);
            this.setOldWidgets(oldWidgets);
            this.setOldRadar(oldRadar);
            this.setBetterGraphic(betterGraphic);
            this.setWinterMode(winterMode);
            this.setWinterModeSnow(winterModeSnow);

            return true;
        } catch (Throwable ex) {
            Logger.recordException(ex);
            Logger.error("Failed!");
        }

        return false;
    }

    /**
     * Missing keys yield empty strings and false instead of leaving earlier values in place.
     */
    public void loadPrefsData(Context context) {
        Logger.debug("SettingsData::loadPrefsData");
        SharedPrefs prefs = SharedPrefs.get(context);
        mNickName = prefs.exists("nickname") ? prefs.getString("nickname") : "";
        mEmail = prefs.exists("email") ? prefs.getString("email") : "";
        mCutout = prefs.exists("cutout") && prefs.getBoolean("cutout");
    }

    public void savePrefsData(Context context) {
        Logger.debug("SettingsData::savePrefsData");
        SharedPrefs prefs = SharedPrefs.get(context);
        prefs.setString("nickname", mNickName);
        prefs.setString("email", mEmail);
        prefs.setBoolean("cutout", mCutout);
    }

    /**
     * copyIniFile first makes sure a storage copy exists, copying the asset when none is there. If
     * the copy or the parse fails, only an error is logged and the current field values remain.
     */
    public void loadIniData(Context context) {
        Logger.debug("SettingsData::loadIniData");
        File ini = copyIniFile(context);
        if (ini != null && ini.exists()) {
            try {
                Wini data = new Wini(ini);
                if (!parseFromIni(data)) {
                    Logger.error("Error: Invalid data!");
                }
            } catch (Throwable ex) {
                Logger.recordException(ex);
                Logger.error("Failed!");
            }
        } else {
            Logger.error("Error: File not found!");
        }
    }

    /**
     * The existing file is opened so that keys and sections not listed here survive the store()
     * rewrite. Values are written exactly as held, with no clamping; the next parseFromIni applies
     * the ranges again.
     */
    public void saveIniData(Context context) {
        Logger.debug("SettingsData::saveIniData");
        File file = copyIniFile(context);
        if (file != null && file.exists()) {
            try {
                Wini ini = new Wini(file);
                ini.put("game", "fps_limit", mFpsLimit);
                ini.put("game", "display_fps", mShowFps);

                ini.put("gui", "pagesize", mChatLines);
                ini.put("gui", "timestamp", mTimeStamp);

                ini.put("game", "use_standart_hud", mOldHud);
                ini.put("game", "use_standart_radar", mOldRadar);
                ini.put("game", "use_standart_widgets", mOldWidgets);
                ini.put("game", "increase_graph_lvl", mBetterGraphic);

                ini.put("game", "winter_mode", mWinterMode);
                ini.put("game", "winter_mode_snow", mWinterModeSnow);

                ini.store();
            } catch (Throwable ex) {
                Logger.recordException(ex);
                Logger.error("Failed!");
            }
        } else {
            Logger.error("Error: File not found!");
        }
    }

    /**
     * Only cutout is changed in memory; the ini-backed fields keep their current values until
     * loadIniData re-reads the fresh file. Nickname and email are saved back unchanged.
     */
    public void resetSettings(Context context) {
        Logger.debug("SettingsData::resetSettings");
        resetSettingsFiles(context);
        setCutout(false);
        savePrefsData(context);
    }

    public static File copyIniFile(Context context) {
        return copyIniFile(context, false);
    }

    /**
     * With force the file is always deleted and re-copied. Otherwise an existing regular file is
     * returned as is, and a non-file at that path is deleted and then replaced by the asset copy.
     * The returned File comes from copyFileFromAssets, which is why callers check it for null and
     * existence.
     */
    public static File copyIniFile(Context context, boolean force) {
        File file = Storage.getClientSettingsFile();

        if (force) {
            MyFileUtils.deleteFileOrDirectory(file);
        } else if (file.exists()) {
            if (file.isFile()) {
                return file;
            } else {
                MyFileUtils.deleteFileOrDirectory(file);
            }
        }

        return MyFileUtils.copyFileFromAssets(context, ASSETS_CLIENT_SETTINGS_FILE_PATH, file.getAbsolutePath());
    }

    public static File copyGtaSettingsFile(Context context) {
        return copyGtaSettingsFile(context, false);
    }

    /**
     * Same decision path as copyIniFile, applied to the other settings file and its asset.
     */
    public static File copyGtaSettingsFile(Context context, boolean force) {
        File file = Storage.getGtaSettingsFile();

        if (force) {
            MyFileUtils.deleteFileOrDirectory(file);
        } else if (file.exists()) {
            if (file.isFile()) {
                return file;
            } else {
                MyFileUtils.deleteFileOrDirectory(file);
            }
        }

        return MyFileUtils.copyFileFromAssets(context, ASSETS_GTA_SETTINGS_FILE_PATH, file.getAbsolutePath());
    }

    public static void resetSettingsFiles(Context context) {
        copyIniFile(context, true);
        copyGtaSettingsFile(context, true);
        // The adjustable file is only deleted here, not recreated from any asset.
        MyFileUtils.deleteFileOrDirectory(Storage.getGtaAdjustableFile());
    }

}
