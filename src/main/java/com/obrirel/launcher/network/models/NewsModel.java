/*
 * Gson-mapped news list and its version. validate() needs news_version above 0 and
 * validateVersion() an exact match, while items goes unchecked.
 */
package com.obrirel.launcher.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The news bar's items. NewsData reads it.
 */
public class NewsModel {
    @SerializedName("news_version") public int news_version;
    @SerializedName("items") public List<NewsItemModel> items;

    public boolean validate() {
        return news_version > 0;
    }

    public boolean validateVersion(int version) {
        return news_version == version;
    }
}
