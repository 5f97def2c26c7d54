package com.obrirel.launcher.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obrirel.app.databinding.ActivityInstallBinding;

import cc.AppContainer;

import g.c_2;

import news.InstallFragment;

import jc.ActivityInitializer;

import kc.DialogManager;
import kc.FragmentRouter;

import ob.Analytics;

import pb.ViewIds;

import app.util.AppLog;

import rb.ActivityTracker;

/**
 * Installer screen that hosts InstallFragment. Its router uses a second container.
 */
public class InstallActivity extends c_2 {
  public InstallFragment installFragment;
  public FragmentRouter fragmentRouter;
  public ActivityInstallBinding binding;

  private void init() {
    ActivityInitializer.initialize(this);
    showInstallFragment();
    Analytics.INSTANCE.start();
  }

  public static InstallActivity toInstallActivity(FragmentActivity activity) {
    return activity == null ? null : (InstallActivity) activity;
  }

  /**
   * The retain flag is cleared first so the removed fragment is not kept across recreation.
   */
  public final void removeInstallFragment() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    Fragment findFragment = InstallFragment.find(supportFragmentManager);
    if (findFragment != null) {
      findFragment.setRetainInstance(false);
      supportFragmentManager.o().k(findFragment).h();
    }
  }

  public final void showInstallFragment() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    // Reuses an InstallFragment that find returns, so an existing instance keeps its state instead
    // of being replaced.
    installFragment = InstallFragment.find(supportFragmentManager);
    if (installFragment == null) {
      installFragment = new InstallFragment();
    }
    supportFragmentManager.o().p(ViewIds.activity_install_apk_fragmentContainer, installFragment, "InstallActivityFragment").g();
  }

  @Override
  public void onBackPressed() {
    // Both steps always run: any dialog is dismissed and the router also goes back.
    DialogManager.dismissDialog(getSupportFragmentManager());
    fragmentRouter.goBack();
  }

  @Override
  public void onCreate(Bundle bundle) {
    AppLog.logDebug("*** InstallActivity onCreate (first time? %s)", bundle == null ? "Yes" : "No");
    ActivityTracker.trackCreate(this);
    super.onCreate(bundle);
    fragmentRouter = new FragmentRouter(this, ViewIds.activity_install_apk_fragmentContainer2);
    if (!AppContainer.getInstance().isInitialized()) {
      AppLog.logWarn("Warning: Activity recreated, but launcher isn't initialized!");
      DialogManager.dismissAllDialogs(getSupportFragmentManager());
      removeInstallFragment();
      fragmentRouter.reset();
      startActivity(new Intent(this, MainActivity.class));
      finish();
    } else {
      // ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE is 6. It is set only on the initialized
      // path.
      setRequestedOrientation(6);

      binding = ActivityInstallBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());

      init();
    }
  }

  @Override
  public void onDestroy() {
    AppLog.logDebug("*** InstallActivity onDestroy");
    ActivityTracker.trackDestroy(this);
    super.onDestroy();
    DialogManager.dismissAllDialogs(getSupportFragmentManager());
  }

  public void onInstallFragmentResume() {
    fragmentRouter.resume();
  }
}
