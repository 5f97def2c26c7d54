/*
 * Maps the advanced settings view tree to typed fields: inflate creates it from
 * R.layout.fragment_advanced_settings, and bind resolves sixteen required children by id, in the
 * same order as the fields, before calling the private constructor. The views are two SeekBars,
 * six CustomCheckBox and TextView pairs, and a LinearLayout with its TextView. The binding only
 * finds and holds them; it attaches no listeners and reads no values. Because only bind constructs
 * an instance, a binding either has every field set or is never made.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;
import com.obrirel.common.shared.view.CustomCheckBox;

/**
 * Binding for the fragment_advanced_settings layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class FragmentAdvancedSettingsBinding implements ViewBinding {
  /**
   * The ScrollView passed to bind; getRoot returns this same object with its ScrollView type, so
   * callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Resolved first in bind, so when several views are missing, a missing view here is the one
   * reported.
   */
  @NonNull
  public final SeekBar fragmentAdvancedSettingsSbFps;

  @NonNull
  public final SeekBar fragmentAdvancedSettingsSbChat;

  /**
   * bind assigns the looked-up view to the CustomCheckBox type, so a view of another class at this
   * id fails with ClassCastException.
   */
  @NonNull
  public final CustomCheckBox fragmentAdvancedSettingsCbDisplayFps;

  /**
   * Each check box field is followed by a TextView field with the same suffix, and bind looks them
   * up as adjacent pairs in this order.
   */
  @NonNull
  public final TextView fragmentAdvancedSettingsTvDisplayFps;

  @NonNull
  public final CustomCheckBox fragmentAdvancedSettingsCbCutout;

  @NonNull
  public final TextView fragmentAdvancedSettingsTvCutout;

  @NonNull
  public final CustomCheckBox fragmentAdvancedSettingsCbTimestamp;

  @NonNull
  public final TextView fragmentAdvancedSettingsTvTimestamp;

  @NonNull
  public final CustomCheckBox fragmentAdvancedSettingsCbHUD;

  @NonNull
  public final TextView fragmentAdvancedSettingsTvHUD;

  @NonNull
  public final CustomCheckBox fragmentAdvancedSettingsCbWidgets;

  @NonNull
  public final TextView fragmentAdvancedSettingsTvWidgets;

  @NonNull
  public final CustomCheckBox fragmentAdvancedSettingsCbRadar;

  @NonNull
  public final TextView fragmentAdvancedSettingsTvRadar;

  /**
   * Typed as LinearLayout, so the view at fragment_advanced_settings_spinnerGraphic must be a
   * LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout fragmentAdvancedSettingsSpinnerGraphic;

  @NonNull
  public final TextView fragmentAdvancedSettingsTvSpinnerGraphic;

  /**
   * Private, with bind as its only caller, so every argument has already been checked for null; it
   * only stores the references.
   */
  private FragmentAdvancedSettingsBinding(@NonNull ScrollView rootView,
      @NonNull SeekBar fragmentAdvancedSettingsSbFps,
      @NonNull SeekBar fragmentAdvancedSettingsSbChat,
      @NonNull CustomCheckBox fragmentAdvancedSettingsCbDisplayFps,
      @NonNull TextView fragmentAdvancedSettingsTvDisplayFps,
      @NonNull CustomCheckBox fragmentAdvancedSettingsCbCutout,
      @NonNull TextView fragmentAdvancedSettingsTvCutout,
      @NonNull CustomCheckBox fragmentAdvancedSettingsCbTimestamp,
      @NonNull TextView fragmentAdvancedSettingsTvTimestamp,
      @NonNull CustomCheckBox fragmentAdvancedSettingsCbHUD,
      @NonNull TextView fragmentAdvancedSettingsTvHUD,
      @NonNull CustomCheckBox fragmentAdvancedSettingsCbWidgets,
      @NonNull TextView fragmentAdvancedSettingsTvWidgets,
      @NonNull CustomCheckBox fragmentAdvancedSettingsCbRadar,
      @NonNull TextView fragmentAdvancedSettingsTvRadar,
      @NonNull LinearLayout fragmentAdvancedSettingsSpinnerGraphic,
      @NonNull TextView fragmentAdvancedSettingsTvSpinnerGraphic) {
    this.rootView = rootView;
    this.fragmentAdvancedSettingsSbFps = fragmentAdvancedSettingsSbFps;
    this.fragmentAdvancedSettingsSbChat = fragmentAdvancedSettingsSbChat;
    this.fragmentAdvancedSettingsCbDisplayFps = fragmentAdvancedSettingsCbDisplayFps;
    this.fragmentAdvancedSettingsTvDisplayFps = fragmentAdvancedSettingsTvDisplayFps;
    this.fragmentAdvancedSettingsCbCutout = fragmentAdvancedSettingsCbCutout;
    this.fragmentAdvancedSettingsTvCutout = fragmentAdvancedSettingsTvCutout;
    this.fragmentAdvancedSettingsCbTimestamp = fragmentAdvancedSettingsCbTimestamp;
    this.fragmentAdvancedSettingsTvTimestamp = fragmentAdvancedSettingsTvTimestamp;
    this.fragmentAdvancedSettingsCbHUD = fragmentAdvancedSettingsCbHUD;
    this.fragmentAdvancedSettingsTvHUD = fragmentAdvancedSettingsTvHUD;
    this.fragmentAdvancedSettingsCbWidgets = fragmentAdvancedSettingsCbWidgets;
    this.fragmentAdvancedSettingsTvWidgets = fragmentAdvancedSettingsTvWidgets;
    this.fragmentAdvancedSettingsCbRadar = fragmentAdvancedSettingsCbRadar;
    this.fragmentAdvancedSettingsTvRadar = fragmentAdvancedSettingsTvRadar;
    this.fragmentAdvancedSettingsSpinnerGraphic = fragmentAdvancedSettingsSpinnerGraphic;
    this.fragmentAdvancedSettingsTvSpinnerGraphic = fragmentAdvancedSettingsTvSpinnerGraphic;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the returned View is the layout root and not the
    // parent; passing parent still lets the inflater create layout params for the root.
    View root = inflater.inflate(R.layout.fragment_advanced_settings, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvancedSettingsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.fragment_advanced_settings_sbFps;
      // findChildViewById returns a generic type, so a view of the wrong class throws
      // ClassCastException at this assignment rather than giving null.
      SeekBar fragmentAdvancedSettingsSbFps = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvancedSettingsSbFps == null) {
        break missingId;
      }

      id = R.id.fragment_advanced_settings_sbChat;
      SeekBar fragmentAdvancedSettingsSbChat = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvancedSettingsSbChat == null) {
        break missingId;
      }

      id = R.id.fragment_advanced_settings_cbDisplayFps;
      CustomCheckBox fragmentAdvancedSettingsCbDisplayFps =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvancedSettingsCbDisplayFps == null) {
        break missingId;
      }

      id = R.id.fragment_advanced_settings_tvDisplayFps;
      TextView fragmentAdvancedSettingsTvDisplayFps = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvancedSettingsTvDisplayFps == null) {
        break missingId;
      }

      id = R.id.fragment_advanced_settings_cbCutout;
      CustomCheckBox fragmentAdvancedSettingsCbCutout =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvancedSettingsCbCutout == null) {
        break missingId;
      }

      id = R.id.fragment_advanced_settings_tvCutout;
      TextView fragmentAdvancedSettingsTvCutout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvancedSettingsTvCutout == null) {
        break missingId;
      }

      id = R.id.fragment_advanced_settings_cbTimestamp;
      CustomCheckBox fragmentAdvancedSettingsCbTimestamp =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvancedSettingsCbTimestamp == null) {
        break missingId;
      }

      id = R.id.fragment_advanced_settings_tvTimestamp;
      TextView fragmentAdvancedSettingsTvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvancedSettingsTvTimestamp == null) {
        break missingId;
      }

      id = R.id.fragment_advanced_settings_cbHUD;
      // A missing check box here ends the lookups before its TextView partner is tried, so only
      // the check box's id is reported.
      CustomCheckBox fragmentAdvancedSettingsCbHUD = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvancedSettingsCbHUD == null) {
        break missingId;
      }

      id = R.id.fragment_advanced_settings_tvHUD;
      TextView fragmentAdvancedSettingsTvHUD = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvancedSettingsTvHUD == null) {
        break missingId;
      }

      id = R.id.fragment_advanced_settings_cbWidgets;
      CustomCheckBox fragmentAdvancedSettingsCbWidgets =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvancedSettingsCbWidgets == null) {
        break missingId;
      }

      id = R.id.fragment_advanced_settings_tvWidgets;
      TextView fragmentAdvancedSettingsTvWidgets = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvancedSettingsTvWidgets == null) {
        break missingId;
      }

      id = R.id.fragment_advanced_settings_cbRadar;
      CustomCheckBox fragmentAdvancedSettingsCbRadar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvancedSettingsCbRadar == null) {
        break missingId;
      }

      id = R.id.fragment_advanced_settings_tvRadar;
      TextView fragmentAdvancedSettingsTvRadar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvancedSettingsTvRadar == null) {
        break missingId;
      }

      id = R.id.fragment_advanced_settings_spinnerGraphic;
      LinearLayout fragmentAdvancedSettingsSpinnerGraphic =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvancedSettingsSpinnerGraphic == null) {
        break missingId;
      }

      id = R.id.fragment_advanced_settings_tvSpinnerGraphic;
      TextView fragmentAdvancedSettingsTvSpinnerGraphic =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvancedSettingsTvSpinnerGraphic == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root cast throws ClassCastException
      // if the view is not a ScrollView.
      return new FragmentAdvancedSettingsBinding((ScrollView) rootView,
          fragmentAdvancedSettingsSbFps, fragmentAdvancedSettingsSbChat,
          fragmentAdvancedSettingsCbDisplayFps, fragmentAdvancedSettingsTvDisplayFps,
          fragmentAdvancedSettingsCbCutout, fragmentAdvancedSettingsTvCutout,
          fragmentAdvancedSettingsCbTimestamp, fragmentAdvancedSettingsTvTimestamp,
          fragmentAdvancedSettingsCbHUD, fragmentAdvancedSettingsTvHUD,
          fragmentAdvancedSettingsCbWidgets, fragmentAdvancedSettingsTvWidgets,
          fragmentAdvancedSettingsCbRadar, fragmentAdvancedSettingsTvRadar,
          fragmentAdvancedSettingsSpinnerGraphic, fragmentAdvancedSettingsTvSpinnerGraphic);
    }
    // getResourceName gives package:type/entry, for example
    // com.obrirel.app:id/fragment_advanced_settings_tvRadar if that view alone were missing, and
    // the message carries that full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
