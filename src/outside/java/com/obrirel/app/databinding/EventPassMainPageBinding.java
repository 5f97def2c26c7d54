/*
 * Finds the views of the event_pass_main_page layout by id and keeps them in final fields, so
 * callers reach each child without doing their own lookups. inflate adds the layout's views into a
 * parent the caller supplies, then passes that same parent to bind, which makes the parent the
 * binding's root. bind looks up twelve children in a fixed order and builds a binding only when
 * every one of them is found. If any is absent, it throws a NullPointerException that names the
 * first id with no view.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hhl.recyclerviewindicator.CirclePageIndicator;

import com.obrirel.app.R;

public final class EventPassMainPageBinding implements ViewBinding {
  /**
   * Held as a plain View, not a layout subtype, because it is whatever bind received: after
   * inflate it is the caller's parent group.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline mainPageEndGl;

  @NonNull
  public final Guideline mainPageInnerEndGl;

  @NonNull
  public final Guideline mainPageInnerStartGl;

  @NonNull
  public final RecyclerView mainPageRecycler;

  @NonNull
  public final Space mainPageRecyclerEnd;

  @NonNull
  public final CirclePageIndicator mainPageRecyclerIndicator;

  @NonNull
  public final Guideline mainPageStartGl;

  @NonNull
  public final View mainPageTaskTimerBg;

  @NonNull
  public final AppCompatTextView mainPageTaskTimerText;

  @NonNull
  public final ConstraintLayout mainPageTasksBg;

  @NonNull
  public final View mainPageTasksBg2;

  @NonNull
  public final ImageView mainPageTitle;

  /**
   * Private, so an instance can only come from bind, which has already checked that every view
   * argument is non-null.
   */
  private EventPassMainPageBinding(@NonNull View rootView, @NonNull Guideline mainPageEndGl,
      @NonNull Guideline mainPageInnerEndGl, @NonNull Guideline mainPageInnerStartGl,
      @NonNull RecyclerView mainPageRecycler, @NonNull Space mainPageRecyclerEnd,
      @NonNull CirclePageIndicator mainPageRecyclerIndicator, @NonNull Guideline mainPageStartGl,
      @NonNull View mainPageTaskTimerBg, @NonNull AppCompatTextView mainPageTaskTimerText,
      @NonNull ConstraintLayout mainPageTasksBg, @NonNull View mainPageTasksBg2,
      @NonNull ImageView mainPageTitle) {
    this.rootView = rootView;
    this.mainPageEndGl = mainPageEndGl;
    this.mainPageInnerEndGl = mainPageInnerEndGl;
    this.mainPageInnerStartGl = mainPageInnerStartGl;
    this.mainPageRecycler = mainPageRecycler;
    this.mainPageRecyclerEnd = mainPageRecyclerEnd;
    this.mainPageRecyclerIndicator = mainPageRecyclerIndicator;
    this.mainPageStartGl = mainPageStartGl;
    this.mainPageTaskTimerBg = mainPageTaskTimerBg;
    this.mainPageTaskTimerText = mainPageTaskTimerText;
    this.mainPageTasksBg = mainPageTasksBg;
    this.mainPageTasksBg2 = mainPageTasksBg2;
    this.mainPageTitle = mainPageTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this is the parent passed in, not a view created from the layout, so the
    // caller already owns and holds it.
    return rootView;
  }

  /**
   * ViewBindings.findChildViewById searches the views beneath rootView and skips rootView itself,
   * so a match on the root's own id would not count.
   */
  @NonNull
  public static EventPassMainPageBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labelled block lets each failed check jump straight past the return to the error path
    // below, and keeps every typed local scoped to the block.
    missingId: {
      id = R.id.mainPage_endGl;
      Guideline mainPageEndGl = ViewBindings.findChildViewById(rootView, id);
      if (mainPageEndGl == null) {
        break missingId;
      }

      id = R.id.mainPage_innerEndGl;
      Guideline mainPageInnerEndGl = ViewBindings.findChildViewById(rootView, id);
      if (mainPageInnerEndGl == null) {
        break missingId;
      }

      id = R.id.mainPage_innerStartGl;
      Guideline mainPageInnerStartGl = ViewBindings.findChildViewById(rootView, id);
      if (mainPageInnerStartGl == null) {
        break missingId;
      }

      id = R.id.mainPage_recycler;
      RecyclerView mainPageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainPageRecycler == null) {
        break missingId;
      }

      id = R.id.mainPage_recyclerEnd;
      Space mainPageRecyclerEnd = ViewBindings.findChildViewById(rootView, id);
      if (mainPageRecyclerEnd == null) {
        break missingId;
      }

      id = R.id.mainPage_recyclerIndicator;
      CirclePageIndicator mainPageRecyclerIndicator =
          ViewBindings.findChildViewById(rootView, id);
      if (mainPageRecyclerIndicator == null) {
        break missingId;
      }

      id = R.id.mainPage_startGl;
      Guideline mainPageStartGl = ViewBindings.findChildViewById(rootView, id);
      if (mainPageStartGl == null) {
        break missingId;
      }

      id = R.id.mainPage_taskTimerBg;
      View mainPageTaskTimerBg = ViewBindings.findChildViewById(rootView, id);
      if (mainPageTaskTimerBg == null) {
        break missingId;
      }

      id = R.id.mainPage_taskTimerText;
      AppCompatTextView mainPageTaskTimerText =
          ViewBindings.findChildViewById(rootView, id);
      if (mainPageTaskTimerText == null) {
        break missingId;
      }

      id = R.id.mainPage_tasksBg;
      ConstraintLayout mainPageTasksBg = ViewBindings.findChildViewById(rootView, id);
      if (mainPageTasksBg == null) {
        break missingId;
      }

      id = R.id.mainPage_tasksBg2;
      View mainPageTasksBg2 = ViewBindings.findChildViewById(rootView, id);
      if (mainPageTasksBg2 == null) {
        break missingId;
      }

      id = R.id.mainPage_title;
      ImageView mainPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainPageTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view, so every @NonNull field is set from
      // a non-null value.
      return new EventPassMainPageBinding(rootView, mainPageEndGl, mainPageInnerEndGl,
          mainPageInnerStartGl, mainPageRecycler, mainPageRecyclerEnd, mainPageRecyclerIndicator,
          mainPageStartGl, mainPageTaskTimerBg, mainPageTaskTimerText, mainPageTasksBg,
          mainPageTasksBg2, mainPageTitle);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if
    // mainPage_recycler is absent, the lookups stop there, mainPage_recyclerEnd and the later
    // views are never searched, and the message ends with the full resource name of
    // mainPage_recycler in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of this @NonNull method never get a binding
    // with some views unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * There is no attachToParent choice: the layout's views always go into parent, and the binding
   * wraps parent rather than a new root.
   */
  @NonNull
  public static EventPassMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is rejected here with the
    // message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate adds the inflated views to parent and
    // returns parent, so its result is not needed.
    inflater.inflate(R.layout.event_pass_main_page, parent);
    // Lookups run over all of parent's children, including ones it held before this call. If an
    // earlier child has a matching id, that child is the one bound.
    return bind(parent);
  }
}
