/*
 * Runs the launcher home screen. onCreate either returns to MainActivity, after clearing restored
 * dialogs and pages, when the launcher is not initialized, or inflates the layout and opens the
 * servers page. The servers page lives in the page container; settings, shopping, news and help
 * share the full-screen container, and each show method removes the competing pages first.
 * playGame stores the chosen server and either waits for the updater or calls launchGame.
 * launchGame builds the Game intent from settings, GPU texture info and RAM, reports a play_game
 * analytics event, starts Game and finishes this activity.
 */
package com.obrirel.launcher.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.obrirel.Analytics;
import com.obrirel.app.R;
import com.obrirel.app.databinding.ActivityHomeBinding;
import com.obrirel.common.GPUInfo;
import com.obrirel.common.Logger;
import com.obrirel.common.Storage;
import com.obrirel.common.shared.CurrentActivityInfo;
import com.obrirel.game.Game;
import com.obrirel.launcher.Launcher;
import com.obrirel.launcher.data.OnlineData;
import com.obrirel.launcher.data.SettingsData;
import com.obrirel.launcher.fragment.HelpFragment;
import com.obrirel.launcher.fragment.OurServersFragment;
import com.obrirel.launcher.fragment.SettingsFragment;
import com.obrirel.launcher.fragment.ShoppingFragment;
import com.obrirel.launcher.fragment.ViewPagerNewsFragment;
import com.obrirel.launcher.other.LauncherDialog;
import com.obrirel.launcher.other.LauncherHelp;
import com.obrirel.launcher.other.NamesHistory;
import com.obrirel.launcher.updater.RepairGame;
import com.obrirel.launcher.updater.Updater;

import java.util.Objects;

public class HomeActivity extends AppCompatActivity {
  /**
   * Stays null when onCreate takes the redirect path, which is why updateBonus checks it.
   */
  public ActivityHomeBinding binding;
  /**
   * Created in onCreate before the initialization check, because both paths use it.
   */
  public LauncherHelp launcherHelp;

  /**
   * Runs only after setContentView, since the buttons come from binding; the servers page is the
   * default page.
   */
  private void init() {
    binding.activityHomeButtonServers.setOnClickListener(v -> showServersFragment());
    binding.activityHomeButtonSettings.setOnClickListener(v -> showSettingsFragment());
    binding.activityHomeButtonShop.setOnClickListener(v -> showShoppingFragment());
    showServersFragment();
  }

  /**
   * Null for a null activity and for one that is not a HomeActivity.
   */
  public static HomeActivity get(Activity activity) {
    return activity instanceof HomeActivity ? (HomeActivity) activity : null;
  }

  /**
   * At most one of forceDxt and forceEtc is true, and only when the texture type is forced.
   * textureType is sent as an ordinal, so reordering TextureType changes what Game receives.
   */
  public static Intent createGameIntent(AppCompatActivity activity, SettingsData gameSettings, ActivityManager.MemoryInfo memoryInfo) {
    GPUInfo gpuTextureInfo = GPUInfo.get();
    GPUInfo.TextureType textureType = gpuTextureInfo.getTexType();
    // The type is forced by the device fix or by the user's choice of texture type.
    boolean forced = gpuTextureInfo.isForced() || gpuTextureInfo.getDesiredTexType() != GPUInfo.TextureType.unknown;
    // Example: a dxt device with no device fix and desired type unknown gives forced false, so
    // both flags are false; choosing etc on an etc device gives forced true and forceEtc true.
    boolean forceDxt = textureType == GPUInfo.TextureType.dxt && forced;
    boolean forceEtc = textureType == GPUInfo.TextureType.etc && forced;

    Bundle bundle = new Bundle();
    bundle.putString("nickname", gameSettings.getNickName());
    bundle.putInt("serverId", gameSettings.getServerId());
    bundle.putString("storagePath", Storage.getGameStoragePath());
    bundle.putString("logFilePath", Storage.getClientLogFile().getAbsolutePath());
    bundle.putInt("textureType", textureType.ordinal());
    bundle.putBoolean("forceDxt", forceDxt);
    bundle.putBoolean("forceEtc", forceEtc);
    bundle.putBoolean("hasMods", gameSettings.getHasMods());
    // totalMem is the device's total memory in bytes.
    bundle.putLong("totalRam", memoryInfo.totalMem);

    Intent intent = new Intent(activity, Game.class);
    intent.putExtras(bundle);
    return intent;
  }

