/*
 * Exposes the three views of the fragment_view_news layout, an ImageView, a TextView and a Button
 * under a LinearLayout root, as final fields. The layout is inflated by either inflate method and
 * then passed to bind, or an existing tree is passed to bind directly. bind finds the views by id
 * in image, text, button order and constructs the binding only when all three are present;
 * otherwise it throws a NullPointerException with the missing id's resource name. Field names
 * follow the fragment_preview_news ids, which differ from the layout name fragment_view_news.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the fragment_view_news layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class FragmentViewNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentPreviewNewsImage;

  @NonNull
  public final TextView fragmentPreviewNewsText;

  @NonNull
  public final Button fragmentPreviewNewsButton;

  private FragmentViewNewsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentPreviewNewsImage, @NonNull TextView fragmentPreviewNewsText,
      @NonNull Button fragmentPreviewNewsButton) {
    this.rootView = rootView;
    this.fragmentPreviewNewsImage = fragmentPreviewNewsImage;
    this.fragmentPreviewNewsText = fragmentPreviewNewsText;
    this.fragmentPreviewNewsButton = fragmentPreviewNewsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not turned into layout params; use the
    // three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment is done below and needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_view_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewNewsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path below, with
    // id left at the failing lookup.
    missingId: {
      id = R.id.fragment_preview_news_image;
      ImageView fragmentPreviewNewsImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreviewNewsImage == null) {
        break missingId;
      }

      id = R.id.fragment_preview_news_text;
      TextView fragmentPreviewNewsText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreviewNewsText == null) {
        break missingId;
      }

      id = R.id.fragment_preview_news_button;
      Button fragmentPreviewNewsButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreviewNewsButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new FragmentViewNewsBinding((LinearLayout) rootView, fragmentPreviewNewsImage,
          fragmentPreviewNewsText, fragmentPreviewNewsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
