/*
 * Runs a donation form: the user enters a nickname, email and sum, picks a server from a dialog,
 * and sends a donate request. On success the returned URL opens in WebViewActivity. The static
 * savedSum and selectedServerIndex hold the form state across instances. updateConverter writes
 * savedSum from the sum field and the submit handler reads it, so the converter has to run after
 * every sum edit. onViewCreated restores the fields, then setupListeners overrides the window's
 * soft input mode and wires inset handling that slides the form above the keyboard; onDestroyView
 * restores the mode and cancels any pending request.
 */
package news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import core.AppContainer;

import com.obrirel.app.R;
import com.obrirel.app.databinding.FragmentShoppingBinding;
import com.obrirel.launcher.activity.HomeActivity;
import com.obrirel.launcher.activity.WebViewActivity;
import com.obrirel.launcher.network.models.DonateModel;

import data.GameSettings;
import data.ServerInfo;
import data.ServerList;
import data.ShopConfig;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import api.SessionHolder;

import java.util.Locale;
import java.util.Objects;

import insets.InsetsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.AppLog;

import r0.z1_2;

import listeners.DebouncedClickListener;
import listeners.PressEffectListener;

import utils.DialogShower;
import utils.DimenUtils;
import utils.InputUtils;

public class ShoppingFragment extends Fragment {

   /**
    * Set in onCreateView; every other method reaches the views through it, so they depend on the
    * view having been created.
    */
   public FragmentShoppingBinding binding;
   /**
    * The donate request in flight, or null. Both callbacks and onDestroyView set it back to null,
    * so a non-null, executed call means a response is still awaited.
    */
   public Call donateCall;
   /**
    * Captured in setupListeners before the mode is changed, and written back to the window in
    * onDestroyView.
    */
   public int savedSoftInputMode;

   // Shared by all instances so the entered sum and chosen server survive recreation
   public static int savedSum = -1;
   /**
    * -1 means no server is chosen. Otherwise it is a position in ServerList, and updateServerLabel
    * resets it to -1 when getServer returns null for it.
    */
   public static int selectedServerIndex = -1;

   /**
    * Returns null if nothing was added under the tag "ShoppingFragment"; the cast throws if a
    * fragment of another type holds that tag.
    */
   public static ShoppingFragment find(FragmentManager fm) {
      return (ShoppingFragment) fm.findFragmentByTag("ShoppingFragment");
   }

