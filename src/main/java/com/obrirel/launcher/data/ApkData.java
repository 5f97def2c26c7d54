/*
 * Wraps a validated ApkModel as an immutable record of the app package's version, download path
 * and update flags. parseFromModel is the only way to build one, and it returns null when the
 * model is null or fails validation. getUrl joins the config host with the same path that getFile
 * maps into download storage.
 */
package com.obrirel.launcher.data;

import com.obrirel.common.Logger;
import com.obrirel.common.Storage;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.launcher.Launcher;
import com.obrirel.launcher.network.models.ApkModel;

import java.io.File;
import java.util.Objects;

public class ApkData {
    private final int mVersion;
    private final String mVersionName;
    private final String mPath;
    private final boolean mAutoUpdate;
    private final boolean mManualUpdate;
    private final String mManualUpdateUrl;

    public int getVersion() {
        return mVersion;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public String getPath() {
        return mPath;
    }

    public boolean getAutoUpdate() {
        return mAutoUpdate;
    }

    public boolean getManualUpdate() {
        return mManualUpdate;
    }

    public String getManualUpdateUrl() {
        return mManualUpdateUrl;
    }

    public static ApkData parseFromModel(ApkModel model) {
        Logger.debug("ApkData::parseFromModel");

        if (model != null && model.validate()) {
            return new ApkData(model);
        }

        Logger.error("Error: Failed to validate model!");

        return null;
    }

    private ApkData(ApkModel model) {
        mVersion = model.version;
        mVersionName = model.str;
        mPath = model.path;
        mAutoUpdate = model.auto_update;
        mManualUpdateUrl = model.manual_update_url;

        // Manual update is on only when the model asks for it and the URL has non-whitespace text;
        // e.g. manual_update true with a blank URL gives false.
        if (model.manual_update) {
            mManualUpdate = !MyTextUtils.isNullOrWhiteSpace(mManualUpdateUrl);
        } else {
            mManualUpdate = false;
        }
    }

    public String getUrl() {
        // Objects.requireNonNull throws NullPointerException if the launcher has no config loaded
        // yet.
        return Objects.requireNonNull(Launcher.getInstance().getConfig()).getUrls().getUrlHost() + "/" + mPath;
    }

    public File getFile() {
        return Storage.getDownload(mPath);
    }
}
