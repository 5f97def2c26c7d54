/*
 * Holds the title, text, button label and URL of one help entry, copied from its network model.
 * parseFromModel is the only way in: it checks the model and builds the immutable data, or it logs
 * and returns null.
 */
package com.obrirel.launcher.data;

import com.obrirel.common.Logger;
import com.obrirel.launcher.network.models.HelpItemModel;

/**
 * One help item. It is built only through parseFromModel, so each instance passed validate(). A
 * missing or invalid model gives null, which HelpData counts as a bad item.
 */
public class HelpItemData {
    /**
     * Copied as they came: title or text may be blank, though not both, and button and url may be
     * null.
     */
    private final String mTitle;
    private final String mText;
    private final String mButton;
    private final String mUrl;

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    public String getButton() {
        return mButton;
    }

    public String getUrl() {
        return mUrl;
    }

    public static HelpItemData parseFromModel(HelpItemModel model) {
        if (model != null && model.validate()) {
            return new HelpItemData(model);
        }

        // A null model and one that fails validate() get the same log line and the same null
        // result.
        Logger.error("Error: HelpItemData::parseFromModel: Failed to validate model!");

        return null;
    }

    private HelpItemData(HelpItemModel model) {
        mTitle = model.title;
        mText = model.text;
        mButton = model.button;
        mUrl = model.url;
    }
}
