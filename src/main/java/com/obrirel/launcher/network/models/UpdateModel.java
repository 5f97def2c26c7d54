/*
 * Gson-mapped file list for one version. validate() needs update_version above 0, and
 * validateVersion() needs exactly the version the caller expects, for example 120 only for 120.
 * The files list itself is not checked here.
 */
package com.obrirel.launcher.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The game files of one apk version (update_version is that version code). UpdateData reads it.
 */
public class UpdateModel {
    @SerializedName("update_version") public int update_version;
    @SerializedName("files") public List<FileModel> files;

    public boolean validate() {
        return update_version > 0;
    }

    public boolean validateVersion(int version) {
        return update_version == version;
    }
}
