/*
 * Shows the message area as a tab bar linked to a ViewPager. The tabs are messages, calls and
 * intimacy, plus a fourth online tab when the stored "sex" value is "2". The inflated view is
 * cached, so setup and EventBus registration run only on the first onCreateView. An event with
 * code 1927 rebuilds the titles and pages from the current user data. The subscription ends in
 * onDestroy.
 */
package com.kj.beautypart.message;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.message.activity.RelativeActivity;
import com.kj.beautypart.message.fragment.MessageFragment;
import com.kj.beautypart.message.fragment.MessageIntaNacyFragment;
import com.kj.beautypart.message.fragment.MessageTelFragment;
import com.kj.beautypart.message.fragment.OnlineMenFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageIndex extends BaseVPFragment implements View.OnClickListener {
    /**
     * Cached root; when it is non-null, later onCreateView calls return the same hierarchy without
     * building it again.
     */
    private View view;

    private Context context;
    private ImageView ivRelative;
    private ImageView ivRule;

    private TabLayoutNoScroll top_bar;
    private ViewPager viewpager;

    FragPageAdapterVpNoScroll<String> fragmentPageAdapter;
    TabAdapterNoScroll<String> tabAdapter;

    List<String> list;

    public static MessageIndex newInstance(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("string", name);
        MessageIndex shoppingCartlndex = new MessageIndex();
        shoppingCartlndex.setArguments(bundle);
        return shoppingCartlndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inside this guard EventBus registration happens once; registering the same subscriber
        // twice makes EventBus throw.
        if (view == null) {
            view = inflater.inflate(R.layout.message_index, container, false);
            context=getActivity();
            initView();
            EventBus.getDefault().register(this);
        }

        return view;
    }

    public void initView() {
        ivRelative=view.findViewById(R.id.ivRelative);
        ivRule=view.findViewById(R.id.ivRule);
        top_bar=view.findViewById(R.id.top_bar);
        viewpager=view.findViewById(R.id.viewpager);

        ivRelative.setOnClickListener(this);

        // The offscreen limit is one less than the tab count, so from any tab every other page
        // stays loaded: with 4 tabs, a limit of 3 from tab 0 reaches tab 3.
        if(UserData.create().get("sex").equals("2")){
            viewpager.setOffscreenPageLimit(3);
        }else{
            viewpager.setOffscreenPageLimit(2);
        }



        // createFragment maps tab positions to pages; position 3 is requested only when the fourth
        // title exists.
        fragmentPageAdapter = new FragPageAdapterVpNoScroll<String>(getChildFragmentManager(), 7) {
            @Override
            public Fragment createFragment(String customData, int position) {
                switch (position) {
                    case 0:
                        return MessageFragment.newInstance("0");
                    case 1:
                        return MessageTelFragment.newInstance("1");
                    case 2:
                        return MessageIntaNacyFragment.newInstance("2");
                    case 3:
                        return OnlineMenFragment.newInstance("3");
                }

                // Any position outside 0 to 3 yields no fragment.
                return null;

            }

            @Override
            public int getTabLayoutID(int position, String s) {
                return R.layout.tab_item;
            }

            @Override
            public void bindDataToTab(TabNoScrollViewHolder holder, int position, String item, boolean isSelect) {
                // The selected tab is drawn purple, 18sp and fake-bold; the others are gray, 15sp
                // and regular, so every flag set here is also reset in the other branch.
                TextView tv = holder.getView(R.id.tv);
                if (isSelect) {
                    tv.setTextColor(getResources().getColor(R.color.purple_light));
                    tv.setTextSize(18);
                    tv.getPaint().setFakeBoldText(true);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.gray_c8));
                    tv.setTextSize(15);
                    tv.getPaint().setFakeBoldText(false);
                }
                tv.setText(item);
            }
        };
        //获取辅助器 配合使用Viewpager 和 FragPageAdapterVpNoScroll
        tabAdapter = new TabMediatorVpNoScroll<>(top_bar, viewpager).setAdapter(fragmentPageAdapter);


        // Title order must match createFragment's switch: index 0 is the message page, 1 the call
        // page, 2 the intimacy page.
        list = new ArrayList<>();
        list.add("消息");
        list.add("通话");
        list.add("亲密");

        // Same condition as the offscreen limit above, so the tab count and the limit stay paired.
        if(UserData.create().get("sex").equals("2")){
            list.add("在线男神");
        }

        //FragPageAdapterVpNoScroll添加标签
        fragmentPageAdapter.add(list);
        // Both adapters are given the same list that setData later clears and refills.
        tabAdapter.add(list);

        // The listener's callbacks are all empty, so page changes trigger nothing extra here.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(EventBusBean event){
        // Other event codes are ignored.
        if(event.getCode()==1927){
            setData();
        }
    }

    /**
     * Rebuilds the tabs after user data changes, repeating initView's rules for the limit and the
     * fourth title.
     */
    private void setData() {
        if(UserData.create().get("sex").equals("2")){
            viewpager.setOffscreenPageLimit(3);
        }else{
            viewpager.setOffscreenPageLimit(2);
        }

        list.clear();
        list.add("消息");
        list.add("通话");
        list.add("亲密");

        if(UserData.create().get("sex").equals("2")){
            list.add("在线男神");
        }

        // Both adapters are emptied before the refill, so the titles are replaced and not appended
        // to the old ones.
        fragmentPageAdapter.clear();
        fragmentPageAdapter.add(list);
        tabAdapter.getList_bean().clear();
        tabAdapter.add(list);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivRelative:
                RelativeActivity.actionStart(context);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made on the first onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

}
