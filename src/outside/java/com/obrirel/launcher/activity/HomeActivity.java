package com.obrirel.launcher.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.obrirel.app.databinding.ActivityHomeBinding;
import com.obrirel.game.Game;

import cc.AppContainer;

import fc.GameSettings;
import fc.ServerList;

import g.c_2;

import news.NewsDetailFragment;
import news.ServersFragment;
import news.SettingsFragment;
import news.ShoppingFragment;
import news.ViewPagerNewsFragment;

import ob.Analytics;

import jc.ActivityInitializer;

import kc.DialogManager;
import kc.FragmentRouter;

import lc.GameManager;
import lc.RepairService;

import pb.ViewIds;

import app.util.AppLog;
import app.util.GpuTextureInfo;
import app.util.StorageFiles;

import rb.ActivityTracker;

import tb.DialogShower;

import java.util.Objects;

/**
 * Launcher home screen. The servers page goes in the page container; settings, shopping and news
 * go in the full-screen container.
 */
public class HomeActivity extends c_2 {
  public ActivityHomeBinding binding;
  public FragmentRouter fragmentRouter;

  private void init() {
    ActivityInitializer.initialize(this);
    showServersFragment();
  }

  /**
   * A null activity gives null; an activity that is not a HomeActivity throws ClassCastException.
   */
  public static HomeActivity toHomeActivity(FragmentActivity activity) {
    return activity == null ? null : (HomeActivity) activity;
  }

  /**
   * At most one of forceDxt and forceEtc is true, and only when compressed textures are available.
   * textureType is sent as an ordinal, so reordering TextureType changes what Game receives.
   */
  public static Intent createGameIntent(c_2 activity, GameSettings gameSettings, ActivityManager.MemoryInfo memoryInfo) {
    GpuTextureInfo gpuTextureInfo = GpuTextureInfo.getInstance();
    GpuTextureInfo.TextureType textureType = gpuTextureInfo.getTextureType();
    boolean forceDxt = textureType == GpuTextureInfo.TextureType.dxt && gpuTextureInfo.hasCompressedTextures();
    boolean forceEtc = textureType == GpuTextureInfo.TextureType.etc && gpuTextureInfo.hasCompressedTextures();

    Bundle bundle = new Bundle();
    bundle.putString("nickname", gameSettings.getNickname());
    bundle.putInt("serverId", gameSettings.getServerId());
    bundle.putString("storagePath", StorageFiles.getGameDirPath());
    bundle.putString("logFilePath", StorageFiles.getSampLogFile().getAbsolutePath());
    bundle.putInt("textureType", textureType.ordinal());
    bundle.putBoolean("forceDxt", forceDxt);
    bundle.putBoolean("forceEtc", forceEtc);
    bundle.putBoolean("hasMods", gameSettings.hasMods());
    bundle.putLong("totalRam", memoryInfo.totalMem);
    bundle.putBoolean("eventArchives", gameSettings.hasEventArchives());
    bundle.putBoolean("altHost", gameSettings.isAltHost());

    Intent intent = new Intent(activity, Game.class);
    intent.putExtras(bundle);
    return intent;
  }

  public static void launchGame(c_2 activity) {
    AppLog.logVerbose("Launching game");

    GameSettings gameSettings = AppContainer.getInstance().getGameSettings();
    // Throws NullPointerException if settings were never loaded.
    Objects.requireNonNull(gameSettings);
    ServerList serverList = AppContainer.getInstance().getServerList();

    // The intent is built before session and temp data are cleared. The launcher finishes after
    // starting Game.
    Intent intent = createGameIntent(activity, gameSettings, DialogShower.getMemoryInfo(activity));
    resetGameState(activity);

    Analytics analytics = Analytics.INSTANCE;
    JsonObject createEvent = analytics.createEvent();
    createEvent.addProperty("nickname", gameSettings.getNickname());
    createEvent.addProperty("server_id", gameSettings.getServerId());
    // When the server list is absent, "unknown" is sent as the server name.
    createEvent.addProperty("server_name", serverList == null ? "unknown" : serverList.getServerName(gameSettings.getServerId()));
    analytics.sendEvent("play_game", createEvent);

    activity.startActivity(intent);
    activity.finish();
  }

  public static void resetGameState(c_2 activity) {
    GameSettings.clearSession(activity);
    GameSettings.clearTemp(activity);
  }

