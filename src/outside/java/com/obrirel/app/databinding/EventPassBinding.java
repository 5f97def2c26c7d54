/*
 * Binds the event_pass layout's twenty-nine children to public fields, so screen code can reach
 * them without id lookups. inflate creates the view tree from that layout and passes its root to
 * bind. bind looks each child up in a fixed order and stops at the first one it cannot find,
 * reporting that id by name in the exception. Only when every lookup succeeds does bind call the
 * private constructor, so each field of a returned binding is set and never changes afterward.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Twenty of the fields form five groups: convert, extraTasks, info, main and shop. Each group has
 * a ConstraintLayout PageBtn, an ImageView PageBtnIcon, an AppCompatTextView PageBtnText and a
 * ConstraintLayout PageLayout. The rest are the four balance views, three guidelines, exit and
 * foreground.
 */
public final class EventPassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * balanceIcon, balanceText and balanceTitle are looked up from the root like every other field,
   * not from within this container.
   */
  @NonNull
  public final ConstraintLayout balance;

  @NonNull
  public final ImageView balanceIcon;

  @NonNull
  public final AppCompatTextView balanceText;

  @NonNull
  public final AppCompatTextView balanceTitle;

  /**
   * contentTopGl, startGl and endGl are Guideline fields. A view of another class under any of
   * these ids makes bind fail with ClassCastException at its lookup.
   */
  @NonNull
  public final Guideline contentTopGl;

  @NonNull
  public final ConstraintLayout convertPageBtn;

  @NonNull
  public final ImageView convertPageBtnIcon;

  @NonNull
  public final AppCompatTextView convertPageBtnText;

  @NonNull
  public final ConstraintLayout convertPageLayout;

  @NonNull
  public final Guideline endGl;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final ConstraintLayout extraTasksPageBtn;

  @NonNull
  public final ImageView extraTasksPageBtnIcon;

  @NonNull
  public final AppCompatTextView extraTasksPageBtnText;

  @NonNull
  public final ConstraintLayout extraTasksPageLayout;

  /**
   * Typed as plain View, so unlike the other fields, any view class under this id satisfies bind.
   * Callers that need a subtype must cast it themselves.
   */
  @NonNull
  public final View foreground;

  @NonNull
  public final ConstraintLayout infoPageBtn;

  @NonNull
  public final ImageView infoPageBtnIcon;

  @NonNull
  public final AppCompatTextView infoPageBtnText;

  @NonNull
  public final ConstraintLayout infoPageLayout;

  @NonNull
  public final ConstraintLayout mainPageBtn;

  @NonNull
  public final ImageView mainPageBtnIcon;

  @NonNull
  public final AppCompatTextView mainPageBtnText;

  @NonNull
  public final ConstraintLayout mainPageLayout;

  @NonNull
  public final ConstraintLayout shopPageBtn;

  @NonNull
  public final ImageView shopPageBtnIcon;

  @NonNull
  public final AppCompatTextView shopPageBtnText;

  @NonNull
  public final ConstraintLayout shopPageLayout;

  @NonNull
  public final Guideline startGl;

  /**
   * Private and reached only from bind, after every argument has passed its null check. The thirty
   * parameters are the root plus the twenty-nine children, in bind's lookup order.
   */
  private EventPassBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout balance,
      @NonNull ImageView balanceIcon, @NonNull AppCompatTextView balanceText,
      @NonNull AppCompatTextView balanceTitle, @NonNull Guideline contentTopGl,
      @NonNull ConstraintLayout convertPageBtn, @NonNull ImageView convertPageBtnIcon,
      @NonNull AppCompatTextView convertPageBtnText, @NonNull ConstraintLayout convertPageLayout,
      @NonNull Guideline endGl, @NonNull ImageView exit,
      @NonNull ConstraintLayout extraTasksPageBtn, @NonNull ImageView extraTasksPageBtnIcon,
      @NonNull AppCompatTextView extraTasksPageBtnText,
      @NonNull ConstraintLayout extraTasksPageLayout, @NonNull View foreground,
      @NonNull ConstraintLayout infoPageBtn, @NonNull ImageView infoPageBtnIcon,
      @NonNull AppCompatTextView infoPageBtnText, @NonNull ConstraintLayout infoPageLayout,
      @NonNull ConstraintLayout mainPageBtn, @NonNull ImageView mainPageBtnIcon,
      @NonNull AppCompatTextView mainPageBtnText, @NonNull ConstraintLayout mainPageLayout,
      @NonNull ConstraintLayout shopPageBtn, @NonNull ImageView shopPageBtnIcon,
      @NonNull AppCompatTextView shopPageBtnText, @NonNull ConstraintLayout shopPageLayout,
      @NonNull Guideline startGl) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceIcon = balanceIcon;
    this.balanceText = balanceText;
    this.balanceTitle = balanceTitle;
    this.contentTopGl = contentTopGl;
    this.convertPageBtn = convertPageBtn;
    this.convertPageBtnIcon = convertPageBtnIcon;
    this.convertPageBtnText = convertPageBtnText;
    this.convertPageLayout = convertPageLayout;
    this.endGl = endGl;
    this.exit = exit;
    this.extraTasksPageBtn = extraTasksPageBtn;
    this.extraTasksPageBtnIcon = extraTasksPageBtnIcon;
    this.extraTasksPageBtnText = extraTasksPageBtnText;
    this.extraTasksPageLayout = extraTasksPageLayout;
    this.foreground = foreground;
    this.infoPageBtn = infoPageBtn;
    this.infoPageBtnIcon = infoPageBtnIcon;
    this.infoPageBtnText = infoPageBtnText;
    this.infoPageLayout = infoPageLayout;
    this.mainPageBtn = mainPageBtn;
    this.mainPageBtnIcon = mainPageBtnIcon;
    this.mainPageBtnText = mainPageBtnText;
    this.mainPageLayout = mainPageLayout;
    this.shopPageBtn = shopPageBtn;
    this.shopPageBtnIcon = shopPageBtnIcon;
    this.shopPageBtnText = shopPageBtnText;
    this.shopPageLayout = shopPageLayout;
    this.startGl = startGl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for an unattached inflate. With no parent, the root's layout_ attributes produce no
   * LayoutParams, and the caller adds the returned root to a container itself.
   */
  @NonNull
  public static EventPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only so the inflater can build the root's LayoutParams from it. The false
    // flag makes the inflater return the new root, not the parent, for bind.
    View root = inflater.inflate(R.layout.event_pass, parent, false);
    // Attaching by hand needs a non-null parent. A true flag with a null parent throws
    // NullPointerException at addView, before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the attach, so a missing child makes bind throw while the new view remains a
    // child of the parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the twenty-nine ids, including one inflated elsewhere. The
   * result wraps that same view object.
   */
  @NonNull
  public static EventPassBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break from any check leaves the block without reaching the return, so control falls to the
    // throw below. At that point id holds the first missing child in lookup order. For example, if
    // balanceTitle and startGl are both absent, balanceTitle is reported.
    missingId: {
      id = R.id.balance;
      // findChildViewById is generic, so the cast to ConstraintLayout happens at this assignment.
      // A view of another class under R.id.balance throws ClassCastException here.
      ConstraintLayout balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balanceIcon;
      ImageView balanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (balanceIcon == null) {
        break missingId;
      }

      id = R.id.balanceText;
      AppCompatTextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.balanceTitle;
      AppCompatTextView balanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitle == null) {
        break missingId;
      }

      id = R.id.contentTopGl;
      Guideline contentTopGl = ViewBindings.findChildViewById(rootView, id);
      if (contentTopGl == null) {
        break missingId;
      }

      id = R.id.convertPageBtn;
      ConstraintLayout convertPageBtn = ViewBindings.findChildViewById(rootView, id);
      if (convertPageBtn == null) {
        break missingId;
      }

      id = R.id.convertPageBtnIcon;
      ImageView convertPageBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (convertPageBtnIcon == null) {
        break missingId;
      }

      id = R.id.convertPageBtnText;
      AppCompatTextView convertPageBtnText = ViewBindings.findChildViewById(rootView, id);
      if (convertPageBtnText == null) {
        break missingId;
      }

      id = R.id.convertPageLayout;
      ConstraintLayout convertPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (convertPageLayout == null) {
        break missingId;
      }

      id = R.id.endGl;
      Guideline endGl = ViewBindings.findChildViewById(rootView, id);
      if (endGl == null) {
        break missingId;
      }

      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.extraTasksPageBtn;
      ConstraintLayout extraTasksPageBtn = ViewBindings.findChildViewById(rootView, id);
      if (extraTasksPageBtn == null) {
        break missingId;
      }

      id = R.id.extraTasksPageBtnIcon;
      ImageView extraTasksPageBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraTasksPageBtnIcon == null) {
        break missingId;
      }

      id = R.id.extraTasksPageBtnText;
      AppCompatTextView extraTasksPageBtnText = ViewBindings.findChildViewById(rootView, id);
      if (extraTasksPageBtnText == null) {
        break missingId;
      }

      id = R.id.extraTasksPageLayout;
      ConstraintLayout extraTasksPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraTasksPageLayout == null) {
        break missingId;
      }

      id = R.id.foreground;
      // This lookup can fail only by returning null, since View is the widest type and its cast
      // cannot fail.
      View foreground = ViewBindings.findChildViewById(rootView, id);
      if (foreground == null) {
        break missingId;
      }

      id = R.id.infoPageBtn;
      ConstraintLayout infoPageBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoPageBtn == null) {
        break missingId;
      }

      id = R.id.infoPageBtnIcon;
      ImageView infoPageBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoPageBtnIcon == null) {
        break missingId;
      }

      id = R.id.infoPageBtnText;
      AppCompatTextView infoPageBtnText = ViewBindings.findChildViewById(rootView, id);
      if (infoPageBtnText == null) {
        break missingId;
      }

      id = R.id.infoPageLayout;
      ConstraintLayout infoPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoPageLayout == null) {
        break missingId;
      }

      id = R.id.mainPageBtn;
      ConstraintLayout mainPageBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainPageBtn == null) {
        break missingId;
      }

      id = R.id.mainPageBtnIcon;
      ImageView mainPageBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainPageBtnIcon == null) {
        break missingId;
      }

      id = R.id.mainPageBtnText;
      AppCompatTextView mainPageBtnText = ViewBindings.findChildViewById(rootView, id);
      if (mainPageBtnText == null) {
        break missingId;
      }

      id = R.id.mainPageLayout;
      ConstraintLayout mainPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainPageLayout == null) {
        break missingId;
      }

      id = R.id.shopPageBtn;
      ConstraintLayout shopPageBtn = ViewBindings.findChildViewById(rootView, id);
      if (shopPageBtn == null) {
        break missingId;
      }

      id = R.id.shopPageBtnIcon;
      ImageView shopPageBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopPageBtnIcon == null) {
        break missingId;
      }

      id = R.id.shopPageBtnText;
      AppCompatTextView shopPageBtnText = ViewBindings.findChildViewById(rootView, id);
      if (shopPageBtnText == null) {
        break missingId;
      }

      id = R.id.shopPageLayout;
      ConstraintLayout shopPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopPageLayout == null) {
        break missingId;
      }

      id = R.id.startGl;
      // startGl is the last lookup. Passing it means all twenty-nine children exist, and the
      // constructor call below is reached.
      Guideline startGl = ViewBindings.findChildViewById(rootView, id);
      if (startGl == null) {
        break missingId;
      }

      // The root is cast only after all twenty-nine children are found, so a missing child is
      // reported before a wrong root type. A root that is not a ConstraintLayout throws ClassCastException
      // here.
      return new EventPassBinding((ConstraintLayout) rootView, balance, balanceIcon, balanceText,
          balanceTitle, contentTopGl, convertPageBtn, convertPageBtnIcon, convertPageBtnText,
          convertPageLayout, endGl, exit, extraTasksPageBtn, extraTasksPageBtnIcon,
          extraTasksPageBtnText, extraTasksPageLayout, foreground, infoPageBtn, infoPageBtnIcon,
          infoPageBtnText, infoPageLayout, mainPageBtn, mainPageBtnIcon, mainPageBtnText,
          mainPageLayout, shopPageBtn, shopPageBtnIcon, shopPageBtnText, shopPageLayout, startGl);
    }
    // The failing id is turned into its full resource name for the message, one ending in
    // :id/shopPageLayout for example.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is raised as NullPointerException with that name appended. None of the
    // views already collected are kept.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
