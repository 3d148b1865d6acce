/*
 * Shows a ranking screen with three pages (day, week, month) in a ViewPager, each a
 * ChormRankFragment built from its tab label, under three TextView buttons that act as a segmented
 * switch. A button tap clears all three buttons with reSetStatus, highlights the tapped one and
 * moves the pager. Scrolling the pager runs the same clear-then-highlight step from
 * onPageScrolled. The fragments and tabs lists are shared by index with the inner adapter, so
 * index 0, 1 and 2 must mean day, week and month in both lists and in both switch statements.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.my.fragment.ChormRankFragment;

import java.util.ArrayList;
import java.util.List;

public class ChormRankActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewpager;
    private TextView tvDay;
    private TextView tvWeek;
    private TextView tvMonth;
    private List<Fragment> fragments;
    private MainAdapter mainAdapter;
    private List<String> tabs;

    /**
     * Starts the screen with no extras; every page's data comes from the fragment arguments set in
     * initView.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ChormRankActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_chorm_rank;
    }

    @Override
    protected void initView() {
        setTitleText("魅力榜");
        tvDay = findViewById(R.id.tvDay);
        tvWeek = findViewById(R.id.tvWeek);
        tvMonth = findViewById(R.id.tvMonth);
        viewpager = findViewById(R.id.viewpager);
        // The method reference forwards to onClick, so it behaves as if this activity were passed
        // as the listener.
        tvDay.setOnClickListener(this::onClick);
        tvWeek.setOnClickListener(this::onClick);
        tvMonth.setOnClickListener(this::onClick);
        // Holds the page titles returned by getPageTitle, in the same order as the fragments
        // below.
        tabs = new ArrayList<>();
        tabs.add("日榜");
        tabs.add("周榜");
        tabs.add("月榜");
        fragments = new ArrayList<>();
        fragments.add(ChormRankFragment.newInstance("日榜"));
        fragments.add(ChormRankFragment.newInstance("周榜"));
        fragments.add(ChormRankFragment.newInstance("月榜"));
        // The adapter reads fragments through the enclosing activity, so both lists must be filled
        // before setAdapter.
        mainAdapter = new MainAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mainAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pager reports position as the leftmost visible page and calls this many
                // times during a drag. Dragging from week (1) to month (2) keeps position at 1
                // until month fills the screen, so the highlight changes only when the new page
                // settles.
                switch (position) {
                    case 0:
                        reSetStatus();
                        // The end buttons use left or right rounded drawables, while the middle
                        // one just gets a plain white colour.
                        tvDay.setBackgroundResource(R.drawable.left_white_bg_20);
                        tvDay.setTextColor(getResources().getColor(R.color.gray3));
                        break;
                    case 1:
                        reSetStatus();
                        tvWeek.setTextColor(getResources().getColor(R.color.gray3));
                        tvWeek.setBackgroundColor(getResources().getColor(R.color.white));
                        break;
                    case 2:
                        reSetStatus();
                        tvMonth.setTextColor(getResources().getColor(R.color.gray3));
                        tvMonth.setBackgroundResource(R.drawable.right_white_bg_20);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps pager positions straight onto the activity's lists, so getCount, getItem and
     * getPageTitle all depend on the two lists having equal size.
     */
    public class MainAdapter extends FragmentPagerAdapter {

        public MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Must run before a button is highlighted; otherwise the previously highlighted button keeps
     * its white background and two look selected.
     */
    public void reSetStatus() {
        //重置日周月三个按钮的背景和颜色
        tvDay.setBackground(null);
        tvDay.setTextColor(getResources().getColor(R.color.white));
        tvMonth.setBackground(null);
        tvMonth.setTextColor(getResources().getColor(R.color.white));
        tvWeek.setBackground(null);
        tvWeek.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDay:
                reSetStatus();
                tvDay.setBackgroundResource(R.drawable.left_white_bg_20);
                tvDay.setTextColor(getResources().getColor(R.color.gray3));
                // setCurrentItem also triggers onPageScrolled, which applies the same styling
                // again for position 0.
                viewpager.setCurrentItem(0);
                break;
            case R.id.tvWeek:
                reSetStatus();
                tvWeek.setTextColor(getResources().getColor(R.color.gray3));
                tvWeek.setBackgroundColor(getResources().getColor(R.color.white));
                viewpager.setCurrentItem(1);
                break;
            case R.id.tvMonth:
                reSetStatus();
                tvMonth.setTextColor(getResources().getColor(R.color.gray3));
                tvMonth.setBackgroundResource(R.drawable.right_white_bg_20);
                viewpager.setCurrentItem(2);
                break;
        }
    }

    @Override
    protected int getTitleBarType() {
        // Returns the title-bar variant BaseActivity uses for this screen; EditAlbunActivity
        // returns 0 instead.
        return 1;
    }
}
