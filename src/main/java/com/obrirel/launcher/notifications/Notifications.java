/*
 * Handles the app's notifications: the runtime permission, the FCM token, two channels, FCM
 * message notifications and a throttled loader progress notification. init asks for the token
 * asynchronously, creates both channels and cancels any loader notification still shown. The two
 * posting methods build the notification, recreate their channel if it is missing, and silently
 * skip posting when permission is not granted. All loader posts use one fixed id and the static
 * NextLoaderNotificationTime, so together they are limited to about one post per second, except
 * for negative and finished progress.
 */
package com.obrirel.launcher.notifications;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.obrirel.app.R;
import com.obrirel.common.Logger;
import com.obrirel.common.SharedPrefs;
import com.obrirel.common.utils.MyTextUtils;

import java.util.Objects;

public class Notifications {

    public static final int PERMISSION_CODE = 202;
    public static final int LOADER_NOTIFICATION_ID = 1002;

    /**
     * Below Android 13 no runtime permission exists, so this returns true. From Android 13 on it
     * reflects the POST_NOTIFICATIONS grant.
     */
    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The answer arrives in the activity's onRequestPermissionsResult with PERMISSION_CODE; this
     * method neither waits for it nor handles it.
     */
    public static void requestPermissionNoResult(AppCompatActivity activity) {
        if (!hasPermission(activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(activity,
                        new String[] { Manifest.permission.POST_NOTIFICATIONS }, PERMISSION_CODE);
            }
        }
    }

    public static void init(final Context context) {
        Logger.event("Init Notifications");

        requestFCMToken(context);
        createChannels(context);
        // Cancels any loader notification still shown under its fixed id, including an ongoing
        // one.
        destroyLoaderNotification(context);
    }


    private static final String FCM_TOKEN_PREFS_KEY = "fcm_token";

    /**
     * Only a successful, non-blank token is saved. There is no failure listener, so a failed
     * request leaves the stored token unchanged.
     */
    private static void requestFCMToken(Context context) {
      FirebaseMessaging.getInstance().getToken()
              .addOnSuccessListener(token -> {
                  if (!MyTextUtils.isNullOrWhiteSpace(token)) {
                      Logger.debug("*** requestFCMToken result: " + token);
                      updateFCMToken(context, token);
                  }
              });
    }

    /**
     * Returns the token last saved by updateFCMToken. Before any save, the result depends on
     * SharedPrefs.
     */
    public static String getFCMToken(Context context) {
        return SharedPrefs.get(context).getString(FCM_TOKEN_PREFS_KEY);
    }

    /**
     * Package-private; overwrites the stored token under the fcm_token key.
     */
    static void updateFCMToken(Context context, String value) {
        SharedPrefs.get(context).setString(FCM_TOKEN_PREFS_KEY, value);
    }

    private static void createChannels(@NonNull Context context) {
        createFCMChannel(context);
        createLoaderChannel(context);
    }

