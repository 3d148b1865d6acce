/*
 * Shows a paged two-column grid of new entries loaded from the Home.GetNew endpoint, with an image
 * carousel above it. onCreateView inflates once and calls initView, which wires the
 * pull-to-refresh and load-more listeners and requests page 1. getData posts the filters, pageNum
 * and the current Constants coordinates, and remembers which page it asked for. Its callback drops
 * replies whose page no longer matches pageNum, rebuilds the list and adapter on page 1, and
 * appends on later pages. Code 104 EventBus events replace the filters and reload from page 1;
 * they arrive only between onResume and onPause.
 */
package com.kj.beautypart.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.constants.Constants;
import com.kj.beautypart.home.activity.HomePageActivity;
import com.kj.beautypart.home.adapter.HomeRoundItemAdapter;
import com.kj.beautypart.home.model.ChatRountItemBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.activity.WebViewActivity;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 新到
 */
public class ChatRoundNewFragment extends BaseVPFragment {


    /**
     * Root view kept across onCreateView calls, so the layout is inflated and initialised only
     * once per fragment instance.
     */
    private View view;
    private Context context;
    private RecyclerView rcCommon;
    private SmartRefreshLayout smartLayout;
    private XBanner banner;

    /**
     * Page number sent as "p", starting at 1. Refresh and filter events reset it to 1, load-more
     * increments it, and failures step it back.
     */
    private int pageNum = 1;
    /**
     * Filter values sent as type, sex and priceType. They stay "0" until a code 104 event supplies
     * others.
     */
    private String type = "0";
    private String sex = "0";
    private String price = "0";

    private HomeRoundItemAdapter adapter;
    /**
     * Items shown in the grid. Page 1 replaces this reference with the response list, later pages
     * append to it, and the item click handler reads from it by position.
     */
    private List<ChatRountItemBean.ListDTO> data;

