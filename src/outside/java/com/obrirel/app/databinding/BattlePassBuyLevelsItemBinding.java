/*
 * Binds the ten required child views of the battle_pass_buy_levels_item layout, whose root must be
 * a ConstraintLayout, to typed fields. Both inflate overloads create a new layout root, optionally
 * attach it to a parent, and pass that root to bind. bind finds each child in a fixed order, stops
 * at the first missing one and throws with its resource name, and only when all are present casts
 * the root and constructs the binding.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

public final class BattlePassBuyLevelsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView amount;

  @NonNull
  public final AppCompatTextView amountDesc;

  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final ImageView border;

  @NonNull
  public final ConstraintLayout button;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ConstraintLayout icon;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView tag;

  private BattlePassBuyLevelsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView amount, @NonNull AppCompatTextView amountDesc,
      @NonNull ConstraintLayout bg, @NonNull ImageView border, @NonNull ConstraintLayout button,
      @NonNull ImageView buttonIcon, @NonNull TextView buttonText, @NonNull ConstraintLayout icon,
      @NonNull ImageView iconImage, @NonNull TextView tag) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountDesc = amountDesc;
    this.bg = bg;
    this.border = border;
    this.button = button;
    this.buttonIcon = buttonIcon;
    this.buttonText = buttonText;
    this.icon = icon;
    this.iconImage = iconImage;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BattlePassBuyLevelsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attachment, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BattlePassBuyLevelsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout parameters be generated for
    // parent while leaving it detached, so the result is always the new root.
    View root = inflater.inflate(R.layout.battle_pass_buy_levels_item, parent, false);
    // When attachToParent is true a non-null parent is needed, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BattlePassBuyLevelsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so the error after the block names the view that failed.
      id = R.id.amount;
      // Yields null when no view under rootView has this id; a match of the wrong class throws
      // ClassCastException on assignment instead.
      AppCompatTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountDesc;
      AppCompatTextView amountDesc = ViewBindings.findChildViewById(rootView, id);
      if (amountDesc == null) {
        break missingId;
      }

      id = R.id.bg;
      ConstraintLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.border;
      ImageView border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.button;
      ConstraintLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonIcon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.icon;
      ConstraintLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after all ten children are found, so a root of
      // another class throws ClassCastException here rather than the missing-view error.
      return new BattlePassBuyLevelsItemBinding((ConstraintLayout) rootView, amount, amountDesc, bg,
          border, button, buttonIcon, buttonText, icon, iconImage, tag);
    }
    // Example: if tag is the only absent view, id is R.id.tag when the block exits and the message
    // ends in its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
