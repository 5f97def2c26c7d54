/*
 * Loads the news feed as a list of NewsItemData from bundled assets, from a model cached in shared
 * preferences under PREFS_FILE, or from a model supplied from the network. Every source goes
 * through parseFromModel, which checks the model and NEWS_VERSION, then keeps each item that
 * parses and counts the rest. Network models alone are reported through Logger.recordException and
 * stored in prefs, so a later loadFromPrefs sees the last network model that passed the version
 * check.
 */
package com.obrirel.launcher.data;

import android.content.Context;

import com.obrirel.App;
import com.obrirel.common.Logger;
import com.obrirel.common.SharedPrefs;
import com.obrirel.common.utils.MyFileUtils;
import com.obrirel.common.utils.MyUtils;
import com.obrirel.launcher.network.models.NewsModel;

import java.util.ArrayList;

public class NewsData {
    public static final String PREFS_FILE = "news_api";
    public static final String ASSETS_FILE = "app/data/news.json";
    public static final int NEWS_VERSION = 1;

    private final ArrayList<NewsItemData> mItems = new ArrayList<>();

    private int mBadItems = 0;

    public ArrayList<NewsItemData> getItems() {
        return mItems;
    }

    /**
     * Returns null if the asset is missing, the JSON does not deserialize or parseFromModel
     * rejects the model.
     */
    public static NewsData loadFromAssets(Context context) {
        Logger.debug("NewsData::loadFromAssets");

        // Get json from assets
        String content = MyFileUtils.readFileFromAssets(context, ASSETS_FILE);
        if (content == null) {
            Logger.error("Error: Assets!");
            return null;
        }

        // Get model from json
        NewsModel model = MyUtils.deserializeObject(content, NewsModel.class);
        if (model == null) {
            Logger.error("Error: Model!");
            return null;
        }

        // Parse model
        NewsData data = parseFromModel(context, model, false);
        if (data == null) {
            Logger.error("Error: Data!");
            return null;
        }

        return data;
    }

    public static NewsData loadFromPrefs(Context context) {
        Logger.debug("NewsData::loadFromPrefs");

        // Load model from prefs
        SharedPrefs prefs = SharedPrefs.get(context, PREFS_FILE);
        NewsModel model = prefs.getObject("model", NewsModel.class);

        if (model == null) {
            Logger.error("Error: No prefs!");
            return null;
        }

        // The cached model goes through full validation again, with fromNetwork false so nothing
        // is reported or re-saved.
        return parseFromModel(context, model, false);
    }

    private static void saveToPrefs(Context context, NewsModel model) {
        SharedPrefs.get(context, PREFS_FILE).setObject("model", model);
    }

    public static NewsData parseFromModel(Context context, NewsModel model, boolean fromNetwork) {
        Logger.debug("NewsData::parseFromModel " + fromNetwork);

        // Item failures never reject the feed; null comes only from a null or invalid model or a
        // version mismatch.
        if (model != null && model.validate()) {
            if (!model.validateVersion(NewsData.NEWS_VERSION)) {
                Logger.error("Error: News version mismatch! (version: %d, expected version: %d)", model.news_version, NewsData.NEWS_VERSION);
                if (fromNetwork) Logger.recordException(new NewsApiException("Version mismatch!"), true);
                return null;
            }

            NewsData data = new NewsData(model);
            if (fromNetwork) {
                if (data.mBadItems > 0) Logger.recordException(new NewsApiException("Bad items: " + data.mBadItems), true);
                // The model is cached even when some items were dropped, since it passed as a
                // whole.
                saveToPrefs(context, model);
            }

            return data;
        }

        Logger.error("Error: Failed to validate model!");
        if (fromNetwork) Logger.recordException(new NewsApiException("Invalid model!"), true);

        return null;
    }

    private NewsData(NewsModel model) {
        if (model.items != null) {
            // E.g. four items with the last one invalid give three items and mBadItems 1.
            for (int i = 0; i < model.items.size(); i++) {
                NewsItemData item = NewsItemData.parseFromModel(model.items.get(i));
                if (item != null) {
                    mItems.add(item);
                } else {
                    Logger.error("Error: Invalid item at index: " + i);
                    mBadItems++;
                }
            }
        }
        Logger.info("NewsData: Loaded: %d items (bad: %d)", mItems.size(), mBadItems);
    }

    private static class NewsApiException extends Exception {
        NewsApiException(String error) {
            super(getMessage(error));
        }

        /**
         * Adds NEWS_VERSION and the app version to each reported error.
         */
        static String getMessage(String error) {
            return error + " (NEWS_VERSION: " + NewsData.NEWS_VERSION + ", APK: " + App.getAppVersion() + ")";
        }
    }
}
