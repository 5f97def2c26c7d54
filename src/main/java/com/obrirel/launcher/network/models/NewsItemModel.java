/*
 * Gson fills one news entry. Only the title is checked, so image, text, button and url may each be
 * null or blank.
 */
package com.obrirel.launcher.network.models;

import com.google.gson.annotations.SerializedName;
import com.obrirel.common.utils.MyTextUtils;

/**
 * One news item. A blank image shows the placeholder; the button shows only with a URL.
 */
public class NewsItemModel {
    @SerializedName("image") public String image;
    @SerializedName("title") public String title;
    @SerializedName("text") public String text;
    @SerializedName("button") public String button;
    @SerializedName("url") public String url;

    /**
     * The news bar shows the title under each image, so it is required.
     */
    public boolean validate() {
        return !MyTextUtils.isNullOrWhiteSpace(title);
    }
}
