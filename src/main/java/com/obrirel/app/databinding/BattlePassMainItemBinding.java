/*
 * Binds the battle_pass_main_item layout, a ConstraintLayout root with a buy-level text, a level
 * text and two mirrored groups of seven views, one suffixed Free and one Prem. Each group has five
 * ImageViews (completed, background, item image, lock, rare) and two TextViews (name and take).
 * inflate creates the tree, and bind resolves all sixteen views by id, building the holder only
 * when none is missing. The instance keeps final references only; showing, hiding or filling the
 * views is up to the caller.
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
 * One level of the main page: the free reward above, the level, the premium reward below.
 */
public final class BattlePassMainItemBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * buyLvlButton and both take buttons are TextViews, so only TextView methods are available
   * through them.
   */
  @NonNull
  public final TextView buyLvlButton;

  /**
   * The Free views here and the Prem views below match one to one in type and order, and bind
   * looks them up in that same order.
   */
  @NonNull
  public final ImageView completedIconFree;

  @NonNull
  public final ImageView itemBgFree;

  @NonNull
  public final ImageView itemImageFree;

  @NonNull
  public final TextView itemNameFree;

  @NonNull
  public final ImageView lockIconFree;

  @NonNull
  public final ImageView rareIconFree;

  @NonNull
  public final TextView takeButtonFree;

  @NonNull
  public final ImageView completedIconPrem;

  @NonNull
  public final ImageView itemBgPrem;

  @NonNull
  public final ImageView itemImagePrem;

  @NonNull
  public final TextView itemNamePrem;

  @NonNull
  public final ImageView lockIconPrem;

  @NonNull
  public final ImageView rareIconPrem;

  @NonNull
  public final TextView takeButtonPrem;

  /**
   * lvlText is declared and looked up last, after both groups.
   */
  @NonNull
  public final TextView lvlText;

  /**
   * Private; bind is the only caller and passes sixteen non-null views in this order. Several
   * parameters share a type, so a swapped argument would compile and bind the wrong view.
   */
  private BattlePassMainItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buyLvlButton,
      @NonNull ImageView completedIconFree,
      @NonNull ImageView itemBgFree,
      @NonNull ImageView itemImageFree,
      @NonNull TextView itemNameFree,
      @NonNull ImageView lockIconFree,
      @NonNull ImageView rareIconFree,
      @NonNull TextView takeButtonFree,
      @NonNull ImageView completedIconPrem,
      @NonNull ImageView itemBgPrem,
      @NonNull ImageView itemImagePrem,
      @NonNull TextView itemNamePrem,
      @NonNull ImageView lockIconPrem,
      @NonNull ImageView rareIconPrem,
      @NonNull TextView takeButtonPrem,
      @NonNull TextView lvlText) {
    this.rootView = rootView;
    this.buyLvlButton = buyLvlButton;
    this.completedIconFree = completedIconFree;
    this.itemBgFree = itemBgFree;
    this.itemImageFree = itemImageFree;
    this.itemNameFree = itemNameFree;
    this.lockIconFree = lockIconFree;
    this.rareIconFree = rareIconFree;
    this.takeButtonFree = takeButtonFree;
    this.completedIconPrem = completedIconPrem;
    this.itemBgPrem = itemBgPrem;
    this.itemImagePrem = itemImagePrem;
    this.itemNamePrem = itemNamePrem;
    this.lockIconPrem = lockIconPrem;
    this.rareIconPrem = rareIconPrem;
    this.takeButtonPrem = takeButtonPrem;
    this.lvlText = lvlText;
  }

  /**
   * Returns the ConstraintLayout root of the item, the same view passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument inflate exists, so the parent and the attach flag are always explicit.
   */
  @NonNull
  public static BattlePassMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params for the root, while attachToRoot false keeps the
    // returned view the item root. addView below attaches it when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.battle_pass_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BattlePassMainItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buyLvlButton;
      TextView buyLvlButton = ViewBindings.findChildViewById(rootView, id);
      if (buyLvlButton == null) {
        break missingId;
      }

      // The Free group is checked before the Prem group, so with both rare icons missing the
      // message names rareIconFree.
      id = R.id.completedIconFree;
      ImageView completedIconFree = ViewBindings.findChildViewById(rootView, id);
      if (completedIconFree == null) {
        break missingId;
      }

      id = R.id.itemBgFree;
      ImageView itemBgFree = ViewBindings.findChildViewById(rootView, id);
      if (itemBgFree == null) {
        break missingId;
      }

      id = R.id.itemImageFree;
      ImageView itemImageFree = ViewBindings.findChildViewById(rootView, id);
      if (itemImageFree == null) {
        break missingId;
      }

      id = R.id.itemNameFree;
      TextView itemNameFree = ViewBindings.findChildViewById(rootView, id);
      if (itemNameFree == null) {
        break missingId;
      }

      id = R.id.lockIconFree;
      ImageView lockIconFree = ViewBindings.findChildViewById(rootView, id);
      if (lockIconFree == null) {
        break missingId;
      }

      id = R.id.rareIconFree;
      ImageView rareIconFree = ViewBindings.findChildViewById(rootView, id);
      if (rareIconFree == null) {
        break missingId;
      }

      id = R.id.takeButtonFree;
      TextView takeButtonFree = ViewBindings.findChildViewById(rootView, id);
      if (takeButtonFree == null) {
        break missingId;
      }

      // Prem lookups repeat the Free sequence with the Prem ids.
      id = R.id.completedIconPrem;
      ImageView completedIconPrem = ViewBindings.findChildViewById(rootView, id);
      if (completedIconPrem == null) {
        break missingId;
      }

      id = R.id.itemBgPrem;
      ImageView itemBgPrem = ViewBindings.findChildViewById(rootView, id);
      if (itemBgPrem == null) {
        break missingId;
      }

      id = R.id.itemImagePrem;
      ImageView itemImagePrem = ViewBindings.findChildViewById(rootView, id);
      if (itemImagePrem == null) {
        break missingId;
      }

      id = R.id.itemNamePrem;
      TextView itemNamePrem = ViewBindings.findChildViewById(rootView, id);
      if (itemNamePrem == null) {
        break missingId;
      }

      id = R.id.lockIconPrem;
      ImageView lockIconPrem = ViewBindings.findChildViewById(rootView, id);
      if (lockIconPrem == null) {
        break missingId;
      }

      id = R.id.rareIconPrem;
      ImageView rareIconPrem = ViewBindings.findChildViewById(rootView, id);
      if (rareIconPrem == null) {
        break missingId;
      }

      id = R.id.takeButtonPrem;
      TextView takeButtonPrem = ViewBindings.findChildViewById(rootView, id);
      if (takeButtonPrem == null) {
        break missingId;
      }

      // lvlText is checked last, so its absence is reported only when all fifteen earlier views
      // were found.
      id = R.id.lvlText;
      TextView lvlText = ViewBindings.findChildViewById(rootView, id);
      if (lvlText == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new BattlePassMainItemBinding((ConstraintLayout) rootView, buyLvlButton,
          completedIconFree, itemBgFree, itemImageFree, itemNameFree, lockIconFree, rareIconFree,
          takeButtonFree, completedIconPrem, itemBgPrem, itemImagePrem, itemNamePrem, lockIconPrem,
          rareIconPrem, takeButtonPrem, lvlText);
    }
    // The first missing id's resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
