/*
 * Holds typed references to the views of the item_news layout: a LinearLayout root with one
 * ImageView and one TextView. Both inflate methods build the view tree and pass it to bind. bind
 * looks up each child by id and only then calls the private constructor, so every instance has all
 * of its fields set. A lookup miss ends in an exception that names the missing id, so a partly
 * filled binding is never returned.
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

/**
 * Binding for the item_news layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class ItemNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemNewsImage;

  @NonNull
  public final TextView itemNewsText;

  private ItemNewsBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemNewsImage,
      @NonNull TextView itemNewsText) {
    this.rootView = rootView;
    this.itemNewsImage = itemNewsImage;
    this.itemNewsText = itemNewsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false, so its layout params shape the root without
    // adding it. Adding happens in the next step, where a true flag with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_news_image;
      ImageView itemNewsImage = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsImage == null) {
        break missingId;
      }

      id = R.id.item_news_text;
      TextView itemNewsText = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsText == null) {
        break missingId;
      }

      return new ItemNewsBinding((LinearLayout) rootView, itemNewsImage, itemNewsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
