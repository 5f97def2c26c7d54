/*
 * Gives typed access to the fourteen required views of the battle_pass_main_page layout: a bonus
 * group and a season group, each made of a background, an icon and a text, a buy-premium button
 * with its icon and price, four caption images and a list. inflate places the layout's views into
 * a caller-given parent and binds that parent, which becomes the root; bind can also be called on
 * a view that already holds them. bind resolves every view before constructing the binding, so a
 * partly bound instance never exists.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

public final class BattlePassMainPageBinding implements ViewBinding {
  /**
   * Kept as plain View since after inflate it is the caller's container rather than a view created
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout mainPageBonusLostTimeBg;

  @NonNull
  public final ImageView mainPageBonusLostTimeIcon;

  @NonNull
  public final AppCompatTextView mainPageBonusLostTimeText;

  @NonNull
  public final ImageView mainPageBuyButtonIcon;

  @NonNull
  public final ConstraintLayout mainPageBuyPremiumButton;

  @NonNull
  public final TextView mainPageBuyPremiumPrice;

  @NonNull
  public final ImageView mainPageFreeCaption;

  @NonNull
  public final ImageView mainPageFreeCaption2;

  @NonNull
  public final ImageView mainPagePremiumCaption;

  @NonNull
  public final ImageView mainPagePremiumCaption2;

  @NonNull
  public final RecyclerView mainPageRecycler;

  @NonNull
  public final ConstraintLayout mainPageSeasonLostTimeBg;

  @NonNull
  public final ImageView mainPageSeasonLostTimeIcon;

  @NonNull
  public final AppCompatTextView mainPageSeasonLostTimeText;

  /**
   * Only bind calls this, after confirming each of the fourteen views exists.
   */
  private BattlePassMainPageBinding(@NonNull View rootView,
      @NonNull ConstraintLayout mainPageBonusLostTimeBg,
      @NonNull ImageView mainPageBonusLostTimeIcon,
      @NonNull AppCompatTextView mainPageBonusLostTimeText,
      @NonNull ImageView mainPageBuyButtonIcon,
      @NonNull ConstraintLayout mainPageBuyPremiumButton,
      @NonNull TextView mainPageBuyPremiumPrice, @NonNull ImageView mainPageFreeCaption,
      @NonNull ImageView mainPageFreeCaption2, @NonNull ImageView mainPagePremiumCaption,
      @NonNull ImageView mainPagePremiumCaption2, @NonNull RecyclerView mainPageRecycler,
      @NonNull ConstraintLayout mainPageSeasonLostTimeBg,
      @NonNull ImageView mainPageSeasonLostTimeIcon,
      @NonNull AppCompatTextView mainPageSeasonLostTimeText) {
    this.rootView = rootView;
    this.mainPageBonusLostTimeBg = mainPageBonusLostTimeBg;
    this.mainPageBonusLostTimeIcon = mainPageBonusLostTimeIcon;
    this.mainPageBonusLostTimeText = mainPageBonusLostTimeText;
    this.mainPageBuyButtonIcon = mainPageBuyButtonIcon;
    this.mainPageBuyPremiumButton = mainPageBuyPremiumButton;
    this.mainPageBuyPremiumPrice = mainPageBuyPremiumPrice;
    this.mainPageFreeCaption = mainPageFreeCaption;
    this.mainPageFreeCaption2 = mainPageFreeCaption2;
    this.mainPagePremiumCaption = mainPagePremiumCaption;
    this.mainPagePremiumCaption2 = mainPagePremiumCaption2;
    this.mainPageRecycler = mainPageRecycler;
    this.mainPageSeasonLostTimeBg = mainPageSeasonLostTimeBg;
    this.mainPageSeasonLostTimeIcon = mainPageSeasonLostTimeIcon;
    this.mainPageSeasonLostTimeText = mainPageSeasonLostTimeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the container the views were found in; for an inflate-created binding that is the
    // parent passed to inflate.
    return rootView;
  }

  @NonNull
  public static BattlePassMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected early because the views are inflated into parent and then searched for there;
    // without it neither step has a target.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, as the two-argument form does with a non-null root;
    // the result is not kept since bind works on parent.
    inflater.inflate(R.layout.battle_pass_main_page, parent);
    // Binding parent rather than an inflated view means the lookups cover every child of parent,
    // not just this layout's views.
    return bind(parent);
  }

  @NonNull
  public static BattlePassMainPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id first keeps it equal to the view currently being looked up, which is what the
      // message after the block reports.
      id = R.id.mainPage_bonusLostTimeBg;
      // Returns null when nothing under rootView carries the id; the generic return is cast to
      // ConstraintLayout on assignment, so a view of a different class with this id throws
      // ClassCastException.
      ConstraintLayout mainPageBonusLostTimeBg = ViewBindings.findChildViewById(rootView, id);
      if (mainPageBonusLostTimeBg == null) {
        break missingId;
      }

      id = R.id.mainPage_bonusLostTimeIcon;
      ImageView mainPageBonusLostTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainPageBonusLostTimeIcon == null) {
        break missingId;
      }

      id = R.id.mainPage_bonusLostTimeText;
      // AppCompatTextView is required here, so a view with this id that is not an
      // AppCompatTextView would fail the cast rather than bind.
      AppCompatTextView mainPageBonusLostTimeText = ViewBindings.findChildViewById(rootView, id);
      if (mainPageBonusLostTimeText == null) {
        break missingId;
      }

      id = R.id.mainPage_buyButtonIcon;
      ImageView mainPageBuyButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainPageBuyButtonIcon == null) {
        break missingId;
      }

      id = R.id.mainPage_buyPremiumButton;
      ConstraintLayout mainPageBuyPremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (mainPageBuyPremiumButton == null) {
        break missingId;
      }

      id = R.id.mainPage_buyPremiumPrice;
      // Example: if the first five views are found but no buyPremiumPrice exists, the break here
      // leaves id as R.id.mainPage_buyPremiumPrice and skips the remaining eight lookups.
      TextView mainPageBuyPremiumPrice = ViewBindings.findChildViewById(rootView, id);
      if (mainPageBuyPremiumPrice == null) {
        break missingId;
      }

      id = R.id.mainPage_freeCaption;
      ImageView mainPageFreeCaption = ViewBindings.findChildViewById(rootView, id);
      if (mainPageFreeCaption == null) {
        break missingId;
      }

      id = R.id.mainPage_freeCaption2;
      ImageView mainPageFreeCaption2 = ViewBindings.findChildViewById(rootView, id);
      if (mainPageFreeCaption2 == null) {
        break missingId;
      }

      id = R.id.mainPage_premiumCaption;
      ImageView mainPagePremiumCaption = ViewBindings.findChildViewById(rootView, id);
      if (mainPagePremiumCaption == null) {
        break missingId;
      }

      id = R.id.mainPage_premiumCaption2;
      ImageView mainPagePremiumCaption2 = ViewBindings.findChildViewById(rootView, id);
      if (mainPagePremiumCaption2 == null) {
        break missingId;
      }

      id = R.id.mainPage_recycler;
      RecyclerView mainPageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainPageRecycler == null) {
        break missingId;
      }

      id = R.id.mainPage_seasonLostTimeBg;
      ConstraintLayout mainPageSeasonLostTimeBg = ViewBindings.findChildViewById(rootView, id);
      if (mainPageSeasonLostTimeBg == null) {
        break missingId;
      }

      id = R.id.mainPage_seasonLostTimeIcon;
      ImageView mainPageSeasonLostTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainPageSeasonLostTimeIcon == null) {
        break missingId;
      }

      id = R.id.mainPage_seasonLostTimeText;
      AppCompatTextView mainPageSeasonLostTimeText = ViewBindings.findChildViewById(rootView, id);
      if (mainPageSeasonLostTimeText == null) {
        break missingId;
      }

      // Every argument has passed its null check by this point, matching the @NonNull fields.
      return new BattlePassMainPageBinding(rootView, mainPageBonusLostTimeBg,
          mainPageBonusLostTimeIcon, mainPageBonusLostTimeText, mainPageBuyButtonIcon,
          mainPageBuyPremiumButton, mainPageBuyPremiumPrice, mainPageFreeCaption,
          mainPageFreeCaption2, mainPagePremiumCaption, mainPagePremiumCaption2, mainPageRecycler,
          mainPageSeasonLostTimeBg, mainPageSeasonLostTimeIcon, mainPageSeasonLostTimeText);
    }
    // Resolves the id captured at the break into package:type/entry form; an id unknown to the
    // resources makes this throw Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named, so fixing it may expose the next one on the following
    // run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
