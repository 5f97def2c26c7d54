/*
 * Binds the activity_update_apk layout: under a LinearLayout root, a text view, a progress bar, a
 * button and a second text view. inflate creates the views, and bind finds the four by id in that
 * order, building the holder only when none is missing. The fields are final, so the binding
 * always points at the tree it was made from.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the activity_update_apk layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class ActivityUpdateApkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityUpdateApkText;

  @NonNull
  public final ProgressBar activityUpdateApkProgress;

  @NonNull
  public final Button activityUpdateApkDownload;

  @NonNull
  public final TextView activityUpdateApkManualUpdate;

  /**
   * Private; bind is the only caller, after every view has been found.
   */
  private ActivityUpdateApkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityUpdateApkText, @NonNull ProgressBar activityUpdateApkProgress,
      @NonNull Button activityUpdateApkDownload, @NonNull TextView activityUpdateApkManualUpdate) {
    this.rootView = rootView;
    this.activityUpdateApkText = activityUpdateApkText;
    this.activityUpdateApkProgress = activityUpdateApkProgress;
    this.activityUpdateApkDownload = activityUpdateApkDownload;
    this.activityUpdateApkManualUpdate = activityUpdateApkManualUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach: the root comes back detached.
   */
  @NonNull
  public static ActivityUpdateApkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout's root, which bind casts; the
    // flag is applied afterwards.
    View root = inflater.inflate(R.layout.activity_update_apk, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateApkBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the first failing lookup. For example, with the progress bar absent, id
    // is activity_update_apk_progress and the download button and manual-update text are not
    // searched.
    missingId: {
      id = R.id.activity_update_apk_text;
      TextView activityUpdateApkText = ViewBindings.findChildViewById(rootView, id);
      if (activityUpdateApkText == null) {
        break missingId;
      }

      id = R.id.activity_update_apk_progress;
      ProgressBar activityUpdateApkProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityUpdateApkProgress == null) {
        break missingId;
      }

      id = R.id.activity_update_apk_download;
      Button activityUpdateApkDownload = ViewBindings.findChildViewById(rootView, id);
      if (activityUpdateApkDownload == null) {
        break missingId;
      }

      id = R.id.activity_update_apk_manualUpdate;
      TextView activityUpdateApkManualUpdate = ViewBindings.findChildViewById(rootView, id);
      if (activityUpdateApkManualUpdate == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type throws here.
      return new ActivityUpdateApkBinding((LinearLayout) rootView, activityUpdateApkText,
          activityUpdateApkProgress, activityUpdateApkDownload, activityUpdateApkManualUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
