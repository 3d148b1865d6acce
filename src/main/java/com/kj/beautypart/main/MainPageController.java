/*
 * Builds the four main pages (home, dynamic, message, mine) in a fixed order, hands them to a
 * MainPageAdapter on the given pager, and later switches the pager to a page by index.
 */
package com.kj.beautypart.main;

import androidx.fragment.app.Fragment;

import com.kj.beautypart.dynamic.DynamicIndex;
import com.kj.beautypart.home.HomeIndex;
import com.kj.beautypart.message.MessageIndex;
import com.kj.beautypart.my.MyIndex;

import java.util.ArrayList;
import java.util.List;

public class MainPageController {
    private MainActivity context;
    private NoScrollViewPager vpContent;

    private List<Fragment> fragments;

    public MainPageController(MainActivity context,NoScrollViewPager vpContent) {
        this.context=context;
        this.vpContent=vpContent;

        fragments=new ArrayList<>();

        initViews();
    }

    private void initViews(){
        // Insertion order sets the page indexes 0 to 3 that ChangePage receives.
        fragments.add(HomeIndex.newInstance("首页"));
        fragments.add(DynamicIndex.newInstance("动态"));
        fragments.add(MessageIndex.newInstance("消息"));
        fragments.add(MyIndex.newInstance("我的"));

        MainPageAdapter adapter=new MainPageAdapter(context.getSupportFragmentManager(),fragments);
        // A limit of 7 is above the page count, so all four pages stay alive once created.
        vpContent.setOffscreenPageLimit(7);
        vpContent.setAdapter(adapter);
    }

    /**
     * The index follows the order of the fragments added in initViews.
     */
    public void ChangePage(int position){
        vpContent.setCurrentItem(position);
    }

}
