// Stand-in for the XBanner image banner (not served here): a RelativeLayout holding a ViewPager
// with one ImageView per model. The XBannerAdapter loads each page (at loadImage, or at setData
// once an adapter is set); a page click goes to the OnItemClickListener. No auto-play, no tips.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XBanner extends RelativeLayout {
    private final ViewPager pager;
    private final List<ImageView> pages = new ArrayList<>();
    private List<?> models = Collections.emptyList();
    private XBannerAdapter loader;
    private OnItemClickListener clickListener;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(-1, -1));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per model with no wrap-around, where XBanner's own pager loops its
                // pages.
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void setData(List<?> models, List<String> tips) {
        this.models = models == null ? Collections.emptyList() : models;
        pages.clear();
        for (int i = 0; i < this.models.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(this, this.models.get(position), v, position);
                }
            });
            pages.add(page);
        }
        pager.getAdapter().notifyDataSetChanged();
        if (loader != null) {
            loadImage(loader);
        }
    }

    public void loadImage(XBannerAdapter adapter) {
        loader = adapter;
        for (int i = 0; i < pages.size(); i++) {
            adapter.loadBanner(this, models.get(i), pages.get(i), i);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
