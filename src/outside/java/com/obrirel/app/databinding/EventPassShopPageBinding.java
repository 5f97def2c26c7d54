/*
 * Binds the views of the event_pass_shop_page layout, eleven children fetched by id and stored in
 * final fields. inflate places the layout's views inside a parent the caller supplies and then
 * binds that parent, so the parent becomes the root. bind checks each id in a fixed order and
 * returns a binding only when all of them resolve. The first one missing ends the lookups with a
 * NullPointerException that carries that id's resource name.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hhl.recyclerviewindicator.CirclePageIndicator;

import com.obrirel.app.R;

public final class EventPassShopPageBinding implements ViewBinding {
  /**
   * The root stays typed as View because, on the inflate path, it is the caller's ViewGroup and
   * not a view made from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline shopPageEndGl;

  @NonNull
  public final Guideline shopPageInnerEndGl;

  @NonNull
  public final Guideline shopPageInnerStartGl;

  @NonNull
  public final RecyclerView shopPageRecycler;

  @NonNull
  public final Space shopPageRecyclerEnd;

  @NonNull
  public final CirclePageIndicator shopPageRecyclerIndicator;

  @NonNull
  public final ConstraintLayout shopPageShopBg;

  @NonNull
  public final View shopPageShopBg2;

  @NonNull
  public final View shopPageSortButton;

  @NonNull
  public final Guideline shopPageStartGl;

  @NonNull
  public final ImageView shopPageTitle;

  /**
   * Only bind calls this constructor, after confirming that each of the eleven child views exists.
   */
  private EventPassShopPageBinding(@NonNull View rootView, @NonNull Guideline shopPageEndGl,
      @NonNull Guideline shopPageInnerEndGl, @NonNull Guideline shopPageInnerStartGl,
      @NonNull RecyclerView shopPageRecycler, @NonNull Space shopPageRecyclerEnd,
      @NonNull CirclePageIndicator shopPageRecyclerIndicator,
      @NonNull ConstraintLayout shopPageShopBg, @NonNull View shopPageShopBg2,
      @NonNull View shopPageSortButton, @NonNull Guideline shopPageStartGl,
      @NonNull ImageView shopPageTitle) {
    this.rootView = rootView;
    this.shopPageEndGl = shopPageEndGl;
    this.shopPageInnerEndGl = shopPageInnerEndGl;
    this.shopPageInnerStartGl = shopPageInnerStartGl;
    this.shopPageRecycler = shopPageRecycler;
    this.shopPageRecyclerEnd = shopPageRecyclerEnd;
    this.shopPageRecyclerIndicator = shopPageRecyclerIndicator;
    this.shopPageShopBg = shopPageShopBg;
    this.shopPageShopBg2 = shopPageShopBg2;
    this.shopPageSortButton = shopPageSortButton;
    this.shopPageStartGl = shopPageStartGl;
    this.shopPageTitle = shopPageTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view bind searched, which after inflate is the parent group that received the
    // layout's views.
    return rootView;
  }

  /**
   * The search covers rootView's descendants but not rootView itself, so the order of the checks
   * below decides which missing id gets reported.
   */
  @NonNull
  public static EventPassShopPageBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A break out of this block skips the return and lands on the error code after it. id is
    // declared outside the block so that code can still read it.
    missingId: {
      id = R.id.shopPage_endGl;
      Guideline shopPageEndGl = ViewBindings.findChildViewById(rootView, id);
      if (shopPageEndGl == null) {
        break missingId;
      }

      id = R.id.shopPage_innerEndGl;
      Guideline shopPageInnerEndGl = ViewBindings.findChildViewById(rootView, id);
      if (shopPageInnerEndGl == null) {
        break missingId;
      }

      id = R.id.shopPage_innerStartGl;
      Guideline shopPageInnerStartGl = ViewBindings.findChildViewById(rootView, id);
      if (shopPageInnerStartGl == null) {
        break missingId;
      }

      id = R.id.shopPage_recycler;
      RecyclerView shopPageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (shopPageRecycler == null) {
        break missingId;
      }

      id = R.id.shopPage_recyclerEnd;
      Space shopPageRecyclerEnd = ViewBindings.findChildViewById(rootView, id);
      if (shopPageRecyclerEnd == null) {
        break missingId;
      }

      id = R.id.shopPage_recyclerIndicator;
      CirclePageIndicator shopPageRecyclerIndicator =
          ViewBindings.findChildViewById(rootView, id);
      if (shopPageRecyclerIndicator == null) {
        break missingId;
      }

      id = R.id.shopPage_shopBg;
      ConstraintLayout shopPageShopBg = ViewBindings.findChildViewById(rootView, id);
      if (shopPageShopBg == null) {
        break missingId;
      }

      id = R.id.shopPage_shopBg2;
      View shopPageShopBg2 = ViewBindings.findChildViewById(rootView, id);
      if (shopPageShopBg2 == null) {
        break missingId;
      }

      // If shopPage_sortButton is absent, the break fires here, shopPage_startGl and
      // shopPage_title are never searched, and the message names shopPage_sortButton alone.
      id = R.id.shopPage_sortButton;
      View shopPageSortButton = ViewBindings.findChildViewById(rootView, id);
      if (shopPageSortButton == null) {
        break missingId;
      }

      id = R.id.shopPage_startGl;
      Guideline shopPageStartGl = ViewBindings.findChildViewById(rootView, id);
      if (shopPageStartGl == null) {
        break missingId;
      }

      id = R.id.shopPage_title;
      ImageView shopPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopPageTitle == null) {
        break missingId;
      }

      // Runs only after every check has passed, so none of the eleven arguments can be null.
      return new EventPassShopPageBinding(rootView, shopPageEndGl, shopPageInnerEndGl,
          shopPageInnerStartGl, shopPageRecycler, shopPageRecyclerEnd, shopPageRecyclerIndicator,
          shopPageShopBg, shopPageShopBg2, shopPageSortButton, shopPageStartGl, shopPageTitle);
    }
    // id holds the lookup that failed. getResourceName turns it into the package:type/entry name,
    // so the message shows the resource name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Always merges the layout's views into parent and returns a binding rooted at parent. There is
   * no option to keep them detached.
   */
  @NonNull
  public static EventPassShopPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This runtime check backs up the @NonNull annotation, which the platform does not enforce.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this call attaches the inflated views to it. The returned view
    // is parent, so it is ignored.
    inflater.inflate(R.layout.event_pass_shop_page, parent);
    // Every child of parent is searched, including views added before this call. A view that was
    // already present with a matching id is found first.
    return bind(parent);
  }
}
