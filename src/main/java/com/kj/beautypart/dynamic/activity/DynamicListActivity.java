/*
 * Shows a paged list of one user's dynamic posts and lets the viewer like or unlike them.
 * actionStart passes the user id and nickname as extras; initView reads them, sets the title,
 * works out whether the list is the viewer's own, and builds the adapter over the shared data
 * list. onResume reloads page 1. Pull-to-refresh reloads page 1 after a one-second delay, and
 * load-more requests the next page after the same delay. getData either replaces or appends
 * results and finishes the refresh layout's state. like sends the like request and then flips the
 * local like flag and count.
 */
package com.kj.beautypart.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.dynamic.adapter.DynamicItem1Adapter;
import com.kj.beautypart.dynamic.model.DynamicItemNewBean;
import com.kj.beautypart.home.model.DynamicListInfo;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.util.MD5Util;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicListActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartLayout;
    private RecyclerView rcCommon;
    private DynamicItem1Adapter adapter;
    /**
     * This same list instance is given to the adapter, so changes made here show after a notify
     * call.
     */
    private List<DynamicItemNewBean> data;
    /**
     * Page numbers are 1-based; load-more raises this before requesting, and finishLoadFailed
     * lowers it again on failure.
     */
    private int pageNum = 1;

    private String liveuid = "";
    private String nickName = "";
    /**
     * Passed to the adapter when it is built, so it must be set before setView runs.
     */
    boolean isSelf;

    /**
     * The extra keys must match the ones initView reads.
     */
    public static void actionStart(Context context,String liveuid,String nickName){
        Intent intent = new Intent(context,DynamicListActivity.class);
        intent.putExtra("liveuid",liveuid);
        intent.putExtra("nickName",nickName);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.dynamic_item_fragment;
    }

    @Override
    protected int getTitleBarType() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected void initView() {
        //初始化页面
        liveuid = getIntent().getStringExtra("liveuid");
        nickName = getIntent().getStringExtra("nickName");
        setTitleText(nickName+"的动态");
        smartLayout = findViewById(R.id.smartLayout);
        rcCommon = findViewById(R.id.rcCommon);
        // Compares the listed user with the logged-in user id to decide whether these are the
        // viewer's own posts.
        isSelf = liveuid.equals(MethodUtils.getUserId(context));
        setView();
    }



    @Override
    protected void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading page 1 on every resume drops any pages appended earlier and shows fresh data
        // after returning from the detail screen.
        pageNum = 1;
        getData();
    }
    private void setView(){
        data = new ArrayList<>();
        adapter = new DynamicItem1Adapter(isSelf);
        rcCommon.setLayoutManager(new LinearLayoutManager(this));
        rcCommon.setAdapter(adapter);
        // The adapter now holds the same list object as data, so later clear and addAll calls
        // change what it displays.
        adapter.setNewData(data);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicDetailActivity.actionStart(DynamicListActivity.this,data.get(position));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ivIsLike){
                    posi = position;
                    // Passes the post id rather than the position, because the list may be
                    // refreshed before the response arrives.
                    like(data.get(position).getId());
                }
            }
        });


        smartLayout.setEnableAutoLoadMore(true);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Waits one second, then resets to page 1 and fetches.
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
                        // Example: after page 2 has loaded, this requests page 3; if that request
                        // fails, finishLoadFailed sets it back to 2.
                        pageNum = pageNum+1;
                        getData();
                    }
                }, 1000);
            }
        });

    }

    public void getData(){
        Map map = new HashMap();
        map.put("uid", MethodUtils.getUserId(this));
        map.put("token", MethodUtils.getToken(this));
        map.put("liveuid",liveuid);
        map.put("p",String.valueOf(pageNum));
        // Posts the viewer's uid, token, the listed user's id and the page number as strings to
        // the Dynamic.getHomeDynamic endpoint.
        OkGoUtil.postRequest(context,"Dynamic.getHomeDynamic", map, new JsonCallback<BaseModel<DataBean<DynamicItemNewBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<DynamicItemNewBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200) {
                        if (response.body().getData().getCode() == 0) {
                            // Page 1 replaces the list. An empty first page hides the list and
                            // marks no more data. An empty later page only marks no more data and
                            // leaves pageNum unchanged.
                            if (pageNum == 1){
                                data.clear();
                                if (response.body().getData().getInfo().size()>0){
                                    rcCommon.setVisibility(View.VISIBLE);
                                    data.addAll(response.body().getData().getInfo());
                                    smartLayout.finishRefresh();
                                }else {
                                    rcCommon.setVisibility(View.GONE);
                                    smartLayout.finishRefreshWithNoMoreData();
                                }

                            }else {
                                if (response.body().getData().getInfo().size()>0){
                                    data.addAll(response.body().getData().getInfo());
                                    smartLayout.finishLoadMore();
                                }else {
                                    smartLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                            // One full refresh covers both the replace case and the append case.
                            adapter.notifyDataSetChanged();

                        } else {
                            // The server returned a non-zero code, so the pending refresh or
                            // load-more ends as failed.
                            finishLoadFailed();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<DynamicItemNewBean>>> response) {
                super.onError(response);
                finishLoadFailed();
            }
        });
    }
    private int posi = 0;

    /**
     * Ends whichever operation is pending as failed. On a later page it also steps pageNum back,
     * so the next load-more asks for the same page again.
     */
    private void finishLoadFailed() {
        if (pageNum == 1) {
            smartLayout.finishRefresh(false);
        } else {
            pageNum = pageNum - 1;
            smartLayout.finishLoadMore(false);
        }
    }

    /**
     * Linear search by post id that returns -1 when the id is not found. It lets the like callback
     * find the row even if the list changed while the request was in flight.
     */
    private int indexOfId(String id) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(id, data.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     *  0：取消  1：点赞
     **/
    public void like(final String id){
        Map map = new HashMap();
        map.put("uid", MethodUtils.getUserId(this));
        map.put("token", MethodUtils.getToken(this));
        map.put("dynamicid",id);
        // sign is the MD5 of the dynamicid and uid parameters followed by a fixed suffix, joined
        // in this exact order.
        map.put("sign", MD5Util.md5("dynamicid="+id+"&uid="+MethodUtils.getUserId(this)+"&YOUR_SIGN_KEY"));
        OkGoUtil.postRequest(context, "Dynamic.AddLike", map, new JsonCallback<BaseModel<DataBean<DynamicListInfo>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<DynamicListInfo>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200) {
                        if (response.body().getData().getCode() == 0) {
                            Toast.makeText(DynamicListActivity.this, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                            // If the post is no longer in the list, for example after a refresh,
                            // the response is ignored apart from the toast.
                            int posi = indexOfId(id);
                            if (posi < 0) return;
                            // Example: islike "0" with likes "12" becomes islike "1" with likes
                            // "13". likes must hold a decimal integer string, or parseInt throws.
                            if ("0".equals(data.get(posi).getIslike())){
                                data.get(posi).setIslike("1");
                                data.get(posi).setLikes(""+(Integer.parseInt(data.get(posi).getLikes())+1));
                            }else{
                                data.get(posi).setIslike("0");
                                data.get(posi).setLikes(""+(Integer.parseInt(data.get(posi).getLikes())-1));
                            }

                            // Passes view ids as payloads, so an adapter that checks payloads can
                            // refresh only the like icon and count; otherwise the row rebinds in
                            // full.
                            adapter.notifyItemChanged(posi,R.id.ivIsLike);
                            adapter.notifyItemChanged(posi,R.id.tvLikes);
                        } else {
                            Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<DynamicListInfo>>> response) {
                // Only the base error handling runs, and the local like state is left unchanged.
                super.onError(response);
            }
        });
    }

}
