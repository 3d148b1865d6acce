// Stand-in for TabLayoutNiubility's fragment page adapter (the library is not served here): a
// FragmentPagerAdapter over a list of items; the subclass makes each page's fragment and also
// lays out and binds the tabs (used by TabAdapterNoScroll). The int is passed on as the
// FragmentPagerAdapter behavior.
package com.cy.tablayoutniubility;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class FragPageAdapterVpNoScroll<T> extends FragmentPagerAdapter {
    private final List<T> list = new ArrayList<>();

    public FragPageAdapterVpNoScroll(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public abstract Fragment createFragment(T bean, int position);

    public abstract void bindDataToTab(TabNoScrollViewHolder holder, int position, T bean, boolean isSelected);

    public abstract int getTabLayoutID(int position, T bean);

    @Override
    public Fragment getItem(int position) {
        return createFragment(list.get(position), position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public void add(List<T> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }
}