    private static void createFCMChannel(@NonNull Context context) {
        String notificationChannelId = context.getString(R.string.fcm_notifications_channel_id);
        String notificationChannelName = context.getString(R.string.fcm_notifications_channel_name);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Created only when missing, so changes to the name, importance or vibration take no
        // effect on devices that already have the channel.
        if (notificationManager.getNotificationChannelCompat(notificationChannelId) == null) {
            NotificationChannelCompat notificationChannelCompat =
                    new NotificationChannelCompat.Builder(notificationChannelId, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                    .setName(notificationChannelName)
                    .setVibrationEnabled(true)
                    .setShowBadge(true)
                    .setVibrationPattern(new long[] { 100, 100 })
                    .setLightsEnabled(false)
                    .build();
            notificationManager.createNotificationChannel(notificationChannelCompat);
        }
    }

    private static void createLoaderChannel(@NonNull Context context) {
        String notificationChannelId = context.getString(R.string.loader_notifications_channel_id);
        String notificationChannelName = context.getString(R.string.loader_notifications_channel_name);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // High importance, so the notification may appear as a heads-up.
        if (notificationManager.getNotificationChannelCompat(notificationChannelId) == null) {
            NotificationChannelCompat notificationChannelCompat =
                    new NotificationChannelCompat.Builder(notificationChannelId, NotificationManagerCompat.IMPORTANCE_HIGH)
                            .setName(notificationChannelName)
                            .setVibrationEnabled(false)
                            .setVibrationPattern(new long[] { 0 })
                            .setLightsEnabled(false)
                            .setShowBadge(false)
                            .build();
            notificationManager.createNotificationChannel(notificationChannelCompat);
        }
    }

    @NonNull
    private static PendingIntent getPendingIntent(@NonNull Context context) {
        PackageManager pm = context.getPackageManager();
        // Throws NullPointerException if "com.obrirel.test" is not installed or has no launcher
        // activity.
        Intent obriRelIntent = Objects.requireNonNull(pm.getLaunchIntentForPackage("com.obrirel.test"));
        obriRelIntent.putExtra("launch", "1");
        // The request code is the current time cast to int, so intents made in different
        // milliseconds get separate PendingIntents. When codes collide, FLAG_UPDATE_CURRENT
        // replaces the extras of the existing one.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                obriRelIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Builds the notification first, then makes sure the channel exists, then returns without
     * posting if permission is missing. Posting with an id that is already shown replaces that
     * notification.
     */
    public static void addFCMNotification(@NonNull Context context, int notificationId, String title, String message) {
        String notificationChannelId = context.getString(R.string.fcm_notifications_channel_id);
        Context appContext = context.getApplicationContext();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, notificationChannelId)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(R.drawable.logo2)
                .setContentTitle(title)
                .setContentText(message)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setColor(ContextCompat.getColor(appContext, R.color.fmc_notification_color))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(getPendingIntent(appContext))
                .setAutoCancel(true);


        createFCMChannel(appContext);
        if (!hasPermission(appContext)) {
            return;
        }

        NotificationManagerCompat.from(appContext).notify(notificationId, builder.build());
    }

    //region LOADER NOTIFICATION

    private static long NextLoaderNotificationTime;

    /**
     * A progressValue of -2 leaves the progress bar unset. Being negative, it also always passes
     * the one-second throttle, so this variant posts immediately.
     */
    public static NotificationCompat.Builder addLoaderNotification(@NonNull Context context, String title) {
        return addLoaderNotification(context, title, false, -2,null, null);
    }

    /**
     * progressShow picks the download icon and sets the ongoing and alert-once flags.
     * updateLoaderNotification then sets both flags to true regardless, so only the icon stays
     * dependent on progressShow.
     */
    public static NotificationCompat.Builder addLoaderNotification(@NonNull Context context, String title,
                                                                   boolean progressShow, int progressValue,
                                                                   String messageText, String messageStatusText) {
        Context appContext = context.getApplicationContext();
        String channelId = appContext.getString(R.string.loader_notifications_channel_id);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channelId)
                .setSmallIcon(progressShow ? android.R.drawable.stat_sys_download : R.drawable.logo2)
                .setColorized(true)
                .setColor(ContextCompat.getColor(appContext, R.color.loader_notification_color))
                .setContentTitle(title)
                .setTicker(title)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(progressShow)
                .setOnlyAlertOnce(!progressShow)
                .setAutoCancel(true)
                .setVibrate(new long[] { 0 })
                .setContentIntent(getPendingIntent(appContext));

        updateLoaderNotification(appContext, builder, progressValue, messageText, messageStatusText);

        return builder;
    }

    public static void updateLoaderNotification(@NonNull Context context,
                                                @NonNull NotificationCompat.Builder builder,
                                                int progress,
                                                String messageText,
                                                String messageStatusText) {
        long currentTime = System.currentTimeMillis();
        // Negative progress and 100 always post; other values post only once the window from the
        // last post has passed. For example, a post at t=5000 sets the limit to 6000, so progress
        // 40 at t=5600 is dropped but at t=6000 it is posted.
        boolean needAddLoaderNotification = progress < 0 || progress == 100 || currentTime >= NextLoaderNotificationTime;
        if (!needAddLoaderNotification) {
            // A dropped update also leaves the builder's text and progress unchanged, so the next
            // post shows only the values passed with that call.
            return;
        }

        // Set before the permission check, so even a post blocked by a missing permission starts a
        // new one-second window.
        NextLoaderNotificationTime = currentTime + 1000;

        createLoaderChannel(context);

        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);

        builder.setContentText(messageText);
        builder.setSubText(messageStatusText);

        // -1 gives an indeterminate bar and 0 to 100 a determinate one. Other negatives, such as
        // -2, keep whatever bar the builder already had, and values above 100 are passed on as
        // they are.
        if (progress >= 0 || progress == -1) {
            builder.setProgress(100, (progress == -1 ? 0 : progress), (progress == -1));
        }

        if (!hasPermission(context)) {
            return;
        }

        NotificationManagerCompat.from(context).notify(LOADER_NOTIFICATION_ID, builder.build());
    }

    public static void destroyLoaderNotification(@NonNull Context context) {
        NotificationManagerCompat.from(context).cancel(LOADER_NOTIFICATION_ID);
    }

    //endregion
}
