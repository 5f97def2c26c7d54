/*
 * Binds the item_help layout, a LinearLayout root with a title TextView, a body TextView and a
 * Button. inflate wraps LayoutInflater and hands the root to bind. bind looks up the three
 * children by id, title first, and constructs the binding only when all of them are present. A
 * missing child ends in a NullPointerException naming its id, so every returned binding has all
 * three fields set.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the item_help layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class ItemHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemHelpTitle;

  @NonNull
  public final TextView itemHelpText;

  @NonNull
  public final Button itemHelpButton;

  /**
   * Private: only bind creates instances, and it passes only non-null views.
   */
  private ItemHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView itemHelpTitle,
      @NonNull TextView itemHelpText, @NonNull Button itemHelpButton) {
    this.rootView = rootView;
    this.itemHelpTitle = itemHelpTitle;
    this.itemHelpText = itemHelpText;
    this.itemHelpButton = itemHelpButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater; the root is attached by hand just below, so a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_help_title;
      TextView itemHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemHelpTitle == null) {
        break missingId;
      }

      id = R.id.item_help_text;
      TextView itemHelpText = ViewBindings.findChildViewById(rootView, id);
      if (itemHelpText == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means the title, text and button were all found.
      id = R.id.item_help_button;
      Button itemHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (itemHelpButton == null) {
        break missingId;
      }

      return new ItemHelpBinding((LinearLayout) rootView, itemHelpTitle, itemHelpText,
          itemHelpButton);
    }
    // For a missing button this yields a message ending in id/item_help_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
