/*
 * Binds the views of the battle_pass_buy_levels_page layout to typed, final fields so callers
 * reach them without looking ids up. inflate adds the layout's views directly into a
 * caller-supplied parent and then passes that same parent to bind, so the parent, not a view from
 * the layout, becomes the root. bind looks up fifteen required views in a fixed order and builds
 * the binding only when all are found; otherwise it throws with the resource name of the first one
 * missing. Instances hold only these references and no other state.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hhl.recyclerviewindicator.CirclePageIndicator;

import com.obrirel.app.R;

public final class BattlePassBuyLevelsPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView buyLevelsPageBorders;

  @NonNull
  public final Guideline buyLevelsPageBotGl;

  @NonNull
  public final RecyclerView buyLevelsPageRecycler;

  @NonNull
  public final CirclePageIndicator buyLevelsPageScrollIndicator;

  @NonNull
  public final TextView buyLevelsPageTitle;

  @NonNull
  public final Guideline buyLevelsPageTopGl;

  @NonNull
  public final ConstraintLayout buyLevelsPageBuyButton1;

  @NonNull
  public final ConstraintLayout buyLevelsPageBuyButton2;

  @NonNull
  public final ConstraintLayout buyLevelsPageBuyButton3;

  @NonNull
  public final TextView buyLevelsPageBuyButton1Text;

  @NonNull
  public final TextView buyLevelsPageBuyButton2Text;

  @NonNull
  public final TextView buyLevelsPageBuyButton3Text;

  @NonNull
  public final TextView buyLevelsPageCaptionValue1;

  @NonNull
  public final TextView buyLevelsPageCaptionValue2;

  @NonNull
  public final TextView buyLevelsPageCaptionValue3;

  /**
   * Private so that every instance comes from bind, which has already checked each reference
   * against null before calling here.
   */
  private BattlePassBuyLevelsPageBinding(@NonNull View rootView,
      @NonNull ImageView buyLevelsPageBorders, @NonNull Guideline buyLevelsPageBotGl,
      @NonNull RecyclerView buyLevelsPageRecycler,
      @NonNull CirclePageIndicator buyLevelsPageScrollIndicator,
      @NonNull TextView buyLevelsPageTitle, @NonNull Guideline buyLevelsPageTopGl,
      @NonNull ConstraintLayout buyLevelsPageBuyButton1,
      @NonNull ConstraintLayout buyLevelsPageBuyButton2,
      @NonNull ConstraintLayout buyLevelsPageBuyButton3,
      @NonNull TextView buyLevelsPageBuyButton1Text,
      @NonNull TextView buyLevelsPageBuyButton2Text,
      @NonNull TextView buyLevelsPageBuyButton3Text,
      @NonNull TextView buyLevelsPageCaptionValue1,
      @NonNull TextView buyLevelsPageCaptionValue2,
      @NonNull TextView buyLevelsPageCaptionValue3) {
    this.rootView = rootView;
    this.buyLevelsPageBorders = buyLevelsPageBorders;
    this.buyLevelsPageBotGl = buyLevelsPageBotGl;
    this.buyLevelsPageRecycler = buyLevelsPageRecycler;
    this.buyLevelsPageScrollIndicator = buyLevelsPageScrollIndicator;
    this.buyLevelsPageTitle = buyLevelsPageTitle;
    this.buyLevelsPageTopGl = buyLevelsPageTopGl;
    this.buyLevelsPageBuyButton1 = buyLevelsPageBuyButton1;
    this.buyLevelsPageBuyButton2 = buyLevelsPageBuyButton2;
    this.buyLevelsPageBuyButton3 = buyLevelsPageBuyButton3;
    this.buyLevelsPageBuyButton1Text = buyLevelsPageBuyButton1Text;
    this.buyLevelsPageBuyButton2Text = buyLevelsPageBuyButton2Text;
    this.buyLevelsPageBuyButton3Text = buyLevelsPageBuyButton3Text;
    this.buyLevelsPageCaptionValue1 = buyLevelsPageCaptionValue1;
    this.buyLevelsPageCaptionValue2 = buyLevelsPageCaptionValue2;
    this.buyLevelsPageCaptionValue3 = buyLevelsPageCaptionValue3;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this returns the parent argument itself, so removing or resizing getRoot()
    // affects the caller's container.
    return rootView;
  }

  @NonNull
  public static BattlePassBuyLevelsPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory: the layout's views are added into it and it is then the view that
    // bind searches, so a null parent is rejected up front with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the two-argument inflate attaches the inflated views to it; the
    // returned view is ignored because the lookups run against parent instead.
    inflater.inflate(R.layout.battle_pass_buy_levels_page, parent);
    return bind(parent);
  }

  @NonNull
  public static BattlePassBuyLevelsPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves id pointing at exactly the view
      // that was not found.
      id = R.id.buyLevelsPage_borders;
      // findChildViewById searches the views under rootView and yields null when none has this id;
      // a view with the id but of another class fails with ClassCastException at the assignment
      // instead of counting as missing.
      ImageView buyLevelsPageBorders = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageBorders == null) {
        break missingId;
      }

      id = R.id.buyLevelsPage_botGl;
      Guideline buyLevelsPageBotGl = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageBotGl == null) {
        break missingId;
      }

      id = R.id.buyLevelsPage_recycler;
      // Example: if the borders and botGl views exist but no recycler does, control leaves the
      // block here with id equal to R.id.buyLevelsPage_recycler and the later twelve lookups never
      // run.
      RecyclerView buyLevelsPageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageRecycler == null) {
        break missingId;
      }

      id = R.id.buyLevelsPage_scrollIndicator;
      CirclePageIndicator buyLevelsPageScrollIndicator = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageScrollIndicator == null) {
        break missingId;
      }

      id = R.id.buyLevelsPage_title;
      TextView buyLevelsPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageTitle == null) {
        break missingId;
      }

      id = R.id.buyLevelsPage_topGl;
      Guideline buyLevelsPageTopGl = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageTopGl == null) {
        break missingId;
      }

      // The order of these steps only decides which missing view is reported when several are
      // absent; one failure is reported per call.
      id = R.id.buyLevelsPage_buyButton1;
      ConstraintLayout buyLevelsPageBuyButton1 = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageBuyButton1 == null) {
        break missingId;
      }

      id = R.id.buyLevelsPage_buyButton2;
      ConstraintLayout buyLevelsPageBuyButton2 = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageBuyButton2 == null) {
        break missingId;
      }

      id = R.id.buyLevelsPage_buyButton3;
      ConstraintLayout buyLevelsPageBuyButton3 = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageBuyButton3 == null) {
        break missingId;
      }

      id = R.id.buyLevelsPage_buyButton1Text;
      TextView buyLevelsPageBuyButton1Text = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageBuyButton1Text == null) {
        break missingId;
      }

      id = R.id.buyLevelsPage_buyButton2Text;
      TextView buyLevelsPageBuyButton2Text = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageBuyButton2Text == null) {
        break missingId;
      }

      id = R.id.buyLevelsPage_buyButton3Text;
      TextView buyLevelsPageBuyButton3Text = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageBuyButton3Text == null) {
        break missingId;
      }

      id = R.id.buyLevelsPage_captionValue1;
      TextView buyLevelsPageCaptionValue1 = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageCaptionValue1 == null) {
        break missingId;
      }

      id = R.id.buyLevelsPage_captionValue2;
      TextView buyLevelsPageCaptionValue2 = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageCaptionValue2 == null) {
        break missingId;
      }

      id = R.id.buyLevelsPage_captionValue3;
      TextView buyLevelsPageCaptionValue3 = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageCaptionValue3 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view, so every @NonNull field of the
      // result is non-null.
      return new BattlePassBuyLevelsPageBinding(rootView, buyLevelsPageBorders, buyLevelsPageBotGl,
          buyLevelsPageRecycler, buyLevelsPageScrollIndicator, buyLevelsPageTitle,
          buyLevelsPageTopGl, buyLevelsPageBuyButton1, buyLevelsPageBuyButton2,
          buyLevelsPageBuyButton3, buyLevelsPageBuyButton1Text, buyLevelsPageBuyButton2Text,
          buyLevelsPageBuyButton3Text, buyLevelsPageCaptionValue1, buyLevelsPageCaptionValue2,
          buyLevelsPageCaptionValue3);
    }
    // getResourceName turns the numeric id into package:type/entry text for the message; it throws
    // Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, the same type inflate throws for a null
    // parent, so only the message tells the two apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
