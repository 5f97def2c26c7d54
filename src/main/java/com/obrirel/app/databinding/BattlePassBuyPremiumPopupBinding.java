/*
 * Binds the battle_pass_buy_premium_popup layout: a FrameLayout root holding three TextViews,
 * balanceText, buyButton and closeButton. inflate builds the tree, and bind finds the three by id
 * in that order, creating the holder only when all exist.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * The popup that buys the premium pass.
 */
public final class BattlePassBuyPremiumPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView balanceText;

  /**
   * buyButton and closeButton are typed TextView, not Button, so only TextView methods are
   * available through these fields.
   */
  @NonNull
  public final TextView buyButton;

  @NonNull
  public final TextView closeButton;

  /**
   * Private; only bind creates instances, once all three views are found.
   */
  private BattlePassBuyPremiumPopupBinding(@NonNull FrameLayout rootView,
      @NonNull TextView balanceText,
      @NonNull TextView buyButton,
      @NonNull TextView closeButton) {
    this.rootView = rootView;
    this.balanceText = balanceText;
    this.buyButton = buyButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BattlePassBuyPremiumPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives it. Attaching to parent, if asked, happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.battle_pass_buy_premium_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BattlePassBuyPremiumPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // With balanceText missing, the message names balanceText even if the other two are also
      // absent.
      id = R.id.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.buyButton;
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Requires a FrameLayout root, or the cast throws.
      return new BattlePassBuyPremiumPopupBinding((FrameLayout) rootView, balanceText, buyButton,
          closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
