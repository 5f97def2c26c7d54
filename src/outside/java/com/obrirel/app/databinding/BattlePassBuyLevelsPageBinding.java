package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hhl.recyclerviewindicator.CirclePageIndicator;

import resources.ViewIds;
import resources.LayoutIds;

/**
 * The layout is inflated directly into a caller-supplied parent, so the binding's root is that
 * parent rather than a view from the layout.
 */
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

  private BattlePassBuyLevelsPageBinding(@NonNull View rootView,
      @NonNull ImageView buyLevelsPageBorders, @NonNull Guideline buyLevelsPageBotGl,
      @NonNull RecyclerView buyLevelsPageRecycler,
      @NonNull CirclePageIndicator buyLevelsPageScrollIndicator,
      @NonNull TextView buyLevelsPageTitle, @NonNull Guideline buyLevelsPageTopGl) {
    this.rootView = rootView;
    this.buyLevelsPageBorders = buyLevelsPageBorders;
    this.buyLevelsPageBotGl = buyLevelsPageBotGl;
    this.buyLevelsPageRecycler = buyLevelsPageRecycler;
    this.buyLevelsPageScrollIndicator = buyLevelsPageScrollIndicator;
    this.buyLevelsPageTitle = buyLevelsPageTitle;
    this.buyLevelsPageTopGl = buyLevelsPageTopGl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BattlePassBuyLevelsPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is made at runtime because @NonNull is only an annotation. Without it, a null
    // parent would fail later inside inflate with a less clear error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to a non-null parent, which is why bind
    // is then given the parent.
    inflater.inflate(LayoutIds.battle_pass_buy_levels_page, parent);
    // Lookups search all of the parent's children, including any it held before. An id reused
    // there could be matched instead of the newly inflated view.
    return bind(parent);
  }

  @NonNull
  public static BattlePassBuyLevelsPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in this order, so when several views are missing only the first one's id appears
    // in the exception.
    missingId: {
      id = ViewIds.buyLevelsPage_borders;
      ImageView buyLevelsPageBorders = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageBorders == null) {
        break missingId;
      }

      id = ViewIds.buyLevelsPage_botGl;
      // Guidelines are required too. Removing either one from the layout makes bind throw, even
      // though they only position other views.
      Guideline buyLevelsPageBotGl = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageBotGl == null) {
        break missingId;
      }

      id = ViewIds.buyLevelsPage_recycler;
      RecyclerView buyLevelsPageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageRecycler == null) {
        break missingId;
      }

      id = ViewIds.buyLevelsPage_scrollIndicator;
      CirclePageIndicator buyLevelsPageScrollIndicator = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageScrollIndicator == null) {
        break missingId;
      }

      id = ViewIds.buyLevelsPage_title;
      TextView buyLevelsPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageTitle == null) {
        break missingId;
      }

      id = ViewIds.buyLevelsPage_topGl;
      Guideline buyLevelsPageTopGl = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelsPageTopGl == null) {
        break missingId;
      }

      return new BattlePassBuyLevelsPageBinding(rootView, buyLevelsPageBorders, buyLevelsPageBotGl,
          buyLevelsPageRecycler, buyLevelsPageScrollIndicator, buyLevelsPageTitle,
          buyLevelsPageTopGl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
