// Stand-in for TabLayoutNiubility's tab/ViewPager mediator (the library is not served here):
// sets the page adapter on the pager and links it to a TabAdapterNoScroll for the tab bar.
package com.cy.tablayoutniubility;

import androidx.viewpager.widget.ViewPager;

public class TabMediatorVpNoScroll<T> {
    private final TabLayoutNoScroll tabLayout;
    private final ViewPager viewPager;

    public TabMediatorVpNoScroll(TabLayoutNoScroll tabLayout, ViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public <D> TabAdapterNoScroll<D> setAdapter(FragPageAdapterVpNoScroll<D> pageAdapter) {
        final TabAdapterNoScroll<D> tabAdapter = new TabAdapterNoScroll<>(tabLayout, viewPager, pageAdapter);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabAdapter.select(position);
            }
        });
        return tabAdapter;
    }
}
