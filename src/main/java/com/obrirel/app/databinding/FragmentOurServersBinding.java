/*
 * Wraps the fragment_our_servers layout in typed fields: a nested news bar binding, a TextView and
 * a RecyclerView under a LinearLayout root. Inflation goes through bind, which finds each view by
 * id, stops at the first absent one, and only then calls the private constructor. The news bar is
 * an included layout, so bind finds its root view by the include's id and hands that view to
 * LayoutNewsBarBinding.bind, storing the resulting binding rather than the raw view. Holders of
 * this object reach the bar's own views through that nested binding.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the fragment_our_servers layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class FragmentOurServersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding, not a View; its root is the view found under
   * fragment_our_server_news.
   */
  @NonNull
  public final LayoutNewsBarBinding fragmentOurServerNews;

  @NonNull
  public final TextView fragmentOurServerTodayPlayersText;

  @NonNull
  public final RecyclerView fragmentOurServerServers;

  private FragmentOurServersBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNewsBarBinding fragmentOurServerNews,
      @NonNull TextView fragmentOurServerTodayPlayersText,
      @NonNull RecyclerView fragmentOurServerServers) {
    this.rootView = rootView;
    this.fragmentOurServerNews = fragmentOurServerNews;
    this.fragmentOurServerTodayPlayersText = fragmentOurServerTodayPlayersText;
    this.fragmentOurServerServers = fragmentOurServerServers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOurServersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOurServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false to the inflater; when the caller asks for
    // attachment, the root is added by hand below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_our_servers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOurServersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_our_server_news;
      View fragmentOurServerNews = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOurServerNews == null) {
        break missingId;
      }
      // The nested binding is built before the remaining two lookups run, so it is created even
      // when a later view turns out to be missing and the method then throws.
      LayoutNewsBarBinding binding_fragmentOurServerNews =
          LayoutNewsBarBinding.bind(fragmentOurServerNews);

      id = R.id.fragment_our_server_todayPlayersText;
      TextView fragmentOurServerTodayPlayersText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOurServerTodayPlayersText == null) {
        break missingId;
      }

      id = R.id.fragment_our_server_servers;
      RecyclerView fragmentOurServerServers = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOurServerServers == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentOurServersBinding((LinearLayout) rootView, binding_fragmentOurServerNews,
          fragmentOurServerTodayPlayersText, fragmentOurServerServers);
    }
    // Reached only by a break; id still holds the lookup that failed, e.g.
    // fragment_our_server_servers when only the list is absent, and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
