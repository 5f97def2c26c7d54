/*
 * Binds the activity_install layout, whose FrameLayout root holds two FrameLayouts,
 * activityInstallApkFragmentContainer and activityInstallApkFragmentContainer2. inflate turns the
 * layout into views, and bind resolves both children by id, failing on the first one absent. Only
 * a complete lookup yields an instance.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the activity_install layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class ActivityInstallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityInstallApkFragmentContainer;

  @NonNull
  public final FrameLayout activityInstallApkFragmentContainer2;

  private ActivityInstallBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityInstallApkFragmentContainer,
      @NonNull FrameLayout activityInstallApkFragmentContainer2) {
    this.rootView = rootView;
    this.activityInstallApkFragmentContainer = activityInstallApkFragmentContainer;
    this.activityInstallApkFragmentContainer2 = activityInstallApkFragmentContainer2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach.
   */
  @NonNull
  public static ActivityInstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, comes back for bind;
    // attaching happens below when asked.
    View root = inflater.inflate(R.layout.activity_install, parent, false);
    // A true flag with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstallBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides the report: with both containers missing, the message names the first,
    // activity_install_apk_fragmentContainer.
    missingId: {
      id = R.id.activity_install_apk_fragmentContainer;
      FrameLayout activityInstallApkFragmentContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (activityInstallApkFragmentContainer == null) {
        break missingId;
      }

      id = R.id.activity_install_apk_fragmentContainer2;
      FrameLayout activityInstallApkFragmentContainer2 =
          ViewBindings.findChildViewById(rootView, id);
      if (activityInstallApkFragmentContainer2 == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a FrameLayout.
      return new ActivityInstallBinding((FrameLayout) rootView, activityInstallApkFragmentContainer,
          activityInstallApkFragmentContainer2);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
