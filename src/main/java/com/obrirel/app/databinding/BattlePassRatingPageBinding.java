/*
 * Wraps the rating page's views once they sit inside a larger view tree: bind takes an already
 * built view and finds the page's RecyclerView under it by id. There is no inflate method, and the
 * root is kept as a plain View without a cast, so any container holding the recycler is accepted.
 */
package com.obrirel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * The rating page, merged into the screen's ratingPageLayout: bind it on the screen's root.
 */
public final class BattlePassRatingPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView ratingPageRecycler;

  private BattlePassRatingPageBinding(@NonNull View rootView,
      @NonNull RecyclerView ratingPageRecycler) {
    this.rootView = rootView;
    this.ratingPageRecycler = ratingPageRecycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BattlePassRatingPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ratingPage_recycler;
      RecyclerView ratingPageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ratingPageRecycler == null) {
        break missingId;
      }

      return new BattlePassRatingPageBinding(rootView, ratingPageRecycler);
    }
    // getResourceName gives the full name in the form package:type/entry, for example
    // com.obrirel.app:id/ratingPage_recycler, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