    /**
     * Stores the given string under the "string" key; nothing in this class reads it back.
     */
    public static ChatRoundNewFragment newInstance(String string) {
        Bundle args = new Bundle();
        args.putString("string", string);
        ChatRoundNewFragment fragment = new ChatRoundNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean b) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated fragment view gets the cached view back, so initView and its first request
        // run only once.
        if (view == null) {
            view = inflater.inflate(R.layout.home_chat_round_item_fragment, container, false);
            context = getActivity();
            initView();
        }
        return view;
    }


    public void initView() {
        smartLayout = view.findViewById(R.id.smartLayout);
        rcCommon = view.findViewById(R.id.rcCommon);
        banner = view.findViewById(R.id.banner);
        setView();
        // setView runs first so that data is a list, not null, before the first callback clears
        // it.
        getData();
    }

    private void setView() {
        data = new ArrayList<ChatRountItemBean.ListDTO>();
        smartLayout.setEnableAutoLoadMore(true);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reload is posted on the refresh layout's view one second later. Resetting
                // pageNum to 1 makes the callback rebuild the list and carousel.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        getData();
                    }
                }, 1000);
            }
        });
        smartLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageNum is bumped before the request so getData asks for the next page.
                        // The callbacks use requestPage to decide whether to roll it back.
                        pageNum++;
                        getData();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Runs on the main thread because it changes fields and starts a request whose callback
     * updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(EventBusBean eventBusBean) {
        // Only code 104 is handled here. A filter starts again at page 1.
        if (eventBusBean.getCode() == 104) {
            sex = eventBusBean.getSex();
            type = eventBusBean.getType();
            price = eventBusBean.getPrice();
            pageNum = 1;
            getData();
        }
    }

    /**
     * Builds the request from the user id and token, the filter fields and pageNum, then posts it.
     * All list, carousel and indicator updates happen in the callback.
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("sex", sex);
        map.put("type", type);
        map.put("priceType", price);
        map.put("p", String.valueOf(pageNum));
        // Coordinates are read from Constants on every request rather than kept in fields.
        map.put("lng", String.valueOf(Constants.LONGITUDE));
        map.put("lat", String.valueOf(Constants.LATITUDE));
        // The page this request asked for, compared with pageNum in both callbacks. For example, a
        // refresh may reset pageNum to 1 while a page 2 load-more is in flight. The page 2 reply
        // then arrives with requestPage 2 and pageNum 1, and is dropped.
        final int requestPage = pageNum;
        OkGoUtil.postRequest(context, "Home.GetNew", map,
                new JsonCallback<BaseModel<DataBean<ChatRountItemBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<DataBean<ChatRountItemBean>>> response) {
                        // A null response or body closes both indicators and returns.
                        if (null == response || null == response.body()) {
                            smartLayout.finishRefresh();
                            smartLayout.finishLoadMore();
                            return;
                        }
                        // An overtaken reply only closes the load-more footer. The refresh
                        // indicator is left for the reply that matches the current page.
                        if (requestPage != pageNum) {
                            smartLayout.finishLoadMore();
                            return;
                        }
                        int code = response.body().getRet();
                        if (code == 200) {
                            // Page 1 builds a new adapter and layout manager around the returned
                            // list, so rows from an earlier filter are not kept.
                            if (pageNum == 1) {
                                data.clear();
                                if (response.body().getData().getInfo().size() > 0) {
                                    rcCommon.setVisibility(View.VISIBLE);
                                    // Only the first info entry is used, and its list becomes the
                                    // shared data field.
                                    data = response.body().getData().getInfo().get(0).getList();
                                    adapter = new HomeRoundItemAdapter(data);
                                    rcCommon.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
                                    rcCommon.setAdapter(adapter);
                                    smartLayout.finishRefresh();
                                    //item 点击事件
                                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // Reads the data field at click time, so positions
                                            // line up with the list this adapter was built on.
                                            HomePageActivity.actionStart(context, data.get(position).getId(), data.get(position).getUser_nickname());
                                        }
                                    });
                                } else {
                                    // An empty info list hides the grid and marks that there is no
                                    // more data.
                                    rcCommon.setVisibility(View.GONE);
                                    smartLayout.finishRefreshWithNoMoreData();
                                }

                                //设置轮播
                                if (response.body().getData().getInfo().size() <= 0)
                                    return;
                                // Reached whenever info is non-empty. The first entry's slide list
                                // is passed to the carousel as it is.
                                banner.setData(response.body().getData().getInfo().get(0).getSlide(), null);
                                banner.loadImage(new XBanner.XBannerAdapter() {
                                    @Override
                                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                                        // Each carousel image comes from the response by position.
                                        // It is centre-cropped with 10 px rounded corners, and
                                        // default_image shows while it loads.
                                        Glide.with(context).load(response.body().getData().getInfo().get(0).getSlide().get(position).getImage()).placeholder(R.mipmap.default_image).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into((ImageView) view);
                                    }
                                });
                                banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                                        // Opens the slide's url in WebViewActivity, passing 4 as
                                        // the other argument.
                                        WebViewActivity.actionStar(context, 4, response.body().getData().getInfo().get(0).getSlide().get(position).getUrl());
                                    }
                                });
                            } else {
                                // Later pages append only when info holds a non-empty list.
                                if (response.body().getData().getInfo().size() > 0 && response.body().getData().getInfo().get(0).getList().size() > 0) {
                                    // New rows are appended to the list the adapter already holds,
                                    // then the whole grid is redrawn.
                                    data.addAll(response.body().getData().getInfo().get(0).getList());
                                    adapter.notifyDataSetChanged();
                                    smartLayout.finishLoadMore();
                                } else {
                                    // A later page with no rows marks the end, so the footer stops
                                    // asking for more.
                                    smartLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // The error text is read from the data part of the body.
                            Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                            // Overtaken replies have already returned, so pageNum equals
                            // requestPage here. Stepping it back when above 1 lets the next
                            // load-more retry the failed page.
                            if (pageNum > 1) pageNum--;
                            smartLayout.finishLoadMore();
                            smartLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<DataBean<ChatRountItemBean>>> response) {
                        // Rolls back only for a later page that pageNum still points at. An error
                        // for page 3 with pageNum still 3 leaves it at 2, but if a refresh has
                        // already set pageNum to 1 nothing changes.
                        if (requestPage > 1 && requestPage == pageNum) pageNum--;
                        smartLayout.finishLoadMore();
                        smartLayout.finishRefresh();
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registration is tied to onResume and onPause, so events posted while the fragment is
        // paused are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
