/*
 * Gives typed access to the battle_pass layout. Its LinearLayout root holds a balance text, a
 * level text, an exit text, a progress bar and its text, five navigation entries each made of a
 * LinearLayout and a TextView label, and five ConstraintLayout page containers. inflate builds the
 * tree and always passes its root to bind, which resolves all twenty views by id and constructs
 * the holder only when every lookup succeeds. The instance keeps only final references and holds
 * no logic for switching pages or updating texts; callers do that through the public fields.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * The battle pass screen: the navigation, level and balance bar and the five page containers,
 * which hold the page layouts (bound on this root by their own bindings).
 */
public final class BattlePassBinding implements ViewBinding {
  /**
   * The root returned by getRoot; the same view bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same R.id.balanceText as the buy-premium popup; which view is found depends only on
   * the root passed to bind.
   */
  @NonNull
  public final TextView balanceText;

  /**
   * The five page containers are looked up like any other view, so a battle_pass layout lacking
   * any of their ids makes bind throw.
   */
  @NonNull
  public final ConstraintLayout buyLvlPageLayout;

  @NonNull
  public final TextView exit;

  @NonNull
  public final TextView lvlText;

  @NonNull
  public final ConstraintLayout mainPageLayout;

  /**
   * Each navigation entry is a LinearLayout with a separate TextView label; both are required, so
   * a label cannot be dropped from the layout without bind failing.
   */
  @NonNull
  public final LinearLayout navButtonMain;

  @NonNull
  public final TextView navButtonMainText;

  @NonNull
  public final LinearLayout navButtonTasks;

  @NonNull
  public final TextView navButtonTasksText;

  @NonNull
  public final LinearLayout navButtonRating;

  @NonNull
  public final TextView navButtonRatingText;

  @NonNull
  public final LinearLayout navButtonBuyLvl;

  @NonNull
  public final TextView navButtonBuyLvlText;

  @NonNull
  public final LinearLayout navButtonStash;

  @NonNull
  public final TextView navButtonStashText;

  /**
   * The progress bar and its text are independent views; nothing here keeps them in sync.
   */
  @NonNull
  public final ProgressBar progressPb;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ConstraintLayout ratingPageLayout;

  @NonNull
  public final ConstraintLayout stashPageLayout;

  @NonNull
  public final ConstraintLayout tasksPageLayout;

  /**
   * Private, so instances come only from bind, which passes twenty non-null views in this
   * parameter order.
   */
  private BattlePassBinding(@NonNull LinearLayout rootView,
      @NonNull TextView balanceText,
      @NonNull ConstraintLayout buyLvlPageLayout,
      @NonNull TextView exit,
      @NonNull TextView lvlText,
      @NonNull ConstraintLayout mainPageLayout,
      @NonNull LinearLayout navButtonMain,
      @NonNull TextView navButtonMainText,
      @NonNull LinearLayout navButtonTasks,
      @NonNull TextView navButtonTasksText,
      @NonNull LinearLayout navButtonRating,
      @NonNull TextView navButtonRatingText,
      @NonNull LinearLayout navButtonBuyLvl,
      @NonNull TextView navButtonBuyLvlText,
      @NonNull LinearLayout navButtonStash,
      @NonNull TextView navButtonStashText,
      @NonNull ProgressBar progressPb,
      @NonNull TextView progressText,
      @NonNull ConstraintLayout ratingPageLayout,
      @NonNull ConstraintLayout stashPageLayout,
      @NonNull ConstraintLayout tasksPageLayout) {
    this.rootView = rootView;
    this.balanceText = balanceText;
    this.buyLvlPageLayout = buyLvlPageLayout;
    this.exit = exit;
    this.lvlText = lvlText;
    this.mainPageLayout = mainPageLayout;
    this.navButtonMain = navButtonMain;
    this.navButtonMainText = navButtonMainText;
    this.navButtonTasks = navButtonTasks;
    this.navButtonTasksText = navButtonTasksText;
    this.navButtonRating = navButtonRating;
    this.navButtonRatingText = navButtonRatingText;
    this.navButtonBuyLvl = navButtonBuyLvl;
    this.navButtonBuyLvlText = navButtonBuyLvlText;
    this.navButtonStash = navButtonStash;
    this.navButtonStashText = navButtonStashText;
    this.progressPb = progressPb;
    this.progressText = progressText;
    this.ratingPageLayout = ratingPageLayout;
    this.stashPageLayout = stashPageLayout;
    this.tasksPageLayout = tasksPageLayout;
  }

