/*
 * Immutable set of service URLs copied from a UrlsModel. parseFromModel is the only way to build
 * one: it rejects a null or invalid model and any URL_UPDATE lacking the "${version}" placeholder.
 * The constructor then fills that placeholder with UpdateData.UPDATE_VERSION. All other URLs are
 * stored exactly as received.
 */
package com.obrirel.launcher.data;

import com.obrirel.common.Logger;
import com.obrirel.launcher.network.models.UrlsModel;

public class UrlsData {
    private final String mUrlHost;
    private final String mUrlNews;
    private final String mUrlHelp;
    private final String mUrlOnlineApi;
    private final String mUrlDonateApi;
    private final String mUrlSite;
    private final String mUrlVk;
    private final String mUrlYoutube;
    private final String mUrlInstagram;
    private final String mUrlSupport;
    private final String mUrlTelegram;
    private final String mUrlShop;
    private final String mUrlUpdate;

    public String getUrlHost() {
        return mUrlHost;
    }
    public String getUrlUpdate() {
        return mUrlUpdate;
    }

    public String getUrlNews() {
        return mUrlNews;
    }

    public String getUrlHelp() {
        return mUrlHelp;
    }

    public String getUrlOnlineApi() {
        return mUrlOnlineApi;
    }

    public String getUrlDonateApi() {
        return mUrlDonateApi;
    }

    public String getUrlSite() {
        return mUrlSite;
    }

    public String getUrlVk() {
        return mUrlVk;
    }

    public String getUrlYoutube() {
        return mUrlYoutube;
    }

    public String getUrlInstagram() {
        return mUrlInstagram;
    }

    public String getUrlSupport() {
        return mUrlSupport;
    }

    public String getUrlTelegram() {
        return mUrlTelegram;
    }

    public String getUrlShop() {
        return mUrlShop;
    }

    /**
     * Returns null instead of throwing, so callers must treat a null result as unusable data.
     */
    public static UrlsData parseFromModel(UrlsModel model) {
        Logger.debug("UrlsData::parseFromModel");
        if (model == null || !model.validate()) {
            Logger.error("Error: Failed to validate model!");
            return null;
        }

        // The placeholder is required so that the constructor's replace always produces a
        // versioned URL.
        if (!model.URL_UPDATE.contains("${version}")) {
            Logger.error("Error: Invalid URL_UPDATE!");
            return null;
        }

        return new UrlsData(model);
    }

    private UrlsData(UrlsModel model) {
        mUrlHost = model.URL_HOST;
        mUrlNews = model.URL_NEWS;
        mUrlHelp = model.URL_HELP;
        mUrlOnlineApi = model.URL_ONLINE_API;
        mUrlDonateApi = model.URL_DONATE_API;
        mUrlSite = model.URL_SITE;
        mUrlVk = model.URL_VK;
        mUrlYoutube = model.URL_YOUTUBE;
        mUrlInstagram = model.URL_INSTAGRAM;
        mUrlSupport = model.URL_SUPPORT;
        mUrlTelegram = model.URL_TELEGRAM;
        mUrlShop = model.URL_SHOP;
        // String.replace substitutes every occurrence; for example, "a/${version}/b" becomes
        // "a/566/b".
        mUrlUpdate = model.URL_UPDATE.replace("${version}", String.valueOf(UpdateData.UPDATE_VERSION));
        Logger.debug("URL_UPDATE: " + mUrlUpdate);
    }
}
