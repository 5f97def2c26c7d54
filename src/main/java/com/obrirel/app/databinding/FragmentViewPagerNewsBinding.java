/*
 * Binds the fragment_view_pager_news layout: a ConstraintLayout holding a ViewPager2, a
 * StoryTabLayout and a Button. Inflation through either inflate overload always ends in bind,
 * which resolves the three children by id in pager, tab layout, close order. A binding exists only
 * when all three are found; the first missing one aborts with a NullPointerException naming its
 * id. The class only hands out the views and does not connect the pager to the tab layout or set
 * up the button.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.efedaniel.storytablayout.StoryTabLayout;
import com.obrirel.app.R;

/**
 * Binding for the fragment_view_pager_news layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class FragmentViewPagerNewsBinding implements ViewBinding {
  /**
   * Kept as ConstraintLayout so getRoot can return that exact type without a cast at the call
   * site.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 fragmentViewPagerNewsPager;

  @NonNull
  public final StoryTabLayout fragmentViewPagerNewsStoryTabLayout;

  @NonNull
  public final Button fragmentViewPagerNewsClose;

  private FragmentViewPagerNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 fragmentViewPagerNewsPager,
      @NonNull StoryTabLayout fragmentViewPagerNewsStoryTabLayout,
      @NonNull Button fragmentViewPagerNewsClose) {
    this.rootView = rootView;
    this.fragmentViewPagerNewsPager = fragmentViewPagerNewsPager;
    this.fragmentViewPagerNewsStoryTabLayout = fragmentViewPagerNewsStoryTabLayout;
    this.fragmentViewPagerNewsClose = fragmentViewPagerNewsClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewPagerNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewPagerNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here; when attachment is asked for, it is done with addView below, so
    // parent must not be null then.
    View root = inflater.inflate(R.layout.fragment_view_pager_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewPagerNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_view_pager_news_pager;
      ViewPager2 fragmentViewPagerNewsPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewPagerNewsPager == null) {
        break missingId;
      }

      id = R.id.fragment_view_pager_news_storyTabLayout;
      // findChildViewById returns whatever type the assignment asks for, so a view with this id
      // that is not a StoryTabLayout fails here with ClassCastException.
      StoryTabLayout fragmentViewPagerNewsStoryTabLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewPagerNewsStoryTabLayout == null) {
        break missingId;
      }

      id = R.id.fragment_view_pager_news_close;
      Button fragmentViewPagerNewsClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewPagerNewsClose == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new FragmentViewPagerNewsBinding((ConstraintLayout) rootView,
          fragmentViewPagerNewsPager, fragmentViewPagerNewsStoryTabLayout,
          fragmentViewPagerNewsClose);
    }
    // Example: if the tab layout is absent, the pager check passes, id is
    // R.id.fragment_view_pager_news_storyTabLayout at the break, and that name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
