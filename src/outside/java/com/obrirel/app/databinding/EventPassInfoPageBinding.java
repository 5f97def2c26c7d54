/*
 * Builds a typed holder for the event_pass_info_page layout. It binds two guidelines and one text
 * view, and throws a NullPointerException naming the first of them that is missing.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

public final class EventPassInfoPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline eventInfoGl1;

  @NonNull
  public final Guideline eventInfoGl2;

  @NonNull
  public final AppCompatTextView eventInfoText1;

  private EventPassInfoPageBinding(@NonNull View rootView, @NonNull Guideline eventInfoGl1,
      @NonNull Guideline eventInfoGl2, @NonNull AppCompatTextView eventInfoText1) {
    this.rootView = rootView;
    this.eventInfoGl1 = eventInfoGl1;
    this.eventInfoGl2 = eventInfoGl2;
    this.eventInfoText1 = eventInfoText1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Attaches the layout to parent and binds from parent, so getRoot returns parent. Calling it
   * twice on one parent adds the views twice.
   */
  @NonNull
  public static EventPassInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.event_pass_info_page, parent);
    return bind(parent);
  }

  @NonNull
  public static EventPassInfoPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in order, gl1 then gl2 then the text. If gl2 and the text are both
      // missing, the message names eventInfoGl2.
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

      id = R.id.eventInfoText1;
      AppCompatTextView eventInfoText1 = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoText1 == null) {
        break missingId;
      }

      return new EventPassInfoPageBinding(rootView, eventInfoGl1, eventInfoGl2, eventInfoText1);
    }
    // Reached only by a break; id still holds the failed lookup, which getResourceName turns into
    // a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
