/*
 * Checks FCMService end to end. Starting the service with an Intent whose extras use the
 * RemoteMessage title and body keys delivers a message. That message must post exactly one
 * notification on the app's push channel, and tapping it must open MainActivity. Calling
 * onNewToken must then make Notifications.getFCMToken return the new token.
 */
package com.obrirel.launcher.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.obrirel.app.R;
import com.obrirel.launcher.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushMessageShowsANotificationThatOpensTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // Android 13 and later require this permission to post notifications.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Intent message = new Intent().putExtra(RemoteMessage.KEY_TITLE, "Акция").putExtra(RemoteMessage.KEY_BODY, "Бонус X2 на всех серверах");
        // startCommand runs onStartCommand, which here hands the message to onMessageReceived
        // synchronously, so the notification already exists on return.
        FCMService service = Robolectric.buildService(FCMService.class, message).create().startCommand(0, 1).get();

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification push = shown.get(0);
        assertEquals(app.getString(R.string.fcm_notifications_channel_id), push.getChannelId());
        assertEquals("Акция", push.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Бонус X2 на всех серверах", push.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(push.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The tap intent must carry the extra launch as the string 1, not as a number.
        assertEquals("1", tap.getStringExtra("launch"));

        service.onNewToken("token-2");
        assertEquals("token-2", Notifications.getFCMToken(app));
    }
}
