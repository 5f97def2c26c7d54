/*
 * Binds the launcher_help_dialog layout, which holds three TextViews under a LinearLayout root.
 * inflate builds the tree and calls bind. bind finds the three children by id, in field order,
 * before it calls the constructor. A missing child stops binding with a NullPointerException that
 * names its id.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the launcher_help_dialog layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class LauncherHelpDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView launcherHelpDialogOpenHelp;

  @NonNull
  public final TextView launcherHelpDialogContactSupport;

  @NonNull
  public final TextView launcherHelpDialogShareLogs;

  private LauncherHelpDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView launcherHelpDialogOpenHelp,
      @NonNull TextView launcherHelpDialogContactSupport,
      @NonNull TextView launcherHelpDialogShareLogs) {
    this.rootView = rootView;
    this.launcherHelpDialogOpenHelp = launcherHelpDialogOpenHelp;
    this.launcherHelpDialogContactSupport = launcherHelpDialogContactSupport;
    this.launcherHelpDialogShareLogs = launcherHelpDialogShareLogs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherHelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherHelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps the parent's layout params on the
    // root. A true flag then adds the root here, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.launcher_help_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherHelpDialogBinding bind(@NonNull View rootView) {
    int id;
    // The order of the three lookups decides which id the error reports when several are missing:
    // openHelp is checked first, shareLogs last.
    missingId: {
      id = R.id.launcher_help_dialog_openHelp;
      TextView launcherHelpDialogOpenHelp = ViewBindings.findChildViewById(rootView, id);
      if (launcherHelpDialogOpenHelp == null) {
        break missingId;
      }

      id = R.id.launcher_help_dialog_contactSupport;
      TextView launcherHelpDialogContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (launcherHelpDialogContactSupport == null) {
        break missingId;
      }

      id = R.id.launcher_help_dialog_shareLogs;
      TextView launcherHelpDialogShareLogs = ViewBindings.findChildViewById(rootView, id);
      if (launcherHelpDialogShareLogs == null) {
        break missingId;
      }

      // The LinearLayout cast applies to the root only. A root of another type throws
      // ClassCastException even though all three TextViews were found.
      return new LauncherHelpDialogBinding((LinearLayout) rootView, launcherHelpDialogOpenHelp,
          launcherHelpDialogContactSupport, launcherHelpDialogShareLogs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