  public void popNewsFragment() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    // Acts only while the news pager is present.
    if (ViewPagerNewsFragment.findFragment(supportFragmentManager) != null) {
      supportFragmentManager.V0();
    }
  }

  @Override
  public void onBackPressed() {
    // Back priority is: open dialog, then news detail, then news pager, otherwise close settings
    // and shopping. super is never called, so back never finishes this activity.
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    if (DialogManager.findDialog(supportFragmentManager) != null) {
      DialogManager.dismissDialog(supportFragmentManager);
    } else if (NewsDetailFragment.find(supportFragmentManager) != null) {
      fragmentRouter.goBack();
    } else if (ViewPagerNewsFragment.findFragment(supportFragmentManager) != null) {
      popNewsFragment();
    } else {
      removeSettingsFragment();
      removeShoppingFragment();
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    AppLog.logDebug("*** HomeActivity onCreate (first time? %s)", bundle == null ? "Yes" : "No");
    ActivityTracker.trackCreate(this);
    super.onCreate(bundle);
    // Created before the initialization check because the recovery path below resets it.
    fragmentRouter = new FragmentRouter(this, ViewIds.activity_home_fullScreenFragment);
    // Launcher state is gone, for example after the process was recreated. Restored dialogs,
    // fragments and the repair service are torn down and MainActivity is started. binding stays
    // null on this path.
    if (!AppContainer.getInstance().isInitialized()) {
      AppLog.logWarn("Warning: Activity recreated, but launcher isn't initialized!");
      RepairService.INSTANCE.stop();
      DialogManager.dismissAllDialogs(getSupportFragmentManager());
      fragmentRouter.reset();
      removeNewsFragment();
      startActivity(new Intent(this, MainActivity.class));
      finish();
    } else {
      binding = ActivityHomeBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());
      init();
    }
  }

  @Override
  public void onDestroy() {
    AppLog.logDebug("*** HomeActivity onDestroy");
    ActivityTracker.trackDestroy(this);
    super.onDestroy();
    // Runs after super.onDestroy, on every destroy.
    RepairService.INSTANCE.stop();
    DialogManager.dismissAllDialogs(getSupportFragmentManager());
  }

  /**
   * Resets the router and clears all overlays before showing the servers page. The fragment is
   * replaced only when it is absent or hidden, so repeated calls don't recreate it.
   */
  public void showServersFragment() {
    fragmentRouter.reset();
    removeNewsFragment();
    removeSettingsFragment();
    removeShoppingFragment();
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    Fragment findFragment = ServersFragment.find(supportFragmentManager);
    if (findFragment == null || !findFragment.isVisible()) {
      supportFragmentManager.o().p(ViewIds.activity_home_pageFragment, new ServersFragment(), "OurServersFragment").g();
    }
  }

  /**
   * Clears the news and shopping overlays, which share the full-screen container with settings.
   */
  public void showSettingsFragment() {
    fragmentRouter.reset();
    removeNewsFragment();
    removeShoppingFragment();
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    Fragment findFragment = SettingsFragment.find(supportFragmentManager);
    if (findFragment == null || !findFragment.isVisible()) {
      supportFragmentManager.o().p(ViewIds.activity_home_fullScreenFragment, new SettingsFragment(), "SettingsFragment").g();
    }
  }

  public void showShoppingFragment() {
    fragmentRouter.reset();
    removeNewsFragment();
    removeSettingsFragment();
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    Fragment findFragment = ShoppingFragment.find(supportFragmentManager);
    if (findFragment == null || !findFragment.isVisible()) {
      supportFragmentManager.o().p(ViewIds.activity_home_fullScreenFragment, new ShoppingFragment(),  "ShoppingFragment").g();
    }
  }

  /**
   * The server id is stored before launching because launchGame reads it from the shared settings.
   * The game launches only when checkLaunchRequirements returns false.
   */
  public void playGame(int i) {
    AppLog.logDebug("*** Play game (serverid: %d)", i);

    GameSettings gameSettings = AppContainer.getInstance().getGameSettings();
    Objects.requireNonNull(gameSettings);

    gameSettings.setServerId(i);
    if (!GameManager.getInstance().checkLaunchRequirements(this, true)) {
      launchGame(this);
    }
  }

  /**
   * Removing the news pager also dismisses dialogs shown through DialogShower.
   */
  public final void removeNewsFragment() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    ViewPagerNewsFragment findFragment = ViewPagerNewsFragment.findFragment(supportFragmentManager);
    if (findFragment != null) {
      supportFragmentManager.o().n(findFragment).h();
      DialogShower.dismissDialogs(this);
    }
  }

  public final void removeSettingsFragment() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    Fragment findFragment = SettingsFragment.find(supportFragmentManager);
    if (findFragment != null) {
      supportFragmentManager.o().n(findFragment).h();
    }
  }

  public final void removeShoppingFragment() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    Fragment findFragment = ShoppingFragment.find(supportFragmentManager);
    if (findFragment != null) {
      supportFragmentManager.o().n(findFragment).h();
    }
  }

  public void onFragmentResume() {
    fragmentRouter.resume();
  }

  /**
   * Unlike the other show methods, this neither resets the router nor removes settings or shopping
   * before using the full-screen container.
   */
  public void showNewsFragment(int i) {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    ViewPagerNewsFragment newInstance = ViewPagerNewsFragment.newInstance(i);
    FragmentTransaction transaction = supportFragmentManager.o();
    transaction.p(ViewIds.activity_home_fullScreenFragment, newInstance, "ViewPagerNewsFragment");
    transaction.f(null);
    transaction.h();
  }
}
