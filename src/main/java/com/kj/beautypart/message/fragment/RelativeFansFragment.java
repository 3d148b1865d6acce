/*
 * Shows a paged list of related users, taking the endpoint from the "type" argument: 2 loads
 * "User.GetFansList", any other value loads "User.getFriendsList". initView reads type before
 * building the adapter, so the adapter, the request and the follow action all agree on it.
 * Pull-to-refresh and load-more change pageNum and call getData, which appends results to data and
 * closes the pending refresh or load-more. Failed responses and request errors both go through
 * finishFailedLoad, which ends the pending action as unsuccessful and undoes a load-more page
 * step. Tapping tv_attention posts "User.SetAttent", then either flips the row's U2t value (type
 * 2) or removes the row.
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
import com.kj.beautypart.util.LogUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelativeFansFragment extends BaseVPFragment {

    /**
     * Root view kept across calls; inflation and initView happen only while it is null, so the
     * list is not rebuilt or refetched on a later call.
     */
    private View view;

    private Context context;

    private RecyclerView rcCommon;

    private SmartRefreshLayout smartLayout;

    /**
     * Rows shown by the adapter; click handlers read it by position and the callbacks add to,
     * remove from or edit its entries.
     */
    private List<MyFriendsBean> data;

    private RelativeAttentionAdapter adapter;

    /**
     * One-based page sent as "p": reset to 1 on refresh, raised before each load-more, lowered
     * again by finishFailedLoad when a load-more fails.
     */
    private int pageNum = 1;

    /**
     * Read from the arguments in initView; it picks the endpoint in getData, is passed to the
     * adapter and chooses between toggle and removal in attentionUser.
     */
    private int type;

    /**
     * Stores type under "type", the key initView reads it back from.
     */
    public static RelativeFansFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        RelativeFansFragment fragment = new RelativeFansFragment();
        fragment.setArguments(args);
        return fragment;
    }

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

    public void initView() {

        // Must be set before initRecyclerView, since the adapter is built with it; if the key is
        // absent getInt gives 0, which takes the friends-list path.
        type = getArguments().getInt("type");

        smartLayout = view.findViewById(R.id.smartLayout);
        rcCommon = view.findViewById(R.id.rcCommon);

        //初始化recyclerview
        initRecyclerView();

        getData();
    }

    private void initRecyclerView() {
        data = new ArrayList<>();
        // The adapter gets the same type, so its rows can differ between the fans list and the
        // other list.
        adapter = new RelativeAttentionAdapter(type);
        rcCommon.setLayoutManager(new LinearLayoutManager(context));
        rcCommon.setAdapter(adapter);
        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the home page for the id and nickname at the tapped position.
                HomePageActivity.actionStart(context, data.get(position).getId(), data.get(position).getUser_nickname());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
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
                // Reloading begins one second after the pull; the list is cleared and pageNum
                // reset to 1 so the callback treats the result as a first page.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
                        // Raised before the request, so with pages 1 and 2 loaded this asks for
                        // p=3.
                        pageNum++;
                        getData();
                    }
                }, 1000);
            }
        });
    }

    //关注/取消关注：粉丝列表切换状态，其他列表移除该项
    private void attentionUser(int position) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        // The row object is captured so the later toggle or removal targets the same row even if
        // positions change while the request is pending.
        final MyFriendsBean bean = data.get(position);
        map.put("touid", bean.getId());
        OkGoUtil.postRequest(context, "User.SetAttent", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200) {
                        // In the fans list the row stays and only its follow state flips; in the
                        // other list the row is removed.
                        if (type == 2) {
                            // "0" becomes "1" and any other value becomes "0", so "1" turns into
                            // "0".
                            if (bean.getU2t().equals("0")) {
                                bean.setU2t("1");
                            } else {
                                bean.setU2t("0");
                            }
                        } else {
                            data.remove(bean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The server message is shown whether or not ret is 200.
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
     * On page 1 the refresh is closed as failed; on a later page pageNum steps back first, so a
     * failed load of page 4 leaves it at 3 and the next load-more requests 4 again.
     */
    private void finishFailedLoad() {
        if (pageNum == 1) {
            smartLayout.finishRefresh(false);
        } else {
            pageNum--;
            smartLayout.finishLoadMore(false);
        }
    }

    public void getData() {
        // Default endpoint for every type except 2.
        String url = "User.getFriendsList";
        if (type == 2) {
            url = "User.GetFansList";
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("p", pageNum + "");
        OkGoUtil.postRequest(context, url, map, new JsonCallback<BaseModel<DataBean<MyFriendsBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<MyFriendsBean>>> response) {
                if (response != null && response.body() != null) {
                    // Both ret 200 and code 0 are required. Otherwise the server message is shown,
                    // the pending refresh or load-more is closed and a load-more page is stepped back.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        LogUtils.e("TAG", "type =" + type);
                        LogUtils.e("TAG", "size =" + response.body().getData().getInfo().size());
                        // Page 1 closes the refresh, later pages close load-more; an empty result
                        // ends either with no more data.
                        if (pageNum == 1) {
                            if (response.body().getData().getInfo().size() > 0) {
                                data.addAll(response.body().getData().getInfo());
                                smartLayout.finishRefresh();
                            } else {
                                smartLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            if (response.body().getData().getInfo().size() > 0) {
                                data.addAll(response.body().getData().getInfo());
                                smartLayout.finishLoadMore();
                            } else {
                                smartLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Runs after any successful page, including an empty one, so the list
                        // matches data.
                        adapter.notifyDataSetChanged();
                    } else {
                        // The message is shown before finishFailedLoad closes the pending action
                        // and adjusts pageNum.
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        finishFailedLoad();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<MyFriendsBean>>> response) {
                super.onError(response);
                // A request error gets the same close-and-rollback as a rejected response, but
                // shows no message here.
                finishFailedLoad();
            }
        });
    }
}
