/*
 * Hosts three list pages (recommend, active, new) in a ViewPager with a horizontal tab strip
 * above, and keeps the tab highlight in step with the page whether the user taps a tab or swipes.
 * The filter button opens BottomScreenDialog, and the chosen sex, type and price are broadcast
 * over EventBus with a code picked from the visible page. getLonlat turns the address field into
 * coordinates and broadcasts them the same way. The fragment is registered with EventBus only
 * between onResume and onPause.
 */
package com.kj.beautypart.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.home.adapter.TabsAdapter;
import com.kj.beautypart.home.model.CitysBean;
import com.kj.beautypart.home.model.TabsModel;
import com.kj.beautypart.witget.BottomScreenDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoundFragment extends BaseVPFragment implements View.OnClickListener {

    private View view;
    private Context context;
    private ImageView ivScreen;
    private RecyclerView rcTab;
    private ViewPager viewpager;
    /**
     * tabs and fragments are index-aligned: entry i of each describes the same page, and both the
     * tab strip and MainAdapter rely on that.
     */
    private List<TabsModel> tabs;
    private List<Fragment> fragments;
    private TabsAdapter tabsAdapter;
    private MainAdapter mainAdapter;

    private GeocodeSearch geocoderSearch;
    /**
     * Place name fed to the geocoder in getLonlat, used both as the name and as the city of the
     * query.
     */
    private String address = "";
    private String sheng = "";
    private String shi = "";
    private boolean isSelectedCity = false;
    private CitysBean citysBean1;

    /**
     * Stores the given label in the arguments under "string"; the child pages themselves are
     * created in initView.
     */
    public static ChatRoundFragment newInstance(String string) {
        Bundle args = new Bundle();
        args.putString("string", string);
        ChatRoundFragment fragment = new ChatRoundFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so inflation and initView run once per fragment instance and
        // the pages and adapters are not rebuilt when the view is requested again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_chatround, container, false);
            context = getActivity();
            initView();
        }
        return view;
    }

    public void initView() {
        ivScreen = view.findViewById(R.id.ivScreen);
        rcTab = view.findViewById(R.id.rcTab);
        viewpager = view.findViewById(R.id.viewpager);


        fragments = new ArrayList<>();
        tabs = new ArrayList<>();
        tabs.add(new TabsModel("推荐", true));
        tabs.add(new TabsModel("活跃", false));
        tabs.add(new TabsModel("新人", false));
        fragments.add(ChatRoundRecommendFragment.newInstance("推荐"));
        fragments.add(ChatRoundHotFragment.newInstance("活跃"));
        fragments.add(ChatRoundNewFragment.newInstance("新人"));
        tabsAdapter = new TabsAdapter(tabs);
        rcTab.setAdapter(tabsAdapter);
        rcTab.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Tap path: clear every highlight, switch the pager, then mark the tapped tab; a page
        // change also fires onPageSelected below, which sets the same state again.
        tabsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < tabs.size(); i++) {
                    tabs.get(i).setSelected(false);
                }
                viewpager.setCurrentItem(position);
                tabs.get(position).setSelected(true);
                tabsAdapter.notifyDataSetChanged();
            }
        });
        // Uses the child fragment manager because the pages are nested inside this fragment; each
        // page is taken from the prebuilt fragments list.
        mainAdapter = new MainAdapter(getChildFragmentManager());
        viewpager.setAdapter(mainAdapter);
        // Swipe path: keeps the tab highlight in sync when the page changes without a tab tap.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.size(); i++) {
                    tabs.get(i).setSelected(false);
                }
                tabs.get(position).setSelected(true);
                tabsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ivScreen.setOnClickListener(this);
    }

    /**
     * Forward-geocodes address and posts code 105 with latitude in price and longitude in sex.
     * Only the first result is read; a failed or empty lookup posts nothing.
     */
    public void getLonlat() {
        // A fresh GeocodeSearch and listener are created on every call; the result arrives
        // asynchronously in onGeocodeSearched.
        geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            // Reverse geocoding is not requested here; the empty body only satisfies the listener
            // interface.
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                if (i != AMapException.CODE_AMAP_SUCCESS || geocodeResult == null
                        || geocodeResult.getGeocodeAddressList() == null
                        || geocodeResult.getGeocodeAddressList().isEmpty()
                        || geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint() == null) {
                    return;
                }
                // Example: a point at 31.2304, 121.4737 posts price "31.2304" and sex "121.4737",
                // because both doubles are turned into strings by concatenation.
                double latitude = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint()
                        .getLatitude();
                double longitude = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude();
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setCode(105);
                eventBusBean.setPrice("" + latitude);
                eventBusBean.setSex("" + longitude);
                EventBus.getDefault().post(eventBusBean);
            }
        });
        GeocodeQuery geocodeQuery = new GeocodeQuery(address, address);
        geocoderSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is tied to the resumed state, so events posted while this fragment is
        // paused do not reach changeData.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume; EventBus throws if the same subscriber
        // registers twice, so the two calls must stay balanced.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivScreen://筛选
                // A new dialog is made on each tap; its sure callback reads the pager's current
                // page when the user confirms, not when the dialog opened.
                final BottomScreenDialog dialog = new BottomScreenDialog();
                dialog.setClicklistener(new BottomScreenDialog.ClickListenerInterface() {
                    @Override
                    public void sure(String sex, String type, String price) {
                        // The event code follows the visible page and is the one its list listens
                        // to: page 0 (recommend) posts 101, page 1 (active) 103, page 2 (new) 104.
                        int currentItem = viewpager.getCurrentItem();
                        switch (currentItem) {
                            case 0:
                                // Each event carries an empty msg and the dialog's price, sex and
                                // type unchanged; only the code differs between pages.
                                EventBusBean eventBusBean = new EventBusBean();
                                eventBusBean.setCode(101);
                                eventBusBean.setMsg("");
                                eventBusBean.setPrice(price);
                                eventBusBean.setSex(sex);
                                eventBusBean.setType(type);
                                EventBus.getDefault().post(eventBusBean);
                                break;
                            case 1:
                                EventBusBean eventBusBean1 = new EventBusBean();
                                eventBusBean1.setCode(103);
                                eventBusBean1.setMsg("");
                                eventBusBean1.setPrice(price);
                                eventBusBean1.setSex(sex);
                                eventBusBean1.setType(type);
                                EventBus.getDefault().post(eventBusBean1);
                                break;
                            case 2:
                                EventBusBean eventBusBean2 = new EventBusBean();
                                eventBusBean2.setCode(104);
                                eventBusBean2.setMsg("");
                                eventBusBean2.setPrice(price);
                                eventBusBean2.setSex(sex);
                                eventBusBean2.setType(type);
                                EventBus.getDefault().post(eventBusBean2);
                                break;
                            case 3:
                                EventBusBean eventBusBean3 = new EventBusBean();
                                eventBusBean3.setCode(104);
                                eventBusBean3.setMsg("");
                                eventBusBean3.setPrice(price);
                                eventBusBean3.setSex(sex);
                                eventBusBean3.setType(type);
                                EventBus.getDefault().post(eventBusBean3);
                                break;
                        }
                        // The dialog is closed only after the event is posted, and only from this
                        // callback.
                        dialog.dismiss();
                    }
                });
                dialog.show(getChildFragmentManager());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(EventBusBean eventBusBean) {
    }


    @Override
    protected void onFragmentFirstVisible() {
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * Serves the prebuilt page fragments by index; getCount follows fragments and titles come from
     * tabs, so both lists must keep the same length.
     */
    public class MainAdapter extends FragmentPagerAdapter {

        public MainAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTitle();
        }
    }
}
