/*
 * Shows a list of help items: it fills the list at once from the help data the Launcher already
 * holds, then asks the network help API for fresh data and, on a good response, stores it back in
 * the Launcher and refreshes the adapter. A static next-load time, shared by every instance,
 * throttles requests: no new request for 15 seconds after a success or 5 seconds after a failure.
 * The pending call is kept in a field so onDestroyView can cancel it, and both callbacks clear it.
 * The toolbar's back button is passed to an optional listener.
 */
package com.obrirel.launcher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obrirel.app.R;
import com.obrirel.app.databinding.FragmentHelpBinding;
import com.obrirel.common.Logger;
import com.obrirel.launcher.Launcher;
import com.obrirel.launcher.adapter.HelpAdapter;
import com.obrirel.launcher.data.ConfigData;
import com.obrirel.launcher.data.HelpData;
import com.obrirel.launcher.network.NetworkApiClient;
import com.obrirel.launcher.network.models.HelpModel;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpFragment extends Fragment {
  public static final String TAG = "HelpFragment";
  /**
   * 1000 * 15 = 15000 ms, the wait after a successful load before loadHelpAPI sends another
   * request.
   */
  private static final long LOAD_DELAY_SUCCESS = 1000 * 15;
  private static final long LOAD_DELAY_FAIL = 1000 * 5;
  /**
   * Static, so the throttle is shared by all instances and outlives a single fragment; the
   * starting value 0 is below any current time, so the first call is never throttled.
   */
  private static long NextLoadTime = 0;

  private FragmentHelpBinding mBinding;
  private HelpAdapter mAdapter;

  @Nullable
  private OnBackListener mOnBackListener;

  @Nullable
  private Call<HelpModel> mHelpAPIRequest;

  public HelpFragment() {
    // Required empty public constructor
  }

  /**
   * Returns null when no fragment was added under TAG.
   */
  public static HelpFragment findFragment(FragmentManager fragmentManager) {
    return (HelpFragment)fragmentManager.findFragmentByTag(TAG);
  }

  public void setOnBackListener(OnBackListener listener) {
    mOnBackListener = listener;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToParent is false because the fragment manager adds the returned root to the container
    // itself.
    mBinding = FragmentHelpBinding.inflate(inflater, container, false);
    return mBinding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancelling makes Retrofit report the call to onFailure, where isCanceled() is true, so no
    // failure delay is set.
    if (mHelpAPIRequest != null && !mHelpAPIRequest.isCanceled()) {
      mHelpAPIRequest.cancel();
      mHelpAPIRequest = null;
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    Context context = requireContext();
    Launcher launcher = Launcher.getInstance();
    // The Launcher must already hold help data when the view is created, or this throws.
    HelpData data = Objects.requireNonNull(launcher.getHelp());

    mBinding.fragmentHelpToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
    mBinding.fragmentHelpToolbar.setTitle("Помощь");
    mBinding.fragmentHelpToolbar.setNavigationOnClickListener(
        v -> {
          if (mOnBackListener != null) {
            mOnBackListener.onBack();
          }
        });

    // The adapter starts with the cached items so the list shows at once; a later successful load
    // replaces them through update().
    mAdapter = new HelpAdapter(data.getItems());
    mBinding.fragmentHelpItems.setLayoutManager(new LinearLayoutManager(context));
    mBinding.fragmentHelpItems.setAdapter(mAdapter);

    // Runs on every view creation; the config check and the static throttle decide whether a
    // request is actually sent.
    loadHelpAPI();
  }

  private void loadHelpAPI() {
    Logger.debug("HelpFragment::loadHelpAPI");
    Launcher launcher = Launcher.getInstance();
    ConfigData config = launcher.getConfig();
    // Without config there is no help URL; NextLoadTime is left unchanged, so the next view
    // creation tries again.
    if (config == null) {
      Logger.warn("Config api is not loaded yet.");
      return;
    }

    NetworkApiClient client = Objects.requireNonNull(NetworkApiClient.get());
    final long currentTime = System.currentTimeMillis();

    // Example: a success at t = 100000 ms sets NextLoadTime to 115000; a call at 110000 is skipped
    // and logs (115000 - 110000) / 1000 = 5 seconds.
    if (NextLoadTime > currentTime) {
      // Client called request too much
      Logger.warn("Next request will be allowed in %d seconds", (NextLoadTime - currentTime) / 1000L);
      return;
    }
    mHelpAPIRequest = client.getHelpAPI().get(config.getUrls().getUrlHelp());
    mHelpAPIRequest.enqueue(new Callback<HelpModel>() {
      @Override
      public void onResponse(Call<HelpModel> call, Response<HelpModel> response) {
        // Cleared first so onDestroyView does not try to cancel a call that has already finished.
        mHelpAPIRequest = null;
        Context context = getContext();
        // A null context means the fragment is no longer attached; parsing needs a context, so the
        // response is dropped.
        if (context == null) {
          return;
        }

        // A null body or invalid data returns without setting NextLoadTime, so another request is
        // allowed right away.
        if (response.body() == null) {
          Logger.error("Error: Body is null! (Help API)");
          return;
        }
        HelpData data = HelpData.parseFromModel(context, response.body(), true);
        if (data == null) {
          // Invalid data
          Logger.error("Error: Invalid data! (Help API)");
          return;
        }

        Logger.debug("Help API loaded");

        // Storing the data in the Launcher means the next HelpFragment starts its list with these
        // items.
        launcher.setHelp(data);
        mAdapter.update(data.getItems());

        // success
        HelpFragment.NextLoadTime = System.currentTimeMillis() + LOAD_DELAY_SUCCESS;
      }

      @Override
      public void onFailure(Call<HelpModel> call, Throwable t) {
        mHelpAPIRequest = null;
        // A cancel comes from onDestroyView; returning here skips the error log and the failure
        // delay.
        if (call.isCanceled()) {
          // Canceled
          return;
        }

        Logger.error("Error: Response error! (Help API)");
        Logger.recordException(t);
        // Failure delay: 1000 * 5 = 5000 ms before the next request is allowed.
        HelpFragment.NextLoadTime = System.currentTimeMillis() + LOAD_DELAY_FAIL;
      }
    });
  }

  public interface OnBackListener {
    void onBack();
  }
}
