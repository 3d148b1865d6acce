/*
 * Shows the gifts the user has received as a paged list with pull-to-refresh and load-more.
 * initView attaches the adapter to a shared list, sets both gesture handlers and loads page 1.
 * Each handler waits one second, changes pageNum and calls getData. The callback replaces the list
 * on page 1 and appends on later pages, then ends both refresh and load-more indicators. When a
 * later page fails, the callback lowers pageNum again, so the next load-more asks for the same
 * page.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.adapter.MyGiftListAdapter;
import com.kj.beautypart.my.model.GiftBean;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGiftListActivity extends BaseActivity {
    private SmartRefreshLayout smartLayout;
    private RecyclerView rcCommon;
    /**
     * One-based page number, shared by the refresh handler, the load-more handler and the request
     * callback.
     */
    private int pageNum = 1;
    private MyGiftListAdapter adapter;
    /**
     * The adapter receives this same list instance. getData changes it in place and then notifies
     * the adapter, so the list must not be replaced with a new one.
     */
    private List<GiftBean.ListBean> data;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, MyGiftListActivity.class));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected void initView() {
        setTitleText("谁送我的礼物");
        smartLayout = findViewById(R.id.smartLayout);
        rcCommon = findViewById(R.id.rcCommon);
        initRecyclerView();
        setView();
        getData();
    }

    private void initRecyclerView() {
        data = new ArrayList<>();
        adapter = new MyGiftListAdapter();
        rcCommon.setLayoutManager(new LinearLayoutManager(this));
        rcCommon.setAdapter(adapter);
        // The adapter is handed the field list, which is empty at this point; later loads fill it.
        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void setView() {
        smartLayout.setEnableAutoLoadMore(true);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page reset happens inside the delayed Runnable. pageNum therefore changes
                // only after the one-second delay, right before the request goes out.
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
                        // For example, the list is on page 1 and the user loads more: the page
                        // becomes 2 and p=2 is sent. If that fails, the callback puts the page
                        // back to 1.
                        pageNum++;
                        getData();
                    }
                }, 1000);

            }
        });
    }

    /**
     * Page 1 replaces data; later pages are appended.
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("p", String.valueOf(pageNum));
        // Sends uid, token and the page as "p". The same callback handles both page 1 and later
        // pages.
        OkGoUtil.postRequest(context, "User.getGiftList", map, new JsonCallback<BaseModel<DataBean<GiftBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<GiftBean>>> response) {
                if (response != null && response.body() != null) {
                    // A success needs both an outer ret of 200 and an inner code of 0. Anything
                    // else falls through to the message branch.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        if (pageNum == 1) data.clear();
                        // Only the list of the first info entry is used.
                        data.addAll(response.body().getData().getInfo().get(0).getList());
                        adapter.notifyDataSetChanged();
                        // Both indicators are finished whichever gesture started the load, since
                        // the callback cannot tell them apart.
                        smartLayout.finishRefresh();
                        smartLayout.finishLoadMore();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        // The page is only lowered above 1, so a failed page 1 leaves pageNum at
                        // 1. After a failed page 3, the next load-more asks for 3 again.
                        if (pageNum > 1) pageNum--;
                        smartLayout.finishRefresh();
                        smartLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<GiftBean>>> response) {
                super.onError(response);
                if (pageNum > 1) pageNum--;
                smartLayout.finishRefresh();
                smartLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.dynamic_item_fragment;
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }
}
