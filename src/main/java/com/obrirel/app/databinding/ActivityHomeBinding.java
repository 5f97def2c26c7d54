/*
 * Binds the activity_home layout: a LinearLayout root holding three buttons, a text view and two
 * FrameLayouts, activityHomePageFragment and activityHomeFullScreenFragment. inflate creates the
 * tree and hands it to bind. bind resolves the six views by id, stops at the first one missing,
 * and only then builds the holder. The instance holds final references only, so a new tree needs a
 * new binding.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the activity_home layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activityHomeButtonServers;

  @NonNull
  public final Button activityHomeButtonSettings;

  @NonNull
  public final Button activityHomeButtonShop;

  @NonNull
  public final TextView activityHomeBonusText;

  @NonNull
  public final FrameLayout activityHomePageFragment;

  @NonNull
  public final FrameLayout activityHomeFullScreenFragment;

  /**
   * Reachable only through bind, which has already checked every argument for null.
   */
  private ActivityHomeBinding(@NonNull LinearLayout rootView,
      @NonNull Button activityHomeButtonServers, @NonNull Button activityHomeButtonSettings,
      @NonNull Button activityHomeButtonShop, @NonNull TextView activityHomeBonusText,
      @NonNull FrameLayout activityHomePageFragment,
      @NonNull FrameLayout activityHomeFullScreenFragment) {
    this.rootView = rootView;
    this.activityHomeButtonServers = activityHomeButtonServers;
    this.activityHomeButtonSettings = activityHomeButtonSettings;
    this.activityHomeButtonShop = activityHomeButtonShop;
    this.activityHomeBonusText = activityHomeBonusText;
    this.activityHomePageFragment = activityHomePageFragment;
    this.activityHomeFullScreenFragment = activityHomeFullScreenFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the returned root is detached and must be added or set as content by the
   * caller.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the return value the inflated root, which bind needs; the
    // attach flag is applied separately below.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // With attachToParent true, a null parent fails on addView, so that flag needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the failing view. For example,
    // a layout missing both the shop button and the bonus text reports activity_home_buttonShop,
    // the one checked first.
    missingId: {
      id = R.id.activity_home_buttonServers;
      Button activityHomeButtonServers = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeButtonServers == null) {
        break missingId;
      }

      id = R.id.activity_home_buttonSettings;
      Button activityHomeButtonSettings = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeButtonSettings == null) {
        break missingId;
      }

      id = R.id.activity_home_buttonShop;
      Button activityHomeButtonShop = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeButtonShop == null) {
        break missingId;
      }

      id = R.id.activity_home_bonusText;
      TextView activityHomeBonusText = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeBonusText == null) {
        break missingId;
      }

      id = R.id.activity_home_pageFragment;
      FrameLayout activityHomePageFragment = ViewBindings.findChildViewById(rootView, id);
      if (activityHomePageFragment == null) {
        break missingId;
      }

      id = R.id.activity_home_fullScreenFragment;
      FrameLayout activityHomeFullScreenFragment = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeFullScreenFragment == null) {
        break missingId;
      }

      // The cast holds only if the layout's root is a LinearLayout.
      return new ActivityHomeBinding((LinearLayout) rootView, activityHomeButtonServers,
          activityHomeButtonSettings, activityHomeButtonShop, activityHomeBonusText,
          activityHomePageFragment, activityHomeFullScreenFragment);
    }
    // getResourceName gives the full resource name for the id, making the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
