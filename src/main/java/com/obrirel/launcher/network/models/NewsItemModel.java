package com.obrirel.launcher.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obrirel.common.utils.MyTextUtils;

/**
 * One news item. A blank image shows the placeholder; the button shows only with a URL.
 */
public class NewsItemModel {
    @Expose @SerializedName("image") public String image;
    @Expose @SerializedName("title") public String title;
    @Expose @SerializedName("text") public String text;
    @Expose @SerializedName("button") public String button;
    @Expose @SerializedName("url") public String url;

    /**
     * The news bar shows the title under each image, so it is required.
     */
    public boolean validate() {
        return !MyTextUtils.isNullOrWhiteSpace(title);
    }
}
