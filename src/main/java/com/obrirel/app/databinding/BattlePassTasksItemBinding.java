/*
 * Holds the views of one task row: inflate creates the row from R.layout.battle_pass_tasks_item,
 * and bind resolves its nine required children by id, in a fixed order, before any instance
 * exists. The constructor is private and only bind calls it, so every instance has all nine fields
 * non-null; a missing child ends in a NullPointerException naming that child's id. The binding
 * keeps nothing beyond these references, so building it again for the same view gives the same
 * result.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * One task of the tasks page.
 */
public final class BattlePassTasksItemBinding implements ViewBinding {
  /**
   * The row root passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView compledCheck;

  /**
   * Typed as plain View, so a view of any class at R.id.completedBg is accepted.
   */
  @NonNull
  public final View completedBg;

  @NonNull
  public final TextView completedText;

  @NonNull
  public final TextView description;

  /**
   * Looked up with a ProgressBar type, so a view of another class at R.id.progress makes bind
   * throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView refreshButton;

  @NonNull
  public final TextView rewardsText;

  private BattlePassTasksItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView caption,
      @NonNull ImageView compledCheck,
      @NonNull View completedBg,
      @NonNull TextView completedText,
      @NonNull TextView description,
      @NonNull ProgressBar progress,
      @NonNull TextView progressText,
      @NonNull TextView refreshButton,
      @NonNull TextView rewardsText) {
    this.rootView = rootView;
    this.caption = caption;
    this.compledCheck = compledCheck;
    this.completedBg = completedBg;
    this.completedText = completedText;
    this.description = description;
    this.progress = progress;
    this.progressText = progressText;
    this.refreshButton = refreshButton;
    this.rewardsText = rewardsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BattlePassTasksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attach false even when attachToParent is true and adds the view itself below, so bind
    // always receives the row root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.battle_pass_tasks_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BattlePassTasksItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in field order, so if caption and progress were both absent, only caption's id
      // would appear in the exception.
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.compledCheck;
      ImageView compledCheck = ViewBindings.findChildViewById(rootView, id);
      if (compledCheck == null) {
        break missingId;
      }

      id = R.id.completedBg;
      View completedBg = ViewBindings.findChildViewById(rootView, id);
      if (completedBg == null) {
        break missingId;
      }

      id = R.id.completedText;
      TextView completedText = ViewBindings.findChildViewById(rootView, id);
      if (completedText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      TextView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.rewardsText;
      TextView rewardsText = ViewBindings.findChildViewById(rootView, id);
      if (rewardsText == null) {
        break missingId;
      }

      return new BattlePassTasksItemBinding((ConstraintLayout) rootView, caption, compledCheck,
          completedBg, completedText, description, progress, progressText, refreshButton,
          rewardsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
