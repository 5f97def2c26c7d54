/*
 * Drives the install and update screen. On a new instance's first view it wires the help button
 * and a retry snackbar, then registers a progress listener on the shared Updater and starts it.
 * The listener reads a Bundle with state, value, message, percent and text fields, and maps each
 * state to the progress bar, the texts, the snackbar, a no-space dialog or the finish handling.
 * The fragment is retained, so its binding and snackbar survive activity recreation, and a later
 * onViewCreated on the same instance only resumes the updater. Lifecycle controls the updater:
 * onDetach pauses it, onDestroy stops it, and a flag keeps onDetach from pausing it after the
 * stop.
 */
package com.obrirel.launcher.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.obrirel.Analytics;
import com.obrirel.app.R;
import com.obrirel.app.databinding.ActivityFragmentInstallBinding;
import com.obrirel.common.Logger;
import com.obrirel.common.shared.view.OnSingleClickListener;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.launcher.activity.HomeActivity;
import com.obrirel.launcher.activity.InstallActivity;
import com.obrirel.launcher.other.LauncherDialog;
import com.obrirel.launcher.other.LauncherHelp;
import com.obrirel.launcher.updater.Loader;
import com.obrirel.launcher.updater.Updater;

import java.util.Locale;
import java.util.Objects;

public class InstallActivityFragment extends Fragment {
  public static final String TAG = "InstallActivityFragment";

  // Views
  private ActivityFragmentInstallBinding mBinding;
  /**
   * Null until initViews runs; onViewCreated uses it to tell a new instance from a retained one.
   */
  private Snackbar mSnackbar;

  // Data
  private boolean mDestroyed = false;

  public InstallActivityFragment() {
    // Required empty public constructor
  }

  /**
   * Returns null when no fragment was added under TAG.
   */
  public static InstallActivityFragment findFragment(FragmentManager fragmentManager) {
    return (InstallActivityFragment)fragmentManager.findFragmentByTag(TAG);
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    Logger.debug("*** InstallActivityFragment::onAttach");
    super.onAttach(activity);
  }

