/*
 * Provides typed references to the seven views of the fragment_winter_settings layout: a
 * LinearLayout root containing a CustomCheckBox, four TextViews, a nested LinearLayout and an
 * ImageView. Callers get an instance from an inflate method, which inflates the layout and calls
 * bind, or from bind alone on an existing tree. bind walks the ids in declaration order, setting
 * id before each lookup and breaking to the error path on the first null, so the
 * NullPointerException it throws always names the earliest missing view. The private constructor
 * is reached only after all seven lookups succeed, so no public field is ever null.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;
import com.obrirel.common.shared.view.CustomCheckBox;

/**
 * Binding for the fragment_winter_settings layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class FragmentWinterSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The type is CustomCheckBox, so the view with this id must be that class or a subclass, or the
   * lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final CustomCheckBox fragmentWinterSettingsCbWinterMode;

  @NonNull
  public final TextView fragmentWinterSettingsTvWinterMode;

  @NonNull
  public final TextView fragmentWinterSettingsTvSnowTitle;

  @NonNull
  public final TextView fragmentWinterSettingsTvSnow;

  /**
   * Typed as a LinearLayout rather than a Spinner widget; its text and image are reached through
   * the two spinnerSnow fields below.
   */
  @NonNull
  public final LinearLayout fragmentWinterSettingsSpinnerSnow;

  @NonNull
  public final TextView fragmentWinterSettingsSpinnerSnowTv;

  @NonNull
  public final ImageView fragmentWinterSettingsSpinnerSnowImage;

  private FragmentWinterSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox fragmentWinterSettingsCbWinterMode,
      @NonNull TextView fragmentWinterSettingsTvWinterMode,
      @NonNull TextView fragmentWinterSettingsTvSnowTitle,
      @NonNull TextView fragmentWinterSettingsTvSnow,
      @NonNull LinearLayout fragmentWinterSettingsSpinnerSnow,
      @NonNull TextView fragmentWinterSettingsSpinnerSnowTv,
      @NonNull ImageView fragmentWinterSettingsSpinnerSnowImage) {
    this.rootView = rootView;
    this.fragmentWinterSettingsCbWinterMode = fragmentWinterSettingsCbWinterMode;
    this.fragmentWinterSettingsTvWinterMode = fragmentWinterSettingsTvWinterMode;
    this.fragmentWinterSettingsTvSnowTitle = fragmentWinterSettingsTvSnowTitle;
    this.fragmentWinterSettingsTvSnow = fragmentWinterSettingsTvSnow;
    this.fragmentWinterSettingsSpinnerSnow = fragmentWinterSettingsSpinnerSnow;
    this.fragmentWinterSettingsSpinnerSnowTv = fragmentWinterSettingsSpinnerSnowTv;
    this.fragmentWinterSettingsSpinnerSnowImage = fragmentWinterSettingsSpinnerSnowImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWinterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWinterSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachment is done by hand here and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_winter_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWinterSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_winter_settings_cbWinterMode;
      // The first lookup; if it fails, id already holds the checkbox's id, so the message names
      // it.
      CustomCheckBox fragmentWinterSettingsCbWinterMode =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentWinterSettingsCbWinterMode == null) {
        break missingId;
      }

      id = R.id.fragment_winter_settings_tvWinterMode;
      TextView fragmentWinterSettingsTvWinterMode = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWinterSettingsTvWinterMode == null) {
        break missingId;
      }

      id = R.id.fragment_winter_settings_tvSnowTitle;
      TextView fragmentWinterSettingsTvSnowTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWinterSettingsTvSnowTitle == null) {
        break missingId;
      }

      id = R.id.fragment_winter_settings_tvSnow;
      TextView fragmentWinterSettingsTvSnow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWinterSettingsTvSnow == null) {
        break missingId;
      }

      id = R.id.fragment_winter_settings_spinnerSnow;
      // Example: if the layout has every view up to tvSnow but lacks spinnerSnow, four lookups
      // pass, this one returns null, and the break leaves id at
      // R.id.fragment_winter_settings_spinnerSnow.
      LinearLayout fragmentWinterSettingsSpinnerSnow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWinterSettingsSpinnerSnow == null) {
        break missingId;
      }

      id = R.id.fragment_winter_settings_spinnerSnowTv;
      TextView fragmentWinterSettingsSpinnerSnowTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWinterSettingsSpinnerSnowTv == null) {
        break missingId;
      }

      id = R.id.fragment_winter_settings_spinnerSnowImage;
      ImageView fragmentWinterSettingsSpinnerSnowImage =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentWinterSettingsSpinnerSnowImage == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; the arguments go in the same order as the constructor
      // parameters.
      return new FragmentWinterSettingsBinding((LinearLayout) rootView,
          fragmentWinterSettingsCbWinterMode, fragmentWinterSettingsTvWinterMode,
          fragmentWinterSettingsTvSnowTitle, fragmentWinterSettingsTvSnow,
          fragmentWinterSettingsSpinnerSnow, fragmentWinterSettingsSpinnerSnowTv,
          fragmentWinterSettingsSpinnerSnowImage);
    }
    // getResourceName turns the stored id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
