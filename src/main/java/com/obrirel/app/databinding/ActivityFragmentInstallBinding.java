/*
 * Holds typed references to the views of the activity_fragment_install layout: a FrameLayout root
 * with one button, a title, and a download section made of a title, a progress bar and two
 * progress texts. Both inflate overloads build the tree from the layout and pass its root to bind.
 * bind looks each view up by id in a fixed order and builds the holder only when all six are
 * found. Callers show getRoot and update the public fields; the instance keeps nothing but these
 * final references.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the activity_fragment_install layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class ActivityFragmentInstallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button activityInstallButtonHelp;

  @NonNull
  public final TextView activityInstallTitle;

  @NonNull
  public final TextView activityInstallDownloadTitle;

  @NonNull
  public final ProgressBar activityInstallDownloadProgress;

  @NonNull
  public final TextView activityInstallDownloadProgressText;

  @NonNull
  public final TextView activityInstallDownloadProgressText2;

  /**
   * Private, so every instance comes from bind after all six lookups have succeeded.
   */
  private ActivityFragmentInstallBinding(@NonNull FrameLayout rootView,
      @NonNull Button activityInstallButtonHelp, @NonNull TextView activityInstallTitle,
      @NonNull TextView activityInstallDownloadTitle,
      @NonNull ProgressBar activityInstallDownloadProgress,
      @NonNull TextView activityInstallDownloadProgressText,
      @NonNull TextView activityInstallDownloadProgressText2) {
    this.rootView = rootView;
    this.activityInstallButtonHelp = activityInstallButtonHelp;
    this.activityInstallTitle = activityInstallTitle;
    this.activityInstallDownloadTitle = activityInstallDownloadTitle;
    this.activityInstallDownloadProgress = activityInstallDownloadProgress;
    this.activityInstallDownloadProgressText = activityInstallDownloadProgressText;
    this.activityInstallDownloadProgressText2 = activityInstallDownloadProgressText2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attach, so the returned root stands alone until the caller
   * adds it somewhere.
   */
  @NonNull
  public static ActivityFragmentInstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. Attaching is done by hand below
    // so that inflate returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_fragment_install, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentInstallBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first missing view: with
    // the button present but no title, id ends as activity_install_title and the later four are
    // never searched.
    missingId: {
      id = R.id.activity_install_buttonHelp;
      Button activityInstallButtonHelp = ViewBindings.findChildViewById(rootView, id);
      if (activityInstallButtonHelp == null) {
        break missingId;
      }

      id = R.id.activity_install_title;
      TextView activityInstallTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityInstallTitle == null) {
        break missingId;
      }

      id = R.id.activity_install_downloadTitle;
      TextView activityInstallDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityInstallDownloadTitle == null) {
        break missingId;
      }

      id = R.id.activity_install_downloadProgress;
      ProgressBar activityInstallDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityInstallDownloadProgress == null) {
        break missingId;
      }

      id = R.id.activity_install_downloadProgressText;
      TextView activityInstallDownloadProgressText = ViewBindings.findChildViewById(rootView, id);
      if (activityInstallDownloadProgressText == null) {
        break missingId;
      }

      id = R.id.activity_install_downloadProgressText2;
      TextView activityInstallDownloadProgressText2 = ViewBindings.findChildViewById(rootView, id);
      if (activityInstallDownloadProgressText2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFragmentInstallBinding((FrameLayout) rootView, activityInstallButtonHelp,
          activityInstallTitle, activityInstallDownloadTitle, activityInstallDownloadProgress,
          activityInstallDownloadProgressText, activityInstallDownloadProgressText2);
    }
    // The numeric id is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
