/*
 * Shows news items as full-screen stories in a ViewPager2, starting at a given page, with
 * StoryTabLayout progress bars that advance every VIEW_DURATION milliseconds. A finger down on the
 * pager pauses the bars and lifting it resumes them, and onPause()/onResume() do the same with the
 * fragment lifecycle. onResume() also enters fullscreen and onDetach() leaves it. The close button
 * asks the home activity to close the news.
 */
package com.obrirel.launcher.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.efedaniel.storytablayout.StoryTabLayout;
import com.obrirel.app.databinding.FragmentViewPagerNewsBinding;
import com.obrirel.common.shared.view.OnSingleClickListener;
import com.obrirel.common.utils.MyUiUtils;
import com.obrirel.common.utils.MyUtils;
import com.obrirel.launcher.Launcher;
import com.obrirel.launcher.activity.HomeActivity;
import com.obrirel.launcher.adapter.StoryTabPagerAdapter;
import com.obrirel.launcher.data.NewsData;

import java.util.Objects;

@SuppressLint({"ClickableViewAccessibility", "UseCompatLoadingForDrawables"})
public class ViewPagerNewsFragment extends Fragment {

    public static final String TAG = "ViewPagerNewsFragment";

    private static final boolean FULLSCREEN_CUTOUT = false;
    // Time in milliseconds each story bar runs before the tab layout moves to the next page.
    private static final int VIEW_DURATION = 7000;

    private FragmentViewPagerNewsBinding mBinding;
    // Page to show first; the no-argument constructor, which the framework uses on re-creation,
    // gives page 0.
    private final int mPosition;

    // Makes pause() and resume() come in pairs, so repeated down or up events do not pause or
    // resume twice.
    private boolean mIsTouchDown = false;

    public static ViewPagerNewsFragment findFragment(FragmentManager fm) {
        return (ViewPagerNewsFragment) fm.findFragmentByTag(ViewPagerNewsFragment.TAG);
    }

    public ViewPagerNewsFragment() {
        mPosition = 0;
    }

    public ViewPagerNewsFragment(int position) {
        mPosition = position;
    }

    public static ViewPagerNewsFragment newInstance(int position) {
        return new ViewPagerNewsFragment(position);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentViewPagerNewsBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        final NewsData news = Objects.requireNonNull(Launcher.getInstance().getNews());

        // set fragments to pager
        final ViewPager2 pager = mBinding.fragmentViewPagerNewsPager;
        pager.setAdapter(new StoryTabPagerAdapter(this, news.getItems()));
        // false jumps straight to the page without a scroll animation through earlier items.
        pager.setCurrentItem(mPosition, false);

        // story tab layout
        final StoryTabLayout tabLayout = mBinding.fragmentViewPagerNewsStoryTabLayout;

        tabLayout.setupWithViewPager2(pager);

        tabLayout.setBarDurationInMs(VIEW_DURATION);
        // Bars must be linked to the pager and given their duration before start(), so the first
        // bar runs at the right speed.
        tabLayout.start();

        // do not move pager to next view while user interacted with the view
        pager.getChildAt(0).setOnTouchListener((v, event) -> {
            // Child 0 of a ViewPager2 is its internal RecyclerView, which receives the touches on
            // the pages.
            if (event.getAction() == MotionEvent.ACTION_DOWN && !mIsTouchDown) {
                tabLayout.pause();
                mIsTouchDown = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP && mIsTouchDown) {
                tabLayout.resume();
                mIsTouchDown = false;
            }
            // Returning false leaves the event to the pager, so swipes still change pages.
            return false;
        });

        mBinding.fragmentViewPagerNewsClose.setOnClickListener(new OnSingleClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onSingleClick(View view, long timeDiff) {
                closeNews();
            }
        });
    }

    // Adds the cutout height to a 16 dp top margin on the tab layout; a 90 px cutout at density 2
    // gives 90 + 32 = 122 px. The insets are returned unchanged.
    private WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        final androidx.core.graphics.Insets rectCompat = WindowInsetsCompat.
                toWindowInsetsCompat(windowInsets).getInsets(WindowInsetsCompat.Type.displayCutout());

        // apply the display cutout inset as a top margin to the story tab layout
        if (rectCompat.top > 0) {
            final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                    mBinding.fragmentViewPagerNewsStoryTabLayout.getLayoutParams();
            params.topMargin = rectCompat.top + (int) MyUiUtils.dpToPx(16, requireContext());
            mBinding.fragmentViewPagerNewsStoryTabLayout.requestLayout();
        }

        return windowInsets;
    }


    @Override
    public void onPause() {
        super.onPause();

        // Stops the bars while the fragment is not in front, so they do not advance unseen.
        mBinding.fragmentViewPagerNewsStoryTabLayout.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fullscreen is applied on every resume, since leaving and returning to the activity can
        // restore the system bars.
        MyUtils.enterFullscreenMode((AppCompatActivity) getActivity(), false, false);

        mBinding.fragmentViewPagerNewsStoryTabLayout.resume();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Runs before super.onDetach() so getActivity() still returns the activity to take out of
        // fullscreen.
        MyUtils.exitFullscreenMode((AppCompatActivity) getActivity());

        super.onDetach();
    }

    private void closeNews() {
        getHomeActivity().closeNews();
    }

    private HomeActivity getHomeActivity() {
        // Throws a NullPointerException when no home activity is found, rather than ignoring the
        // close.
        return Objects.requireNonNull(HomeActivity.get(getActivity()));
    }
}
