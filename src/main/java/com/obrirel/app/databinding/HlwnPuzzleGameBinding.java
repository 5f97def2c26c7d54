/*
 * Holds typed references to the views of the hlwn_puzzle_game layout inside a ConstraintLayout
 * root. Either inflate overload inflates the layout and calls bind. bind resolves circle1,
 * circle2, circle3, circleDone, exit and timeText by id in that order and builds the binding
 * through the private constructor only if all six exist. A missing view makes it throw a
 * NullPointerException carrying that id's resource name, so all six views are required. exit is a
 * TextView, not a Button, in this layout.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the hlwn_puzzle_game layout: the three circles, the finished picture, the timer and
 * the exit button.
 */
public final class HlwnPuzzleGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circle1;

  @NonNull
  public final ImageView circle2;

  @NonNull
  public final ImageView circle3;

  @NonNull
  public final ImageView circleDone;

  @NonNull
  public final TextView exit;

  @NonNull
  public final TextView timeText;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private HlwnPuzzleGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView circle1,
      @NonNull ImageView circle2, @NonNull ImageView circle3, @NonNull ImageView circleDone,
      @NonNull TextView exit, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.circle3 = circle3;
    this.circleDone = circleDone;
    this.exit = exit;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HlwnPuzzleGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HlwnPuzzleGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true the root is added to parent below,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.hlwn_puzzle_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HlwnPuzzleGameBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that the shared error path after the block can name the
    // one that failed.
    missingId: {
      id = R.id.circle1;
      ImageView circle1 = ViewBindings.findChildViewById(rootView, id);
      if (circle1 == null) {
        break missingId;
      }

      id = R.id.circle2;
      ImageView circle2 = ViewBindings.findChildViewById(rootView, id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.circle3;
      ImageView circle3 = ViewBindings.findChildViewById(rootView, id);
      if (circle3 == null) {
        break missingId;
      }

      // Example: in a layout without circleDone, the three circle lookups succeed and this one
      // breaks out with id equal to R.id.circleDone.
      id = R.id.circleDone;
      ImageView circleDone = ViewBindings.findChildViewById(rootView, id);
      if (circleDone == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new HlwnPuzzleGameBinding((ConstraintLayout) rootView, circle1, circle2, circle3,
          circleDone, exit, timeText);
    }
    // The message carries the full resource name, ending in id/circleDone in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
