/*
 * Gson fills one server message, and validate() checks only the text and the version window, so
 * title and both button fields are optional.
 */
package com.obrirel.launcher.network.models;

import com.google.gson.annotations.SerializedName;
import com.obrirel.common.utils.MyTextUtils;

/**
 * A server message. button_url is "quit", "break", a URL or blank (see MsgData).
 */
public class MsgModel {
    @SerializedName("id") public long id;
    @SerializedName("min_version") public int min_version;
    @SerializedName("max_version") public int max_version;
    @SerializedName("title") public String title;
    @SerializedName("text") public String text;
    @SerializedName("button") public String button;
    @SerializedName("button_url") public String button_url;

    /**
     * A message must have a text and a version window that is not empty.
     */
    public boolean validate() {
        // The window is inclusive: min 5 with max 5 passes as a single version, min 6 with max 5
        // fails, and two missing bounds both read as 0 and pass.
        return !MyTextUtils.isNullOrWhiteSpace(text) && min_version <= max_version;
    }
}
