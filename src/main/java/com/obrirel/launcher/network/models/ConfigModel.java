package com.obrirel.launcher.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The launcher config (messages, apk, URLs). ConfigData reads it; apk and urls are checked there.
 */
public class ConfigModel {
    @Expose @SerializedName("config_version") public int config_version;
    @Expose @SerializedName("msgs") public List<MsgModel> msgs;
    @Expose @SerializedName("apk") public ApkModel apk;
    @Expose @SerializedName("urls") public UrlsModel urls;

    /**
     * A body without a version (0 once parsed) is no config at all.
     */
    public boolean validate() {
        return config_version > 0;
    }

    public boolean validateVersion(int version) {
        return config_version == version;
    }
}
