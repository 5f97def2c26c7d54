/*
 * Turns an UpdateModel into a list of FileData and accepts it only if the model validates, its
 * version equals UPDATE_VERSION and every file entry parses. parseFromModel is the single gate.
 * With save set, each rejection is also recorded as an UpdateApiException, and success stores the
 * model in the "update_api" prefs. loadFromPrefs re-runs the same gate on the stored model without
 * saving. mIsOffline is false on every fresh instance and becomes true only through reset().
 */
package com.obrirel.launcher.data;

import android.content.Context;

import com.obrirel.App;
import com.obrirel.common.Logger;
import com.obrirel.common.SharedPrefs;
import com.obrirel.launcher.network.models.UpdateModel;

import java.util.ArrayList;

public class UpdateData {
    public static final String PREFS_FILE = "update_api";
    /**
     * Checked against the model by validateVersion, added to exception messages, and substituted
     * into the update URL by UrlsData.
     */
    public static final int UPDATE_VERSION = 566;
    private final ArrayList<FileData> mFiles;
    /**
     * Count of entries FileData.parseFromModel rejected; any nonzero count makes parseFromModel
     * return null.
     */
    private int mBadFiles;
    private boolean mIsOffline;

    public boolean isOffline() {
        return mIsOffline;
    }

    /**
     * A null file list gives an empty result. Bad entries are skipped and counted rather than
     * stopping the loop, so the log reports the total, for example 10 entries with 2 bad giving 8
     * loaded.
     */
    private UpdateData(UpdateModel model) {
        mFiles = new ArrayList<FileData>();
        mBadFiles = 0;

        if (model.files != null) {
            for (int i = 0; i < model.files.size(); ++i) {
                FileData data = FileData.parseFromModel(model.files.get(i));
                if (data != null) {
                    mFiles.add(data);
                } else {
                    Logger.error("Error: Invalid file at index: " + i);
                    ++mBadFiles;
                }
            }
        }

        Logger.info("UpdateData: Loaded: %d files (bad: %d)", mFiles.size(), mBadFiles);
    }

    /**
     * Returns the internal list itself, so changes by callers affect this object.
     */
    public ArrayList<FileData> getFiles() {
        return mFiles;
    }

    public static UpdateData loadFromPrefs(Context context) {
        Logger.debug("UpdateData::loadFromPrefs");
        UpdateModel model = SharedPrefs.get(context, PREFS_FILE).getObject("model", UpdateModel.class);
        if (model == null) {
            Logger.error("Error: No prefs!");
            return null;
        }

        return parseFromModel(context, model, false);
    }

    private static void saveToPrefs(Context context, UpdateModel model) {
        SharedPrefs.get(context, PREFS_FILE).setObject("model", model);
    }

    /**
     * Checks run in this order: model validity, version match, then per-file parsing. The first
     * failure returns null. With save false, failures are only logged, not recorded.
     */
    public static UpdateData parseFromModel(Context context, UpdateModel model, boolean save) {
        Logger.debug("UpdateData::parseFromModel " + save);
        if (model == null || !model.validate()) {
            Logger.error("Error: Failed to validate model!");
            if (save) {
                Logger.recordException(new UpdateApiException("Invalid model!"), true);
            }
            return null;
        }

        if (!model.validateVersion(UPDATE_VERSION)) {
            Logger.error("Error: Update version mismatch! (version: %d, expected version: %d)", model.update_version, UPDATE_VERSION);
            if (save) {
                Logger.recordException(new UpdateApiException("Version mismatch!"), true);
            }
            return null;
        }

        UpdateData data = new UpdateData(model);
        if (data.mBadFiles > 0) {
            Logger.error("Error: One or more file is not valid!");
            if (save) {
                Logger.recordException(new UpdateApiException("Bad files: " + data.mBadFiles), true);
            }
            return null;
        }

        // Only a fully accepted model is persisted, so loadFromPrefs never sees one that failed
        // these checks.
        if (save) {
            data.mIsOffline = false;
            saveToPrefs(context, model);
        }

        return data;
    }

    public void reset() {
        mIsOffline = true;
    }

    private static class UpdateApiException extends Exception {
        UpdateApiException(String message) {
            super(getMessage(message));
        }

        static String getMessage(String message) {
            // Adds UPDATE_VERSION and the app version to the message; for example, "Version
            // mismatch!" becomes "Version mismatch! (UPDATE_VERSION: 566, APK: …)".
            return message + " (UPDATE_VERSION: " + UPDATE_VERSION + ", APK: " + App.getAppVersion() + ")";
        }
    }
}
