/*
 * Backs a ViewPager2 with a list of titled fragments. Each page returns the exact fragment
 * instance registered for it, in insertion order.
 */
package com.obrirel.launcher.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class SectionPagerAdapter extends FragmentStateAdapter {
    private final List<Section> mSections = new ArrayList<>();

    public SectionPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * Returns the internal list itself, so any change made through it changes the pages.
     */
    public List<Section> getSections() {
        return mSections;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mSections.get(position).mFragment;
    }

    @Override
    public int getItemCount() {
        return mSections.size();
    }

    /**
     * Page index equals insertion order, so the first fragment added is position 0.
     */
    public void addFragment(String title, @NonNull Fragment fragment) {
        mSections.add(new Section(title, fragment));
    }

    /**
     * Can return null because addFragment accepts a null title; an out-of-range position throws
     * from List.get.
     */
    @Nullable
    public String getTabTitle(int position) {
        return mSections.get(position).mTitle;
    }

    public static class Section {
        private final String mTitle;
        private final Fragment mFragment;

        public String getTitle() {
            return mTitle;
        }
        public Fragment getFragment() {
            return mFragment;
        }
        private Section(String title, Fragment fragment) {
            mTitle = title;
            mFragment = fragment;
        }
    }
}
