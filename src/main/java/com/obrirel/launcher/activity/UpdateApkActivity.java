/*
 * Screen that offers the apk update from the launcher config and takes it through download and
 * install. onCreate reads the ApkData and shows its version. When auto update is on, it calls
 * download() at once. download() puts a listener on the shared Updater and starts it. That
 * listener turns each progress report into bar and text changes until the loaded state calls
 * install(). One button serves both steps, switching on mLoaded, and onDestroy stops the Updater
 * only if download() ran.
 */
package com.obrirel.launcher.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import com.obrirel.app.R;
import com.obrirel.app.databinding.ActivityUpdateApkBinding;
import com.obrirel.common.Logger;
import com.obrirel.common.shared.CurrentActivityInfo;
import com.obrirel.common.utils.MyFileUtils;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.common.utils.MyUtils;
import com.obrirel.launcher.Launcher;
import com.obrirel.launcher.data.ApkData;
import com.obrirel.launcher.updater.Base;
import com.obrirel.launcher.updater.Loader;
import com.obrirel.launcher.updater.Updater;

import java.util.Locale;

/**
 * The new apk that Updater.handleApkUpdate found: downloads it through the updater and hands it
 * to the package installer.
 */
public class UpdateApkActivity extends AppCompatActivity {
    private ActivityUpdateApkBinding mBinding;
    /**
     * Set in onCreate from the launcher config and read by every later step; it stays null only on
     * the path that finishes early.
     */
    private ApkData mApk;
    /**
     * True from the first download() on; onDestroy checks it so that an Updater this screen never
     * started is left alone.
     */
    private boolean mStarted = false;
    /**
     * Becomes true once the listener reports the apk loaded; from then on the button reinstalls
     * the downloaded file instead of downloading again.
     */
    private boolean mLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug("*** UpdateApkActivity onCreate");
        // Registered before super.onCreate and cleared in onDestroy, so the current-activity
        // record covers the whole life of this screen.
        CurrentActivityInfo.set(this);
        super.onCreate(savedInstanceState);
        // Without an initialised launcher and its config there is no ApkData to show, so the
        // screen sends the user to MainActivity and closes itself instead of going on with a null
        // mApk.
        if (!Launcher.getInstance().isInitialized() || Launcher.getInstance().getConfig() == null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        mApk = Launcher.getInstance().getConfig().getApk();

        mBinding = ActivityUpdateApkBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // The string resource is a format pattern; Locale.US keeps any number formatting the same
        // whatever the device language.
        mBinding.activityUpdateApkText.setText(String.format(Locale.US, getString(R.string.update_apk_version), mApk.getVersionName()));
        mBinding.activityUpdateApkDownload.setOnClickListener(v -> {
            if (mLoaded) install(); else download();
        });
        // The manual-update button appears only when the config allows it, and then opens
        // manual_update_url outside the download flow.
        if (mApk.getManualUpdate()) {
            mBinding.activityUpdateApkManualUpdate.setOnClickListener(v -> MyUtils.openUrl(this, mApk.getManualUpdateUrl()));
        } else {
            mBinding.activityUpdateApkManualUpdate.setVisibility(View.GONE);
        }

        // With auto update the download starts without a tap, and download() has already disabled
        // the button by the time the screen shows.
        if (mApk.getAutoUpdate()) download();
    }

    @Override
    protected void onDestroy() {
        CurrentActivityInfo.reset(this);
        if (mStarted) Updater.get().stop();
        super.onDestroy();
    }

    private void download() {
        // Disabled so a second tap cannot start the Updater twice; install() enables it again once
        // the apk is loaded.
        mBinding.activityUpdateApkDownload.setEnabled(false);
        Updater updater = Updater.get();
        updater.setType(Base.UpdateType.APK);
        updater.setListener(data -> {
            // A report without "state" reads as 0 and one without "percent" as -1. A percent of -1
            // makes the bar indeterminate, so a report with percent 42 shows a bar at 42, while
            // one with no percent shows a moving bar.
            int state = data.getInt("state", 0);
            int percent = data.getInt("percent", -1);
            mBinding.activityUpdateApkProgress.setIndeterminate(percent == -1);
            if (percent != -1) mBinding.activityUpdateApkProgress.setProgress(percent);

            // The state branches come first: a report carrying one of these states never shows its
            // "progress_str", which is used only when none of them matches.
            if (state == Loader.LOADER_STATE_APK_LOADED) {
                mLoaded = true;
                // install runs straight from the listener, so the installer opens as soon as the
                // file is ready, without another tap.
                install();
            } else if (state == Loader.LOADER_STATE_RETRY) {
                mBinding.activityUpdateApkText.setText(R.string.loader_retry);
            } else if (state == Loader.LOADER_STATE_NO_SPACE_FOR_LOAD) {
                // "value" is a byte count, formatted as a file size and put into an HTML message;
                // the legacy HTML mode renders its tags in the TextView.
                mBinding.activityUpdateApkText.setText(HtmlCompat.fromHtml(String.format(Locale.US,
                        getString(R.string.no_space_for_load_message), MyTextUtils.formatFileSize(data.getLong("value"))),
                        HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else if (data.getString("progress_str") != null) {
                mBinding.activityUpdateApkText.setText(data.getString("progress_str"));
            }
        });
        // Set before start() so that onDestroy stops the Updater even if the screen closes during
        // the download.
        mStarted = true;
        updater.start();
    }

    private void install() {
        // Re-enabled here so that, if the installer is closed without installing, the same button
        // opens it again (mLoaded is true by then).
        mBinding.activityUpdateApkDownload.setEnabled(true);
        mBinding.activityUpdateApkText.setText(R.string.loader_on_finish_apk_loaded);
        // The apk file is handed over as a URI made by MyFileUtils, and
        // FLAG_GRANT_READ_URI_PERMISSION lets the installing app read it.
        Uri uri = MyFileUtils.getUriFromFile(this, mApk.getFile());
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.recordException(e);
        }
    }
}
