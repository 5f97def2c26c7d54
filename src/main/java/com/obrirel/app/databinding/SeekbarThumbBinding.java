/*
 * Binds the seekbar_thumb layout: a LinearLayout root with one TextView, seekbarThumbTvProgress.
 * The inflate overloads build the tree and hand it to bind. bind finds the TextView and casts the
 * root before it constructs the binding.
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
 * Binding for the seekbar_thumb layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class SeekbarThumbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView seekbarThumbTvProgress;

  private SeekbarThumbBinding(@NonNull LinearLayout rootView,
      @NonNull TextView seekbarThumbTvProgress) {
    this.rootView = rootView;
    this.seekbarThumbTvProgress = seekbarThumbTvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekbarThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekbarThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seekbar_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekbarThumbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a failed bind always names seekbar_thumb_tvProgress in its
      // message.
      id = R.id.seekbar_thumb_tvProgress;
      TextView seekbarThumbTvProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekbarThumbTvProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise the cast throws ClassCastException even though
      // the TextView was found.
      return new SeekbarThumbBinding((LinearLayout) rootView, seekbarThumbTvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
