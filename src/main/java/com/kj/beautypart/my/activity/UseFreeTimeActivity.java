/*
 * Shows a two-column grid of users from Home.GetHot, with pull-to-refresh and automatic load-more,
 * and opens a user's home page on tap. pageNum is the state shared by the listeners and getData.
 * Refresh resets it to 1 and load-more raises it by one, and each then calls getData one second
 * later. The callback replaces the list on page 1 and appends on later pages, then ends the
 * refresh or load-more state. On a rejected or failed request it steps pageNum back, so the next
 * load-more asks for the same page again.
 */
package com.kj.beautypart.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.home.activity.HomePageActivity;
import com.kj.beautypart.home.adapter.HomeRoundItemAdapter;
import com.kj.beautypart.home.model.ChatRountItemBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UseFreeTimeActivity extends BaseActivity {
    @BindView(R.id.rcCommon)
    RecyclerView rcCommon;
    @BindView(R.id.sml_user)
    SmartRefreshLayout smlUser;

    private HomeRoundItemAdapter adapter;
    private List<ChatRountItemBean.ListDTO> data;
    /**
     * 1-based page number sent as p. Only page 1 clears the list.
     */
    private int pageNum = 1;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_use_free_time;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitleText("推荐用户");
        data = new ArrayList<>();
        adapter = new HomeRoundItemAdapter(data);
        rcCommon.setLayoutManager(new GridLayoutManager(context,2, RecyclerView.VERTICAL,false));
        rcCommon.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Passes the tapped user's id and nickname, plus the fixed value "1", to
                // HomePageActivity.actionStart.
                HomePageActivity.actionStart(context, data.get(position).getId(),data.get(position).getUser_nickname(), "1");
            }
        });
        smlUser.setEnableAutoLoadMore(true);
        smlUser.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // The reset and reload run one second after the pull, posted on the refresh
                // layout's view.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        getData();

                    }
                }, 1000);
            }
        });
        smlUser.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the request. The callbacks below undo this if
                        // the request fails, for example from 3 back to 2.
                        pageNum+=1;

                        getData();

                    }
                }, 1000);
            }
        });
        getData();
    }

    public void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        params.put("p", String.valueOf(pageNum));
        OkGoUtil.postRequest(context, "Home.GetHot", params, new JsonCallback<BaseModel<DataBean<ChatRountItemBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<ChatRountItemBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200) {
                        // Page 1 comes from either the first load or a refresh, so the old rows
                        // are cleared before the new ones are added.
                        if(UseFreeTimeActivity.this.pageNum == 1) {
                            UseFreeTimeActivity.this.data.clear();
                            if(response.body().getData().getInfo().size()>0) {
                                UseFreeTimeActivity.this.rcCommon.setVisibility(View.VISIBLE);
                                // Users are taken only from the first info element's list.
                                UseFreeTimeActivity.this.data.addAll(response.body().getData().getInfo().get(0).getList());
                                adapter.notifyDataSetChanged();
                                smlUser.finishRefresh();
                            }else {
                                // An empty first page hides the grid and ends the refresh with the
                                // layout marked as having no more data.
                                UseFreeTimeActivity.this.rcCommon.setVisibility(View.GONE);
                                smlUser.finishRefreshWithNoMoreData();
                            }
                        }else{
                            // Later pages append only when the first info element holds a
                            // non-empty list. Otherwise load-more ends with no more data.
                            if(response.body().getData().getInfo().size()>0 && response.body().getData().getInfo().get(0).getList().size()>0){
                                UseFreeTimeActivity.this.data.addAll(response.body().getData().getInfo().get(0).getList());
                                adapter.notifyDataSetChanged();
                                smlUser.finishLoadMore();
                            }else {
                                smlUser.finishLoadMoreWithNoMoreData();
                            }

                        }


                    } else {
                        // On a non-200 ret the page counter is rolled back, never below 1. Both
                        // the refresh and load-more states are ended, because the callback does
                        // not know which one started the request.
                        if (UseFreeTimeActivity.this.pageNum > 1) {
                            UseFreeTimeActivity.this.pageNum -= 1;
                        }
                        smlUser.finishLoadMore();
                        smlUser.finishRefresh();
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<ChatRountItemBean>>> response) {
                // Network or parse errors get the same rollback and state reset, but no toast.
                if (UseFreeTimeActivity.this.pageNum > 1) {
                    UseFreeTimeActivity.this.pageNum -= 1;
                }
                smlUser.finishLoadMore();
                smlUser.finishRefresh();
            }
        });
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }
}
