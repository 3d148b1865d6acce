/*
 * Hosts three tabbed pages in a ViewPager and reports its own visibility to the rest of the app.
 * onCreateView inflates the layout once and keeps it, so initView builds the tab adapters only on
 * first creation. The tab titles come from one list whose second entry depends on the stored
 * user's sex. That list feeds both the fragment adapter and the tab-strip adapter, which keeps the
 * two in step. Each visibility change is posted on the default EventBus with code 1001 and also
 * written to Constants.HOME_INDEX_IS_VISIBLE.
 */
package com.kj.beautypart.home;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cy.tablayoutniubility.FragPageAdapterVpNoScroll;
import com.cy.tablayoutniubility.TabAdapterNoScroll;
import com.cy.tablayoutniubility.TabLayoutNoScroll;
import com.cy.tablayoutniubility.TabMediatorVpNoScroll;
import com.cy.tablayoutniubility.TabNoScrollViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.constants.Constants;
import com.kj.beautypart.home.fragment.ChatRoundFragment;
import com.kj.beautypart.home.fragment.GrabChatFragment;
import com.kj.beautypart.home.fragment.LittleVideoFragment;
import com.kj.beautypart.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeIndex extends BaseVPFragment {

    private ViewPager viewpager;
    private TabLayoutNoScroll top_bar;
    private Context context;
    private View view;

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {

        // Other components can follow this visibility by subscribing for EventBusBean code 1001 or
        // by reading the static flag; both are updated on every change.
        LogUtils.e("dsfasdfs", "home onFragmentVisibleChange =" + isVisibleToUser);
        EventBusBean event = new EventBusBean();
        event.setCode(1001);
        event.setVisible(isVisibleToUser);
        EventBus.getDefault().post(event);

        Constants.HOME_INDEX_IS_VISIBLE = isVisibleToUser;

    }

    /**
     * Stores param1 under "string"; this class never reads the argument back.
     */
    public static HomeIndex newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("string", param1);
        HomeIndex fragment = new HomeIndex();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so later calls skip initView and return the same tabs.
        if (view == null) {
            // 第一次会 创建
            view = inflater.inflate(R.layout.home_index, container, false);
            context = getActivity();

            initView();
        }
        return view;
    }

    public void initView() {

        top_bar = view.findViewById(R.id.top_bar);
        viewpager = view.findViewById(R.id.viewpager);
        //适配器
        FragPageAdapterVpNoScroll<String> tabFragPageAdapter = new FragPageAdapterVpNoScroll<String>(getChildFragmentManager(), 7) {
            @Override
            public Fragment createFragment(String s, int i) {
                // Positions 0, 1 and 2 match the three titles added below. Any other position
                // returns null, so a fourth title needs a matching case here.
                switch (i) {
                    case 0:
                        return ChatRoundFragment.newInstance("0");
                    case 1:
                        return GrabChatFragment.newInstance("1");
                    case 2:
                        return LittleVideoFragment.newInstance("2");

                }
                return null;
            }


            @Override
            public void bindDataToTab(TabNoScrollViewHolder tabNoScrollViewHolder, int i, String s, boolean b) {
                //显示Tab逻辑
                TextView tv = tabNoScrollViewHolder.getView(R.id.tv);


                // The selected tab (b true) gets larger purple text with fake bold, and the others
                // get smaller gray text. The bold flag is OR-ed in or masked out so that other
                // paint flags are kept.
                if (b) {

                    tv.setTextColor(getResources().getColor(R.color.purple_light));
                    tv.setTextSize(22);

                    tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

                } else {
                    tv.setTextColor(getResources().getColor(R.color.gray_c8));
                    tv.setTextSize(15);
                    tv.getPaint().setFlags(tv.getPaint().getFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
                }
                tv.setText(s);
            }

            @Override
            public int getTabLayoutID(int i, String s) {
                return R.layout.tab_item;
            }
        };

        // The mediator links the tab strip with the pager; the tab adapter it returns gets the
        // same titles below.
        TabAdapterNoScroll tabAdapterNoScroll = new TabMediatorVpNoScroll<>(top_bar, viewpager).setAdapter(tabFragPageAdapter);

        List<String> strings = new ArrayList<>();
        strings.add("聊场");
        // Only the title of tab 1 depends on the stored sex value "1"; the fragment at position 1
        // is GrabChatFragment either way.
        if (UserData.create().get("sex").equals("1")) {

            strings.add("求聊");

        } else {
            strings.add("抢聊");

        }

        strings.add("小视频");
        // Titles go to both adapters in the same order, so tab i and page i refer to the same
        // entry.
        tabFragPageAdapter.add(strings);

        tabAdapterNoScroll.add(strings);


    }

}
