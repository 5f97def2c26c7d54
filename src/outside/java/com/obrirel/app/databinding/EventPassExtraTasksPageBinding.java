/*
 * Builds a typed holder for the views of the event_pass_extra_tasks_page layout. inflate attaches
 * that layout to a given parent and passes the parent to bind. bind looks up twelve child views by
 * id in a fixed order and throws on the first one that is missing, so any returned instance has
 * every field set. Besides plain views, it binds a RecyclerView and a CirclePageIndicator from the
 * recyclerviewindicator library.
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

/**
 * Holds only references to views inside rootView's tree; list contents and the indicator's page
 * state live in those views, not here.
 */
public final class EventPassExtraTasksPageBinding implements ViewBinding {
  /**
   * When built by inflate, this is the caller's parent view, because the layout's views are
   * attached straight into it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline extraTasksPageEndGl;

  @NonNull
  public final Guideline extraTasksPageInnerEndGl;

  @NonNull
  public final Guideline extraTasksPageInnerStartGl;

  /**
   * Bound as a plain RecyclerView; setting its adapter and layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView extraTasksPageRecycler;

  @NonNull
  public final Space extraTasksPageRecyclerEnd;

  @NonNull
  public final CirclePageIndicator extraTasksPageRecyclerIndicator;

  @NonNull
  public final Guideline extraTasksPageStartGl;

  /**
   * Declared as View, so this lookup accepts any view class with the id. The AppCompatTextView and
   * ConstraintLayout fields, by contrast, throw ClassCastException if the view found is of another
   * class.
   */
  @NonNull
  public final View extraTasksPageTaskTimerBg;

  @NonNull
  public final AppCompatTextView extraTasksPageTaskTimerText;

  @NonNull
  public final ConstraintLayout extraTasksPageTasksBg;

  @NonNull
  public final View extraTasksPageTasksBg2;

  @NonNull
  public final ImageView extraTasksPageTitle;

  /**
   * Private; only bind calls it, once every lookup has produced a non-null view.
   */
  private EventPassExtraTasksPageBinding(@NonNull View rootView,
      @NonNull Guideline extraTasksPageEndGl, @NonNull Guideline extraTasksPageInnerEndGl,
      @NonNull Guideline extraTasksPageInnerStartGl,
      @NonNull RecyclerView extraTasksPageRecycler, @NonNull Space extraTasksPageRecyclerEnd,
      @NonNull CirclePageIndicator extraTasksPageRecyclerIndicator,
      @NonNull Guideline extraTasksPageStartGl, @NonNull View extraTasksPageTaskTimerBg,
      @NonNull AppCompatTextView extraTasksPageTaskTimerText,
      @NonNull ConstraintLayout extraTasksPageTasksBg, @NonNull View extraTasksPageTasksBg2,
      @NonNull ImageView extraTasksPageTitle) {
    this.rootView = rootView;
    this.extraTasksPageEndGl = extraTasksPageEndGl;
    this.extraTasksPageInnerEndGl = extraTasksPageInnerEndGl;
    this.extraTasksPageInnerStartGl = extraTasksPageInnerStartGl;
    this.extraTasksPageRecycler = extraTasksPageRecycler;
    this.extraTasksPageRecyclerEnd = extraTasksPageRecyclerEnd;
    this.extraTasksPageRecyclerIndicator = extraTasksPageRecyclerIndicator;
    this.extraTasksPageStartGl = extraTasksPageStartGl;
    this.extraTasksPageTaskTimerBg = extraTasksPageTaskTimerBg;
    this.extraTasksPageTaskTimerText = extraTasksPageTaskTimerText;
    this.extraTasksPageTasksBg = extraTasksPageTasksBg;
    this.extraTasksPageTasksBg2 = extraTasksPageTasksBg2;
    this.extraTasksPageTitle = extraTasksPageTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Attaches the layout to parent and binds from parent. The returned binding's getRoot is
   * therefore parent itself, and a second call on the same parent adds a duplicate set of views.
   */
  @NonNull
  public static EventPassExtraTasksPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.event_pass_extra_tasks_page, parent);
    // The lookups search parent's children, which include any views that were already in parent.
    return bind(parent);
  }

  @NonNull
  public static EventPassExtraTasksPageBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so it still names the failed lookup after a break.
    int id;
    missingId: {
      // Ids are checked in this order; the first one missing decides the reported name. For
      // example, if both the recycler and the title are absent, extraTasksPage_recycler is
      // reported.
      id = R.id.extraTasksPage_endGl;
      Guideline extraTasksPageEndGl = ViewBindings.findChildViewById(rootView, id);
      if (extraTasksPageEndGl == null) {
        break missingId;
      }

      id = R.id.extraTasksPage_innerEndGl;
      Guideline extraTasksPageInnerEndGl = ViewBindings.findChildViewById(rootView, id);
      if (extraTasksPageInnerEndGl == null) {
        break missingId;
      }

      id = R.id.extraTasksPage_innerStartGl;
      Guideline extraTasksPageInnerStartGl = ViewBindings.findChildViewById(rootView, id);
      if (extraTasksPageInnerStartGl == null) {
        break missingId;
      }

      id = R.id.extraTasksPage_recycler;
      RecyclerView extraTasksPageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (extraTasksPageRecycler == null) {
        break missingId;
      }

      id = R.id.extraTasksPage_recyclerEnd;
      Space extraTasksPageRecyclerEnd = ViewBindings.findChildViewById(rootView, id);
      if (extraTasksPageRecyclerEnd == null) {
        break missingId;
      }

      id = R.id.extraTasksPage_recyclerIndicator;
      CirclePageIndicator extraTasksPageRecyclerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (extraTasksPageRecyclerIndicator == null) {
        break missingId;
      }

      id = R.id.extraTasksPage_startGl;
      Guideline extraTasksPageStartGl = ViewBindings.findChildViewById(rootView, id);
      if (extraTasksPageStartGl == null) {
        break missingId;
      }

      id = R.id.extraTasksPage_taskTimerBg;
      View extraTasksPageTaskTimerBg = ViewBindings.findChildViewById(rootView, id);
      if (extraTasksPageTaskTimerBg == null) {
        break missingId;
      }

      id = R.id.extraTasksPage_taskTimerText;
      AppCompatTextView extraTasksPageTaskTimerText = ViewBindings.findChildViewById(rootView, id);
      if (extraTasksPageTaskTimerText == null) {
        break missingId;
      }

      id = R.id.extraTasksPage_tasksBg;
      ConstraintLayout extraTasksPageTasksBg = ViewBindings.findChildViewById(rootView, id);
      if (extraTasksPageTasksBg == null) {
        break missingId;
      }

      id = R.id.extraTasksPage_tasksBg2;
      View extraTasksPageTasksBg2 = ViewBindings.findChildViewById(rootView, id);
      if (extraTasksPageTasksBg2 == null) {
        break missingId;
      }

      id = R.id.extraTasksPage_title;
      ImageView extraTasksPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (extraTasksPageTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; arguments follow the constructor's
      // parameter order.
      return new EventPassExtraTasksPageBinding(rootView, extraTasksPageEndGl,
          extraTasksPageInnerEndGl, extraTasksPageInnerStartGl, extraTasksPageRecycler,
          extraTasksPageRecyclerEnd, extraTasksPageRecyclerIndicator, extraTasksPageStartGl,
          extraTasksPageTaskTimerBg, extraTasksPageTaskTimerText, extraTasksPageTasksBg,
          extraTasksPageTasksBg2, extraTasksPageTitle);
    }
    // getResourceName gives a package:type/entry string, so the message ends with, for example,
    // id/extraTasksPage_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
