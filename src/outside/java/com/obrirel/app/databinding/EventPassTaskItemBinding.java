/*
 * Binds the sixteen child views of the event_pass_task_item layout and holds the layout's root as
 * a ConstraintLayout. inflate always creates a new root view, which the caller can keep detached
 * or have added to a parent. bind then runs on that new root, never on the parent. The
 * one-argument inflate passes no parent and does not attach, and both inflate paths end in bind.
 * bind checks every child in a fixed order and throws on the first one missing.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

public final class EventPassTaskItemBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it receives to that type. getRoot
   * therefore hands callers that subtype directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final ConstraintLayout button;

  @NonNull
  public final AppCompatTextView buttonText;

  @NonNull
  public final ImageView completed;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final ConstraintLayout reward;

  @NonNull
  public final AppCompatTextView rewardDesc;

  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final AppCompatTextView rewardText;

  @NonNull
  public final ConstraintLayout tag;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final AppCompatTextView tagText;

  @NonNull
  public final ConstraintLayout timer;

  @NonNull
  public final AppCompatTextView timerText;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so bind is the only way to build an instance, and it does so only once every child
   * has been found.
   */
  private EventPassTaskItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ConstraintLayout body, @NonNull ConstraintLayout button,
      @NonNull AppCompatTextView buttonText, @NonNull ImageView completed,
      @NonNull AppCompatTextView desc, @NonNull ConstraintLayout reward,
      @NonNull AppCompatTextView rewardDesc, @NonNull ImageView rewardIcon,
      @NonNull AppCompatTextView rewardText, @NonNull ConstraintLayout tag,
      @NonNull ImageView tagIcon, @NonNull AppCompatTextView tagText,
      @NonNull ConstraintLayout timer, @NonNull AppCompatTextView timerText,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.body = body;
    this.button = button;
    this.buttonText = buttonText;
    this.completed = completed;
    this.desc = desc;
    this.reward = reward;
    this.rewardDesc = rewardDesc;
    this.rewardIcon = rewardIcon;
    this.rewardText = rewardText;
    this.tag = tag;
    this.tagIcon = tagIcon;
    this.tagText = tagText;
    this.timer = timer;
    this.timerText = timerText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type narrows ViewBinding's View to ConstraintLayout, so callers can use the
    // root's layout API without a cast.
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot build layout params for the root from a parent, so
   * layout attributes on the root element are not applied, and the view is not attached anywhere.
   */
  @NonNull
  public static EventPassTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true, the addView call below needs
   * a non-null parent.
   */
  @NonNull
  public static EventPassTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. parent, if present, only
    // supplies the root's layout params, and the call returns the new root rather than parent.
    View root = inflater.inflate(R.layout.event_pass_task_item, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation keeps root pointing at the item's own view in both
      // cases, so bind always sees the same view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. Otherwise the cast at construction throws
   * ClassCastException, but only after all sixteen lookups have succeeded.
   */
  @NonNull
  public static EventPassTaskItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A failed check breaks out of this block, skipping the return. id still holds the lookup that
    // failed for the error code after the block.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.body;
      ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.button;
      ConstraintLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonText;
      AppCompatTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.completed;
      ImageView completed = ViewBindings.findChildViewById(rootView, id);
      if (completed == null) {
        break missingId;
      }

      id = R.id.desc;
      AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.reward;
      ConstraintLayout reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.rewardDesc;
      AppCompatTextView rewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (rewardDesc == null) {
        break missingId;
      }

      id = R.id.rewardIcon;
      ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.rewardText;
      AppCompatTextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.tag;
      ConstraintLayout tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tagIcon;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = R.id.tagText;
      AppCompatTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // If timer is missing, the break fires here, and timerText and title are never looked up.
      // The exception then names timer only.
      id = R.id.timer;
      ConstraintLayout timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timerText;
      AppCompatTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast is what fixes the root's type for getRoot. A root of any other view type fails
      // here, not during the lookups.
      return new EventPassTaskItemBinding((ConstraintLayout) rootView, bgView, body, button,
          buttonText, completed, desc, reward, rewardDesc, rewardIcon, rewardText, tag, tagIcon,
          tagText, timer, timerText, title);
    }
    // getResourceName gives the failed id's full package:type/entry name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
