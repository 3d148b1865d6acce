/*
 * Shows a paged list of the users the current user follows, loaded from "User.GetFollowsList" with
 * pull-to-refresh and load-more handled by a SmartRefreshLayout. onCreateView inflates the layout
 * once and calls initView, which finds the views, builds the adapter and listeners, and requests
 * page 1. The refresh and load-more handlers set pageNum and call getData, whose callback appends
 * rows to data, closes the pending refresh or load-more and notifies the adapter. Tapping a row
 * opens that user's home page, and tapping its tv_attention child posts "User.SetAttent" and
 * removes the row on success.
 */
package com.kj.beautypart.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.home.activity.HomePageActivity;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.message.adapter.RelativeAttentionAdapter;
import com.kj.beautypart.message.model.MyFriendsBean;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelativeAttentionFragment extends BaseVPFragment {

    /**
     * Root view kept across calls; onCreateView inflates and initialises only while it is null, so
     * a second call returns the same hierarchy without a new request.
     */
    private View view;

    private Context context;

    private RecyclerView rcCommon;

    private SmartRefreshLayout smartLayout;

    /**
     * Rows shown by the adapter; click handlers read it by adapter position, and the network
     * callbacks add to and remove from it.
     */
    private List<MyFriendsBean> data;

    private RelativeAttentionAdapter adapter;

    /**
     * One-based page sent as "p": refresh sets it to 1, load-more raises it before the request,
     * and a failed load-more lowers it again.
     */
    private int pageNum = 1;

    /**
     * The arguments bundle is left empty; nothing in this fragment reads it.
     */
    public static RelativeAttentionFragment newInstance() {
        Bundle args = new Bundle();
        RelativeAttentionFragment fragment = new RelativeAttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No work is done here; the first request is made from initView instead.
     */
    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean b) {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.message_fragment, container, false);
            context = getActivity();
            initView();
        }
        return view;
    }

    /**
     * Views must be looked up before initRecyclerView attaches the adapter and listeners to them,
     * and getData runs last so its callback finds smartLayout and adapter set.
     */
    public void initView() {

        smartLayout = view.findViewById(R.id.smartLayout);
        rcCommon = view.findViewById(R.id.rcCommon);

        //初始化recyclerview
        initRecyclerView();

        getData();
    }

    private void initRecyclerView() {
        data = new ArrayList<>();
        adapter = new RelativeAttentionAdapter(1);
        rcCommon.setLayoutManager(new LinearLayoutManager(context));
        rcCommon.setAdapter(adapter);
        adapter.setNewData(data);
        // A row tap opens the home page with that row's id and nickname taken from data at the
        // tapped position.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomePageActivity.actionStart(context, data.get(position).getId(), data.get(position).getUser_nickname());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tv_attention child is handled; taps on other child views are ignored.
                switch (view.getId()) {
                    case R.id.tv_attention:
                        attentionUser(position);
                        break;
                }
            }
        });
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // The reload starts one second after the pull, so the refresh header stays visible
                // at least that long.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Old rows are dropped and the adapter notified before pageNum goes back
                        // to 1, so the callback takes the first-page branch and starts from an
                        // empty list.
                        data.clear();
                        adapter.notifyDataSetChanged();
                        pageNum = 1;
                        getData();
                    }
                }, 1000);
            }
        });
        smartLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised before the request, so after pages 1 and 2 are shown this asks
                        // for p=3; if that fails the callback brings it back to 2.
                        pageNum++;
                        getData();
                    }
                }, 1000);
            }
        });
    }

    //取消关注
    private void attentionUser(int position) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        // The row object is captured rather than the position, so removal hits the same row even
        // if the list shifts while the request is pending.
        final MyFriendsBean bean = data.get(position);
        map.put("touid", bean.getId());
        OkGoUtil.postRequest(context, "User.SetAttent", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    // Only ret 200 removes the row; the server message is shown for any returned
                    // body.
                    if (response.body().getRet() == 200) {
                        data.remove(bean);
                        adapter.notifyDataSetChanged();
                    }
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Posts uid, token and the current pageNum; the callback's branch on pageNum decides whether a
     * refresh or a load-more is closed.
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("p", pageNum + "");
        OkGoUtil.postRequest(context, "User.GetFollowsList", map, new JsonCallback<BaseModel<DataBean<MyFriendsBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<MyFriendsBean>>> response) {
                if (response != null && response.body() != null) {
                    // Both ret 200 and code 0 are required. Anything else shows the server
                    // message, closes the pending refresh or load-more and steps a load-more page back.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // On page 1 a non-empty result ends the refresh normally, while an empty
                        // one ends it with no more data so the list stays empty.
                        if (pageNum == 1) {
                            if (response.body().getData().getInfo().size() > 0) {
                                data.addAll(response.body().getData().getInfo());
                                smartLayout.finishRefresh();
                            } else {
                                smartLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            // On later pages an empty result ends load-more with no more data,
                            // marking the list as complete.
                            if (response.body().getData().getInfo().size() > 0) {
                                data.addAll(response.body().getData().getInfo());
                                smartLayout.finishLoadMore();
                            } else {
                                smartLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (pageNum == 1) {
                            smartLayout.finishRefresh();
                        } else {
                            pageNum--;
                            smartLayout.finishLoadMore();
                        }
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<MyFriendsBean>>> response) {
                super.onError(response);
                // Same cleanup as the failed-response branch but without a message; a failed load
                // of page 3 puts pageNum back to 2 so the next load-more asks for 3 again.
                if (pageNum == 1) {
                    smartLayout.finishRefresh();
                } else {
                    pageNum--;
                    smartLayout.finishLoadMore();
                }
            }
        });
    }

}
