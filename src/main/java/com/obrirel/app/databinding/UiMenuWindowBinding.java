/*
 * Binds the ui_menu_window layout: a ConstraintLayout root with an exit TextView, a RecyclerView,
 * a CirclePageIndicator and a title TextView. inflate builds the tree and calls bind. bind
 * resolves the four children by id in field order before it constructs the binding. If a child is
 * missing, it throws with that child's resource name.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hhl.recyclerviewindicator.CirclePageIndicator;
import com.obrirel.app.R;

/** Binding for the ui_menu_window layout (the in-game menu's paged grid). */
public final class UiMenuWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exit;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The lookup casts to CirclePageIndicator from com.hhl.recyclerviewindicator. If the layout puts
   * any other view under this id, bind fails with ClassCastException.
   */
  @NonNull
  public final CirclePageIndicator scrollIndicator;

  @NonNull
  public final TextView title1;

  private UiMenuWindowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView exit,
      @NonNull RecyclerView recycler, @NonNull CirclePageIndicator scrollIndicator,
      @NonNull TextView title1) {
    this.rootView = rootView;
    this.exit = exit;
    this.recycler = recycler;
    this.scrollIndicator = scrollIndicator;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMenuWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMenuWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without adopting it. A true flag then adds the
    // root, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_menu_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMenuWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id the error names when several are missing. exit is checked
      // first and title1 last.
      id = R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scrollIndicator;
      CirclePageIndicator scrollIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scrollIndicator == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      return new UiMenuWindowBinding((ConstraintLayout) rootView, exit, recycler, scrollIndicator,
          title1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
