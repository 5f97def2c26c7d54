/*
 * Binds the item_server layout, which is a LinearLayout root holding an icon ImageView, three
 * TextViews and a play Button. The inflate overloads create the tree and always end in bind. bind
 * resolves the five children in field order and builds the binding only when all of them are
 * found. Callers then reach the views through the public final fields and the root through
 * getRoot.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the item_server layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class ItemServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemServerIconImage;

  @NonNull
  public final TextView itemServerNameText;

  @NonNull
  public final TextView itemServerBonusText;

  @NonNull
  public final TextView itemServerOnlineText;

  @NonNull
  public final Button itemServerButtonPlay;

  private ItemServerBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemServerIconImage,
      @NonNull TextView itemServerNameText, @NonNull TextView itemServerBonusText,
      @NonNull TextView itemServerOnlineText, @NonNull Button itemServerButtonPlay) {
    this.rootView = rootView;
    this.itemServerIconImage = itemServerIconImage;
    this.itemServerNameText = itemServerNameText;
    this.itemServerBonusText = itemServerBonusText;
    this.itemServerOnlineText = itemServerOnlineText;
    this.itemServerButtonPlay = itemServerButtonPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params. A
    // true attachToParent then adds the root explicitly, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.item_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id still holds the
    // view that was not found. The lookups run in field order, and the first miss stops the rest.
    missingId: {
      id = R.id.item_server_iconImage;
      ImageView itemServerIconImage = ViewBindings.findChildViewById(rootView, id);
      if (itemServerIconImage == null) {
        break missingId;
      }

      id = R.id.item_server_nameText;
      TextView itemServerNameText = ViewBindings.findChildViewById(rootView, id);
      if (itemServerNameText == null) {
        break missingId;
      }

      id = R.id.item_server_bonusText;
      TextView itemServerBonusText = ViewBindings.findChildViewById(rootView, id);
      if (itemServerBonusText == null) {
        break missingId;
      }

      id = R.id.item_server_onlineText;
      TextView itemServerOnlineText = ViewBindings.findChildViewById(rootView, id);
      if (itemServerOnlineText == null) {
        break missingId;
      }

      id = R.id.item_server_buttonPlay;
      Button itemServerButtonPlay = ViewBindings.findChildViewById(rootView, id);
      if (itemServerButtonPlay == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of any other type throws
      // ClassCastException here, after all five children were found.
      return new ItemServerBinding((LinearLayout) rootView, itemServerIconImage, itemServerNameText,
          itemServerBonusText, itemServerOnlineText, itemServerButtonPlay);
    }
    // Reached only through a break. If both the icon and the name are found but the bonus text is
    // missing, the message names item_server_bonusText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
