package com.obrirel.launcher.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obrirel.common.utils.MyTextUtils;

/**
 * A server message. button_url is "quit", "break", a URL or blank (see MsgData).
 */
public class MsgModel {
    @Expose @SerializedName("id") public long id;
    @Expose @SerializedName("min_version") public int min_version;
    @Expose @SerializedName("max_version") public int max_version;
    @Expose @SerializedName("title") public String title;
    @Expose @SerializedName("text") public String text;
    @Expose @SerializedName("button") public String button;
    @Expose @SerializedName("button_url") public String button_url;

    /**
     * A message must have a text and a version window that is not empty.
     */
    public boolean validate() {
        return !MyTextUtils.isNullOrWhiteSpace(text) && min_version <= max_version;
    }
}
