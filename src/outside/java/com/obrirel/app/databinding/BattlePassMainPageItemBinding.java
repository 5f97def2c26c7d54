/*
 * Holds typed references to the views of the battle_pass_main_page_item layout, so callers reach
 * each child through a field instead of looking it up by id. Both inflate methods build the view
 * tree and hand its root to bind. bind finds all twenty-four children, checks each for null and
 * only then calls the private constructor. A missing child stops the lookups and raises an
 * exception naming its id, so a returned binding always has every field set, and no field changes
 * afterward.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * completedIcon, itemBg, itemImage, itemName, lockIcon, rareIcon and takeButton each have a Free
 * and a Prem field of the same type. The other ten fields are the itemStartGl and itemEndGl
 * guidelines and eight lvl views.
 */
public final class BattlePassMainPageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView completedIconFree;

  @NonNull
  public final ImageView completedIconPrem;

  @NonNull
  public final ImageView itemBgFree;

  @NonNull
  public final ImageView itemBgPrem;

  @NonNull
  public final Guideline itemEndGl;

  @NonNull
  public final ImageView itemImageFree;

  @NonNull
  public final ImageView itemImagePrem;

  @NonNull
  public final TextView itemNameFree;

  @NonNull
  public final TextView itemNamePrem;

  @NonNull
  public final Guideline itemStartGl;

  @NonNull
  public final ImageView lockIconFree;

  @NonNull
  public final ImageView lockIconPrem;

  @NonNull
  public final ConstraintLayout lvlBar;

  @NonNull
  public final ConstraintLayout lvlBuyButton;

  @NonNull
  public final ImageView lvlBuyButtonBg;

  @NonNull
  public final ImageView lvlLeftLine;

  @NonNull
  public final ImageView lvlRightLine;

  @NonNull
  public final ConstraintLayout lvlText;

  @NonNull
  public final ImageView lvlTextBg;

  /**
   * Declared as AppCompatTextView, while itemNameFree and itemNamePrem are plain TextView. So bind
   * accepts only an AppCompatTextView or a subclass under this id, and the layout and this type
   * must change together.
   */
  @NonNull
  public final AppCompatTextView lvlTextText;

  @NonNull
  public final ImageView rareIconFree;

  @NonNull
  public final ImageView rareIconPrem;

  @NonNull
  public final ConstraintLayout takeButtonFree;

  @NonNull
  public final ConstraintLayout takeButtonPrem;

  private BattlePassMainPageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView completedIconFree, @NonNull ImageView completedIconPrem,
      @NonNull ImageView itemBgFree, @NonNull ImageView itemBgPrem, @NonNull Guideline itemEndGl,
      @NonNull ImageView itemImageFree, @NonNull ImageView itemImagePrem,
      @NonNull TextView itemNameFree, @NonNull TextView itemNamePrem, @NonNull Guideline itemStartGl,
      @NonNull ImageView lockIconFree, @NonNull ImageView lockIconPrem,
      @NonNull ConstraintLayout lvlBar, @NonNull ConstraintLayout lvlBuyButton,
      @NonNull ImageView lvlBuyButtonBg, @NonNull ImageView lvlLeftLine,
      @NonNull ImageView lvlRightLine, @NonNull ConstraintLayout lvlText,
      @NonNull ImageView lvlTextBg, @NonNull AppCompatTextView lvlTextText,
      @NonNull ImageView rareIconFree, @NonNull ImageView rareIconPrem,
      @NonNull ConstraintLayout takeButtonFree, @NonNull ConstraintLayout takeButtonPrem) {
    this.rootView = rootView;
    this.completedIconFree = completedIconFree;
    this.completedIconPrem = completedIconPrem;
    this.itemBgFree = itemBgFree;
    this.itemBgPrem = itemBgPrem;
    this.itemEndGl = itemEndGl;
    this.itemImageFree = itemImageFree;
    this.itemImagePrem = itemImagePrem;
    this.itemNameFree = itemNameFree;
    this.itemNamePrem = itemNamePrem;
    this.itemStartGl = itemStartGl;
    this.lockIconFree = lockIconFree;
    this.lockIconPrem = lockIconPrem;
    this.lvlBar = lvlBar;
    this.lvlBuyButton = lvlBuyButton;
    this.lvlBuyButtonBg = lvlBuyButtonBg;
    this.lvlLeftLine = lvlLeftLine;
    this.lvlRightLine = lvlRightLine;
    this.lvlText = lvlText;
    this.lvlTextBg = lvlTextBg;
    this.lvlTextText = lvlTextText;
    this.rareIconFree = rareIconFree;
    this.rareIconPrem = rareIconPrem;
    this.takeButtonFree = takeButtonFree;
    this.takeButtonPrem = takeButtonPrem;
  }

  /**
   * Returns the root as a ConstraintLayout to satisfy ViewBinding. When attachToParent was true,
   * this is the view that was added to the parent, not the parent itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from its XML layout_ attributes
   * until it is added to a container that supplies them. The caller must attach it.
   */
  @NonNull
  public static BattlePassMainPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BattlePassMainPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the new root rather than the parent, which is
    // what bind needs. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.battle_pass_main_page_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach happens before bind, so if bind throws for a missing child, the inflated view
    // stays added to the parent.
    return bind(root);
  }

  /**
   * Looks up the twenty-four children in a fixed order, from completedIconFree to takeButtonPrem,
   * and builds the binding only when every one is found. Any view can be passed in, not just one
   * made by inflate.
   */
  @NonNull
  public static BattlePassMainPageItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this block, skipping the return, and falls through to the throw with id
    // still set to the lookup that failed. For example, if both itemBgFree and lockIconPrem are
    // absent, the lookups stop at itemBgFree, and only that name is reported.
    missingId: {
      id = R.id.completedIconFree;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment. A view
      // of an unrelated class under this id throws ClassCastException here instead of giving null.
      ImageView completedIconFree = ViewBindings.findChildViewById(rootView, id);
      if (completedIconFree == null) {
        break missingId;
      }

      id = R.id.completedIconPrem;
      ImageView completedIconPrem = ViewBindings.findChildViewById(rootView, id);
      if (completedIconPrem == null) {
        break missingId;
      }

      id = R.id.itemBgFree;
      ImageView itemBgFree = ViewBindings.findChildViewById(rootView, id);
      if (itemBgFree == null) {
        break missingId;
      }

      id = R.id.itemBgPrem;
      ImageView itemBgPrem = ViewBindings.findChildViewById(rootView, id);
      if (itemBgPrem == null) {
        break missingId;
      }

      id = R.id.itemEndGl;
      Guideline itemEndGl = ViewBindings.findChildViewById(rootView, id);
      if (itemEndGl == null) {
        break missingId;
      }

      id = R.id.itemImageFree;
      ImageView itemImageFree = ViewBindings.findChildViewById(rootView, id);
      if (itemImageFree == null) {
        break missingId;
      }

      id = R.id.itemImagePrem;
      ImageView itemImagePrem = ViewBindings.findChildViewById(rootView, id);
      if (itemImagePrem == null) {
        break missingId;
      }

      id = R.id.itemNameFree;
      TextView itemNameFree = ViewBindings.findChildViewById(rootView, id);
      if (itemNameFree == null) {
        break missingId;
      }

      id = R.id.itemNamePrem;
      TextView itemNamePrem = ViewBindings.findChildViewById(rootView, id);
      if (itemNamePrem == null) {
        break missingId;
      }

      id = R.id.itemStartGl;
      Guideline itemStartGl = ViewBindings.findChildViewById(rootView, id);
      if (itemStartGl == null) {
        break missingId;
      }

      id = R.id.lockIconFree;
      ImageView lockIconFree = ViewBindings.findChildViewById(rootView, id);
      if (lockIconFree == null) {
        break missingId;
      }

      id = R.id.lockIconPrem;
      ImageView lockIconPrem = ViewBindings.findChildViewById(rootView, id);
      if (lockIconPrem == null) {
        break missingId;
      }

      id = R.id.lvlBar;
      ConstraintLayout lvlBar = ViewBindings.findChildViewById(rootView, id);
      if (lvlBar == null) {
        break missingId;
      }

      id = R.id.lvlBuyButton;
      ConstraintLayout lvlBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (lvlBuyButton == null) {
        break missingId;
      }

      id = R.id.lvlBuyButtonBg;
      ImageView lvlBuyButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (lvlBuyButtonBg == null) {
        break missingId;
      }

      id = R.id.lvlLeftLine;
      ImageView lvlLeftLine = ViewBindings.findChildViewById(rootView, id);
      if (lvlLeftLine == null) {
        break missingId;
      }

      id = R.id.lvlRightLine;
      ImageView lvlRightLine = ViewBindings.findChildViewById(rootView, id);
      if (lvlRightLine == null) {
        break missingId;
      }

      id = R.id.lvlText;
      ConstraintLayout lvlText = ViewBindings.findChildViewById(rootView, id);
      if (lvlText == null) {
        break missingId;
      }

      id = R.id.lvlTextBg;
      ImageView lvlTextBg = ViewBindings.findChildViewById(rootView, id);
      if (lvlTextBg == null) {
        break missingId;
      }

      id = R.id.lvlTextText;
      AppCompatTextView lvlTextText = ViewBindings.findChildViewById(rootView, id);
      if (lvlTextText == null) {
        break missingId;
      }

      id = R.id.rareIconFree;
      ImageView rareIconFree = ViewBindings.findChildViewById(rootView, id);
      if (rareIconFree == null) {
        break missingId;
      }

      id = R.id.rareIconPrem;
      ImageView rareIconPrem = ViewBindings.findChildViewById(rootView, id);
      if (rareIconPrem == null) {
        break missingId;
      }

      id = R.id.takeButtonFree;
      ConstraintLayout takeButtonFree = ViewBindings.findChildViewById(rootView, id);
      if (takeButtonFree == null) {
        break missingId;
      }

      id = R.id.takeButtonPrem;
      ConstraintLayout takeButtonPrem = ViewBindings.findChildViewById(rootView, id);
      if (takeButtonPrem == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed. The root is cast here, so a root that
      // is not a ConstraintLayout fails with ClassCastException even though its children were
      // found.
      return new BattlePassMainPageItemBinding((ConstraintLayout) rootView, completedIconFree,
          completedIconPrem, itemBgFree, itemBgPrem, itemEndGl, itemImageFree, itemImagePrem,
          itemNameFree, itemNamePrem, itemStartGl, lockIconFree, lockIconPrem, lvlBar, lvlBuyButton,
          lvlBuyButtonBg, lvlLeftLine, lvlRightLine, lvlText, lvlTextBg, lvlTextText, rareIconFree,
          rareIconPrem, takeButtonFree, takeButtonPrem);
    }
    // getResourceName turns the failing id into its full package:type/entry name, one ending in
    // :id/lvlBar for example, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
