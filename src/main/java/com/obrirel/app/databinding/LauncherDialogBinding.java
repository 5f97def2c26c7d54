/*
 * Binds the launcher_dialog layout: a ConstraintLayout root holding a LinearLayout body, title and
 * text TextViews, a neutral and a positive Button each inside its own FrameLayout area, and a
 * FrameLayout fragment container. inflate creates the tree and defers to bind. bind checks the
 * eight child ids in order and builds the binding only if all of them exist. The root is exposed
 * twice, through getRoot and through the launcherDialog field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the launcher_dialog layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class LauncherDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind takes it from the cast root rather than from a child lookup, so
   * it has no id check.
   */
  @NonNull
  public final ConstraintLayout launcherDialog;

  @NonNull
  public final LinearLayout launcherDialogBody;

  @NonNull
  public final TextView launcherDialogTitle;

  @NonNull
  public final TextView launcherDialogText;

  @NonNull
  public final FrameLayout launcherDialogNeutralButtonArea;

  @NonNull
  public final Button launcherDialogNeutralButton;

  @NonNull
  public final FrameLayout launcherDialogPositiveButtonArea;

  @NonNull
  public final Button launcherDialogPositiveButton;

  @NonNull
  public final FrameLayout launcherDialogFragmentContainer;

  private LauncherDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout launcherDialog, @NonNull LinearLayout launcherDialogBody,
      @NonNull TextView launcherDialogTitle, @NonNull TextView launcherDialogText,
      @NonNull FrameLayout launcherDialogNeutralButtonArea,
      @NonNull Button launcherDialogNeutralButton,
      @NonNull FrameLayout launcherDialogPositiveButtonArea,
      @NonNull Button launcherDialogPositiveButton,
      @NonNull FrameLayout launcherDialogFragmentContainer) {
    this.rootView = rootView;
    this.launcherDialog = launcherDialog;
    this.launcherDialogBody = launcherDialogBody;
    this.launcherDialogTitle = launcherDialogTitle;
    this.launcherDialogText = launcherDialogText;
    this.launcherDialogNeutralButtonArea = launcherDialogNeutralButtonArea;
    this.launcherDialogNeutralButton = launcherDialogNeutralButton;
    this.launcherDialogPositiveButtonArea = launcherDialogPositiveButtonArea;
    this.launcherDialogPositiveButton = launcherDialogPositiveButton;
    this.launcherDialogFragmentContainer = launcherDialogFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately when the flag is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.launcher_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherDialogBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when every child exists.
    ConstraintLayout launcherDialog = (ConstraintLayout) rootView;
    int id;
    // Eight lookups, one per child field. Because id is set before each search, a break leaves it
    // naming the first view that was not found.
    missingId: {
      id = R.id.launcher_dialog_body;
      LinearLayout launcherDialogBody = ViewBindings.findChildViewById(rootView, id);
      if (launcherDialogBody == null) {
        break missingId;
      }

      id = R.id.launcher_dialog_title;
      TextView launcherDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (launcherDialogTitle == null) {
        break missingId;
      }

      id = R.id.launcher_dialog_text;
      TextView launcherDialogText = ViewBindings.findChildViewById(rootView, id);
      if (launcherDialogText == null) {
        break missingId;
      }

      // The area and its button are looked up separately, and both must exist. Nothing here checks
      // that the button actually sits inside its area.
      id = R.id.launcher_dialog_neutralButtonArea;
      FrameLayout launcherDialogNeutralButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (launcherDialogNeutralButtonArea == null) {
        break missingId;
      }

      id = R.id.launcher_dialog_neutralButton;
      Button launcherDialogNeutralButton = ViewBindings.findChildViewById(rootView, id);
      if (launcherDialogNeutralButton == null) {
        break missingId;
      }

      id = R.id.launcher_dialog_positiveButtonArea;
      FrameLayout launcherDialogPositiveButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (launcherDialogPositiveButtonArea == null) {
        break missingId;
      }

      id = R.id.launcher_dialog_positiveButton;
      Button launcherDialogPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (launcherDialogPositiveButton == null) {
        break missingId;
      }

      id = R.id.launcher_dialog_fragmentContainer;
      FrameLayout launcherDialogFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (launcherDialogFragmentContainer == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside launcherDialog, so the two fields end up
      // holding the same object.
      return new LauncherDialogBinding((ConstraintLayout) rootView, launcherDialog,
          launcherDialogBody, launcherDialogTitle, launcherDialogText,
          launcherDialogNeutralButtonArea, launcherDialogNeutralButton,
          launcherDialogPositiveButtonArea, launcherDialogPositiveButton,
          launcherDialogFragmentContainer);
    }
    // If body and title were found but the text view was not, id is launcher_dialog_text, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
