/*
 * Builds a typed holder for the views of the event_pass_convert_page layout so callers can reach
 * them without their own findViewById calls. The inflate method attaches the layout to a parent
 * and then hands that parent to bind. bind looks up 26 child views by id, in a fixed order, and
 * stops at the first one it cannot find. Only after every lookup succeeds does it call the private
 * constructor, so any instance it returns holds a non-null reference in every public field. A
 * missing view never yields a partial binding; it raises a NullPointerException that names the
 * first missing id.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Immutable holder whose public final fields point at views that live inside the tree under
 * rootView; it keeps no state of its own beyond those references.
 */
public final class EventPassConvertPageBinding implements ViewBinding {
  /**
   * Returned by getRoot. When the binding comes from inflate this is the parent the caller passed
   * in, not a view created from the layout, because the layout's views are attached straight into
   * that parent.
   */
  @NonNull
  private final View rootView;

  /**
   * The eleven convertPageDonateToCoins fields form one section of the page, each bound from the
   * id with the same name plus an underscore after convertPage, so convertPageDonateToCoins comes
   * from R.id.convertPage_donateToCoins.
   */
  @NonNull
  public final ConstraintLayout convertPageDonateToCoins;

  @NonNull
  public final ConstraintLayout convertPageDonateToCoinsButton;

  @NonNull
  public final AppCompatTextView convertPageDonateToCoinsButtonText;

  @NonNull
  public final AppCompatTextView convertPageDonateToCoinsTitle;

  @NonNull
  public final AppCompatTextView convertPageDonateToCoinsTitle2;

  @NonNull
  public final ConstraintLayout convertPageDonateToCoinsValue;

  @NonNull
  public final ConstraintLayout convertPageDonateToCoinsValue2;

  @NonNull
  public final ImageView convertPageDonateToCoinsValue2Icon;

  @NonNull
  public final TextView convertPageDonateToCoinsValue2Text;

  @NonNull
  public final ImageView convertPageDonateToCoinsValueIcon;

  @NonNull
  public final TextView convertPageDonateToCoinsValueText;

  /**
   * Guidelines are bound with the same null check as the visible views, so a layout without this
   * id also fails in bind.
   */
  @NonNull
  public final Guideline convertPageEndGl;

  /**
   * The two exchange icons sit outside both sections and are required like every other field.
   */
  @NonNull
  public final ImageView convertPageIcExchange;

  @NonNull
  public final ImageView convertPageIcExchange2;

  /**
   * The eleven convertPageMoneyToCoins fields match the donate section one to one, with the same
   * view types and the same id naming rule.
   */
  @NonNull
  public final ConstraintLayout convertPageMoneyToCoins;

  @NonNull
  public final ConstraintLayout convertPageMoneyToCoinsButton;

  @NonNull
  public final AppCompatTextView convertPageMoneyToCoinsButtonText;

  @NonNull
  public final AppCompatTextView convertPageMoneyToCoinsTitle;

  @NonNull
  public final AppCompatTextView convertPageMoneyToCoinsTitle2;

  @NonNull
  public final ConstraintLayout convertPageMoneyToCoinsValue;

  @NonNull
  public final ConstraintLayout convertPageMoneyToCoinsValue2;

  @NonNull
  public final ImageView convertPageMoneyToCoinsValue2Icon;

  @NonNull
  public final TextView convertPageMoneyToCoinsValue2Text;

  @NonNull
  public final ImageView convertPageMoneyToCoinsValueIcon;

  @NonNull
  public final TextView convertPageMoneyToCoinsValueText;

  @NonNull
  public final Guideline convertPageStartGl;

