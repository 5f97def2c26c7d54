/*
 * Turns the client settings layout into typed fields: inflate builds the tree from
 * R.layout.fragment_client_settings, and bind looks up eleven children by id while the root itself
 * fills two fields. The root ScrollView is both getRoot's value and the fragmentClient field, so
 * the two always refer to the same view. Lookups run in field order and stop at the first missing
 * id, which then appears by resource name in a NullPointerException. No field changes after
 * construction.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the fragment_client_settings layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class FragmentClientSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Not looked up by id: bind sets it to the root view cast to ScrollView, so it is never missing
   * and always equals getRoot().
   */
  @NonNull
  public final ScrollView fragmentClient;

  @NonNull
  public final TextView fragmentClientSettingsTvVersion;

  /**
   * Typed EditText; a view of another class at this id makes bind throw ClassCastException at the
   * assignment.
   */
  @NonNull
  public final EditText fragmentClientSettingsEtNickName;

  /**
   * The five Button fields are each looked up as Button, so a view at one of these ids that is a
   * TextView but not a Button fails the cast.
   */
  @NonNull
  public final Button fragmentClientSettingsBtnNameHistory;

  @NonNull
  public final Button fragmentClientSettingsBtnReinstallGame;

  @NonNull
  public final Button fragmentClientSettingsBtnResetSettings;

  @NonNull
  public final Button fragmentClientSettingsBtnRepairGame;

  @NonNull
  public final Button fragmentClientSettingsButtonHelp;

  /**
   * The four RelativeLayout fields are resolved last, so one of them is reported only when every
   * earlier view was found.
   */
  @NonNull
  public final RelativeLayout fragmentClientSettingsRlSite;

  @NonNull
  public final RelativeLayout fragmentClientSettingsRlVk;

  @NonNull
  public final RelativeLayout fragmentClientSettingsRlYoutube;

  @NonNull
  public final RelativeLayout fragmentClientSettingsRlTelegram;

  private FragmentClientSettingsBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView fragmentClient, @NonNull TextView fragmentClientSettingsTvVersion,
      @NonNull EditText fragmentClientSettingsEtNickName,
      @NonNull Button fragmentClientSettingsBtnNameHistory,
      @NonNull Button fragmentClientSettingsBtnReinstallGame,
      @NonNull Button fragmentClientSettingsBtnResetSettings,
      @NonNull Button fragmentClientSettingsBtnRepairGame,
      @NonNull Button fragmentClientSettingsButtonHelp,
      @NonNull RelativeLayout fragmentClientSettingsRlSite,
      @NonNull RelativeLayout fragmentClientSettingsRlVk,
      @NonNull RelativeLayout fragmentClientSettingsRlYoutube,
      @NonNull RelativeLayout fragmentClientSettingsRlTelegram) {
    this.rootView = rootView;
    this.fragmentClient = fragmentClient;
    this.fragmentClientSettingsTvVersion = fragmentClientSettingsTvVersion;
    this.fragmentClientSettingsEtNickName = fragmentClientSettingsEtNickName;
    this.fragmentClientSettingsBtnNameHistory = fragmentClientSettingsBtnNameHistory;
    this.fragmentClientSettingsBtnReinstallGame = fragmentClientSettingsBtnReinstallGame;
    this.fragmentClientSettingsBtnResetSettings = fragmentClientSettingsBtnResetSettings;
    this.fragmentClientSettingsBtnRepairGame = fragmentClientSettingsBtnRepairGame;
    this.fragmentClientSettingsButtonHelp = fragmentClientSettingsButtonHelp;
    this.fragmentClientSettingsRlSite = fragmentClientSettingsRlSite;
    this.fragmentClientSettingsRlVk = fragmentClientSettingsRlVk;
    this.fragmentClientSettingsRlYoutube = fragmentClientSettingsRlYoutube;
    this.fragmentClientSettingsRlTelegram = fragmentClientSettingsRlTelegram;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClientSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClientSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView instead of by the inflater, so root is the ScrollView
    // itself and bind can cast it; an inflater asked to attach would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_client_settings, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClientSettingsBinding bind(@NonNull View rootView) {
    // Cast before the lookup block, so a root that is not a ScrollView throws ClassCastException
    // before any child is checked; the same object serves as fragmentClient and as the root.
    ScrollView fragmentClient = (ScrollView) rootView;
    // Updated before each lookup, so the code after the block can name the missing view.
    int id;
    missingId: {
      // First of eleven lookups; their order decides which id the exception names if several are
      // missing.
      id = R.id.fragment_client_settings_tvVersion;
      TextView fragmentClientSettingsTvVersion = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientSettingsTvVersion == null) {
        break missingId;
      }

      id = R.id.fragment_client_settings_etNickName;
      EditText fragmentClientSettingsEtNickName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientSettingsEtNickName == null) {
        break missingId;
      }

      id = R.id.fragment_client_settings_btnNameHistory;
      Button fragmentClientSettingsBtnNameHistory = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientSettingsBtnNameHistory == null) {
        break missingId;
      }

      id = R.id.fragment_client_settings_btnReinstallGame;
      Button fragmentClientSettingsBtnReinstallGame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientSettingsBtnReinstallGame == null) {
        break missingId;
      }

      id = R.id.fragment_client_settings_btnResetSettings;
      Button fragmentClientSettingsBtnResetSettings = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientSettingsBtnResetSettings == null) {
        break missingId;
      }

      id = R.id.fragment_client_settings_btnRepairGame;
      Button fragmentClientSettingsBtnRepairGame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientSettingsBtnRepairGame == null) {
        break missingId;
      }

      id = R.id.fragment_client_settings_buttonHelp;
      Button fragmentClientSettingsButtonHelp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientSettingsButtonHelp == null) {
        break missingId;
      }

      id = R.id.fragment_client_settings_rlSite;
      RelativeLayout fragmentClientSettingsRlSite = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientSettingsRlSite == null) {
        break missingId;
      }

      id = R.id.fragment_client_settings_rlVk;
      RelativeLayout fragmentClientSettingsRlVk = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientSettingsRlVk == null) {
        break missingId;
      }

      id = R.id.fragment_client_settings_rlYoutube;
      RelativeLayout fragmentClientSettingsRlYoutube = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientSettingsRlYoutube == null) {
        break missingId;
      }

      id = R.id.fragment_client_settings_rlTelegram;
      RelativeLayout fragmentClientSettingsRlTelegram =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientSettingsRlTelegram == null) {
        break missingId;
      }

      // rootView is cast again for the root field; it is the same object already held in
      // fragmentClient.
      return new FragmentClientSettingsBinding((ScrollView) rootView, fragmentClient,
          fragmentClientSettingsTvVersion, fragmentClientSettingsEtNickName,
          fragmentClientSettingsBtnNameHistory, fragmentClientSettingsBtnReinstallGame,
          fragmentClientSettingsBtnResetSettings, fragmentClientSettingsBtnRepairGame,
          fragmentClientSettingsButtonHelp, fragmentClientSettingsRlSite,
          fragmentClientSettingsRlVk, fragmentClientSettingsRlYoutube,
          fragmentClientSettingsRlTelegram);
    }
    // getResourceName yields package:type/entry, for example
    // com.obrirel.app:id/fragment_client_settings_rlVk when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
