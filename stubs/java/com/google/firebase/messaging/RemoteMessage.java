// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging, not served
// here). It is made from a Bundle: the String values under "notification.title" and
// "notification.body" form the notification, every other String value is a data pair.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    /**
     * These constants are the stub's own; real messages carry notification fields under
     * gcm-prefixed keys.
     */
    public static final String KEY_TITLE = "notification.title";
    public static final String KEY_BODY = "notification.body";

    private final Map<String, String> mData = new HashMap<>();
    @Nullable
    private final Notification mNotification;

    public RemoteMessage(@NonNull Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Firebase drops reserved google.-prefixed keys from getData; this stub keeps them.
            if (value instanceof String && !key.equals(KEY_TITLE) && !key.equals(KEY_BODY)) {
                mData.put(key, (String) value);
            }
        }
        String title = bundle.getString(KEY_TITLE);
        String body = bundle.getString(KEY_BODY);
        mNotification = title != null || body != null ? new Notification(title, body) : null;
    }

    @NonNull
    public Map<String, String> getData() {
        return mData;
    }

    @Nullable
    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        @Nullable
        public String getTitle() {
            return mTitle;
        }

        @Nullable
        public String getBody() {
            return mBody;
        }
    }
}
