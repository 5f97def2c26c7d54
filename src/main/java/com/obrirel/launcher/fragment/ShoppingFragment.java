/*
 * Shows a top-up form that collects a nickname, a sum, an email and a server, then asks the donate
 * API for a payment page and opens it in the home activity's web view. The sum and the chosen
 * server live in static fields, so they outlast the view and are written back by update(). The sum
 * field's watcher and the server dialog both call updateMoney(), which re-parses the sum,
 * refreshes Rubles and redraws the converter line. The replenish button checks every field, sends
 * one Retrofit call at a time, and turns the reply or failure into a dialog through showMessage().
 */
package com.obrirel.launcher.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obrirel.app.R;
import com.obrirel.app.databinding.FragmentShoppingBinding;
import com.obrirel.common.Logger;
import com.obrirel.common.shared.view.OnSingleClickListener;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.common.utils.MyUtils;
import com.obrirel.launcher.Launcher;
import com.obrirel.launcher.activity.HomeActivity;
import com.obrirel.launcher.data.ConfigData;
import com.obrirel.launcher.data.OnlineData;
import com.obrirel.launcher.data.ServerData;
import com.obrirel.launcher.data.SettingsData;
import com.obrirel.launcher.network.NetworkApiClient;
import com.obrirel.launcher.network.models.DonateModel;

