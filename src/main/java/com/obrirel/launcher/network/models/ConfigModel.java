/*
 * Gson maps the config body onto these fields. validate() rejects a body without a positive
 * config_version, and validateVersion() compares it with an expected one.
 */
package com.obrirel.launcher.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The launcher config (messages, apk, URLs). ConfigData reads it; apk and urls are checked there.
 */
public class ConfigModel {
    @SerializedName("config_version") public int config_version;
    @SerializedName("msgs") public List<MsgModel> msgs;
    @SerializedName("apk") public ApkModel apk;
    @SerializedName("urls") public UrlsModel urls;

    /**
     * A body without a version (0 once parsed) is no config at all.
     */
    public boolean validate() {
        return config_version > 0;
    }

    /**
     * Exact match only: when 3 is expected, a body with config_version 4 fails just as one with 2
     * does.
     */
    public boolean validateVersion(int version) {
        return config_version == version;
    }
}
