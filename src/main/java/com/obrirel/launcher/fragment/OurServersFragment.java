/*
 * Shows the launcher's server list, a collapsible horizontal news bar, social links and an
 * animated count of today's players, and keeps them fresh from two web APIs. In onViewCreated the
 * views are first filled from the config, online and news data already held by the Launcher
 * singleton. Each onResume then calls loadOnlineAPI and loadNewsAPI; on success they store the new
 * data back into Launcher and push it into the adapters. The static next-load times are shared by
 * every instance, so a recreated fragment still waits out a delay set by an earlier one. Taps on
 * servers and news items are handed to HomeActivity.
 */
package com.obrirel.launcher.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.app.R;
import com.obrirel.app.databinding.FragmentOurServersBinding;
import com.obrirel.common.Logger;
import com.obrirel.common.SharedPrefs;
import com.obrirel.common.shared.view.OnSingleClickListener;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.common.utils.MyUiUtils;
import com.obrirel.common.utils.MyUtils;
import com.obrirel.launcher.Launcher;
import com.obrirel.launcher.activity.HomeActivity;
import com.obrirel.launcher.adapter.NewsAdapter;
import com.obrirel.launcher.adapter.ServerAdapter;
import com.obrirel.launcher.data.ConfigData;
import com.obrirel.launcher.data.NewsData;
import com.obrirel.launcher.data.OnlineData;
import com.obrirel.launcher.network.NetworkApiClient;
import com.obrirel.launcher.network.models.NewsModel;
import com.obrirel.launcher.network.models.OnlineModel;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OurServersFragment extends Fragment
{
    /**
     * Tag under which the fragment must be added for findFragment to locate it.
     */
    public static final String TAG = "OurServersFragment";

    // Call the API only if the last call was long enough ago
    private static final long LOAD_ONLINE_API_DELAY_SUCCESS = 5 * DateUtils.SECOND_IN_MILLIS;
    /**
     * Success and failure delays are separate constants so they can be tuned apart; both are 5000
     * ms here.
     */
    private static final long LOAD_ONLINE_API_DELAY_FAIL = 5 * DateUtils.SECOND_IN_MILLIS;
    /**
     * Epoch milliseconds before which loadOnlineAPI refuses to send. It starts at 0, so the first
     * call in a process always passes the check, and being static it outlives any fragment
     * instance.
     */
    private static long NextOnlineAPILoadTime;

    private static final long LOAD_NEWS_API_DELAY_SUCCESS = 5 * DateUtils.SECOND_IN_MILLIS;
    private static final long LOAD_NEWS_API_DELAY_FAIL = 5 * DateUtils.SECOND_IN_MILLIS;
    /**
     * Same role as NextOnlineAPILoadTime, for the news request.
     */
    private static long NextNewsAPILoadTime;

    private FragmentOurServersBinding mBinding;

    /**
     * Non-null only while a request is in flight; the callbacks reset it to null, which lets the
     * next load call send again.
     */
    private Call<OnlineModel> mOnlineAPIRequest;
    private Call<NewsModel>   mNewsAPIRequest;

    private ServerAdapter mServerAdapter;
    private NewsAdapter mNewsAdapter;

    /**
     * Created lazily by updateTodayPlayers and reused for each later count change; paused and
     * resumed with the fragment.
     */
    private ValueAnimator mAnimator;

    /**
     * Mirrors the show_news preference so the click handler can flip it without rereading prefs.
     */
    private boolean mNewsBarState;

    public static OurServersFragment findFragment(FragmentManager manager)
    {
        // Returns null when no fragment was added with TAG; a different fragment type under this
        // tag would fail the cast.
        return (OurServersFragment) manager.findFragmentByTag(TAG);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mBinding = FragmentOurServersBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Cancelling makes Retrofit call onFailure with a cancelled call, which the callbacks
        // ignore, so no result is applied after the view is gone.
        if ( mOnlineAPIRequest != null && !mOnlineAPIRequest.isCanceled() ) {
            mOnlineAPIRequest.cancel();
            mOnlineAPIRequest = null;
        }

        if ( mNewsAPIRequest != null && !mNewsAPIRequest.isCanceled() ) {
            mNewsAPIRequest.cancel();
            mNewsAPIRequest = null;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if ( mAnimator != null ) {
            mAnimator.pause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Continues the count-up animation paused in onPause. Every resume is then a chance to
        // refresh, limited by the static throttles.
        if ( mAnimator != null ) {
            mAnimator.resume();
        }

        loadOnlineAPI();
        loadNewsAPI();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        var context = requireContext();
        var sharedPrefs = SharedPrefs.get(context);
        var launcher = Launcher.getInstance();
        // requireNonNull fails fast if the Launcher has not yet loaded config, online or news
        // data, because the views below need all three.
        var config = Objects.requireNonNull(launcher.getConfig());
        var onlineData = Objects.requireNonNull(launcher.getOnline());
        var newsData = Objects.requireNonNull(launcher.getNews());

        // Defaults the news bar to shown on first run.
        if ( !sharedPrefs.exists("show_news") ) {
            sharedPrefs.setBoolean("show_news", true);
        }

        mNewsBarState = sharedPrefs.getBoolean("show_news");
        // Applies the saved state without animation, so the bar starts in its final layout.
        showNewsBar(mNewsBarState, false);
        mBinding.fragmentOurServerNews.llNews.setOnClickListener(v -> {
            // mNewsBarState ^= true flips the flag and yields the new value, so the stored
            // preference and the shown state always match; for example true becomes false, which
            // collapses the bar.
            sharedPrefs.setBoolean("show_news", mNewsBarState ^= true);
            showNewsBar(mNewsBarState, true);
        });

        mServerAdapter = new ServerAdapter(onlineData.getServers(), this::playGame);
        mBinding.fragmentOurServerServers.setLayoutManager(new LinearLayoutManager(context));
        mBinding.fragmentOurServerServers.setAdapter(mServerAdapter);

        mNewsAdapter = new NewsAdapter(newsData.getItems(), this::showNews);
        var horizontalLinearLayoutManager = new LinearLayoutManager(context);
        // A LinearLayoutManager is vertical by default, so the news row is switched to horizontal.
        horizontalLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mBinding.fragmentOurServerNews.rvNews.setLayoutManager(horizontalLinearLayoutManager);
        mBinding.fragmentOurServerNews.rvNews.setAdapter(mNewsAdapter);

        mBinding.fragmentOurServerNews.ivSocialVk.setOnClickListener(new OnSingleClickListener(DateUtils.SECOND_IN_MILLIS) {
            public void onSingleClick(View v, long timeDiff) {
                MyUtils.openUrl(context, config.getUrls().getUrlVk());
            }
        });
        mBinding.fragmentOurServerNews.ivSocialTg.setOnClickListener(new OnSingleClickListener(DateUtils.SECOND_IN_MILLIS) {
            public void onSingleClick(View v, long timeDiff) {
                MyUtils.openUrl(context, config.getUrls().getUrlTelegram());
            }
        });

        // Fills the bonus and the player counter from the cached data before any network refresh
        // arrives.
        updateBonus();
        updateTodayPlayers();
    }

    private void loadOnlineAPI()
    {
        Logger.debug("OurServersFragment::loadOnlineAPI");

        var launcher     = Launcher.getInstance();
        var config       = Objects.requireNonNull(launcher.getConfig());
        var client       = Objects.requireNonNull(NetworkApiClient.get());
        var currentTime  = System.currentTimeMillis();
        var nextLoadTime = OurServersFragment.NextOnlineAPILoadTime;

        // Throttle example: with nextLoadTime 10000 and currentTime 7500, the remaining 2500 ms is
        // logged as 2 seconds by integer division, and nothing is sent.
        if ( nextLoadTime > currentTime ) {
            long timeInSeconds = (nextLoadTime - currentTime) / DateUtils.SECOND_IN_MILLIS;
            Logger.warn("Next request will be allowed in %d seconds", timeInSeconds);
            return;
        }

        // A request still pending is not sent again.
        if ( mOnlineAPIRequest != null ) {
            return;
        }

        mOnlineAPIRequest = client.getOnlineAPI().get(config.getUrls().getUrlOnlineApi());
        mOnlineAPIRequest.enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<OnlineModel> call, @NonNull Response<OnlineModel> response) {
                // Cleared first so that every exit path below, including the early returns, allows
                // a later retry.
                mOnlineAPIRequest = null;

                var context = getContext();
                // A null context means the fragment was detached while the call ran. The result is
                // dropped and no delay is set, so the next resume may request at once.
                if ( context == null ) {
                    return;
                }

                var body = response.body();
                // Retrofit returns a null body for non-2xx responses as well as for empty ones.
                if ( body == null ) {
                    Logger.error("Error: Body is null! (Online API)");
                    return;
                }

                var onlineData = OnlineData.parseFromModel(context, body, true);
                // Only valid parsed data replaces the Launcher copy, so a bad payload leaves the
                // cached servers on screen.
                if ( onlineData == null ) {
                    Logger.error("Error: Invalid data! (Online API)");
                    return;
                }

                Logger.debug("Online API loaded");

                // Stored in Launcher before the UI updates, because updateTodayPlayers reads the
                // player count back from Launcher rather than from onlineData.
                launcher.setOnline(onlineData);

                if ( mServerAdapter != null ) {
                    mServerAdapter.update(onlineData.getServers());
                }

                updateBonus();
                updateTodayPlayers();

                // The delay counts from when the response arrived, not from when the request was
                // sent.
                NextOnlineAPILoadTime = System.currentTimeMillis() + LOAD_ONLINE_API_DELAY_SUCCESS;
            }

            @Override
            public void onFailure(@NonNull Call<OnlineModel> call, @NonNull Throwable t) {
                mOnlineAPIRequest = null;

                // some code calls cancel() method. ignore it.
                if ( call.isCanceled() ) {
                    return;
                }

                Logger.error("Error: Response error! (Online API)");
                Logger.recordException(t);

                // A network or conversion failure also waits LOAD_ONLINE_API_DELAY_FAIL before the
                // next attempt.
                NextOnlineAPILoadTime = System.currentTimeMillis() + LOAD_ONLINE_API_DELAY_FAIL;
            }
        });
    }

    /**
     * Mirrors loadOnlineAPI for the news feed, with the same throttle check, single pending
     * request and callback handling, but it refreshes only the news adapter.
     */
    private void loadNewsAPI()
    {
        Logger.debug("OurServersFragment::loadNewsAPI");

        var launcher     = Launcher.getInstance();
        var config       = Objects.requireNonNull(launcher.getConfig());
        var client       = Objects.requireNonNull(NetworkApiClient.get());
        var currentTime  = System.currentTimeMillis();
        var nextLoadTime = OurServersFragment.NextNewsAPILoadTime;

        if ( nextLoadTime > currentTime ) {
            long timeInSeconds = (nextLoadTime - currentTime) / DateUtils.SECOND_IN_MILLIS;
            Logger.warn("Next request will be allowed in %d seconds", timeInSeconds);
            return;
        }

        if ( mNewsAPIRequest != null ) {
            return;
        }

        mNewsAPIRequest = client.getNewsAPI().get(config.getUrls().getUrlNews());
        mNewsAPIRequest.enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<NewsModel> call, @NonNull Response<NewsModel> response) {
                mNewsAPIRequest = null;

                var context = getContext();
                if ( context == null ) {
                    return;
                }

                var body = response.body();
                if ( body == null ) {
                    Logger.error("Error: Body is null! (News API)");
                    return;
                }

                var newsData = NewsData.parseFromModel(context, body, true);
                if ( newsData == null ) {
                    Logger.error("Error: Invalid data! (News API)");
                    return;
                }

                Logger.debug("News API loaded");

                // Cached in Launcher so that a later onViewCreated starts from this news list.
                launcher.setNews(newsData);

                if ( mNewsAdapter != null ) {
                    mNewsAdapter.update(newsData.getItems());
                }

                NextNewsAPILoadTime = System.currentTimeMillis() + LOAD_NEWS_API_DELAY_SUCCESS;
            }

            @Override
            public void onFailure(@NonNull Call<NewsModel> call, @NonNull Throwable t) {
                mNewsAPIRequest = null;

                // some code calls cancel() method. ignore it.
                if ( call.isCanceled() ) {
                    return;
                }

                Logger.error("Error: Response error! (News API)");
                Logger.recordException(t);

                NextNewsAPILoadTime = System.currentTimeMillis() + LOAD_NEWS_API_DELAY_FAIL;
            }
        });
    }

    private void updateBonus()
    {
        getHomeActivity().updateBonus();
    }

    /**
     * Counts up from the last shown total to the current one. For example, a stored 120 and a
     * current 150 animate from 120 to 150 over three seconds, while a count of zero or less shows
     * "..." instead.
     */
    private void updateTodayPlayers()
    {
        var sharedPrefs   = SharedPrefs.get(requireContext());
        var onlineData    = Objects.requireNonNull(Launcher.getInstance().getOnline());
        var todayVisitors = onlineData.getPlayersToday();
        var prefsKey      = "players_today";

        if ( !sharedPrefs.exists(prefsKey) ) {
            sharedPrefs.setInt(prefsKey, 0);
        }

        // Clamped so a negative stored value never becomes the animation's start.
        int prevVisitors = Math.max(0, sharedPrefs.getInt(prefsKey));

        if ( mAnimator != null ) {
            // Cancelling stops a running count before it is retargeted; only the first call
            // creates and configures the animator.
            mAnimator.cancel();
        } else {
            mAnimator = new ValueAnimator();
            mAnimator.setDuration(3 * DateUtils.SECOND_IN_MILLIS);
            mAnimator.addUpdateListener(a -> {
                // The values are set as Integers, so the animator produces Integers and this cast
                // holds.
                var number = (int) a.getAnimatedValue();
                var str = MyTextUtils.formatNumber(number);
                mBinding.fragmentOurServerTodayPlayersText.setText(str);
            });
        }

        if ( todayVisitors <= 0 ) {
            mBinding.fragmentOurServerTodayPlayersText.setText("...");
        } else {
            mAnimator.setObjectValues(prevVisitors, todayVisitors);
            mAnimator.start();
        }

        // Saved even when zero or less, so the next animation then starts from 0.
        sharedPrefs.setInt(prefsKey, todayVisitors);
    }

    private void showNews(int position)
    {
        getHomeActivity().showNews(position);
    }

    private void playGame(int serverId)
    {
        getHomeActivity().playGame(serverId);
    }

    /**
     * With state false the news list collapses and the arrow turns 180 degrees; with state true it
     * expands to news_bar_height. Without animation only the visibility changes.
     */
    private void showNewsBar(boolean state, boolean animate)
    {
        var recyclerView = mBinding.fragmentOurServerNews.rvNews;
        var imageView = mBinding.fragmentOurServerNews.inNewsArrow;

        if ( !state ) {
            if ( animate ) {
                MyUiUtils.collapseView(recyclerView, 250, 0);
            } else {
                recyclerView.setVisibility(View.GONE);
            }

            imageView.setRotation(180);
        } else {
            if ( animate ) {
                var newHeight = (int) getResources().getDimension(R.dimen.news_bar_height);
                MyUiUtils.expandView(recyclerView, 250, newHeight);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }

            imageView.setRotation(0);
        }
    }

    private HomeActivity getHomeActivity()
    {
        return Objects.requireNonNull(HomeActivity.get(getActivity()));
    }
}
