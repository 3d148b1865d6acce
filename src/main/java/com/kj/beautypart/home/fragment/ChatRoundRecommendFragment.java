/*
 * Shows a two-column grid of recommended users with a banner above it, loaded page by page from
 * the "Home.GetHot" request. initView builds the list and adapter once, and setView wires
 * pull-to-refresh and load-more, which set pageNum and call getData after a one-second delay.
 * getData sends the filter fields, location and page number; a first-page reply replaces the list
 * and rebuilds the banner, and later pages are appended. An EventBus event with code 101 replaces
 * the filters and reloads from page 1, and events are received only between onResume and onPause.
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

public class ChatRoundRecommendFragment extends BaseVPFragment {

    /**
     * Cached so that onCreateView inflates and runs initView only on its first call; later calls
     * return the same view with its list and page state kept.
     */
    private View view;

    private Context context;

    private RecyclerView rcCommon;
    private SmartRefreshLayout smartLayout;
    private XBanner banner;

    /**
     * Rows shown by the adapter; the callbacks change this list in place and then call
     * notifyDataSetChanged.
     */
    private List<ChatRountItemBean.ListDTO> data;
    private HomeRoundItemAdapter adapter;
    /**
     * One-based page number sent as "p": refresh and filter events set it to 1, load-more
     * increments it, and a failed later page steps it back.
     */
    private int pageNum = 1;

    /**
     * Filter values start at "0" and are replaced only by a code-101 event; homeType is not
     * changed anywhere in this class.
     */
    private String type = "0";

    private String sex = "0";

    private String price = "0";

    private String homeType = "0";


    public static ChatRoundRecommendFragment newInstance(String string) {

        Bundle args = new Bundle();

        args.putString("string",string);

        ChatRoundRecommendFragment fragment = new ChatRoundRecommendFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only when view is null keeps a recreated view hierarchy from reloading page 1
        // and losing the pages already loaded.
        if(view == null){

            view = inflater.inflate(R.layout.home_chat_round_item_fragment,container,false);

            context = getActivity();

            initView();
        }
        return view;
    }

    public void initView(){

        smartLayout = view.findViewById(R.id.smartLayout);

        rcCommon = view.findViewById(R.id.rcCommon);

        banner = view.findViewById(R.id.banner);

        data = new ArrayList<>();

        adapter = new HomeRoundItemAdapter(data);

        // Two columns, scrolling vertically, not reversed.
        rcCommon.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));

        rcCommon.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens the tapped user's home page with the id and nickname taken from the row at
                // that position.
                HomePageActivity.actionStart(context,data.get(position).getId(),data.get(position).getUser_nickname());
            }
        });

        // Listeners are wired before the first page is requested.
        setView();

        getData();

    }

    private void  setView(){

        // Lets the layout trigger load-more by itself when the list is scrolled to its end.
        smartLayout.setEnableAutoLoadMore(true);

        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The page reset happens inside the delayed runnable, so pageNum changes only
                // after the one-second delay.
                refreshlayout.getLayout().postDelayed(new Runnable() {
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
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // Incremented before the request; if that page fails, the callbacks
                        // decrement it, e.g. a failed page 3 returns pageNum to 2 so the next
                        // load-more asks for 3 again.
                        pageNum ++;

                        getData();
                    }
                }, 1000);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(EventBusBean data){
        // Only code 101 is handled; the new filters restart paging at 1, so the reply replaces the
        // list instead of appending.
        if(data.getCode() == 101){

            sex = data.getSex();

            type = data.getType();

            price = data.getPrice();

            pageNum = 1;

            getData();
        }
    }


    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {

    }

    public void getData(){
        Map<String, String> params = new HashMap<>();

        params.put("uid", MethodUtils.getUserId(context));

        params.put("sex",sex);

        params.put("type",type);

        params.put("homeType",homeType);

        params.put("priceType",price);

        params.put("p",String.valueOf(pageNum));

        // Captured because pageNum can change before the reply arrives; the callbacks use
        // requestPage to choose replace or append and to decide whether to roll pageNum back.
        final int requestPage = pageNum;

        // Location comes from static fields in Constants as they are at request time.
        params.put("lng",String.valueOf(Constants.LONGITUDE));

        params.put("lat",String.valueOf(Constants.LATITUDE));

        OkGoUtil.postRequest(context,"Home.GetHot", params, new JsonCallback<BaseModel<DataBean<ChatRountItemBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<ChatRountItemBean>>> response) {
                if(response != null){
                    if(response.body() != null){
                        if(response.body().getRet() == 200){
                            // A first-page reply replaces the whole list, and the banner is
                            // rebuilt from the same reply.
                            if(requestPage == 1){

                                data.clear();

                                // Only the first info entry is read, for both its list and its
                                // slides.
                                if(response.body().getData().getInfo().size() > 0){

                                    rcCommon.setVisibility(View.VISIBLE);

                                    data.addAll(response.body().getData().getInfo().get(0   ).getList());

                                    adapter.notifyDataSetChanged();

                                    smartLayout.finishRefresh();

                                }else{

                                    rcCommon.setVisibility(View.GONE);

                                    // With no info entries the grid is hidden and the refresh ends
                                    // with no more data.
                                    smartLayout.finishRefreshWithNoMoreData();


                                }

                                // the banner needs the first info entry
                                if(response.body().getData().getInfo().size() > 0){

                                    // The loader and click listener below capture this response,
                                    // so each banner position reads its image and url from these
                                    // slides.
                                    banner.setData(response.body().getData().getInfo().get(0).getSlide(),null);

                                    banner.loadImage(new XBanner.XBannerAdapter() {
                                        @Override
                                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                                            // Each slide is center-cropped, then given corners of
                                            // radius 10, and shows default_image until it loads.
                                            Glide.with(context).load(response.body().getData().getInfo().get(0).getSlide().get(position).getImage())
                                                    .placeholder(R.mipmap.default_image)
                                                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                                                    .into(((ImageView) view));

                                        }
                                    });

                                    banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(XBanner banner, Object model, View view, int position) {

                                            // Opens the slide's url in WebViewActivity, passing 4
                                            // as its first value.
                                            WebViewActivity.actionStar(context,4,response.body().getData().getInfo().get(0).getSlide().get(position).getUrl());
                                        }
                                    });
                                }


                            }else{
                                // A later page is appended only if the first info entry has a
                                // non-empty list; otherwise load-more is closed with no more data
                                // and pageNum keeps its incremented value.
                                if(response.body().getData().getInfo().size() > 0 && response.body().getData().getInfo().get(0).getList().size() > 0){

                                    data.addAll(response.body().getData().getInfo().get(0).getList());

                                    adapter.notifyDataSetChanged();

                                    smartLayout.finishLoadMore();

                                }else{
                                    smartLayout.finishLoadMoreWithNoMoreData();
                                }
                            }

                        }else{
                            // A non-200 ret shows the server message and finishes the refresh or
                            // load-more indicator.
                            Toast.makeText(context,response.body().getData().getMsg(),Toast.LENGTH_SHORT).show();

                            smartLayout.finishLoadMore();
                            smartLayout.finishRefresh();

                            // Rolls back only a later page that is still current: with requestPage
                            // 3 and pageNum 3 it becomes 2, but if a refresh has set pageNum to 1
                            // meanwhile, it is left alone.
                            if(requestPage > 1 && pageNum == requestPage){

                                pageNum --;
                            }
                        }
                    }

                }
                // A null response or body leaves the list untouched and only ends both indicators,
                // as the reply could be to either a refresh or a load-more.
                if(response == null || response.body() == null){

                    smartLayout.finishLoadMore();
                    smartLayout.finishRefresh();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<ChatRountItemBean>>> response) {
                // Both indicators are finished because the same request serves refresh and
                // load-more. A failed later page is requested again on the next load-more.
                if(requestPage > 1 && pageNum == requestPage){

                    pageNum --;
                }

                smartLayout.finishLoadMore();
                smartLayout.finishRefresh();
            }
        });

    }

    /**
     * Registration is paired with onPause, so events posted while the fragment is paused are not
     * delivered to changeData.
     */
    @Override
    public void onResume() {
        super.onResume();

        //注册订阅者
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering here matches the registration in onResume, so each resume registers this
     * fragment again.
     */
    @Override
    public void onPause() {
        super.onPause();

        //取消注册
        EventBus.getDefault().unregister(this);
    }

}
