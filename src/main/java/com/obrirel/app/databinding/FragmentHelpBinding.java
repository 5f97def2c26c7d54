/*
 * Gives typed access to the fragment_help layout: a LinearLayout root holding a Toolbar and a
 * RecyclerView. Callers either inflate the layout through one of the two inflate methods, which
 * both end in bind, or call bind on a view tree they already have. bind looks up each child by id
 * in a fixed order and builds the instance through the private constructor only once every view is
 * found, so all public fields are non-null from the start. A missing view ends in a
 * NullPointerException naming that id, never in a half-filled binding.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the fragment_help layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar fragmentHelpToolbar;

  @NonNull
  public final RecyclerView fragmentHelpItems;

  private FragmentHelpBinding(@NonNull LinearLayout rootView, @NonNull Toolbar fragmentHelpToolbar,
      @NonNull RecyclerView fragmentHelpItems) {
    this.rootView = rootView;
    this.fragmentHelpToolbar = fragmentHelpToolbar;
    this.fragmentHelpItems = fragmentHelpItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // never left to the inflater and is done on the next lines instead, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    int id;
    // id holds whichever lookup ran last, so after a break it names exactly the view that was
    // missing; the toolbar is checked first, so if both views are absent the toolbar is the one
    // reported.
    missingId: {
      id = R.id.fragment_help_toolbar;
      Toolbar fragmentHelpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHelpToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_help_items;
      RecyclerView fragmentHelpItems = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHelpItems == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new FragmentHelpBinding((LinearLayout) rootView, fragmentHelpToolbar,
          fragmentHelpItems);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing list produces a
    // message ending in id/fragment_help_items.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
