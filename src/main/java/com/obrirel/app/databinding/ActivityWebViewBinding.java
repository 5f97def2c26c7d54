/*
 * Binds the activity_web_view layout, a LinearLayout root holding a TextView and a WebView.
 * inflate produces the tree, and bind looks up the text first and the WebView second, creating the
 * holder only when both exist.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the activity_web_view layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityWebViewTitle;

  @NonNull
  public final WebView activityWebViewWebView;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityWebViewTitle, @NonNull WebView activityWebViewWebView) {
    this.rootView = rootView;
    this.activityWebViewTitle = activityWebViewTitle;
    this.activityWebViewWebView = activityWebViewWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is returned detached, with no parent to take layout params from.
   */
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root itself reaches bind; attaching, if asked,
    // follows.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    int id;
    // If both views are missing, only the title's id is reported, because its lookup comes first.
    missingId: {
      id = R.id.activity_web_view_title;
      TextView activityWebViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityWebViewTitle == null) {
        break missingId;
      }

      id = R.id.activity_web_view_webView;
      WebView activityWebViewWebView = ViewBindings.findChildViewById(rootView, id);
      if (activityWebViewWebView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout.
      return new ActivityWebViewBinding((LinearLayout) rootView, activityWebViewTitle,
          activityWebViewWebView);
    }
    // Resolves the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
