/*
 * Screen listing activity rewards in a three-column grid. Tapping an eligible reward claims it.
 * The list is fetched once from Agent.getAgentActive when the view is built. The data list is
 * shared by the adapter, the click listener and both request callbacks, and each tap reads its
 * item by position. A claim posts Agent.openActive, then marks the item as taken locally. The
 * title bar's right text opens the rules page, and the invite button opens the invite screen.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.adapter.ActiveAdapter;
import com.kj.beautypart.my.model.ActiveBean;
import com.kj.beautypart.witget.FullyGridLayoutManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveAwardActivity extends BaseActivity {
    @BindView(R.id.rv_active)
    RecyclerView rvActive;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    /**
     * Rows read by the click listener and claim callback through their adapter position. getData
     * appends to this list, then calls notifyDataSetChanged.
     */
    private List<ActiveBean> data;
    private ActiveAdapter adapter;

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected void init(Bundle bundle) {

    }

    @Override
    protected int setLayoutResourceID() {

        return R.layout.activity_active_award;
    }

    @Override
    protected void initView() {
        setTitleText("活动奖励");
        setRightText("规则明细");
        initRecyclerView();
        getData();
    }

    public static void actionStar(Context context) {
        Intent intent = new Intent(context, ActiveAwardActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the web page screen with the arguments 3 and "".
     */
    @Override
    protected void rightTextViewClick() {
        super.rightTextViewClick();
        WebViewActivity.actionStar(context, 3, "");
    }

    private void initRecyclerView() {
        data = new ArrayList<>();
        adapter = new ActiveAdapter();
        // Three columns, vertical scrolling, not reversed.
        rvActive.setLayoutManager(new FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        rvActive.setAdapter(adapter);
        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The order of checks matters. An item already claimed (isopens == 1) is rejected
                // first, then one whose isopen is 0. Only isopens != 1 with isopen != 0 reaches
                // the claim request. For example, isopens 0 with isopen 1 claims; isopens 1 never
                // does.
                if (data.get(position).getIsopens() == 1) {
                    Toast.makeText(context, "已经领取过此奖励", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (data.get(position).getIsopen() == 0) {
                    Toast.makeText(context, "未达到领取奖励条件", Toast.LENGTH_SHORT).show();
                    return;
                }
                getActiveRedPackage(position);
            }
        });
    }

    /**
     * Sends the tapped item's id with uid and token. On ret 200 with code 0, it sets that item's
     * isopens to 1. A later tap on it then stops at the "already claimed" check without a new
     * request.
     */
    private void getActiveRedPackage(int position) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("uid", MethodUtils.getUserId(context));
        dataMap.put("token", MethodUtils.getToken(context));
        dataMap.put("id", data.get(position).getId());
        OkGoUtil.postRequest(context, "Agent.openActive", dataMap, new JsonCallback<BaseModel<DataBean<ActiveBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<ActiveBean>>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                    data.get(position).setIsopens(1);
                    // The whole list is redrawn, not just the changed row.
                    adapter.notifyDataSetChanged();
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response<BaseModel<DataBean<ActiveBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Called once, from initView. Results are appended with addAll, so calling it again would
     * repeat rows instead of replacing them.
     */
    private void getData() {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("uid", MethodUtils.getUserId(context));
        dataMap.put("token", MethodUtils.getToken(context));

        OkGoUtil.postRequest(context, "Agent.getAgentActive", dataMap, new JsonCallback<BaseModel<DataBean<ActiveBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<ActiveBean>>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                    data.addAll(response.body().getData().getInfo());
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response<BaseModel<DataBean<ActiveBean>>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Bound to tv_invite by ActiveAwardActivity_ViewBinding. The switch only handles that id.
     */
    @OnClick(R.id.tv_invite)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invite:
                startActivity(new Intent(context, InviteActivity.class));
                break;
            default:
                break;
        }

    }
}
