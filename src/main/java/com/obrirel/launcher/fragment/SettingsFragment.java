/*
 * Builds a settings screen of swipeable sections with a tab row above them: client and advanced
 * settings always, plus a winter section when the build enables WINTER_MODE. onCreateView styles
 * the tab strip with thin separators, and onViewCreated wires up the pager, the tabs and a
 * page-scroll callback. While the pager is mid-swipe or on a later page, that callback hides the
 * vertical scroll bar of the client settings page, and it restores the bar once the first page
 * settles.
 */
package com.obrirel.launcher.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.obrirel.app.BuildConfig;
import com.obrirel.app.R;
import com.obrirel.app.databinding.FragmentClientSettingsBinding;
import com.obrirel.app.databinding.FragmentSettingsBinding;
import com.obrirel.launcher.adapter.SectionPagerAdapter;

import java.util.List;

public class SettingsFragment extends Fragment
{
    public static final String TAG = "SettingsFragment";

    private FragmentSettingsBinding mBinding;

    public static SettingsFragment findFragment(FragmentManager manager)
    {
        return (SettingsFragment) manager.findFragmentByTag(TAG);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mBinding = FragmentSettingsBinding.inflate(inflater, container, false);

        // The TabLayout's first child is the strip holding the tab views. Middle dividers on it
        // draw a 2x1 px separator-colored line between tabs, with 10 px of padding at its ends.
        var tabStrip = (LinearLayout) mBinding.fragmentSettingsTabs.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        var drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(requireContext(), R.color.separator));
        drawable.setSize(2, 1);
        tabStrip.setDividerPadding(10);
        tabStrip.setDividerDrawable(drawable);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        ViewPager2 viewPager  = mBinding.fragmentSettingsPager;
        TabLayout tabLayout   = mBinding.fragmentSettingsTabs;
        var adapter           = new SectionPagerAdapter(this);

        // The order of addFragment calls defines the tab positions, and the scroll callback below
        // relies on client settings being at index 0.
        adapter.addFragment(getString(R.string.section_client_settings), new ClientSettingsFragment());
        adapter.addFragment(getString(R.string.section_advanced_settings), new AdvancedSettingsFragment());
        if (BuildConfig.WINTER_MODE) adapter.addFragment(getString(R.string.settings_winter_mode), new WinterSettingsFragment());

        viewPager.setAdapter(adapter);

        for ( int i = 0; i < adapter.getSections().size(); i++ ) {
            tabLayout.addTab(tabLayout.newTab());
        }

        // Tab titles come from the adapter by position, and the true flag keeps the tabs in sync
        // if the sections change.
        new TabLayoutMediator(tabLayout, viewPager, true, (tab, position) -> tab.setText(adapter.getTabTitle(position))).attach();

        // Child 0 of a ViewPager2 is its internal RecyclerView; turning off over-scroll removes
        // the edge glow when swiping past the first or last page.
        viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                List<SectionPagerAdapter.Section> sections = adapter.getSections();
                var clientSettingsFragment = (ClientSettingsFragment) sections.get(0).getFragment();
                FragmentClientSettingsBinding binding = clientSettingsFragment.getBinding();
                // The binding is null until the client page's view exists, so scroll events before
                // then are skipped.
                if ( binding != null ) {
                    updateScrollView(binding.fragmentClient, position == 0 && positionOffsetPixels == 0);
                }
            }
        });
    }

    /**
     * A non-null tag marks a hidden scroll bar, so repeated events with an unchanged state return
     * early. After a change, the scroll position is moved one pixel each way and then restored.
     * This makes the view run a scroll update with the new scroll bar setting while ending where
     * it started.
     */
    private void updateScrollView(ScrollView scrollView, boolean state)
    {
        if ( scrollView.getTag() != null && state ) {
            scrollView.setTag(null);
        } else if ( scrollView.getTag() == null && !state ) {
            scrollView.setTag(true);
        } else {
            return;
        }

        var currentPos = scrollView.getScrollY();
        scrollView.setVerticalScrollBarEnabled(state);
        scrollView.setScrollY(currentPos - 1);
        scrollView.setScrollY(currentPos + 1);
        scrollView.setScrollY(currentPos);
    }
}