  public static void launchGame(AppCompatActivity activity) {
    Logger.event("Launching game");

    SettingsData gameSettings = Launcher.getInstance().getSettings();
    // Throws before any intent is built when settings are absent.
    Objects.requireNonNull(gameSettings);
    OnlineData online = Launcher.getInstance().getOnline();

    // The launcher finishes after starting Game.
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
    Intent intent = createGameIntent(activity, gameSettings, memoryInfo);

    Analytics analytics = Analytics.INSTANCE;
    JsonObject eventParams = analytics.getDefaultEventParams();
    eventParams.addProperty("nickname", gameSettings.getNickName());
    eventParams.addProperty("server_id", gameSettings.getServerId());
    // A missing online state is reported as "unknown" rather than failing the launch.
    eventParams.addProperty("server_name", online == null ? "unknown" : online.getServerNameFromId(gameSettings.getServerId()));
    analytics.reportEvent("play_game", eventParams);

    activity.startActivity(intent);
    activity.finish();
  }

  public void closeNews() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    // Only showNews adds to the back stack in this class, so the pop reverses the news
    // transaction.
    if (ViewPagerNewsFragment.findFragment(supportFragmentManager) != null) {
      supportFragmentManager.popBackStack();
    }
  }

  /** Shows "X" and the highest server bonus while it is above 1. */
  public void updateBonus() {
    if (binding == null) return;
    OnlineData online = Launcher.getInstance().getOnline();
    // Example: no online data gives 1, so "X1" is hidden; a highest bonus of 2 shows "X2".
    int bonus = online == null ? 1 : online.getHighestBonus();
    binding.activityHomeBonusText.setText("X" + bonus);
    binding.activityHomeBonusText.setVisibility(bonus > 1 ? View.VISIBLE : View.GONE);
  }

  /**
   * Opens WebViewActivity with the page title and url as extras.
   */
  public void openUrlInWebView(String title, String url) {
    Intent intent = new Intent(this, WebViewActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("url", url);
    startActivity(intent);
  }

  @Override
  public void onBackPressed() {
    // Back priority is: open dialog, then help page, then news pager, otherwise close settings
    // and shopping. super is never called, so back never finishes this activity.
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    if (LauncherDialog.findFragment(supportFragmentManager) != null) {
      LauncherDialog.close(supportFragmentManager);
    } else if (HelpFragment.findFragment(supportFragmentManager) != null) {
      launcherHelp.close();
    } else if (ViewPagerNewsFragment.findFragment(supportFragmentManager) != null) {
      closeNews();
    } else {
      removeSettingsFragment();
      removeShoppingFragment();
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    // The bundle is null on a first creation and non-null when the activity is recreated from
    // saved state.
    Logger.debug("*** HomeActivity onCreate (first time? %s)", bundle == null ? "Yes" : "No");
    CurrentActivityInfo.set(this);
    super.onCreate(bundle);
    launcherHelp = new LauncherHelp(this, R.id.activity_home_fullScreenFragment);
    // super.onCreate has already restored any saved fragments, so they are removed here before
    // control passes back to MainActivity.
    if (!Launcher.getInstance().isInitialized()) {
      Logger.warn("Warning: Activity recreated, but launcher isn't initialized!");
      RepairGame.Instance.cancel();
      LauncherDialog.close(getSupportFragmentManager());
      launcherHelp.remove();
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
    Logger.debug("*** HomeActivity onDestroy");
    CurrentActivityInfo.reset(this);
    super.onDestroy();
    // Stops any repair still running and closes its dialog, since this activity hosts them.
    RepairGame.Instance.cancel();
    LauncherDialog.close(getSupportFragmentManager());
  }

  /**
   * Removes the help page and clears all overlays before showing the servers page. The fragment is
   * replaced only when it is absent or hidden, so repeated calls don't recreate it.
   */
  public void showServersFragment() {
    launcherHelp.remove();
    removeNewsFragment();
    removeSettingsFragment();
    removeShoppingFragment();
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    Fragment fragment = OurServersFragment.findFragment(supportFragmentManager);
    if (fragment == null || !fragment.isVisible()) {
      supportFragmentManager.beginTransaction().replace(R.id.activity_home_pageFragment, new OurServersFragment(), OurServersFragment.TAG).commit();
    }
  }

  /**
   * Leaves the servers page in place, because it is in the other container; settings replaces
   * whatever sits in the full-screen container.
   */
  public void showSettingsFragment() {
    launcherHelp.remove();
    removeNewsFragment();
    removeShoppingFragment();
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    Fragment fragment = SettingsFragment.findFragment(supportFragmentManager);
    if (fragment == null || !fragment.isVisible()) {
      supportFragmentManager.beginTransaction().replace(R.id.activity_home_fullScreenFragment, new SettingsFragment(), SettingsFragment.TAG).commit();
    }
  }

  /**
   * Same steps as showSettingsFragment, with the roles of settings and shopping swapped.
   */
  public void showShoppingFragment() {
    launcherHelp.remove();
    removeNewsFragment();
    removeSettingsFragment();
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    Fragment fragment = ShoppingFragment.findFragment(supportFragmentManager);
    if (fragment == null || !fragment.isVisible()) {
      supportFragmentManager.beginTransaction().replace(R.id.activity_home_fullScreenFragment, new ShoppingFragment(), ShoppingFragment.TAG).commit();
    }
  }

  /**
   * The server id is stored before launching because launchGame reads it from the shared settings.
   * The game launches only when handleUpdateFiles shows no update dialog.
   */
  public void playGame(int serverId) {
    Logger.debug("*** Play game (serverid: %d)", serverId);

    SettingsData gameSettings = Launcher.getInstance().getSettings();
    Objects.requireNonNull(gameSettings);

    gameSettings.setServerId(serverId);
    // The history entry is written before the update check, so it is recorded even when an update
    // dialog delays the launch.
    new NamesHistory(this).addOne(gameSettings.getNickName(), serverId);
    if (!Updater.get().handleUpdateFiles(this, true)) {
      launchGame(this);
    }
  }

  /**
   * commitAllowingStateLoss lets these removals run after state is saved, as on the redirect path
   * in onCreate; a removal made then may not survive a later restore.
   */
  public final void removeNewsFragment() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    ViewPagerNewsFragment fragment = ViewPagerNewsFragment.findFragment(supportFragmentManager);
    if (fragment != null) {
      supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
  }

  public final void removeSettingsFragment() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    Fragment fragment = SettingsFragment.findFragment(supportFragmentManager);
    if (fragment != null) {
      supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
  }

  public final void removeShoppingFragment() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    Fragment fragment = ShoppingFragment.findFragment(supportFragmentManager);
    if (fragment != null) {
      supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
  }

  public void showHelp() {
    launcherHelp.show();
  }

  /**
   * Unlike the other show methods, this neither removes the help page nor settings or shopping
   * before using the full-screen container.
   */
  public void showNews(int position) {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    // position is handed to the news pager.
    ViewPagerNewsFragment fragment = ViewPagerNewsFragment.newInstance(position);
    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
    transaction.replace(R.id.activity_home_fullScreenFragment, fragment, ViewPagerNewsFragment.TAG);
    // This back stack entry is what closeNews pops, and what lets onBackPressed close the news
    // pager.
    transaction.addToBackStack(null);
    transaction.commitAllowingStateLoss();
  }
}
