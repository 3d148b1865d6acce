// Stand-in for TabLayoutNiubility's tab adapter (the library is not served here): inflates one
// tab per item of list_bean into the tab bar, binds it through the page adapter (selected = the
// pager's current page), selects the page on a tab click and rebinds on a page change.
package com.cy.tablayoutniubility;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabAdapterNoScroll<T> {
    private final List<T> list_bean = new ArrayList<>();
    private final List<TabNoScrollViewHolder> holders = new ArrayList<>();
    private final TabLayoutNoScroll tabLayout;
    private final ViewPager viewPager;
    private final FragPageAdapterVpNoScroll<T> pageAdapter;

    TabAdapterNoScroll(TabLayoutNoScroll tabLayout, ViewPager viewPager, FragPageAdapterVpNoScroll<T> pageAdapter) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.pageAdapter = pageAdapter;
    }

    public List<T> getList_bean() {
        return list_bean;
    }

    public void add(List<T> data) {
        list_bean.addAll(data);
        tabLayout.removeAllViews();
        holders.clear();
        for (int i = 0; i < list_bean.size(); i++) {
            final int position = i;
            View tab = LayoutInflater.from(tabLayout.getContext())
                    .inflate(pageAdapter.getTabLayoutID(i, list_bean.get(i)), tabLayout, false);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, -1, 1));
            holders.add(new TabNoScrollViewHolder(tab));
        }
        select(viewPager.getCurrentItem());
    }

    void select(int current) {
        for (int i = 0; i < holders.size(); i++) {
            pageAdapter.bindDataToTab(holders.get(i), i, list_bean.get(i), i == current);
        }
    }
}
