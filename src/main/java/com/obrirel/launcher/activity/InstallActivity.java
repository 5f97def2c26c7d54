/*
 * Drives the installer screen. onCreate either returns to MainActivity, after closing dialogs and
 * removing the install and help pages, when the launcher is not initialized, or locks landscape,
 * inflates the layout, shows the install page and reports a game-files download to analytics.
 * installFragment holds the page instance last shown. Back closes any dialog and the help page,
 * and onDestroy clears the current-activity record and closes dialogs.
 */
package com.obrirel.launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obrirel.Analytics;
import com.obrirel.app.R;
import com.obrirel.app.databinding.ActivityInstallBinding;
import com.obrirel.common.Logger;
import com.obrirel.common.shared.CurrentActivityInfo;
import com.obrirel.launcher.Launcher;
import com.obrirel.launcher.fragment.InstallActivityFragment;
import com.obrirel.launcher.other.LauncherDialog;
import com.obrirel.launcher.other.LauncherHelp;

/**
 * Installer screen that hosts InstallActivityFragment. Its help page uses a second container.
 */
public class InstallActivity extends AppCompatActivity {
  /**
   * Set by showInstallFragment, either to the fragment already present or to a new one.
   */
  public InstallActivityFragment installFragment;
  public LauncherHelp launcherHelp;
  public ActivityInstallBinding binding;

  private void init() {
    showInstallFragment();
    // Runs on every initialized onCreate, including a recreation with a saved bundle.
    Analytics.INSTANCE.reportGameFilesDownload();
  }

  public static InstallActivity get(Activity activity) {
    return activity instanceof InstallActivity ? (InstallActivity) activity : null;
  }

  public final void removeInstallFragment() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    Fragment fragment = InstallActivityFragment.findFragment(supportFragmentManager);
    if (fragment != null) {
      // Clears the retain flag first so a retained instance is not kept for a recreated activity.
      fragment.setRetainInstance(false);
      supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
  }

  public final void showInstallFragment() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    // Reuses an InstallActivityFragment that findFragment returns, so an existing instance keeps its state instead
    // of being replaced.
    installFragment = InstallActivityFragment.findFragment(supportFragmentManager);
    if (installFragment == null) {
      installFragment = new InstallActivityFragment();
    }
    // When the fragment was found, the same instance goes back into the container and keeps its
    // state.
    supportFragmentManager.beginTransaction().replace(R.id.activity_install_apk_fragmentContainer, installFragment, InstallActivityFragment.TAG).commit();
  }

  @Override
  public void onBackPressed() {
    // Both steps always run: any dialog is dismissed and the help page is also closed.
    LauncherDialog.close(getSupportFragmentManager());
    launcherHelp.close();
  }

  @Override
  public void onCreate(Bundle bundle) {
    Logger.debug("*** InstallActivity onCreate (first time? %s)", bundle == null ? "Yes" : "No");
    CurrentActivityInfo.set(this);
    super.onCreate(bundle);
    // Built before the initialization check because both paths call into it.
    launcherHelp = new LauncherHelp(this, R.id.activity_install_apk_fragmentContainer2);
    if (!Launcher.getInstance().isInitialized()) {
      Logger.warn("Warning: Activity recreated, but launcher isn't initialized!");
      LauncherDialog.close(getSupportFragmentManager());
      removeInstallFragment();
      launcherHelp.remove();
      startActivity(new Intent(this, MainActivity.class));
      finish();
    } else {
      // Set only on the initialized path.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

      binding = ActivityInstallBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());

      init();
    }
  }

  @Override
  public void onDestroy() {
    Logger.debug("*** InstallActivity onDestroy");
    CurrentActivityInfo.reset(this);
    super.onDestroy();
    // Closes dialogs after super.onDestroy, as HomeActivity does.
    LauncherDialog.close(getSupportFragmentManager());
  }

  public void showHelp() {
    launcherHelp.show();
  }
}
