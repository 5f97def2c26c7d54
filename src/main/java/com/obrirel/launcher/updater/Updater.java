/*
 * Acts as a single shared updater that decides whether the app or the game files need updating and
 * hands off to the matching screen. The lifecycle overrides only log and then defer to Loader.
 * handleApkUpdate compares the configured APK version with the build's version code and opens
 * UpdateApkActivity. handleUpdateFiles feeds update data to updateData and, if that reports work,
 * asks the user in a dialog before recording the update type and source and opening
 * InstallActivity. reinstallGame clears stored file info, then deletes the game files.
 */
package com.obrirel.launcher.updater;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obrirel.app.BuildConfig;
import com.obrirel.app.R;
import com.obrirel.common.Logger;
import com.obrirel.common.Storage;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.common.utils.MyUtils;
import com.obrirel.launcher.Launcher;
import com.obrirel.launcher.activity.InstallActivity;
import com.obrirel.launcher.activity.MainActivity;
import com.obrirel.launcher.activity.UpdateApkActivity;
import com.obrirel.launcher.data.ApkData;
import com.obrirel.launcher.data.ConfigData;

import java.util.Locale;
import java.util.Objects;

public class Updater extends Loader {

    /**
     * Created eagerly, and get() always returns this one object, so values set through setType and
     * setFromPlay stay on it between calls.
     */
    private static final Updater Instance = new Updater();

    public static Updater get() {
        return Instance;
    }

    @Override
    public void init(Context context) {
        Logger.event("Init Updater");
        super.init(context);
    }

    @Override
    public void reset() {
        Logger.event("Reset Updater");
        super.reset();
    }

    @Override
    public void start() {
        Logger.event("Start Updater");
        super.start();
    }

    @Override
    public void pause() {
        Logger.event("Pause Updater");
        super.pause();
    }

    @Override
    public void resume() {
        Logger.event("Resume Updater");
        super.resume();
    }

    @Override
    public void stop() {
        Logger.event("Stop Updater");
        super.stop();
    }

    public boolean handleApkUpdate(Context context) {
        Logger.debug("Updater::handleApkUpdate");

        // Throws NullPointerException if the launcher has no config yet.
        ConfigData config = Objects.requireNonNull(Launcher.getInstance().getConfig());

        ApkData apk = config.getApk();

        // Offline configs never report an update; with APK version 12 and VERSION_CODE 11 this is
        // true, with equal versions false.
        boolean updateAvailable = !config.isOffline() && apk.getVersion() > BuildConfig.VERSION_CODE;

        if (updateAvailable) {
            Logger.info("Newest apk version is available! (current: %d, newest: %d)", BuildConfig.VERSION_CODE, apk.getVersion());

            // Update data and type are stored before the activity starts, so they are set by the
            // time it opens.
            updateData(apk);
            setType(UpdateType.APK);

            context.startActivity(new Intent(context, UpdateApkActivity.class));
        }

        return updateAvailable;
    }

    /**
     * When isFromPlay is false, activity must be a MainActivity or the cast below throws
     * ClassCastException.
     */
    public boolean handleUpdateFiles(AppCompatActivity activity, boolean isFromPlay) {
        Logger.debug("Updater::handleUpdateFiles");

        boolean updateAvailable = updateData(Objects.requireNonNull(Launcher.getInstance().getUpdate()));

        if (!updateAvailable) return false;

        // reset state text
        if (!isFromPlay)
            ((MainActivity) activity).resetStateText();

        // set dialog
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.DefaultDialog);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setTitle(R.string.update_files_dialog_title);

        // Read after updateData so the size shown reflects the data just passed in.
        String formatSize = MyTextUtils.formatFileSize(getTotalBytes());
        builder.setMessage(String.format(Locale.US, activity.getString(R.string.update_files_dialog_text), formatSize));

        builder.setPositiveButton(R.string.update_files_dialog_update, (dialog, which) -> {
            // Type and source are recorded only when the user confirms.
            setType(Base.UpdateType.FILES);
            setFromPlay(isFromPlay);

            // start InstallActivity
            activity.startActivity(new Intent(activity, InstallActivity.class));
            // Finishing removes this activity from the back stack once InstallActivity is started.
            activity.finish();
        });

        // From Play, the negative button only dismisses the dialog; otherwise it is labelled exit
        // and closes the app.
        int exit = isFromPlay ? R.string.update_files_dialog_cancel : R.string.exit;

        builder.setNegativeButton(exit, (dialog, which) -> {
            if (!isFromPlay)
                MyUtils.closeApp(activity);
        });

        // show dialog
        builder.show();

        // Returns as soon as the dialog is shown, before the user chooses.
        return true;
    }

    public void reinstallGame() {
        Logger.debug("Updater::reinstallGame");

        // remove all stored file info
        removeAllFilesInfo();

        // delete game data folder/files
        Storage.deleteGameFiles();
    }

}