  private EventPassConvertPageBinding(@NonNull View rootView,
      @NonNull ConstraintLayout convertPageDonateToCoins,
      @NonNull ConstraintLayout convertPageDonateToCoinsButton,
      @NonNull AppCompatTextView convertPageDonateToCoinsButtonText,
      @NonNull AppCompatTextView convertPageDonateToCoinsTitle,
      @NonNull AppCompatTextView convertPageDonateToCoinsTitle2,
      @NonNull ConstraintLayout convertPageDonateToCoinsValue,
      @NonNull ConstraintLayout convertPageDonateToCoinsValue2,
      @NonNull ImageView convertPageDonateToCoinsValue2Icon,
      @NonNull TextView convertPageDonateToCoinsValue2Text,
      @NonNull ImageView convertPageDonateToCoinsValueIcon,
      @NonNull TextView convertPageDonateToCoinsValueText, @NonNull Guideline convertPageEndGl,
      @NonNull ImageView convertPageIcExchange, @NonNull ImageView convertPageIcExchange2,
      @NonNull ConstraintLayout convertPageMoneyToCoins,
      @NonNull ConstraintLayout convertPageMoneyToCoinsButton,
      @NonNull AppCompatTextView convertPageMoneyToCoinsButtonText,
      @NonNull AppCompatTextView convertPageMoneyToCoinsTitle,
      @NonNull AppCompatTextView convertPageMoneyToCoinsTitle2,
      @NonNull ConstraintLayout convertPageMoneyToCoinsValue,
      @NonNull ConstraintLayout convertPageMoneyToCoinsValue2,
      @NonNull ImageView convertPageMoneyToCoinsValue2Icon,
      @NonNull TextView convertPageMoneyToCoinsValue2Text,
      @NonNull ImageView convertPageMoneyToCoinsValueIcon,
      @NonNull TextView convertPageMoneyToCoinsValueText, @NonNull Guideline convertPageStartGl) {
    this.rootView = rootView;
    this.convertPageDonateToCoins = convertPageDonateToCoins;
    this.convertPageDonateToCoinsButton = convertPageDonateToCoinsButton;
    this.convertPageDonateToCoinsButtonText = convertPageDonateToCoinsButtonText;
    this.convertPageDonateToCoinsTitle = convertPageDonateToCoinsTitle;
    this.convertPageDonateToCoinsTitle2 = convertPageDonateToCoinsTitle2;
    this.convertPageDonateToCoinsValue = convertPageDonateToCoinsValue;
    this.convertPageDonateToCoinsValue2 = convertPageDonateToCoinsValue2;
    this.convertPageDonateToCoinsValue2Icon = convertPageDonateToCoinsValue2Icon;
    this.convertPageDonateToCoinsValue2Text = convertPageDonateToCoinsValue2Text;
    this.convertPageDonateToCoinsValueIcon = convertPageDonateToCoinsValueIcon;
    this.convertPageDonateToCoinsValueText = convertPageDonateToCoinsValueText;
    this.convertPageEndGl = convertPageEndGl;
    this.convertPageIcExchange = convertPageIcExchange;
    this.convertPageIcExchange2 = convertPageIcExchange2;
    this.convertPageMoneyToCoins = convertPageMoneyToCoins;
    this.convertPageMoneyToCoinsButton = convertPageMoneyToCoinsButton;
    this.convertPageMoneyToCoinsButtonText = convertPageMoneyToCoinsButtonText;
    this.convertPageMoneyToCoinsTitle = convertPageMoneyToCoinsTitle;
    this.convertPageMoneyToCoinsTitle2 = convertPageMoneyToCoinsTitle2;
    this.convertPageMoneyToCoinsValue = convertPageMoneyToCoinsValue;
    this.convertPageMoneyToCoinsValue2 = convertPageMoneyToCoinsValue2;
    this.convertPageMoneyToCoinsValue2Icon = convertPageMoneyToCoinsValue2Icon;
    this.convertPageMoneyToCoinsValue2Text = convertPageMoneyToCoinsValue2Text;
    this.convertPageMoneyToCoinsValueIcon = convertPageMoneyToCoinsValueIcon;
    this.convertPageMoneyToCoinsValueText = convertPageMoneyToCoinsValueText;
    this.convertPageStartGl = convertPageStartGl;
  }

