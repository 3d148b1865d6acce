/*
 * Feeds a pager from a fixed list of ready-made page views. Each page view is added to the
 * container when the pager shows it and removed when the pager drops it. The view itself serves as
 * the page key, matched by identity.
 */
package com.kj.beautypart.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;
    private Context mContext;

    public GiftViewPagerAdapter(List<View> mViewList, Context context) {
        this.mViewList = mViewList;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return null == mViewList ? 0 : mViewList.size();
    }


    @Override
    public int getItemPosition(Object object) {
        // The default returns POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
        // already shown.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

}
