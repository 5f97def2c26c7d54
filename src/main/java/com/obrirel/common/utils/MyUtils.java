/*
 * Static helpers shared by the launcher and the game. They turn JSON into objects and back through
 * one shared Gson instance, start intents that open a link or share files, close the app or the
 * soft keyboard, switch the window in and out of fullscreen, and look up resource ids by name.
 * Parsing failures are logged through Logger and returned as null rather than thrown, so callers
 * must test the result. The intent helpers add FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity, because starting an activity from any other context needs a new task.
 */
package com.obrirel.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrirel.common.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyUtils {
    /**
     * All three JSON helpers use this one instance; a Gson instance may be used from several
     * threads at once.
     */
    private static final Gson GSON = new Gson();

    /** Null when the text is not such an object. */
    public static <T> T deserializeObject(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Throwable t) {
            // Any Throwable, including a syntax error or a type mismatch, is logged and reported
            // as null instead of reaching the caller.
            Logger.recordException(t);
            return null;
        }
    }

    /** A list that may be changed, or null when the text is not such a list. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deserializeList(String json, Class<T> clazz) {
        try {
            // TypeToken.getParameterized builds List<clazz> at run time, so Gson creates elements
            // of clazz rather than generic maps; the cast is unchecked because the element type is
            // known only through clazz.
            List<T> list = (List<T>) GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            // Gson's list is copied into an ArrayList so the caller gets a list it may change; the
            // JSON text null gives null.
            return list == null ? null : new ArrayList<>(list);
        } catch (Throwable t) {
            Logger.recordException(t);
            return null;
        }
    }

    /**
     * Unlike the readers, this has no exception handling; a null object gives the JSON text null.
     */
    public static String serializeObject(Object obj) {
        return GSON.toJson(obj);
    }

    public static void openUrl(Context context, String url) {
        // A null, empty or blank url is logged and ignored, so no intent with an empty Uri is ever
        // started.
        if (MyTextUtils.isNullOrWhiteSpace(url)) {
            Logger.error("openUrl: no url");
            return;
        }

        // The url is trimmed first, so spaces around it do not end up in the parsed Uri.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.recordException(e);
        }
    }

    /**
     * Returns true once the chooser has been started, and false when building or starting it
     * threw.
     */
    public static boolean shareTextFiles(Context context, ArrayList<Uri> uris, String subject, String title) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // Lets the app chosen from the chooser read the content Uris passed in EXTRA_STREAM.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The chooser wraps the send intent and is the intent actually started, so the
            // new-task flag goes on the chooser.
            Intent chooser = Intent.createChooser(intent, title);
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
            return true;
        } catch (Throwable t) {
            Logger.recordException(t);
            return false;
        }
    }

    public static void closeApp(AppCompatActivity activity) {
        // finishAffinity finishes this activity and every activity below it in the task that
        // shares its affinity.
        activity.finishAffinity();
    }

    public static void closeKeyboard(Activity activity) {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
    }

    /**
     * Hides the status bar, and the navigation bar too when hideNavigation is set; content goes
     * under the display cutout when useCutout is set.
     */
    public static void enterFullscreenMode(AppCompatActivity activity, boolean useCutout, boolean hideNavigation) {
        if (activity == null) {
            return;
        }

        // The cutout mode exists only from Android P (API 28); on older systems useCutout has no
        // effect.
        if (useCutout && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        // Hidden bars reappear for a moment when the user swipes in from the edge, then hide again
        // by themselves.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        // systemBars covers both the status and the navigation bar; statusBars alone leaves the
        // navigation bar visible.
        controller.hide(hideNavigation ? WindowInsetsCompat.Type.systemBars() : WindowInsetsCompat.Type.statusBars());
    }

    public static void exitFullscreenMode(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }

        // Shows both kinds of bar whatever enterFullscreenMode hid; the cutout mode set there is
        // left unchanged.
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .show(WindowInsetsCompat.Type.systemBars());
    }

    /** The raw resource of that name, or 0. */
    public static int getSoundIdByName(Context context, String name) {
        return getResourceIdByName(context, name, "raw");
    }

    /** The drawable of that name, or 0. */
    public static int getDrawableIdByName(Context context, String name) {
        return getResourceIdByName(context, name, "drawable");
    }

    /**
     * A blank name returns 0 without a lookup; getIdentifier also returns 0 when the app's package
     * has nothing of that name and type, which is the 0 the public methods promise.
     */
    private static int getResourceIdByName(Context context, String name, String type) {
        if (MyTextUtils.isNullOrWhiteSpace(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
