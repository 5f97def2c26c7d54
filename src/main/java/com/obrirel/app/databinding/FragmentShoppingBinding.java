/*
 * Maps the fragment_shopping layout, whose root is a ScrollView, to seven typed fields: three
 * EditTexts, two TextViews, a LinearLayout and a Button. Both inflate overloads inflate that
 * layout and delegate to bind, which checks the seven ids one after another in the order the
 * fields are declared and stops at the first one absent. Only when all seven are found does it
 * call the private constructor, so every public field refers to a view inside the ScrollView.
 * getRoot returns the ScrollView type itself, so callers can use scrolling methods without a cast.
 */
package com.obrirel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirel.app.R;

/**
 * Binding for the fragment_shopping layout.
 * Every view below is required: bind() throws when one is missing.
 */
public final class FragmentShoppingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText fragmentShoppingEtNickName;

  @NonNull
  public final EditText fragmentShoppingEtSum;

  @NonNull
  public final TextView fragmentShoppingTvMoneyConvert;

  @NonNull
  public final EditText fragmentShoppingEtEmail;

  /**
   * Typed as a LinearLayout rather than a Spinner widget, so it offers no selection API of its
   * own.
   */
  @NonNull
  public final LinearLayout fragmentShoppingSpinnerServer;

  @NonNull
  public final TextView fragmentShoppingTvSpinnerServer;

  @NonNull
  public final Button fragmentShoppingReplenish;

  private FragmentShoppingBinding(@NonNull ScrollView rootView,
      @NonNull EditText fragmentShoppingEtNickName, @NonNull EditText fragmentShoppingEtSum,
      @NonNull TextView fragmentShoppingTvMoneyConvert, @NonNull EditText fragmentShoppingEtEmail,
      @NonNull LinearLayout fragmentShoppingSpinnerServer,
      @NonNull TextView fragmentShoppingTvSpinnerServer,
      @NonNull Button fragmentShoppingReplenish) {
    this.rootView = rootView;
    this.fragmentShoppingEtNickName = fragmentShoppingEtNickName;
    this.fragmentShoppingEtSum = fragmentShoppingEtSum;
    this.fragmentShoppingTvMoneyConvert = fragmentShoppingTvMoneyConvert;
    this.fragmentShoppingEtEmail = fragmentShoppingEtEmail;
    this.fragmentShoppingSpinnerServer = fragmentShoppingSpinnerServer;
    this.fragmentShoppingTvSpinnerServer = fragmentShoppingTvSpinnerServer;
    this.fragmentShoppingReplenish = fragmentShoppingReplenish;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards keeps the parent available for
    // layout params; a true flag therefore needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a check breaks out, id names that view. For
    // example, if only fragment_shopping_etEmail is absent, the first three lookups pass and the
    // fourth breaks with id equal to that id.
    missingId: {
      id = R.id.fragment_shopping_etNickName;
      EditText fragmentShoppingEtNickName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShoppingEtNickName == null) {
        break missingId;
      }

      id = R.id.fragment_shopping_etSum;
      EditText fragmentShoppingEtSum = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShoppingEtSum == null) {
        break missingId;
      }

      id = R.id.fragment_shopping_tvMoneyConvert;
      TextView fragmentShoppingTvMoneyConvert = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShoppingTvMoneyConvert == null) {
        break missingId;
      }

      id = R.id.fragment_shopping_etEmail;
      EditText fragmentShoppingEtEmail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShoppingEtEmail == null) {
        break missingId;
      }

      id = R.id.fragment_shopping_spinnerServer;
      LinearLayout fragmentShoppingSpinnerServer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShoppingSpinnerServer == null) {
        break missingId;
      }

      id = R.id.fragment_shopping_tvSpinnerServer;
      TextView fragmentShoppingTvSpinnerServer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShoppingTvSpinnerServer == null) {
        break missingId;
      }

      id = R.id.fragment_shopping_replenish;
      Button fragmentShoppingReplenish = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShoppingReplenish == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; the arguments follow the
      // constructor's parameter order, which matches the field order.
      return new FragmentShoppingBinding((ScrollView) rootView, fragmentShoppingEtNickName,
          fragmentShoppingEtSum, fragmentShoppingTvMoneyConvert, fragmentShoppingEtEmail,
          fragmentShoppingSpinnerServer, fragmentShoppingTvSpinnerServer,
          fragmentShoppingReplenish);
    }
    // The message ends with the missing view's full resource name, such as
    // id/fragment_shopping_etEmail in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
