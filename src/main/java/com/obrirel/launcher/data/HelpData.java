/*
 * Loads help content as a list of HelpItemData from one of three sources: a JSON file bundled in
 * the app assets, a model cached in shared preferences under PREFS_FILE, or a model the caller
 * passes in from the network. All three paths end in parseFromModel, which validates the model and
 * its version and then parses each item, dropping and counting the ones that fail. Only network
 * input is reported through Logger.recordException and saved to prefs, so the cache changes only
 * when a network model passes the version check.
 */
package com.obrirel.launcher.data;

import android.content.Context;

import com.obrirel.App;
import com.obrirel.common.Logger;
import com.obrirel.common.SharedPrefs;
import com.obrirel.common.utils.MyFileUtils;
import com.obrirel.common.utils.MyUtils;
import com.obrirel.launcher.network.models.HelpModel;

import java.util.ArrayList;

public class HelpData {
    public static final String PREFS_FILE = "help_api";
    public static final String ASSETS_FILE = "app/data/help.json";
    public static final int HELP_VERSION = 1;

    private final ArrayList<HelpItemData> mItems = new ArrayList<>();

    private int mBadItems = 0;
    
    public ArrayList<HelpItemData> getItems() {
        return mItems;
    }

    /**
     * Each step returns null on failure: a missing asset, JSON that does not deserialize, or a
     * model that parseFromModel rejects.
     */
    public static HelpData loadFromAssets(Context context) {
        Logger.debug("HelpData::loadFromAssets");

        // Get json from assets
        String content = MyFileUtils.readFileFromAssets(context, ASSETS_FILE);
        if (content == null) {
            Logger.error("Error: Assets!");
            return null;
        }

        // Get model from json
        HelpModel model = MyUtils.deserializeObject(content, HelpModel.class);
        if (model == null) {
            Logger.error("Error: Model!");
            return null;
        }

        // Parse model
        HelpData data = parseFromModel(context, model, false);
        if (data == null) {
            Logger.error("Error: Data!");
            return null;
        }

        return data;
    }

    public static HelpData loadFromPrefs(Context context) {
        Logger.debug("HelpData::loadFromPrefs");

        // Load model from prefs
        SharedPrefs prefs = SharedPrefs.get(context, PREFS_FILE);
        HelpModel model = prefs.getObject("model", HelpModel.class);

        if (model == null) {
            Logger.error("Error: No prefs!");
            return null;
        }

        // Prefs hold the raw model rather than parsed data, so the cached copy is validated again
        // on every load.
        return parseFromModel(context, model, false);
    }

    private static void saveToPrefs(Context context, HelpModel model) {
        SharedPrefs.get(context, PREFS_FILE).setObject("model", model);
    }

    public static HelpData parseFromModel(Context context, HelpModel model, boolean fromNetwork) {
        Logger.debug("HelpData::parseFromModel " + fromNetwork);

        // Bad items do not reject the model; only failed validation or a version mismatch returns
        // null.
        if (model != null && model.validate()) {
            if (!model.validateVersion(HelpData.HELP_VERSION)) {
                Logger.error("Error: Help version mismatch! (version: %d, expected version: %d)", model.help_version, HelpData.HELP_VERSION);
                if (fromNetwork) Logger.recordException(new HelpApiException("Version mismatch!"), true);
                return null;
            }

            HelpData data = new HelpData(model);
            if (fromNetwork) {
                if (data.mBadItems > 0) Logger.recordException(new HelpApiException("Bad items: " + data.mBadItems), true);
                // Saved even when some items were bad, since the model as a whole passed
                // validation.
                saveToPrefs(context, model);
            }

            return data;
        }

        Logger.error("Error: Failed to validate model!");
        if (fromNetwork) Logger.recordException(new HelpApiException("Invalid files!"), true);

        return null;
    }

    private HelpData(HelpModel model) {
        if (model.items != null) {
            // Items are parsed in order; e.g. three items with the second invalid give two items
            // and mBadItems 1.
            for (int i = 0; i < model.items.size(); i++) {
                HelpItemData item = HelpItemData.parseFromModel(model.items.get(i));
                if (item != null) {
                    mItems.add(item);
                } else {
                    Logger.error("Error: Invalid item at index: " + i);
                    mBadItems++;
                }
            }
        }
        Logger.info("HelpData: Loaded: %d items (bad: %d)", mItems.size(), mBadItems);
    }

    private static class HelpApiException extends Exception {
        HelpApiException(String error) {
            super(getMessage(error));
        }

        /**
         * Tags reported errors with HELP_VERSION and the app version.
         */
        static String getMessage(String error) {
            return error + " (HELP_VERSION: " + HelpData.HELP_VERSION + ", APK: " + App.getAppVersion() + ")";
        }
    }
}
