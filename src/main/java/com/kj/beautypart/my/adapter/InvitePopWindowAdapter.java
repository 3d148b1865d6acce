/*
 * Pager adapter over a fixed list of prebuilt views. A page is added to the container when it is
 * instantiated, is returned as its own key, and is removed by position when it is destroyed.
 */
package com.kj.beautypart.my.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * InvitePopWindowAdapter
 *
 */
public class InvitePopWindowAdapter extends PagerAdapter {

    private List<View> views;

    public InvitePopWindowAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The view must have no parent at this point, since ViewGroup.addView throws for a child
        // that already has one.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
