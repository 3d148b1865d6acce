/*
 * Shows the user's blocked list as a paged RecyclerView inside a pull-to-refresh layout, and lets
 * each row take a user off the list through a server call. initView finds the views, then setView
 * installs the refresh and load-more listeners, then getData fetches the current page. pageNum is
 * the shared cursor: refresh sets it to 1, load-more adds 1, and finishFailed steps it back when a
 * later page fails. Every change to data is followed by notifyDataSetChanged so the list redraws.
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
import com.kj.beautypart.my.adapter.BlackBandListAdapter;
import com.kj.beautypart.my.model.BlackListBean;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 黑名单
 *
 */

public class BlackBankListActivity extends BaseActivity {

    private RecyclerView rcCommon;
    private BlackBandListAdapter adapter;
    private List<BlackListBean> data;
    private SmartRefreshLayout smartLayout;
    /**
     * One-based page number sent as "p"; getData reads it to decide between replacing and
     * appending rows.
     */
    private int pageNum = 1;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, BlackBankListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {

        return R.layout.dynamic_item_fragment;
    }

    @Override
    protected int getTitleBarType() {

        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected void initView() {
        setTitleText("黑名单");
        smartLayout = findViewById(R.id.smartLayout);
        rcCommon = findViewById(R.id.rcCommon);
        initRecyclerView();
        setView();
        getData();
    }


    @Override
    protected void initData() {

    }

    private void initRecyclerView() {
        data = new ArrayList<>();
        adapter = new BlackBandListAdapter();
        rcCommon.setLayoutManager(new LinearLayoutManager(this));
        rcCommon.setAdapter(adapter);
        // The adapter is handed the same list that getData fills and inBlackList trims.
        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // Row button callback; the position comes from the adapter and is used as an index into
        // data.
        adapter.setClickListener(new BlackBandListAdapter.ClickListener() {
            @Override
            public void outBlackList(int position) {
                inBlackList(position);
            }
        });

    }

    /**
     * 移出黑名单
     *
     * @param position
     */
    private void inBlackList(final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        // The bean is read before the request, so on success that object is removed, not whatever
        // sits at the index when the reply arrives.
        final BlackListBean bean = data.get(position);
        map.put("touid", bean.getId());
        // Sends uid, token and the row's id as touid to User.SetBlack; the row is removed only
        // when ret is 200 and the inner code is 0, otherwise the server message is just shown.
        OkGoUtil.postRequest(context, "User.SetBlack", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        data.remove(bean);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                super.onError(response);
            }
        });
    }

    private void setView() {
        smartLayout.setEnableAutoLoadMore(true);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both listeners wait one second before fetching, and the page counter changes
                // inside the delayed runnable, so it moves only just before the request is sent.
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
                        pageNum++;
                        getData();
                    }
                }, 1000);
            }
        });
    }


    /**
     * Undoes a failed fetch. If page 3 fails, pageNum goes back to 2, so the next load-more asks
     * for 3 again, and the load-more indicator ends as failed. A failure on page 1 just ends the
     * refresh as failed.
     */
    private void finishFailed() {
        if (pageNum > 1) {
            pageNum--;
            smartLayout.finishLoadMore(false);
        } else {
            smartLayout.finishRefresh(false);
        }
    }

    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("p", String.valueOf(pageNum));
        OkGoUtil.postRequest(context, "User.getBlackList", map, new JsonCallback<BaseModel<DataBean<BlackListBean>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<BlackListBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Page 1 clears data even when the reply is empty, so an empty blocked
                        // list shows no rows and the refresh ends with no more data.
                        if (pageNum == 1) {
                            // first page replaces the list
                            data.clear();
                            if (response.body().getData().getInfo().size() > 0) {
                                data.addAll(response.body().getData().getInfo());
                                smartLayout.finishRefresh();
                            } else {
                                smartLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            // A later page with no rows leaves data as it was and marks loading as
                            // finished with no more data.
                            if (response.body().getData().getInfo().size() > 0) {
                                data.addAll(response.body().getData().getInfo());
                                smartLayout.finishLoadMore();
                            } else {
                                smartLayout.finishLoadMoreWithNoMoreData();
                            }
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        // A server-side failure is handled like a network error: the page counter
                        // is rolled back before the message is shown.
                        finishFailed();
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<BlackListBean>>> response) {
                super.onError(response);
                finishFailed();
            }
        });
    }


}
