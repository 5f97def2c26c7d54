/*
 * Binds the tasks page views that already sit inside a larger tree: bind looks up the RecyclerView
 * and then the text view by id under the given root, and returns both with the root kept as a
 * plain View. There is no inflate method, so a caller must pass a view that already contains these
 * children.
 */
package com.obrirel.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * The tasks page, merged into the screen's tasksPageLayout: bind it on the screen's root.
 */
public final class BattlePassTasksPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView tasksPageRecycler;

  @NonNull
  public final TextView tasksPageTasksLostText;

  private BattlePassTasksPageBinding(@NonNull View rootView,
      @NonNull RecyclerView tasksPageRecycler,
      @NonNull TextView tasksPageTasksLostText) {
    this.rootView = rootView;
    this.tasksPageRecycler = tasksPageRecycler;
    this.tasksPageTasksLostText = tasksPageTasksLostText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BattlePassTasksPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tasksPage_recycler;
      RecyclerView tasksPageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tasksPageRecycler == null) {
        break missingId;
      }

      // Reached only after the recycler was found, so if both views are missing the message names
      // tasksPage_recycler.
      id = R.id.tasksPage_tasksLostText;
      TextView tasksPageTasksLostText = ViewBindings.findChildViewById(rootView, id);
      if (tasksPageTasksLostText == null) {
        break missingId;
      }

      // rootView is stored without a cast, unlike the item bindings, so its class is never
      // checked.
      return new BattlePassTasksPageBinding(rootView, tasksPageRecycler, tasksPageTasksLostText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
