/*
 * Gson fills these public fields from the config's apk object, and validate() accepts it only with
 * a positive version and a non-blank path.
 */
package com.obrirel.launcher.network.models;

import com.google.gson.annotations.SerializedName;
import com.obrirel.common.utils.MyTextUtils;

/**
 * The newest apk that the config offers. ApkData reads it.
 */
public class ApkModel {
    @SerializedName("version") public int version;
    @SerializedName("str") public String str;
    @SerializedName("path") public String path;
    /**
     * Gson leaves a missing flag false, so auto and manual update stay off unless the config turns
     * them on.
     */
    @SerializedName("auto_update") public boolean auto_update;
    @SerializedName("manual_update") public boolean manual_update;
    @SerializedName("manual_update_url") public String manual_update_url;

    /**
     * The path both builds the download URL and names the local file, so it must not be blank.
     */
    public boolean validate() {
        return version > 0 && !MyTextUtils.isNullOrWhiteSpace(path);
    }
}
