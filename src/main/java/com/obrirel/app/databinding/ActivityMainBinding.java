/*
 * Binds the activity_main layout, a LinearLayout root with one TextView; inflate builds the tree
 * and bind checks for that TextView before creating the holder.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the activity_main layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityMainStateText;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityMainStateText) {
    this.rootView = rootView;
    this.activityMainStateText = activityMainStateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root unattached, since no parent is passed.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned unattached so bind gets the layout root itself. A true attach
    // flag adds it to parent below, and parent then must not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always reports activity_main_stateText.
    missingId: {
      id = R.id.activity_main_stateText;
      TextView activityMainStateText = ViewBindings.findChildViewById(rootView, id);
      if (activityMainStateText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, else this cast throws.
      return new ActivityMainBinding((LinearLayout) rootView, activityMainStateText);
    }
    // Resource name of the missing id, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
