/*
 * Shows a two-column grid of entries with a banner of slides above it, loaded page by page from
 * the Home.GetHot request. getData sends the current filters, the page number and the location
 * held in Constants. A first-page answer replaces the list and rebuilds the adapter and banner,
 * while later pages append to the same list. Pull-to-refresh resets to page 1 and load-more
 * advances the page, each after a one-second delay. Filter changes arrive as EventBus events with
 * code 103, which reset paging and reload.
 */
package com.kj.beautypart.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class ChatRoundHotFragment extends BaseVPFragment {

    private View view;
    private Context context;

    private SmartRefreshLayout smartLayout;
    private RecyclerView rcCommon;
    private HomeRoundItemAdapter adapter;
    private XBanner banner;

    /**
     * The list the grid adapter is built on; later pages are appended to this same list object, so
     * notifyDataSetChanged shows them.
     */
    private List<ChatRountItemBean.ListDTO> data;

    /**
     * The page the next request asks for; it starts at 1 and is rolled back by one when a
     * later-page request fails.
     */
    private int pageNum = 1;
    /**
     * Filter values sent as type, sex and priceType; they stay "0" until a code-103 event replaces
     * them.
     */
    private String type = "0";
    private String sex = "0";
    private String price = "0";

    /**
     * The public no-argument constructor lets the framework recreate the fragment from its saved
     * state.
     */
    public ChatRoundHotFragment() {

    }

    public static ChatRoundHotFragment newInstance(String string) {
        Bundle args = new Bundle();
        args.putString("string", string);
        ChatRoundHotFragment fragment = new ChatRoundHotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and loads only once per instance; a later onCreateView returns the cached view
        // without fetching again.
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
        // The first page is requested as soon as the views exist, before any filter event arrives.
        getData();
    }

    @Override
    protected void onFragmentFirstVisible() {
    }

    private void setView() {
        data = new ArrayList<>();
        smartLayout.setEnableAutoLoadMore(true);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // After one second, page 1 is requested again; the list is replaced only when that
                // answer comes back, not here.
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
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before the request so getData asks for the next page;
                        // onError or a non-200 answer undoes it.
                        pageNum++;
                        getData();

                    }
                }, 1000);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(EventBusBean eventBusBean) {
        // Only code 103 is handled, which the parent posts while this page is showing; every other
        // code is ignored.
        switch (eventBusBean.getCode()) {
            case 103:
                sex = eventBusBean.getSex();
                type = eventBusBean.getType();
                price = eventBusBean.getPrice();
                // A new filter restarts paging at 1, so the grid is rebuilt from the first page
                // instead of filtered results being appended to old ones.
                pageNum = 1;
                getData();
                break;
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so a filter chosen while this page is paused is not
        // applied.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void getData() {
        Map map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("sex", sex);
        map.put("type", type);
        map.put("homeType", "homeType");
        map.put("priceType", price);
        map.put("p", String.valueOf(pageNum));
        map.put("lng", String.valueOf(Constants.LONGITUDE));
        map.put("lat", String.valueOf(Constants.LATITUDE));
        // The page this request was made for, frozen here because pageNum may change before the
        // answer arrives.
        final int requestPage = pageNum;
        OkGoUtil.postRequest(context, "Home.GetHot", map, new JsonCallback<BaseModel<DataBean<ChatRountItemBean>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<ChatRountItemBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200) {
                        // Page 1 replaces everything: the old list is cleared, then the field
                        // points at the server's list and a new adapter and layout manager are
                        // set.
                        if (requestPage == 1) {
                            data.clear();
                            if (response.body().getData().getInfo().size() > 0) {
                                rcCommon.setVisibility(View.VISIBLE);
                                data = response.body().getData().getInfo().get(0).getList();
                                adapter = new HomeRoundItemAdapter(data);
                                rcCommon.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
                                rcCommon.setAdapter(adapter);
                                smartLayout.finishRefresh();
                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Reads the data field at tap time, so it indexes the list
                                        // the grid currently shows.
                                        HomePageActivity.actionStart(context, data.get(position).getId(), data.get(position).getUser_nickname());
                                    }
                                });

                            } else {
                                rcCommon.setVisibility(View.GONE);
                                // An empty first page hides the grid and marks that no more data
                                // exists, which stops load-more.
                                smartLayout.finishRefreshWithNoMoreData();
                            }
                            // the banner slides come with the first info entry
                            if (response.body().getData().getInfo().size() > 0) {
                                banner.setData(response.body().getData().getInfo().get(0).getSlide(), null);
                                banner.loadImage(new XBanner.XBannerAdapter() {
                                    @Override
                                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                                        // Loads each slide with a placeholder, centre crop and
                                        // 10-pixel rounded corners, reading the slide list again
                                        // from the response captured by this callback.
                                        Glide.with(context).load(response.body().getData().getInfo().get(0).getSlide().get(position).getImage()).placeholder(R.mipmap.default_image).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                                                .into(((ImageView) view));

                                    }
                                });
                                banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                                        WebViewActivity.actionStar(context, 4, response.body().getData().getInfo().get(0).getSlide().get(position).getUrl());
                                    }
                                });
                            }
                        } else {
                            // Later pages are appended only when the first info entry has a
                            // non-empty list; otherwise load-more is finished with no more data.
                            if (response.body().getData().getInfo().size() > 0
                                    && response.body().getData().getInfo().get(0).getList().size() > 0) {
                                data.addAll(response.body().getData().getInfo().get(0).getList());
                                adapter.notifyDataSetChanged();
                                smartLayout.finishLoadMore();
                            } else {
                                smartLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        // Non-200 answer: the server message is shown, and both the refresh and
                        // load-more indicators are stopped.
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        smartLayout.finishLoadMore();
                        smartLayout.finishRefresh();
                        // Rollback happens only if pageNum still equals the requested page.
                        // Example: load-more moves pageNum from 2 to 3 and fails, so it returns to
                        // 2 and the next load-more asks for 3 again; if a refresh reset it to 1
                        // meanwhile, 1 differs from 3 and nothing changes.
                        if (requestPage > 1 && pageNum == requestPage) {
                            pageNum--;
                        }
                    }
                } else {
                    // No body: the indicators are stopped but pageNum is kept, unlike the error
                    // paths.
                    smartLayout.finishLoadMore();
                    smartLayout.finishRefresh();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<ChatRountItemBean>>> response) {
                // Network or parse failure: the same indicator stop and guarded rollback as the
                // non-200 branch.
                smartLayout.finishLoadMore();
                smartLayout.finishRefresh();
                if (requestPage > 1 && pageNum == requestPage) {
                    pageNum--;
                }
            }
        });
    }
}
