/*
 * Pages through news items, creating a new ViewNewsFragment from the item at each position when
 * ViewPager2 asks for it. The page count follows the size of the held list.
 */
package com.obrirel.launcher.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.obrirel.launcher.data.NewsItemData;
import com.obrirel.launcher.fragment.ViewNewsFragment;

import java.util.List;

public class StoryTabPagerAdapter extends FragmentStateAdapter {
    private final List<NewsItemData> mItems;

    public StoryTabPagerAdapter(@NonNull Fragment fragment, @NonNull List<NewsItemData> items) {
        super(fragment);
        mItems = items;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return ViewNewsFragment.newInstance(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