   @Nullable
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // attachToParent is false because the fragment manager attaches the returned root itself.
      this.binding = FragmentShoppingBinding.inflate(inflater, container, false);
      return this.binding.getRoot();
   }

   public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
      final FragmentActivity activity = requireActivity();
      AppContainer app = AppContainer.getInstance();
      // requireNonNull throws at once if the container has not loaded these objects yet; the
      // listeners below capture these final locals.
      final ServerList serverList = Objects.requireNonNull(app.getServerList());
      final SessionHolder sessionHolder = Objects.requireNonNull(SessionHolder.getInstance());
      final ShopConfig shopConfig = Objects.requireNonNull(app.getShopConfig());
      final GameSettings gameSettings = Objects.requireNonNull(app.getGameSettings());
      // Runs before the text watchers are attached, so its setText calls neither filter the text
      // nor save the email; it calls updateConverter itself instead.
      this.restoreFields();
      this.setupListeners();
      this.binding.fragmentShoppingBack.setOnTouchListener(new PressEffectListener(activity, this.binding.fragmentShoppingBack));
      this.binding.fragmentShoppingBack.setOnClickListener(new DebouncedClickListener(500L) {
         public void onSingleClick(View v, long timeDiff) {
            // Inside HomeActivity, back switches to the servers screen; in any other host it
            // closes the activity.
            if (activity instanceof HomeActivity) {
               ((HomeActivity)activity).showServersFragment();
            } else {
               activity.finish();
            }

         }
      });
      this.binding.fragmentShoppingEtNickName.addTextChangedListener(new TextWatcher() {
         public void afterTextChanged(Editable s) {
            // Unlike the email, the nickname is only filtered here and not saved to GameSettings.
            InputUtils.filterNickName(ShoppingFragment.this.binding.fragmentShoppingEtNickName, s);
         }

         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }
      });
      this.binding.fragmentShoppingEtSum.addTextChangedListener(new TextWatcher() {
         public void afterTextChanged(Editable s) {
            InputUtils.filterDigits(ShoppingFragment.this.binding.fragmentShoppingEtSum, s, true);
            // Runs after filtering so savedSum reflects the cleaned text; submit validates
            // savedSum, not the raw field.
            ShoppingFragment.this.updateConverter();
         }

         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }
      });
      this.binding.fragmentShoppingEtEmail.addTextChangedListener(new TextWatcher() {
         public void afterTextChanged(Editable s) {
            InputUtils.filterEmail(ShoppingFragment.this.binding.fragmentShoppingEtEmail, s);
            // The filtered email is stored and saved on every change, which is how restoreFields
            // gets it back.
            gameSettings.setEmail(s.toString());
            gameSettings.save(activity);
         }

         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }
      });
      this.binding.fragmentShoppingSpinnerServer.setOnTouchListener(new PressEffectListener(activity, this.binding.fragmentShoppingSpinnerServer));
      this.binding.fragmentShoppingSpinnerServer.setOnClickListener(new DebouncedClickListener(500L) {
         public void onSingleClick(View v, long timeDiff) {
            ShoppingFragment.this.showServerDialog();
         }
      });
      this.binding.fragmentShoppingReplenish.setOnTouchListener(new PressEffectListener(activity, this.binding.fragmentShoppingReplenish));
      // Submit uses a longer interval than the other buttons. Checks run in the order nickname,
      // sum, email, server, and the first failure shows a plain dialog and stops, e.g. an empty
      // nickname with sum 0 shows only the nickname message.
      this.binding.fragmentShoppingReplenish.setOnClickListener(new DebouncedClickListener(1000L) {
         public void onSingleClick(View v, long timeDiff) {
            DialogShower.hideKeyboard(activity);
            String nickName = ShoppingFragment.this.binding.fragmentShoppingEtNickName.getText().toString();
            if (InputUtils.isEmpty(nickName)) {
               ShoppingFragment.this.showMessageDialog(ShoppingFragment.this.getString(R.string.you_should_enter_correct_nickname), false);
            } else if (ShoppingFragment.savedSum <= 0) {
               ShoppingFragment.this.showMessageDialog(ShoppingFragment.this.getString(R.string.you_should_enter_correct_sum), false);
            } else {
               String email = ShoppingFragment.this.binding.fragmentShoppingEtEmail.getText().toString();
               if (InputUtils.isEmpty(email)) {
                  ShoppingFragment.this.showMessageDialog(ShoppingFragment.this.getString(R.string.you_should_enter_correct_email), false);
               } else {
                  ServerInfo serverInfo = null;
                  // A stored index can still give null from getServer; that case gets the same
                  // select-server message as no choice at all.
                  if (ShoppingFragment.selectedServerIndex != -1) {
                     serverInfo = serverList.getServer(ShoppingFragment.selectedServerIndex);
                  }

                  if (serverInfo == null) {
                     ShoppingFragment.this.showMessageDialog(ShoppingFragment.this.getString(R.string.you_should_select_server), false);
                  } else {
                     // Only one donate request is kept at a time. A new one starts only when none
                     // is stored or the stored one fails the isExecuted() check. Otherwise the user
                     // gets a wait toast.
                     if (ShoppingFragment.this.donateCall == null || !ShoppingFragment.this.donateCall.isExecuted()) {
                        // The sum goes out as its decimal string, e.g. savedSum 150 becomes "150";
                        // the project id comes from the shop config.
                        ShoppingFragment.this.donateCall = sessionHolder.getApi().donate(shopConfig.getDonateInfo().getProjectId(), serverInfo.getId(), nickName, String.valueOf(ShoppingFragment.savedSum), email);
                        ShoppingFragment.this.donateCall.enqueue(new Callback() {
                           public void onFailure(@NonNull Call call, @Nullable Throwable error) {
                              // Clearing the field lets the next tap send a new request. Cancelled
                              // calls, such as those cancelled in onDestroyView, are not logged.
                              ShoppingFragment.this.donateCall = null;
                              if (!call.isCanceled()) {
                                 AppLog.logError("Error: Response error! (Donate API)");
                                 AppLog.logException(error);
                              }

                           }

                           public void onResponse(@NonNull Call call, @NonNull Response response) {
                              ShoppingFragment.this.donateCall = null;
                              // Retrofit's body() is null for unsuccessful HTTP responses, so
                              // those reach the invalid-response branch below.
                              DonateModel model = (DonateModel)response.body();
                              if (model != null && model.status != null) {
                                 // Only status "success" with a non-null url opens the shop page.
                                 // Any other status shows the server message, if present, followed
                                 // by a blank line and the generic error text, e.g. "Limit"
                                 // becomes "Limit\n\n" plus that text, in an error dialog.
                                 if (model.status.equals("success") && model.url != null) {
                                    ShoppingFragment.this.openWebView(ShoppingFragment.this.getString(R.string.shop), model.url);
                                 } else {
                                    AppLog.logError("Donate API Error! Status: '%s', message: '%s'", model.status, model.message == null ? "null" : model.message);
                                    String errorMsg = model.message != null ? model.message + "\n\n" : "";
                                    errorMsg = errorMsg + ShoppingFragment.this.getString(R.string.donate_response_error_text);
                                    ShoppingFragment.this.showMessageDialog(errorMsg, true);
                                 }
                              } else {
                                 AppLog.logError("Error: Invalid response! (Donate API)");
                                 ShoppingFragment.this.showMessageDialog(ShoppingFragment.this.getString(R.string.donate_response_http_error_text), true);
                              }

                           }
                        });
                     } else {
                        Toast.makeText(activity.getApplicationContext(), ShoppingFragment.this.getString(R.string.wait_until_response), Toast.LENGTH_SHORT).show();
                     }

                  }
               }
            }
         }
      });
   }

   public void onDestroyView() {
      super.onDestroyView();
      Activity a = this.getActivity();
      if (a != null) {
         // Puts back the mode that setupListeners replaced with SOFT_INPUT_ADJUST_RESIZE.
         a.getWindow().setSoftInputMode(this.savedSoftInputMode);
      }

      // Cancelling makes Retrofit call onFailure with a cancelled call, which skips the error log.
      if (this.donateCall != null && !this.donateCall.isCanceled()) {
         this.donateCall.cancel();
      }

      this.donateCall = null;
   }

   public final void openWebView(String title, String url) {
      // The page title and address travel as the extras "title" and "url".
      Bundle b = new Bundle();
      b.putString("title", title);
      b.putString("url", url);
      Intent i = new Intent(this.requireContext(), WebViewActivity.class);
      i.putExtras(b);
      this.startActivity(i);
   }

   public final void setupListeners() {
      Window window = this.requireActivity().getWindow();
      // The window's soft input mode is saved before it is overridden. onDestroyView puts the saved
      // mode back.
      this.savedSoftInputMode = window.getAttributes().softInputMode;
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      // Each side margin gets the larger of the system inset on that side and
      // InsetsHelper.screenFraction(0.1F), and the keyboard's visibility and bottom inset feed
      // shiftFormForKeyboard. Returning the insets unchanged keeps them available to child views.
      ViewCompat.setOnApplyWindowInsetsListener(this.binding.getRoot(), (v, insets) -> {

         Insets sb = insets.getInsets(z1_2.m_2.a());
         InsetsHelper.setLeftMargin(this.binding.fragmentShoppingHeader, InsetsHelper.max(sb.left, InsetsHelper.screenFraction(0.1F)), R.dimen.fragment_shopping_header_left_margin);
         InsetsHelper.setRightMargin(this.binding.endMargin, InsetsHelper.max(sb.right, InsetsHelper.screenFraction(0.1F)), R.dimen.fragment_our_servers_right_margin);
         this.shiftFormForKeyboard(insets.isVisible(WindowInsetsCompat.Type.ime()), insets.getInsets(WindowInsetsCompat.Type.ime()).bottom);
         return insets;
      });

      // Makes the listener run once right away instead of waiting for the next inset change.
      ViewCompat.requestApplyInsets(this.binding.getRoot());
      this.binding.fragmentShoppingEtNickName.setOnEditorActionListener((v, actionId, event) -> {
         // The keyboard's Next key moves focus from nickname to email, then to sum.
         if (actionId == EditorInfo.IME_ACTION_NEXT) {
            this.binding.fragmentShoppingEtEmail.requestFocus();
            return true;
         } else {
            return false;
         }
      });
      this.binding.fragmentShoppingEtEmail.setOnEditorActionListener((v, actionId, event) -> {
         if (actionId == EditorInfo.IME_ACTION_NEXT) {
            this.binding.fragmentShoppingEtSum.requestFocus();
            return true;
         } else {
            return false;
         }
      });
      // Gaining focus re-requests insets so the form shift is recomputed for the newly focused
      // field while the keyboard stays open; losing focus does nothing.
      View.OnFocusChangeListener focusClearcbListener = (v, hasFocus) -> {
         if (hasFocus) {
            ViewCompat.requestApplyInsets(this.binding.getRoot());
         }

      };
      this.binding.fragmentShoppingEtNickName.setOnFocusChangeListener(focusClearcbListener);
      this.binding.fragmentShoppingEtEmail.setOnFocusChangeListener(focusClearcbListener);
      this.binding.fragmentShoppingEtSum.setOnFocusChangeListener(focusClearcbListener);
   }

   // Moves the form up so the focused field stays above the keyboard
   public final void shiftFormForKeyboard(boolean show, int imeBottom) {
      View form = this.binding.fragmentShoppingForm;
      Activity act = this.getActivity();
      View focused = act != null ? act.getCurrentFocus() : null;
      // Stays 0 when the keyboard is hidden or nothing has focus, which slides the form back to
      // its resting place.
      float targetY = 0.0F;
      if (show && focused != null) {
         int[] loc = new int[2];
         focused.getLocationInWindow(loc);
         // The form's current translation is subtracted so the bottom is measured as if unshifted;
         // without this, repeated calls would stack shifts. Example: field bottom at 1200 with the
         // form at -100 gives 1300.
         float focusBottom = (float)loc[1] + (float)focused.getHeight() - form.getTranslationY();
         int visibleHeight = form.getRootView().getHeight() - imeBottom;
         float padding = DimenUtils.dpToPx(8.0F, this.requireContext());
         // Continuing the example: root height 1600 with a 500 px keyboard leaves 1100 visible;
         // with 24 px padding the overlap is 1300 + 24 - 1100 = 224, so the form moves to -224.
         float overlap = focusBottom + padding - (float)visibleHeight;
         if (overlap > 0.0F) {
            targetY = -overlap;
         }
      }

      // Starting a new animation on the same property replaces one already running, so quick focus
      // changes settle on the latest target.
      form.animate().translationY(targetY).setDuration(150L).start();
   }

   public final void restoreFields() {
      GameSettings settings = Objects.requireNonNull(AppContainer.getInstance().getGameSettings());
      this.binding.fragmentShoppingEtNickName.setText(settings.getNickName());
      this.binding.fragmentShoppingEtEmail.setText(settings.getEmail());
      // A sum of -1 or less leaves the field empty instead of showing an invalid number.
      if (savedSum > 0) {
         this.binding.fragmentShoppingEtSum.setText(String.valueOf(savedSum));
      }

      // Recomputes savedSum from the field and validates the stored server index for the label.
      this.updateConverter();
      this.updateServerLabel();
   }

   public final void showServerDialog() {
      Context context = this.requireContext();
      ServerList serverList = Objects.requireNonNull(AppContainer.getInstance().getServerList());


      DialogShower.hideKeyboard(this.requireActivity());
      // The tapped position becomes the server index used directly by getServer and getMultiplier.
      // The converter is refreshed because the multiplier depends on the server.
      DialogShower.show((new MaterialAlertDialogBuilder(context, R.style.DefaultDialog)).setCancelable(true).setTitle(R.string.select_server).setItems(serverList.getServerNames(), (dialog, item) -> {
         selectedServerIndex = item;
         this.updateServerLabel();
         this.updateConverter();
      }).create());
   }

   public final void showMessageDialog(String message, boolean errorDialog) {
      Context context = this.requireContext();
      ShopConfig shopConfig = Objects.requireNonNull(AppContainer.getInstance().getShopConfig());

      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.DefaultDialog);
      builder.setCancelable(true);
      builder.setMessage(message);
      // Error dialogs get a title, a button that opens the donate site URL from the shop config,
      // and a cancel button; other messages get a single OK.
      if (errorDialog) {
         builder.setTitle(R.string.donate_response_error_title);
         builder.setPositiveButton(R.string.donate_response_error_go_to_site, (dialog, which) -> {
            DialogShower.openUrl(context, shopConfig.getDonateInfo().getSiteUrl());
         });
         builder.setNegativeButton(this.getString(R.string.cancel), null);
      } else {
         builder.setPositiveButton("OK", null);
      }

      DialogShower.show(builder.create());
   }

   // Recomputes the converted amount and the promo multiplier for the selected server
   public final void updateConverter() {
      ServerList serverList = Objects.requireNonNull(AppContainer.getInstance().getServerList());
      // With no server chosen the default multiplier applies. Example: multiplier 2 and sum 150
      // give val 300 and a promo label of "X2".
      int price = selectedServerIndex == -1 ? serverList.getDefaultMultiplier() : serverList.getMultiplier(selectedServerIndex);
      int multiplicate;
      if (selectedServerIndex == -1) {
         multiplicate = serverList.getDefaultMultiplier();
      } else {
         multiplicate = price;
      }

      String rubStr = this.binding.fragmentShoppingEtSum.getText().toString();
      int rub = 1;
      // An empty, non-positive or unparseable sum, such as one too large for an int, sets savedSum
      // to -1 while rub shows as 1. The preview then shows one unit, but submit still rejects it.
      if (!InputUtils.isEmpty(rubStr)) {
         try {
            rub = Integer.parseInt(rubStr);
            if (rub <= 0) {
               rub = 1;
               savedSum = -1;
            } else {
               savedSum = rub;
            }
         } catch (Throwable err) {
            savedSum = -1;
         }
      } else {
         savedSum = -1;
      }

      int val = price * rub;
      // The string resource holds markup and two integer slots filled with the sum and the
      // converted amount; Locale.US keeps the digits the same on every device locale.
      String src = String.format(Locale.US, this.getString(R.string.fragment_shopping_converter_value_str), rub, val);
      this.binding.fragmentShoppingTvMoneyConvert.setText(HtmlCompat.fromHtml(src, HtmlCompat.FROM_HTML_MODE_LEGACY));
      // A multiplier of 1 or less hides both promo views; above 1, both show "X" followed by the
      // multiplier.
      if (multiplicate > 1) {
         this.binding.fragmentShoppingPromoBadge.setVisibility(View.VISIBLE);
         this.binding.fragmentShoppingTvPromo.setText(this.getString(R.string.shop_promo_prefix) + " X" + multiplicate);
         this.binding.fragmentShoppingSumPromo.setVisibility(View.VISIBLE);
         this.binding.fragmentShoppingTvSumPromo.setText("X" + multiplicate);
      } else {
         this.binding.fragmentShoppingPromoBadge.setVisibility(View.GONE);
         this.binding.fragmentShoppingSumPromo.setVisibility(View.GONE);
      }

   }

   public final void updateServerLabel() {
      ServerList serverList = Objects.requireNonNull(AppContainer.getInstance().getServerList());
      String serverName = this.getResources().getString(R.string.select_server);
      // Falls back to the select_server text. A stale index is reset to -1 here, so later
      // conversions use the default multiplier and submit asks for a server again.
      if (selectedServerIndex != -1) {
         ServerInfo selectedServer = serverList.getServer(selectedServerIndex);
         if (selectedServer != null) {
            serverName = selectedServer.getName();
         } else {
            selectedServerIndex = -1;
         }
      }

      this.binding.fragmentShoppingTvSpinnerServer.setText(serverName);
   }
}