import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingFragment extends Fragment {

    public static final String TAG = "ShoppingFragment";

    /**
     * Last valid positive sum typed by the user, or -1 when the field is empty or invalid;
     * updateMoney() is the only place that sets it.
     */
    private static int Rubles = -1;
    /**
     * Position picked in the server dialog, or -1 before any pick; passed to getServer and
     * getServerBonus.
     */
    private static int SelectedServer = -1;


    private FragmentShoppingBinding mBinding;

    /**
     * Pending donate call; it is non-null only while a reply is awaited, because both callbacks
     * and onDestroyView() clear it.
     */
    private Call<DonateModel> mDonateAPIRequest;

    public static ShoppingFragment findFragment(FragmentManager fm) {
        return (ShoppingFragment) fm.findFragmentByTag(TAG);
    }

    //region Fragment

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentShoppingBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling makes Retrofit deliver onFailure with a cancelled call, which returns before
        // touching the destroyed view.
        if (mDonateAPIRequest != null && !mDonateAPIRequest.isCanceled()) {
            mDonateAPIRequest.cancel();
        }
        mDonateAPIRequest = null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        final FragmentActivity activity = requireActivity();

        final Launcher launcher = Launcher.getInstance();
        // requireNonNull fails at once with a NullPointerException if the launcher has not loaded
        // this data yet.
        final OnlineData online = Objects.requireNonNull(launcher.getOnline());
        final NetworkApiClient apiClient = Objects.requireNonNull(NetworkApiClient.get());
        final ConfigData config = Objects.requireNonNull(launcher.getConfig());
        final SettingsData settings = Objects.requireNonNull(launcher.getSettings());


        // fill fields from saved settings
        update();

        // nickname
        mBinding.fragmentShoppingEtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /* empty */
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /* empty */
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The nickname is only filtered here; unlike the email, it is not written back to
                // settings.
                MyTextUtils.processInputForSAMPNickname(mBinding.fragmentShoppingEtNickName, s);
            }
        });

        // money input
        mBinding.fragmentShoppingEtSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /* empty */
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /* empty */
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filter first, so updateMoney() parses the cleaned text and refreshes Rubles on
                // every edit.
                MyTextUtils.processInputForDigitOnly(mBinding.fragmentShoppingEtSum, s);
                updateMoney();
            }
        });

        // email
        mBinding.fragmentShoppingEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /* empty */
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /* empty */
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each email edit is stored and saved at once; update() fills the field before
                // this watcher is attached, so the initial fill is not saved again.
                settings.setEmail(s.toString());
                settings.savePrefsData(activity);
            }
        });


        // select server
        mBinding.fragmentShoppingSpinnerServer.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View view, long timeDiff) {
                selectServer();
            }
        });


        // replenish click
        mBinding.fragmentShoppingReplenish.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View view, long timeDiff) {

                // close keyboard
                MyUtils.closeKeyboard(activity);

                // Checks run in order nickname, sum, email, server, pending call; the first
                // failure shows a plain OK dialog and stops.
                final String nickname = mBinding.fragmentShoppingEtNickName.getText().toString();

                if (MyTextUtils.isNullOrWhiteSpace(nickname)) {
                    showMessage(getString(R.string.you_should_enter_correct_nickname), false);
                    return;
                }

                // Rubles is -1 for an empty, zero, negative or non-numeric sum, and for one too
                // large for an int.
                if (Rubles <= 0) {
                    showMessage(getString(R.string.you_should_enter_correct_sum), false);
                    return;
                }

                final String email = mBinding.fragmentShoppingEtEmail.getText().toString();

                if (MyTextUtils.isNullOrWhiteSpace(email)) {
                    showMessage(getString(R.string.you_should_enter_correct_email), false);
                    return;
                }

                // A -1 index is never passed to getServer, and a null server from it is rejected
                // the same way as no pick.
                final ServerData server = SelectedServer != -1 ?
                        online.getServer(SelectedServer) : null;
                if (server == null) {
                    showMessage(getString(R.string.you_should_select_server), false);
                    return;
                }

                // enqueue marks the call executed and the callbacks clear the field, so a non-null
                // executed call means a reply is still pending and a second tap only gets a toast.
                if (mDonateAPIRequest != null && mDonateAPIRequest.isExecuted()) {
                    Toast.makeText(activity.getApplicationContext(),
                                   getString(R.string.wait_until_response),
                                   Toast.LENGTH_SHORT).show();
                    return;
                }

                // The sum sent is Rubles as parsed at the last edit, not a fresh read of the
                // field; for input 150 the request carries "150".
                mDonateAPIRequest = apiClient.getDonateAPI().get(
                        config.getUrls().getUrlDonateApi(),
                        server.getServerId(),
                        nickname,
                        String.valueOf(Rubles), // convert to string anyway
                        email
                );

                mDonateAPIRequest.enqueue(new Callback<DonateModel>() {
                    @Override
                    public void onResponse(@NonNull Call<DonateModel> call,
                                           @NonNull Response<DonateModel> response) {

                        // Cleared first so that every early return below still lets the next tap
                        // send a new call.
                        mDonateAPIRequest = null;

                        // process response
                        final HomeActivity homeActivity = HomeActivity.get(getActivity());
                        // Without a home activity nothing is shown, since there is nowhere to open
                        // the page.
                        if (homeActivity == null) {
                            return;
                        }

                        // parse response body
                        final DonateModel model = response.body();

                        // Retrofit's body() is null for a non-2xx reply, so HTTP errors and a body
                        // without a status both end here with the error dialog.
                        if ((model == null) || (model.status == null)) {
                            Logger.error("Error: Invalid response! (Donate API)");
                            showMessage(getString(R.string.donate_response_http_error_text), true);
                            return;
                        }

                        // Open web page
                        if (model.status.equals("success") && (model.url != null)) {
                            // Only status "success" with a URL opens the page; any other status,
                            // or success without a URL, falls through to the error path.
                            homeActivity.openUrlInWebView(getString(R.string.shop), model.url);
                            return;
                        }

                        // API Error response
                        Logger.error("Donate API Error! Status: '%s', message: '%s'",
                                     model.status, model.message != null ? model.message : "null");

                        // A server message is placed above the generic text with a blank line;
                        // message "Server offline" gives "Server offline", an empty line, then the
                        // generic error.
                        String responseMessage = (model.message != null ? model.message + "\n\n" : "") +
                                getString(R.string.donate_response_error_text);

                        // failure
                        showMessage(responseMessage, true);
                    }

                    @Override
                    public void onFailure(@NonNull Call<DonateModel> call, @NonNull Throwable t) {

                        // A network failure is logged and shown as an error; a cancelled call
                        // shows nothing.
                        mDonateAPIRequest = null;

                        // canceled
                        if (call.isCanceled()) {
                            return;
                        }

                        // report
                        Logger.error("Error: Response error! (Donate API)");
                        // Reached for network or parsing failures, which are logged with their
                        // exception before the error dialog.
                        Logger.recordException(t);

                        showMessage(getString(R.string.donate_response_error_text), true);
                    }
                });

            }
        });

    }


    private void update() {

        final SettingsData settings = Objects.requireNonNull(Launcher.getInstance().getSettings());

        mBinding.fragmentShoppingEtNickName.setText(settings.getNickName());
        mBinding.fragmentShoppingEtEmail.setText(settings.getEmail());

        // Only a positive sum is restored; with Rubles at -1 the field keeps its inflated text.
        if (Rubles > 0) {
            mBinding.fragmentShoppingEtSum.setText(String.valueOf(Rubles));
        }

        // Called explicitly because, when update() runs from onViewCreated, the sum watcher that
        // would call it is not attached yet.
        updateMoney();
        updateSpinner();
    }

    @SuppressLint("SetTextI18n")
    private void updateMoney() {

        final OnlineData online = Objects.requireNonNull(Launcher.getInstance().getOnline());

        // With no server picked the converter uses the highest bonus, so it shows the best rate on
        // offer.
        int ServerCourse = SelectedServer == -1 ?
                online.getHighestBonus() : online.getServerBonus(SelectedServer);

        if (SelectedServer == -1) {
            ServerCourse = online.getHighestBonus();
        }

        // Stays 1 for an empty or invalid sum, so the converter then shows what one unit buys.
        int ResultLoyalty = 1;

        final String rublesInputStr = mBinding.fragmentShoppingEtSum.getText().toString();

        if (!MyTextUtils.isNullOrWhiteSpace(rublesInputStr)) {
            try {
                // parseInt throws for non-digits and for values beyond the int range, such as
                // 3000000000; the catch turns both into -1.
                final int val = Integer.parseInt(rublesInputStr);
                if (val > 0) {
                    ResultLoyalty = Rubles = val;
                } else {
                    Rubles = -1;
                }
            } catch (Throwable t) {
                Rubles = -1;
            }
        } else {
            Rubles = -1;
        }

        // Multiplied as long so large sums cannot wrap; rate 3 and sum 150 give 450, while
        // 2000000000 times 3 would overflow an int.
        long ResultBurik = (long) ServerCourse * ResultLoyalty;
        String valueStr = String.format(Locale.US, getString(R.string.fragment_shopping_converter_value_str),
                                        ResultLoyalty, ResultBurik);

        // The format string carries HTML markup, so the result is rendered rather than shown as
        // raw tags.
        mBinding.fragmentShoppingTvMoneyConvert.setText(HtmlCompat.fromHtml(valueStr, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    private void updateSpinner() {

        final OnlineData online = Objects.requireNonNull(Launcher.getInstance().getOnline());

        String s = getResources().getString(R.string.select_server);

        // The prompt text stays when no server is picked or the stored index no longer maps to a
        // server.
        if (SelectedServer != -1) {
            final ServerData server = online.getServer(SelectedServer);
            if (server != null) {
                s = server.getName();
            }
        }

        mBinding.fragmentShoppingTvSpinnerServer.setText(s);
    }

    private void selectServer() {

        final Context context = requireContext();
        final OnlineData online = Objects.requireNonNull(Launcher.getInstance().getOnline());

        new MaterialAlertDialogBuilder(context, R.style.DefaultDialog)
                .setCancelable(true)
                .setTitle(R.string.select_server)
                .setItems(online.getServerNames(), (dialog, which) -> {

                    // The tapped position indexes the getServerNames() array and is then used with
                    // getServer, so both must list servers in the same order.
                    SelectedServer = which;
                    updateSpinner();
                    updateMoney();

                }).show();
    }

    //endregion

    //region Miscellaneous

    private void showMessage(String message, boolean errorState) {

        final Context context = requireContext();
        final ConfigData config = Objects.requireNonNull(Launcher.getInstance().getConfig());

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.DefaultDialog);

        builder.setCancelable(true);
        builder.setMessage(message);

        // Error dialogs add a button that opens the shop site from config, as a way to pay outside
        // the app; plain ones only have OK.
        if (errorState) {
            builder.setTitle(R.string.donate_response_error_title);
            builder.setPositiveButton(R.string.donate_response_error_go_to_site, (dialog, which) -> {
                MyUtils.openUrl(context, config.getUrls().getUrlShop());
            });
            builder.setNegativeButton(getString(R.string.cancel), null);
        } else {
            builder.setPositiveButton("OK", null);
        }

        builder.show();
    }

    //endregion

}
