/*
 * Shows a three-tab guard screen. Each tab page is a GuardFragment built with "0", "1" or "2"
 * according to its position. One list of titles is added to both the page adapter and the tab
 * adapter, and TabMediatorVpNoScroll keeps the tab strip and the ViewPager in step. The right
 * image in the title bar opens ChormRankActivity.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cy.tablayoutniubility.FragPageAdapterVpNoScroll;
import com.cy.tablayoutniubility.TabAdapterNoScroll;
import com.cy.tablayoutniubility.TabLayoutNoScroll;
import com.cy.tablayoutniubility.TabMediatorVpNoScroll;
import com.cy.tablayoutniubility.TabNoScrollViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.my.fragment.GuardFragment;

import java.util.ArrayList;
import java.util.List;

public class GuardActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Found with findViewById in initView, so they are null before that call.
     */
    private TabLayoutNoScroll top_bar;
    private ViewPager viewpager;
    private ImageView _barIvRight;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, GuardActivity.class));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.guard_activity;
    }

    @Override
    protected int getTitleBarType() {
        return 2;
    }

    @Override
    protected void initView() {
        setTitleText("守护");
        setRightImg(R.mipmap.icon_gold_cup);
        _barIvRight = findViewById(R.id._barIvRight);
        top_bar = findViewById(R.id.top_bar);
        viewpager = findViewById(R.id.viewpager);

        // createFragment maps each position to the same string argument; for example, position 1
        // gets GuardFragment.newInstance("1").
        FragPageAdapterVpNoScroll<String> pageAdapter = new FragPageAdapterVpNoScroll<String>(getSupportFragmentManager(), 7) {
            @Override
            public Fragment createFragment(String s, int pos) {
                switch (pos) {
                    case 0:
                        return GuardFragment.newInstance("0");
                    case 1:
                        return GuardFragment.newInstance("1");
                    case 2:
                        return GuardFragment.newInstance("2");
                }
                return null;
            }

            @Override
            public void bindDataToTab(TabNoScrollViewHolder tabViewHolder, int posFromAtToBt, String data, boolean isUsingWhenTabSelected) {
                TextView tv = tabViewHolder.getView(R.id.tv);
                if (isUsingWhenTabSelected) {
                    tv.setTextColor(getResources().getColor(R.color.purple_light));
                    tv.setTextSize(15);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.gray_c8));
                    tv.setTextSize(15);
                }
                tv.setText(data);
            }

            @Override
            public int getTabLayoutID(int pos, String data) {
                // Every tab uses the same item layout, which must contain a TextView with id tv
                // for bindDataToTab.
                return R.layout.tab_item;
            }
        };

        // The mediator links the tab strip and the pager. setAdapter returns the tab-side adapter
        // that receives the titles below.
        TabAdapterNoScroll tabAdapter = new TabMediatorVpNoScroll<>(top_bar, viewpager).setAdapter(pageAdapter);
        List<String> daraList = new ArrayList<>();
        // The order of the titles sets the tab order, and it matches the position-to-argument
        // mapping in createFragment: the first title pairs with GuardFragment "0".
        daraList.add("等待守护");
        daraList.add("正在守护");
        daraList.add("最近守护");
        // The same list goes to both adapters, so tab i and page i always describe the same entry.
        pageAdapter.add(daraList);
        tabAdapter.add(daraList);
        // The click goes to onClick, which dispatches on the view id.
        _barIvRight.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // Only the right title-bar image is handled. Clicks from other views do nothing.
        switch (view.getId()) {
            case R.id._barIvRight:
                ChormRankActivity.actionStart(this);
                break;
        }
    }
}
