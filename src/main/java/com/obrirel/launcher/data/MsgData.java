/*
 * Represents one launcher message built from a validated MsgModel, with an app version range,
 * title, text, button and a type derived from the button URL. isTarget checks the running version
 * code against the range, and hasAlreadySeen compares the id with the last seen id kept in the
 * default shared preferences. Id 0 marks a message always treated as seen and id -1 one never
 * treated as seen.
 */
package com.obrirel.launcher.data;

import android.content.Context;

import com.obrirel.app.BuildConfig;
import com.obrirel.common.Logger;
import com.obrirel.common.SharedPrefs;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.launcher.network.models.MsgModel;

public class MsgData {
    private static final long MSG_ID_IGNORE = 0L;
    private static final long MSG_ID_ALWAYS = -1L;

    public static long getLastSeenMsgId(Context context) {
        SharedPrefs prefs = SharedPrefs.get(context);
        long id = prefs.getLong("last_seen_msg_id");

        // A negative stored value reads back as 0.
        return (id < 0) ? MSG_ID_IGNORE : id;
    }

    public static void updateLastSeenMsgId(Context context, long id) {
        // Only positive ids are stored, so ids 0 and -1 never overwrite the last seen id.
        if (id > 0) {
            SharedPrefs prefs = SharedPrefs.get(context);
            prefs.setLong("last_seen_msg_id", id);
        }
    }

    private final long mId;

    private final int mMinVersion;
    private final int mMaxVersion;

    private final MsgType mType;

    private final String mTitle;
    private final String mText;
    private final String mButton;
    private final String mButtonUrl;

    public long getId() {
        return mId;
    }

    public int getMinVersion() {
        return mMinVersion;
    }

    public int getMaxVersion() {
        return mMaxVersion;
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

    public String getButtonUrl() {
        return mButtonUrl;
    }

    public MsgType getType() {
        return mType;
    }

    public static MsgData parseFromModel(MsgModel model) {
        Logger.debug("MsgData::parseFromModel");

        if (model != null && model.validate()) {
            return new MsgData(model);
        }

        Logger.error("Error: Failed to validate model!");

        return null;
    }

    private MsgData(MsgModel model) {
        mId = model.id;

        mMinVersion = model.min_version;
        mMaxVersion = model.max_version;

        mTitle = model.title;
        mText = model.text;
        mButton = model.button;
        mButtonUrl = model.button_url;

        // The words quit and break, in any case, select special types; any other non-blank text is
        // a URL, and a null or blank value means no action.
        if (!MyTextUtils.isNullOrWhiteSpace(mButtonUrl)) {
            if (mButtonUrl.equalsIgnoreCase("quit")) {
                mType = MsgType.QUIT;
            } else if (mButtonUrl.equalsIgnoreCase("break")) {
                mType = MsgType.BREAK;
            } else {
                mType = MsgType.URL;
            }
        } else {
            mType = MsgType.NONE;
        }
    }

    // Whether the app version lies within this message's version range
    public boolean isTarget() {
        return BuildConfig.VERSION_CODE >= mMinVersion && BuildConfig.VERSION_CODE <= mMaxVersion;
    }

    /**
     * E.g. with last seen 5: ids 4 and 5 count as seen, id 6 does not, id 0 always does and id -1
     * never does.
     */
    public boolean hasAlreadySeen(long last_seen_msg_id) {
        if (mId == MSG_ID_IGNORE) return true;

        if (mId != MSG_ID_ALWAYS) return (last_seen_msg_id >= mId);

        return false;
    }

    public enum MsgType {
        NONE, URL, BREAK, QUIT
    }
}
