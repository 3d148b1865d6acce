/*
 * Shows a relations screen with a title bar whose right search icon opens SearchActivity. Below
 * it, a tab bar linked to a ViewPager holds three tabs: attention, fans and friends. The fans and
 * friends tabs both use RelativeFansFragment and differ only in the int passed to it. All tab and
 * pager setup happens in initView; initData is empty.
 */
package com.kj.beautypart.message.activity;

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
import com.kj.beautypart.message.fragment.RelativeAttentionFragment;
import com.kj.beautypart.message.fragment.RelativeFansFragment;

import java.util.ArrayList;
import java.util.List;

public class RelativeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView _barIvRight;

    private TabLayoutNoScroll top_bar;
    private ViewPager viewpager;

    /**
     * Starts this screen from any caller's context with no extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, RelativeActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Only the right-hand search icon is handled; clicks on other views do nothing.
        switch (v.getId()) {
            case R.id._barIvRight:
                SearchActivity.actionStart(this);
                break;
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_relative;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected void initView() {
        setTitleText("关系");
        setRightImg(R.mipmap.icon_search_black);
        _barIvRight = findViewById(R.id._barIvRight);
        // The method reference routes the icon's clicks to this activity's onClick.
        _barIvRight.setOnClickListener(this::onClick);

        top_bar=findViewById(R.id.top_bar);
        viewpager=findViewById(R.id.viewpager);

        // Positions 0 to 2 match the three titles added below; any other position yields no
        // fragment.
        FragPageAdapterVpNoScroll<String> fragmentPageAdapter = new FragPageAdapterVpNoScroll<String>(getSupportFragmentManager(), 7) {
            @Override
            public Fragment createFragment(String customData, int position) {
                switch (position) {
                    case 0:
                        return RelativeAttentionFragment.newInstance();
                    case 1:
                        // Positions 1 and 2 share a fragment class and are told apart only by this
                        // argument, 2 or 3.
                        return RelativeFansFragment.newInstance(2);
                    case 2:
                        return RelativeFansFragment.newInstance(3);
                }

                return null;

            }

            @Override
            public int getTabLayoutID(int position, String s) {
                return R.layout.tab_item;
            }

            @Override
            public void bindDataToTab(TabNoScrollViewHolder holder, int position, String item, boolean isSelect) {
                TextView tv = holder.getView(R.id.tv);
                // Selected and unselected tabs differ only in color; both use 15sp text.
                if (isSelect) {
                    tv.setTextColor(getResources().getColor(R.color.gray3));
                    tv.setTextSize(15);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.gray9));
                    tv.setTextSize(15);
                }
                tv.setText(item);
            }
        };
        // The mediator links the tab bar to the pager; both adapters are local because the tabs
        // never change after setup.
        TabAdapterNoScroll<String> tabAdapter = new TabMediatorVpNoScroll<>(top_bar, viewpager).setAdapter(fragmentPageAdapter);


        // Title order must match createFragment's positions: attention, fans, friends.
        List<String> list = new ArrayList<>();
        list.add("关注");
        list.add("粉丝");
        list.add("好友");

        //FragPageAdapterVpNoScroll添加标签
        fragmentPageAdapter.add(list);
        tabAdapter.add(list);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getTitleBarType() {
        return 2;
    }
}
