/*
 * Gson fills one help entry, and validate() needs only a title or a text, which leaves button and
 * url optional.
 */
package com.obrirel.launcher.network.models;

import com.google.gson.annotations.SerializedName;
import com.obrirel.common.utils.MyTextUtils;

/**
 * One help item; the button shows only with a URL (HelpAdapter).
 */
public class HelpItemModel {
    @SerializedName("title") public String title;
    @SerializedName("text") public String text;
    @SerializedName("button") public String button;
    @SerializedName("url") public String url;

    /**
     * An item without a title and without a text would show nothing.
     */
    public boolean validate() {
        // Either part is enough: a blank title with text "x" passes, while both blank fails.
        return !MyTextUtils.isNullOrWhiteSpace(title) || !MyTextUtils.isNullOrWhiteSpace(text);
    }
}
