/*
 * Binds the layout_news_bar layout: a LinearLayout root that contains a second LinearLayout,
 * llNews, three ImageViews and the RecyclerView rvNews. inflate creates the views and calls bind.
 * bind checks the five ids in field order and builds the binding only when all of them are
 * present. Otherwise it throws with the name of the first id it could not find.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the layout_news_bar layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class LayoutNewsBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout below the root. The lookup searches only the root's children, so this is never
   * the object that getRoot returns.
   */
  @NonNull
  public final LinearLayout llNews;

  @NonNull
  public final ImageView inNewsArrow;

  @NonNull
  public final ImageView ivSocialVk;

  @NonNull
  public final ImageView ivSocialTg;

  /**
   * Stored just as it was found. The binding sets no adapter or layout manager, so those are left
   * to the caller.
   */
  @NonNull
  public final RecyclerView rvNews;

  private LayoutNewsBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llNews,
      @NonNull ImageView inNewsArrow, @NonNull ImageView ivSocialVk, @NonNull ImageView ivSocialTg,
      @NonNull RecyclerView rvNews) {
    this.rootView = rootView;
    this.llNews = llNews;
    this.inNewsArrow = inNewsArrow;
    this.ivSocialVk = ivSocialVk;
    this.ivSocialTg = ivSocialTg;
    this.rvNews = rvNews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewsBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout params are applied without attaching. Attaching, when asked for, happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_news_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_news;
      LinearLayout llNews = ViewBindings.findChildViewById(rootView, id);
      if (llNews == null) {
        break missingId;
      }

      id = R.id.in_news_arrow;
      ImageView inNewsArrow = ViewBindings.findChildViewById(rootView, id);
      if (inNewsArrow == null) {
        break missingId;
      }

      id = R.id.iv_social_vk;
      ImageView ivSocialVk = ViewBindings.findChildViewById(rootView, id);
      if (ivSocialVk == null) {
        break missingId;
      }

      id = R.id.iv_social_tg;
      ImageView ivSocialTg = ViewBindings.findChildViewById(rootView, id);
      if (ivSocialTg == null) {
        break missingId;
      }

      id = R.id.rv_news;
      RecyclerView rvNews = ViewBindings.findChildViewById(rootView, id);
      if (rvNews == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new LayoutNewsBarBinding((LinearLayout) rootView, llNews, inNewsArrow, ivSocialVk,
          ivSocialTg, rvNews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