  /**
   * Part of the ViewBinding contract; callers use it to add the bound tree to a screen or to pass
   * it on.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Attaches the layout to parent and binds the result. Because the returned binding's root is
   * parent, calling this twice on the same parent adds a second copy of the views, and bind then
   * searches a tree that holds both copies.
   */
  @NonNull
  public static EventPassConvertPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a NullPointerException whose message is "parent" before any inflation, even
    // though the annotation already marks the argument as required.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater.inflate adds the inflated views to
    // parent. Its return value is ignored because the binding is built from parent itself.
    inflater.inflate(R.layout.event_pass_convert_page, parent);
    // Binding from parent means the lookups search every child of parent, including views that
    // were there before this layout was added.
    return bind(parent);
  }

  /**
   * Can also wrap a tree inflated elsewhere, as long as rootView has a descendant for each of the
   * 26 ids.
   */
  @NonNull
  public static EventPassConvertPageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, for the error message below.
    int id;
    // Each failed lookup breaks out of this block. The block ends in a return, so control reaches
    // the code after it only through a break.
    missingId: {
      // The lookups run in this fixed order, and only the first missing id is reported. If both
      // the button and the title of the donate section are missing, the message names
      // convertPage_donateToCoinsButton because it is checked first.
      id = R.id.convertPage_donateToCoins;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment.
      // A view with this id but of another class throws ClassCastException here rather than the
      // missing-view NullPointerException.
      ConstraintLayout convertPageDonateToCoins = ViewBindings.findChildViewById(rootView, id);
      if (convertPageDonateToCoins == null) {
        break missingId;
      }

      id = R.id.convertPage_donateToCoinsButton;
      ConstraintLayout convertPageDonateToCoinsButton = ViewBindings.findChildViewById(rootView, id);
      if (convertPageDonateToCoinsButton == null) {
        break missingId;
      }

      id = R.id.convertPage_donateToCoinsButtonText;
      AppCompatTextView convertPageDonateToCoinsButtonText = ViewBindings.findChildViewById(rootView, id);
      if (convertPageDonateToCoinsButtonText == null) {
        break missingId;
      }

      id = R.id.convertPage_donateToCoinsTitle;
      AppCompatTextView convertPageDonateToCoinsTitle = ViewBindings.findChildViewById(rootView, id);
      if (convertPageDonateToCoinsTitle == null) {
        break missingId;
      }

      id = R.id.convertPage_donateToCoinsTitle2;
      AppCompatTextView convertPageDonateToCoinsTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (convertPageDonateToCoinsTitle2 == null) {
        break missingId;
      }

      id = R.id.convertPage_donateToCoinsValue;
      ConstraintLayout convertPageDonateToCoinsValue = ViewBindings.findChildViewById(rootView, id);
      if (convertPageDonateToCoinsValue == null) {
        break missingId;
      }

      id = R.id.convertPage_donateToCoinsValue2;
      ConstraintLayout convertPageDonateToCoinsValue2 = ViewBindings.findChildViewById(rootView, id);
      if (convertPageDonateToCoinsValue2 == null) {
        break missingId;
      }

      id = R.id.convertPage_donateToCoinsValue2Icon;
      ImageView convertPageDonateToCoinsValue2Icon = ViewBindings.findChildViewById(rootView, id);
      if (convertPageDonateToCoinsValue2Icon == null) {
        break missingId;
      }

      id = R.id.convertPage_donateToCoinsValue2Text;
      TextView convertPageDonateToCoinsValue2Text = ViewBindings.findChildViewById(rootView, id);
      if (convertPageDonateToCoinsValue2Text == null) {
        break missingId;
      }

      id = R.id.convertPage_donateToCoinsValueIcon;
      ImageView convertPageDonateToCoinsValueIcon = ViewBindings.findChildViewById(rootView, id);
      if (convertPageDonateToCoinsValueIcon == null) {
        break missingId;
      }

      id = R.id.convertPage_donateToCoinsValueText;
      TextView convertPageDonateToCoinsValueText = ViewBindings.findChildViewById(rootView, id);
      if (convertPageDonateToCoinsValueText == null) {
        break missingId;
      }

      // The start and end guidelines are checked at opposite ends of the sequence, end here and
      // start last, so a layout missing both reports convertPage_endGl.
      id = R.id.convertPage_endGl;
      Guideline convertPageEndGl = ViewBindings.findChildViewById(rootView, id);
      if (convertPageEndGl == null) {
        break missingId;
      }

      id = R.id.convertPage_icExchange;
      ImageView convertPageIcExchange = ViewBindings.findChildViewById(rootView, id);
      if (convertPageIcExchange == null) {
        break missingId;
      }

      id = R.id.convertPage_icExchange2;
      ImageView convertPageIcExchange2 = ViewBindings.findChildViewById(rootView, id);
      if (convertPageIcExchange2 == null) {
        break missingId;
      }

      id = R.id.convertPage_moneyToCoins;
      ConstraintLayout convertPageMoneyToCoins = ViewBindings.findChildViewById(rootView, id);
      if (convertPageMoneyToCoins == null) {
        break missingId;
      }

      id = R.id.convertPage_moneyToCoinsButton;
      ConstraintLayout convertPageMoneyToCoinsButton = ViewBindings.findChildViewById(rootView, id);
      if (convertPageMoneyToCoinsButton == null) {
        break missingId;
      }

      id = R.id.convertPage_moneyToCoinsButtonText;
      AppCompatTextView convertPageMoneyToCoinsButtonText = ViewBindings.findChildViewById(rootView, id);
      if (convertPageMoneyToCoinsButtonText == null) {
        break missingId;
      }

      id = R.id.convertPage_moneyToCoinsTitle;
      AppCompatTextView convertPageMoneyToCoinsTitle = ViewBindings.findChildViewById(rootView, id);
      if (convertPageMoneyToCoinsTitle == null) {
        break missingId;
      }

      id = R.id.convertPage_moneyToCoinsTitle2;
      AppCompatTextView convertPageMoneyToCoinsTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (convertPageMoneyToCoinsTitle2 == null) {
        break missingId;
      }

      id = R.id.convertPage_moneyToCoinsValue;
      ConstraintLayout convertPageMoneyToCoinsValue = ViewBindings.findChildViewById(rootView, id);
      if (convertPageMoneyToCoinsValue == null) {
        break missingId;
      }

      id = R.id.convertPage_moneyToCoinsValue2;
      ConstraintLayout convertPageMoneyToCoinsValue2 = ViewBindings.findChildViewById(rootView, id);
      if (convertPageMoneyToCoinsValue2 == null) {
        break missingId;
      }

      id = R.id.convertPage_moneyToCoinsValue2Icon;
      ImageView convertPageMoneyToCoinsValue2Icon = ViewBindings.findChildViewById(rootView, id);
      if (convertPageMoneyToCoinsValue2Icon == null) {
        break missingId;
      }

      id = R.id.convertPage_moneyToCoinsValue2Text;
      TextView convertPageMoneyToCoinsValue2Text = ViewBindings.findChildViewById(rootView, id);
      if (convertPageMoneyToCoinsValue2Text == null) {
        break missingId;
      }

      id = R.id.convertPage_moneyToCoinsValueIcon;
      ImageView convertPageMoneyToCoinsValueIcon = ViewBindings.findChildViewById(rootView, id);
      if (convertPageMoneyToCoinsValueIcon == null) {
        break missingId;
      }

      id = R.id.convertPage_moneyToCoinsValueText;
      TextView convertPageMoneyToCoinsValueText = ViewBindings.findChildViewById(rootView, id);
      if (convertPageMoneyToCoinsValueText == null) {
        break missingId;
      }

      id = R.id.convertPage_startGl;
      Guideline convertPageStartGl = ViewBindings.findChildViewById(rootView, id);
      if (convertPageStartGl == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null views. The argument order must match
      // the constructor's parameter order, since many parameters share a type and a swap would
      // still compile.
      return new EventPassConvertPageBinding(rootView, convertPageDonateToCoins,
          convertPageDonateToCoinsButton, convertPageDonateToCoinsButtonText,
          convertPageDonateToCoinsTitle, convertPageDonateToCoinsTitle2,
          convertPageDonateToCoinsValue, convertPageDonateToCoinsValue2,
          convertPageDonateToCoinsValue2Icon, convertPageDonateToCoinsValue2Text,
          convertPageDonateToCoinsValueIcon, convertPageDonateToCoinsValueText, convertPageEndGl,
          convertPageIcExchange, convertPageIcExchange2, convertPageMoneyToCoins,
          convertPageMoneyToCoinsButton, convertPageMoneyToCoinsButtonText,
          convertPageMoneyToCoinsTitle, convertPageMoneyToCoinsTitle2,
          convertPageMoneyToCoinsValue, convertPageMoneyToCoinsValue2,
          convertPageMoneyToCoinsValue2Icon, convertPageMoneyToCoinsValue2Text,
          convertPageMoneyToCoinsValueIcon, convertPageMoneyToCoinsValueText,
          convertPageStartGl);
    }
    // Turns the numeric id into a readable name. Resources.getResourceName returns it in the form
    // package:type/entry, so the message ends with something like id/convertPage_startGl.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException matches the null-safety contract of the @NonNull fields.
    // Callers see a failure at bind time instead of a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
