/*
 * Firebase Cloud Messaging service. Each received message with a notification part becomes a local
 * notification through Notifications, and each new registration token also goes to Notifications.
 * Data-only messages, which have no notification part, are dropped.
 */
package com.obrirel.launcher.notifications;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obrirel.common.Logger;

/**
 * The app's push service: a received message's title and body become a push notification, and a
 * new token is kept where Notifications keeps it.
 */
public class FCMService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        Logger.debug("FCMService::onMessageReceived");
        RemoteMessage.Notification notification = message.getNotification();
        if (notification != null) {
            // The id is the current time in milliseconds cast to int, which keeps its low 32 bits;
            // messages at different milliseconds usually get different ids, and the value may be
            // negative.
            Notifications.addFCMNotification(this, (int) System.currentTimeMillis(),
                    notification.getTitle(), notification.getBody());
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Logger.debug("FCMService::onNewToken");
        Notifications.updateFCMToken(this, token);
    }
}
