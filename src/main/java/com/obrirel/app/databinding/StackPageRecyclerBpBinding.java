/*
 * Binds the stack_page_recycler_bp layout, whose root view is the RecyclerView itself. No child
 * lookup is done: getRoot and stashRecycler return the same object, and bind only checks for null
 * and casts.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obrirel.app.R;

public final class StackPageRecyclerBpBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView stashRecycler;

  private StackPageRecyclerBpBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView stashRecycler) {
    this.rootView = rootView;
    this.stashRecycler = stashRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static StackPageRecyclerBpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StackPageRecyclerBpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the RecyclerView root, not the
    // parent.
    View root = inflater.inflate(R.layout.stack_page_recycler_bp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StackPageRecyclerBpBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the recycler, so a root of any other type fails here with
    // ClassCastException.
    RecyclerView stashRecycler = (RecyclerView) rootView;

    return new StackPageRecyclerBpBinding((RecyclerView) rootView, stashRecycler);
  }
}
