/*
 * Shows a two-column, paged grid of videos for the user id passed as "liveuid", loaded from
 * "Video.GetHomeVideo". pageNum is the shared state: pull-to-refresh resets it to 1, load-more
 * increments it before the request, and finishFailedRequest rolls a failed increment back. Page 1
 * replaces the list and later pages append to it. Tapping a video opens VideoPlayActivity with the
 * list from that item on.
 */
package com.kj.beautypart.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.dynamic.model.DynamicItemNewBean;
import com.kj.beautypart.home.adapter.HomePageDynamicAdapter;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.util.StringUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoListActivity extends BaseActivity {

    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.sml_video)
    SmartRefreshLayout smlVideo;

    /**
     * A 1-based page number, sent as "p".
     */
    private int pageNum = 1;
    private String liveuid;

    /**
     * The list the adapter shows; getData changes it and then calls notifyDataSetChanged.
     */
    private ArrayList<DynamicItemNewBean> data;
    private HomePageDynamicAdapter adapter;
    /**
     * True when the listed videos belong to the signed-in user; it is passed on to the player.
     */
    private boolean isSelf;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);


    }

    @Override
    protected void initView() {
        liveuid = getIntent().getStringExtra("liveuid");
        // An early return here skips both the grid setup and the first request.
        if (StringUtils.isEmpty(liveuid)) {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        isSelf = liveuid.equals(MethodUtils.getUserId(context));
        // The grid must exist before getData, because its callback writes to data and adapter.
        initRecyclerView();
        getData();
    }

    @Override
    protected void initData() {

    }

    public void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        params.put("liveuid", liveuid);
        params.put("p", String.valueOf(pageNum));
        OkGoUtil.postRequest(context, "Video.GetHomeVideo", params, new JsonCallback<BaseModel<DataBean<DynamicItemNewBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<DynamicItemNewBean>>> response) {
                if (response == null || response.body() == null) {
                    finishFailedRequest();
                    return;
                }

                if (response.body().getRet() == 200 &&
                        response.body().getData().getCode() == 0) {
                    // Page 1 replaces the list; an empty first page ends the refresh with
                    // no-more-data, which leaves the grid empty.
                    if (pageNum == 1) {
                        data.clear();
                        if (response.body().getData().getInfo().size() > 0) {
                            data.addAll(response.body().getData().getInfo());
                            smlVideo.finishRefresh();
                        } else {
                            smlVideo.finishRefreshWithNoMoreData();
                        }
                    } else {
                        // A later page that comes back empty marks no more data, and pageNum keeps
                        // that empty page's number.
                        if (response.body().getData().getInfo().size() > 0) {
                            data.addAll(response.body().getData().getInfo());
                            smlVideo.finishLoadMore();
                        } else {
                            smlVideo.finishLoadMoreWithNoMoreData();
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A rejected request shows the server's message and is then treated like a
                    // network failure.
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    finishFailedRequest();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<DynamicItemNewBean>>> response) {
                finishFailedRequest();
            }
        });
    }

    /**
     * Example: a failed load of page 3 sets pageNum back to 2, so the next load-more asks for page
     * 3 again; a failed page 1 just ends the refresh as failed.
     */
    private void finishFailedRequest() {
        if (pageNum == 1) {
            smlVideo.finishRefresh(false);
        } else {
            pageNum--;
            smlVideo.finishLoadMore(false);
        }
    }

    private void initRecyclerView() {
        data = new ArrayList<>();
        adapter = new HomePageDynamicAdapter(2);
        // Two columns, scrolling vertically.
        rvVideo.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
        rvVideo.setAdapter(adapter);

        adapter.setNewData(data);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                // The player starts at its first entry, so the list is passed from the tapped video on.
                intent.putParcelableArrayListExtra("data", new ArrayList<>(data.subList(position, data.size())));
                // Tells the player whether the videos belong to the signed-in user.
                intent.putExtra("isSelf", isSelf);
                startActivity(intent);
            }
        });

        smlVideo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes getData clear the list before filling it.
                pageNum = 1;
                getData();
            }
        });

        smlVideo.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, and finishFailedRequest undoes it if the request
                // fails.
                pageNum++;
                getData();
            }
        });
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }
}
