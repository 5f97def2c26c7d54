/*
 * Binds the fragment_settings layout, a LinearLayout holding a TabLayout and a ViewPager2, to two
 * typed fields. Both inflate overloads inflate that layout and pass the root to bind. bind looks
 * the two views up by id, tabs first, and builds the instance through the private constructor only
 * when both exist. Otherwise it throws a NullPointerException naming the first absent id, so a
 * returned binding never holds a null view. Nothing in this class connects the tabs to the pager.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obrirel.app.R;

/**
 * Binding for the fragment_settings layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout fragmentSettingsTabs;

  @NonNull
  public final ViewPager2 fragmentSettingsPager;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout fragmentSettingsTabs, @NonNull ViewPager2 fragmentSettingsPager) {
    this.rootView = rootView;
    this.fragmentSettingsTabs = fragmentSettingsTabs;
    this.fragmentSettingsPager = fragmentSettingsPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attachment, so the root's layout
    // attributes are not turned into layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run tabs then pager; the first null breaks out of the block with id still set to
      // that lookup's id.
      id = R.id.fragment_settings_tabs;
      TabLayout fragmentSettingsTabs = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsTabs == null) {
        break missingId;
      }

      id = R.id.fragment_settings_pager;
      ViewPager2 fragmentSettingsPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsPager == null) {
        break missingId;
      }

      return new FragmentSettingsBinding((LinearLayout) rootView, fragmentSettingsTabs,
          fragmentSettingsPager);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
