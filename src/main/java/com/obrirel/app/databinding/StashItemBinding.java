/*
 * Binds the stash_item layout: a ConstraintLayout root with count, name and take TextViews and an
 * ImageView. Unlike the other bindings, it has only the three-argument inflate, so callers always
 * state the parent and the attach flag. inflate ends in bind, which resolves the four children in
 * field order and builds the binding only when all of them exist.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * One item of the stash page.
 */
public final class StashItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  /**
   * Typed as TextView, not Button. The lookup's cast accepts any TextView subclass, Button
   * included, and throws ClassCastException for any other view.
   */
  @NonNull
  public final TextView takeButton;

  private StashItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemCount,
      @NonNull ImageView itemImage,
      @NonNull TextView itemName,
      @NonNull TextView takeButton) {
    this.rootView = rootView;
    this.itemCount = itemCount;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.takeButton = takeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StashItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent but not attached, so it keeps the parent's layout
    // params. A true flag adds it next and needs a non-null parent.
    View root = inflater.inflate(R.layout.stash_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StashItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.itemCount;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.takeButton;
      TextView takeButton = ViewBindings.findChildViewById(rootView, id);
      if (takeButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise this cast throws ClassCastException after
      // all four children were found.
      return new StashItemBinding((ConstraintLayout) rootView, itemCount, itemImage, itemName,
          takeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