  @Override
  public void onDetach() {
    Logger.debug("*** InstallActivityFragment::onDetach");
    super.onDetach();
    // If we destroyed we already called stop
    if (!mDestroyed) {
      // Pauses the updater when the activity goes away, such as on a configuration change; on
      // final teardown onDestroy runs first, stops the updater and sets mDestroyed, so the pause
      // is skipped.
      pause();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    Logger.debug(
        "*** InstallActivityFragment::onCreate (first time? %s)",
        (savedInstanceState == null) ? "Yes" : "No");
    super.onCreate(savedInstanceState);
    // Retained: the instance and its fields outlive activity recreation, so onCreate and onDestroy
    // do not run again for a configuration change.
    setRetainInstance(true);
  }

  @Override
  public void onDestroy() {
    Logger.debug("*** InstallActivityFragment::onDestroy");
    super.onDestroy();
    // stop() runs before mDestroyed is set, and the later onDetach reads the flag and skips its
    // pause.
    stop();
    mDestroyed = true;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    Logger.debug(
        "*** InstallActivityFragment::onCreateView (first time? %s)",
        (savedInstanceState == null) ? "Yes" : "No");

    // A retained instance keeps its binding, so the updater listener and the snackbar, both tied
    // to these views, keep working after recreation.
    if (mBinding == null) {
      mBinding = ActivityFragmentInstallBinding.inflate(inflater, parent, false);
    }
    return mBinding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    Logger.debug(
        "*** InstallActivityFragment::onViewCreated (first time? %s)",
        (savedInstanceState == null) ? "Yes" : "No");

    // A new instance (first creation, or a restore after the process was killed) has no snackbar
    // yet, so init() wires views and starts the updater; a retained instance only resumes the
    // updater paused in onDetach.
    if (mSnackbar == null) {
      // First time. Init.
      init();
    } else {
      resume();
    }
  }

  private void init() {
    Logger.debug("InstallActivityFragment::init");
    // Views come first because the updater listener uses mSnackbar and the binding as soon as
    // progress arrives.
    initViews();
    initUpdater();
  }

  private void initViews() {
    // LAUNCHER HELP
    mBinding.activityInstallButtonHelp.setOnClickListener(
        new OnSingleClickListener(1000L) { // 1sec
          @Override
          public void onSingleClick(View view, long timeDiff) {
            final InstallActivity activity = getInstallActivity();
            // The activity's showHelp is passed in as the dialog's callback.
            LauncherHelp.showDialog(activity, activity::showHelp);
          }
        });

    // RETRY SNACKBAR
    mSnackbar =
        Snackbar.make(
            mBinding.getRoot(),
            getString(R.string.snackbar_retry_load_text),
            Snackbar.LENGTH_INDEFINITE);
    mSnackbar.setAction(
        getString(R.string.snackbar_retry_load_button),
        new OnSingleClickListener(1000L) {
          @Override
          public void onSingleClick(View view, long timeDiff) {
            forceRetry();
          }
        });

    // The cast requires the snackbar view to have FrameLayout params, or it throws
    // ClassCastException; the margins are set to zero.
    View snackbarView = mSnackbar.getView();
    FrameLayout.LayoutParams params =
        (FrameLayout.LayoutParams)snackbarView.getLayoutParams();
    params.setMargins(0, 0, 0, 0);
    snackbarView.setLayoutParams(params);
  }

  private void initUpdater() {
    final Context context = requireContext();

    Updater updater = Updater.get();
    // Only the APK and FILES types register the listener and start the updater; any other type
    // shows the error title, and the updater is never started.
    switch (updater.getType()) {
      case APK:
      case FILES:
        mBinding.activityInstallTitle.setText(context.getText(R.string.loader_title_update_game));

        updater.setListener(
            data -> {
              Logger.debug("Loader::onProgress: " + String.valueOf(data));
              // An empty bundle carries no state, so it changes nothing on screen.
              if (data.isEmpty()) {
                return;
              }

              // Missing keys use defaults: state 0, value 0 and percent -1, which makes the bar
              // indeterminate below.
              final int state = data.getInt("state", 0);
              final long value = data.getLong("value", 0L);
              final String message = data.getString("message");
              final int percent = data.getInt("percent", -1);
              final String percentStr = data.getString("percent_str");
              final String progressStr = data.getString("progress_str");

              // Fix snackbar (state 2: retry)
              if (state == Loader.LOADER_STATE_RETRY && !mSnackbar.isShown()) {
                mSnackbar.show();
              } else if (state != Loader.LOADER_STATE_RETRY) {
                mSnackbar.dismiss();
              }

              if (state == Loader.LOADER_STATE_WAIT_LOAD) {
                mBinding.activityInstallDownloadProgressText.setText(R.string.loader_starting);
                mBinding.activityInstallDownloadProgressText2.setText(R.string.takes_some_time);
              }

              // Set progress bar percent
              if (percent == -1) {
                mBinding.activityInstallDownloadProgress.setIndeterminate(true);
              } else {
                mBinding.activityInstallDownloadProgress.setIndeterminate(false);
                mBinding.activityInstallDownloadProgress.setProgress(percent);
              }

              // The special states below each return early, so the generic text update at the end
              // runs only for other states.
              if (state == Loader.LOADER_STATE_RETRY) {
                // Failed and snackbar is shown
                mBinding.activityInstallDownloadProgressText.setText(R.string.loader_retry);
                mBinding.activityInstallDownloadProgressText2.setText(R.string.takes_some_time);
                return;
              } else if (state == Loader.LOADER_STATE_UNZIP) {
                mBinding.activityInstallDownloadTitle.setText(message);
                mBinding.activityInstallDownloadProgressText.setText(R.string.please_wait);
                mBinding.activityInstallDownloadProgressText2.setText(R.string.takes_some_time);
                return;
              } else if (state == Loader.LOADER_STATE_NO_SPACE_FOR_LOAD || state == Loader.LOADER_STATE_NO_SPACE_FOR_UNZIP) {
                // No space error (4: load, 5: unzip)
                final InstallActivity activity = getInstallActivity();
                final FragmentManager fm = activity.getSupportFragmentManager();
                // The formatted free size from value fills the string resource chosen by state;
                // Locale.US fixes the number format.
                final String dialogMessage = String.format(Locale.US,
                    activity.getString(
                        (state == Loader.LOADER_STATE_NO_SPACE_FOR_LOAD)
                            ? R.string.no_space_for_load_message
                            : R.string.no_space_for_unzip_message),
                    MyTextUtils.formatFileSize(value));
                final LauncherDialog dialog =
                    LauncherDialog.create(fm,
                        getString(R.string.no_space_error_title),
                        dialogMessage,
                        null,
                        "OK");
                // The message is shown as HTML text.
                dialog.setFlags(LauncherDialog.FLAG_HTML_TEXT);
                dialog.setNeutralButtonClickListener(
                    new OnSingleClickListener() {
                      @Override
                      public void onSingleClick(View v, long timeDiff) {
                        dialog.dismiss();
                        // OK resumes the updater that was paused just before the dialog was shown.
                        InstallActivityFragment.this.resume();
                      }
                    });

                // The updater is paused until the user confirms the dialog, and the OK handler
                // resumes it.
                pause();
                dialog.show(fm);
                return;
              } else if (state == Loader.LOADER_STATE_UNZIP_ERROR) {
                // Unzip failed
                mBinding.activityInstallDownloadTitle.setText(R.string.loader_unzip_failed);
                mBinding.activityInstallDownloadProgressText.setVisibility(View.INVISIBLE);
                mBinding.activityInstallDownloadProgressText2.setVisibility(View.INVISIBLE);
                return;
              } else if (state == Loader.LOADER_STATE_APK_LOADED) {
                // onApkLoaded only logs.
                onApkLoaded();
                return;
              } else if (state == Loader.LOADER_STATE_FILES_UPDATED) {
                // fromPlay defaults to false when the bundle lacks it, which leads to
                // HomeActivity.
                onFilesUpdated(data.getBoolean("fromPlay", false));
                return;
              }

              // Set texts
              if (message != null) {
                mBinding.activityInstallDownloadTitle.setText(message);
              }
              if (progressStr != null) {
                mBinding.activityInstallDownloadProgressText2.setText(progressStr);
              }
              if (percentStr != null) {
                mBinding.activityInstallDownloadProgressText.setText(percentStr);
              }
            });
        // Started after setListener so the listener is in place before any progress is reported.
        Updater.get().start();
        break;
      default:
        Logger.error("Error: Invalid loader mode!");
        mBinding.activityInstallTitle.setText(context.getText(R.string.error));
        break;
    }
  }

  private void pause() {
    Logger.debug("InstallActivityFragment::pause");
    Updater.get().pause();
  }

  private void resume() {
    Logger.debug("InstallActivityFragment::resume");
    Updater.get().resume();
  }

  private void stop() {
    Logger.debug("InstallActivityFragment::stop");
    Updater.get().stop();
  }

  /**
   * The snackbar's retry action runs a pause followed by a resume on the updater.
   */
  private void forceRetry() {
    Logger.debug("InstallActivityFragment::forceRetry");
    Updater.get().pause();
    Updater.get().resume();
  }

  public void onApkLoaded() {
    Logger.debug("InstallActivityFragment::onApkLoaded");
  }

  /**
   * With fromPlay false it opens HomeActivity and finishes this activity; with fromPlay true it
   * launches the game through HomeActivity from the current activity and does not finish it. In
   * both cases the download is first reported to Analytics.
   */
  public void onFilesUpdated(boolean fromPlay) {
    Logger.debug("InstallActivityFragment::onFilesUpdated " + fromPlay);
    final InstallActivity activity = getInstallActivity();

    // Report
    Analytics.INSTANCE.reportGameFilesWasDownloaded();

    if (!fromPlay) {
      // Go to home activity
      Intent newIntent = new Intent(activity, HomeActivity.class);
      startActivity(newIntent);
      // End this activity
      activity.finish();
    } else {
      // Launch game
      HomeActivity.launchGame(activity);
    }
  }

  /**
   * Throws if InstallActivity.get returns null for the host activity, so callers need the fragment
   * attached to an InstallActivity.
   */
  private InstallActivity getInstallActivity() {
    return Objects.requireNonNull(InstallActivity.get(getActivity()));
  }
}
