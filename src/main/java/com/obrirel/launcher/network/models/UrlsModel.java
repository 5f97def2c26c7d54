/*
 * Gson fills one field per URL key, each named exactly as its JSON key, and validate() accepts the
 * set only when every one is present and not blank.
 */
package com.obrirel.launcher.network.models;

import com.google.gson.annotations.SerializedName;
import com.obrirel.common.utils.MyTextUtils;

/**
 * Every URL the launcher fetches or opens. URL_UPDATE holds "${version}" (checked in UrlsData).
 */
public class UrlsModel {
    @SerializedName("URL_HOST") public String URL_HOST;
    @SerializedName("URL_NEWS") public String URL_NEWS;
    @SerializedName("URL_HELP") public String URL_HELP;
    @SerializedName("URL_ONLINE_API") public String URL_ONLINE_API;
    @SerializedName("URL_DONATE_API") public String URL_DONATE_API;
    @SerializedName("URL_SITE") public String URL_SITE;
    @SerializedName("URL_VK") public String URL_VK;
    @SerializedName("URL_YOUTUBE") public String URL_YOUTUBE;
    @SerializedName("URL_INSTAGRAM") public String URL_INSTAGRAM;
    @SerializedName("URL_SUPPORT") public String URL_SUPPORT;
    @SerializedName("URL_TELEGRAM") public String URL_TELEGRAM;
    @SerializedName("URL_SHOP") public String URL_SHOP;
    @SerializedName("URL_UPDATE") public String URL_UPDATE;

    /**
     * All URLs are required: the screens open them without checking.
     */
    public boolean validate() {
        // The array lists all thirteen fields; a new URL field is checked only once it is added
        // here as well.
        for (String url : new String[]{URL_HOST, URL_NEWS, URL_HELP, URL_ONLINE_API, URL_DONATE_API,
                URL_SITE, URL_VK, URL_YOUTUBE, URL_INSTAGRAM, URL_SUPPORT, URL_TELEGRAM, URL_SHOP, URL_UPDATE}) {
            // One blank entry fails the whole set: twelve good URLs and an empty URL_SHOP give
            // false.
            if (MyTextUtils.isNullOrWhiteSpace(url)) return false;
        }
        return true;
    }
}
