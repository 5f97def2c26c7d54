/*
 * Binds the event_welcome layout to typed view fields. inflate builds the view tree and passes its
 * root to bind, which looks up six required children by id and builds the binding only when every
 * one is found. The root must be a ConstraintLayout, because bind casts it to one. The first id
 * that is not found stops the lookups and raises a NullPointerException naming that resource.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

public final class EventWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline eventInfoGl1;

  @NonNull
  public final Guideline eventInfoGl2;

  @NonNull
  public final Guideline eventInfoGl3;

  @NonNull
  public final AppCompatTextView eventInfoText1;

  @NonNull
  public final ConstraintLayout welcomeScreenExit;

  @NonNull
  public final AppCompatTextView welcomeScreenExitText;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private EventWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline eventInfoGl1, @NonNull Guideline eventInfoGl2,
      @NonNull Guideline eventInfoGl3, @NonNull AppCompatTextView eventInfoText1,
      @NonNull ConstraintLayout welcomeScreenExit,
      @NonNull AppCompatTextView welcomeScreenExitText) {
    this.rootView = rootView;
    this.eventInfoGl1 = eventInfoGl1;
    this.eventInfoGl2 = eventInfoGl2;
    this.eventInfoGl3 = eventInfoGl3;
    this.eventInfoText1 = eventInfoText1;
    this.welcomeScreenExit = welcomeScreenExit;
    this.welcomeScreenExitText = welcomeScreenExitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater gives the root no layout params from a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the call returns the layout's own root rather than the
    // parent, and bind receives that root.
    View root = inflater.inflate(R.layout.event_welcome, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventWelcomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing view can be named in the exception.
    int id;
    // Each break skips the return and lands on the exception below, with id still holding the
    // lookup that failed.
    missingId: {
      id = R.id.eventInfoGl1;
      Guideline eventInfoGl1 = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoGl1 == null) {
        break missingId;
      }

      id = R.id.eventInfoGl2;
      Guideline eventInfoGl2 = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoGl2 == null) {
        break missingId;
      }

      id = R.id.eventInfoGl3;
      Guideline eventInfoGl3 = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoGl3 == null) {
        break missingId;
      }

      id = R.id.eventInfoText1;
      AppCompatTextView eventInfoText1 = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoText1 == null) {
        break missingId;
      }

      id = R.id.welcomeScreenExit;
      ConstraintLayout welcomeScreenExit = ViewBindings.findChildViewById(rootView, id);
      if (welcomeScreenExit == null) {
        break missingId;
      }

      id = R.id.welcomeScreenExitText;
      AppCompatTextView welcomeScreenExitText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeScreenExitText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new EventWelcomeBinding((ConstraintLayout) rootView, eventInfoGl1, eventInfoGl2,
          eventInfoGl3, eventInfoText1, welcomeScreenExit, welcomeScreenExitText);
    }
    // getResourceName gives the full package:type/entry name, which reads better in the message
    // than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
