/*
 * Sets up the dynamic section's screen: a non-scrolling top tab bar linked to a ViewPager, with
 * one text tab whose page is a DynamicFragment. onCreateView inflates the layout once, and
 * initView then builds a page adapter and a tab adapter through a mediator and feeds both the same
 * tab titles. The visibility callbacks from the base fragment are left empty.
 */
package com.kj.beautypart.dynamic;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cy.tablayoutniubility.FragPageAdapterVpNoScroll;
import com.cy.tablayoutniubility.TabAdapterNoScroll;
import com.cy.tablayoutniubility.TabLayoutNoScroll;
import com.cy.tablayoutniubility.TabMediatorVpNoScroll;
import com.cy.tablayoutniubility.TabNoScrollViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.dynamic.fragment.DynamicFragment;

import java.util.ArrayList;
import java.util.List;

public class DynamicIndex extends BaseVPFragment {
    private View view;
    private TabLayoutNoScroll top_bar;
    private ViewPager viewpager;
    private Context context;

    /**
     * Puts sign into the arguments under the key "string" before the fragment is returned.
     */
    public static DynamicIndex newInstance(String sign) {
        Bundle args = new Bundle();
        args.putString("string", sign);
        DynamicIndex fragment = new DynamicIndex();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field, so later calls return the same hierarchy, and
        // context and initView are set up only on the first call.
        if (view == null){
            view = inflater.inflate(R.layout.dynamic_index, container, false);
            context = getActivity();
            initView();
        }
        return view;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    public void initView(){
        top_bar = view.findViewById(R.id.top_bar);
        viewpager = view.findViewById(R.id.viewpager);

        FragPageAdapterVpNoScroll<String> fragAdapter = new FragPageAdapterVpNoScroll<String>(getChildFragmentManager(),7) {
            @Override
            public int getTabLayoutID(int pos, String data) {
                return R.layout.tab_item;
            }

            @Override
            public void bindDataToTab(TabNoScrollViewHolder holder, int position, String data, boolean isSelected) {
                TextView top_tv = holder.getView(R.id.tv);
                // The selected tab shows 22sp purple fake-bold text and every other tab shows 15sp
                // gray regular text, so the chosen tab stands out.
                if (isSelected){
                    top_tv.setTextColor(getResources().getColor(R.color.purple_light));
                    top_tv.setTextSize(22);
                    top_tv.getPaint().setFakeBoldText(true);
                }else {
                    top_tv.setTextColor(getResources().getColor(R.color.gray_c8));
                    top_tv.setTextSize(15);
                    top_tv.getPaint().setFakeBoldText(false);
                }
                top_tv.setText(data);
            }

            @Override
            public Fragment createFragment(String data, int position) {
                // Only position 0 maps to a page, a DynamicFragment given "0"; any other position
                // gets null.
                switch (position){
                    case 0:
                        return DynamicFragment.newInstance("0");
                }
                return null;
            }
        };
        // The mediator binds top_bar to viewpager and returns the tab adapter used for the titles
        // below.
        TabAdapterNoScroll<String> adapter = new TabMediatorVpNoScroll<String>(top_bar,viewpager).setAdapter(fragAdapter);
        List<String> tabTexts = new ArrayList<>();
        tabTexts.add("动态");
        // Both adapters get the same one-item list, so the tab count matches the page count.
        fragAdapter.add(tabTexts);
        adapter.add(tabTexts);
    }
}
