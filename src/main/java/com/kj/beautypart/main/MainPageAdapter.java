/*
 * Feeds a ViewPager fixed fragment instances: getItem hands back the stored entry for a position
 * and getCount reports the list size.
 */
package com.kj.beautypart.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's tab pages, in list order.
 */
public class MainPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public MainPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Stores the caller's list itself, not a copy, so later changes to it alter what getItem
        // and getCount return.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
