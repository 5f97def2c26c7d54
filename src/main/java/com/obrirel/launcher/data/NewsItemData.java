/*
 * Holds one news entry's image, title, text, button label and url copied from a validated
 * NewsItemModel. parseFromModel is the only way to create one and returns null after logging when
 * the model is null or fails validation, which NewsData then counts as a bad item.
 */
package com.obrirel.launcher.data;

import com.obrirel.common.Logger;
import com.obrirel.launcher.network.models.NewsItemModel;

public class NewsItemData {
    private final String mImage;
    private final String mTitle;
    private final String mText;
    private final String mButton;
    private final String mUrl;
    
    public String getImage() {
        return mImage;
    }
    
    public String getTitle() {
        return mTitle;
    }
    
    public String getText() {
        return mText;
    }

    public String getButton() {
        return mButton;
    }

    public final String getUrl() {
        return mUrl;
    }
    
    public static NewsItemData parseFromModel(NewsItemModel model) {
        if (model != null && model.validate()) {
            return new NewsItemData(model);
        }

        Logger.error("Error: NewsItemData::parseFromMode: Failed to validate model!");

        return null;
    }
    
    private NewsItemData(NewsItemModel model) {
        mImage = model.image;
        mTitle = model.title;
        mText = model.text;
        mButton = model.button;
        mUrl = model.url;
    }

}
