/*
 * Builds the view holder for the dialog_repair_game layout: either inflate overload creates the
 * tree from R.layout.dialog_repair_game and hands it to bind. bind finds the text and progress
 * children and wraps them with the LinearLayout root. The one-argument inflate covers the case
 * with no parent and no attaching.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the dialog_repair_game layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class DialogRepairGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final ProgressBar progress;

  private DialogRepairGameBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.text = text;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRepairGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the layout
    // attributes on the root element are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRepairGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_repair_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRepairGameBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the code after the block can name the one that was missing.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout.
      return new DialogRepairGameBinding((LinearLayout) rootView, text, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