  /**
   * Returns the LinearLayout root, the view to add to a parent or show as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate exists here, so callers always state the parent (which may be
   * null) and whether to attach.
   */
  @NonNull
  public static BattlePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind casts to
    // LinearLayout; attaching is done below on request.
    View root = inflater.inflate(R.layout.battle_pass, parent, false);
    // attachToParent true with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BattlePassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups follow the field order, which decides the reported id: with both balanceText
      // and exit missing, the message names balanceText, the earlier one.
      id = R.id.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.buyLvlPageLayout;
      ConstraintLayout buyLvlPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyLvlPageLayout == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.lvlText;
      TextView lvlText = ViewBindings.findChildViewById(rootView, id);
      if (lvlText == null) {
        break missingId;
      }

      id = R.id.mainPageLayout;
      ConstraintLayout mainPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainPageLayout == null) {
        break missingId;
      }

      // Navigation entries are checked as pairs, container before label, from main to stash.
      id = R.id.navButtonMain;
      LinearLayout navButtonMain = ViewBindings.findChildViewById(rootView, id);
      if (navButtonMain == null) {
        break missingId;
      }

      id = R.id.navButtonMainText;
      TextView navButtonMainText = ViewBindings.findChildViewById(rootView, id);
      if (navButtonMainText == null) {
        break missingId;
      }

      id = R.id.navButtonTasks;
      LinearLayout navButtonTasks = ViewBindings.findChildViewById(rootView, id);
      if (navButtonTasks == null) {
        break missingId;
      }

      id = R.id.navButtonTasksText;
      TextView navButtonTasksText = ViewBindings.findChildViewById(rootView, id);
      if (navButtonTasksText == null) {
        break missingId;
      }

      id = R.id.navButtonRating;
      LinearLayout navButtonRating = ViewBindings.findChildViewById(rootView, id);
      if (navButtonRating == null) {
        break missingId;
      }

      id = R.id.navButtonRatingText;
      TextView navButtonRatingText = ViewBindings.findChildViewById(rootView, id);
      if (navButtonRatingText == null) {
        break missingId;
      }

      id = R.id.navButtonBuyLvl;
      LinearLayout navButtonBuyLvl = ViewBindings.findChildViewById(rootView, id);
      if (navButtonBuyLvl == null) {
        break missingId;
      }

      id = R.id.navButtonBuyLvlText;
      TextView navButtonBuyLvlText = ViewBindings.findChildViewById(rootView, id);
      if (navButtonBuyLvlText == null) {
        break missingId;
      }

      id = R.id.navButtonStash;
      LinearLayout navButtonStash = ViewBindings.findChildViewById(rootView, id);
      if (navButtonStash == null) {
        break missingId;
      }

      id = R.id.navButtonStashText;
      TextView navButtonStashText = ViewBindings.findChildViewById(rootView, id);
      if (navButtonStashText == null) {
        break missingId;
      }

      // Progress views are looked up after the navigation entries and before the remaining three
      // pages.
      id = R.id.progressPb;
      ProgressBar progressPb = ViewBindings.findChildViewById(rootView, id);
      if (progressPb == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The rating, stash and tasks containers come last, so a missing one is reported only when
      // all earlier views exist.
      id = R.id.ratingPageLayout;
      ConstraintLayout ratingPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingPageLayout == null) {
        break missingId;
      }

      id = R.id.stashPageLayout;
      ConstraintLayout stashPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (stashPageLayout == null) {
        break missingId;
      }

      id = R.id.tasksPageLayout;
      ConstraintLayout tasksPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (tasksPageLayout == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout. The arguments must keep the
      // constructor's order, as several share a type and a swap would still compile.
      return new BattlePassBinding((LinearLayout) rootView, balanceText, buyLvlPageLayout, exit,
          lvlText, mainPageLayout, navButtonMain, navButtonMainText, navButtonTasks,
          navButtonTasksText, navButtonRating, navButtonRatingText, navButtonBuyLvl,
          navButtonBuyLvlText, navButtonStash, navButtonStashText, progressPb, progressText,
          ratingPageLayout, stashPageLayout, tasksPageLayout);
    }
    // The resource name of the first missing id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
