/*
 * Lets the user pick a report reason for a target given by an id and a type, then hands off to the
 * submit screen. initView checks the intent extras, builds the list, then loads reasons from a
 * server endpoint chosen by type (1 user, 2 dynamic, 3 video). The data list is shared by the
 * adapter and the request callback, so the list must be set up before the request is sent. Tapping
 * any row opens ComplaintSubmitActivity and closes this screen.
 */
package com.kj.beautypart.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.home.adapter.ReportReasonAdapter;
import com.kj.beautypart.home.model.ReportReasonBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.util.StringUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ComplaintTypeSelectActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_reason)
    RecyclerView rvReason;
    /**
     * Target kind from the intent: 1, 2 and 3 pick the endpoint in getData, and 0 (the default
     * when the extra is absent) makes initView close the screen.
     */
    private int type;
    private String id;
    private ReportReasonAdapter adapter;
    /**
     * This is the same list instance handed to the adapter through setNewData, so getData appends
     * to it and only needs notifyDataSetChanged.
     */
    private List<ReportReasonBean> data;

    /**
     * Callers must pass a non-empty id and a nonzero type, or initView shows an error toast and
     * finishes.
     */
    public static void actionStart(Context context, String id, int type) {
        Intent intent = new Intent(context, ComplaintTypeSelectActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.complaint_typeselect_activity;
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
        setTitleText("投诉");
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id");
        // Both checks must pass before anything loads. initRecyclerView runs first because the
        // request callback writes into data and adapter.
        if (type != 0 && !StringUtils.isEmpty(id)) {
            initRecyclerView();
            getData();
        } else {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initRecyclerView() {
        data = new ArrayList<>();
        adapter = new ReportReasonAdapter();
        rvReason.setLayoutManager(new LinearLayoutManager(context));
        rvReason.setAdapter(adapter);
        adapter.setNewData(data);
        // Every row does the same thing: it opens the submit screen with only type and id, and the
        // tapped position is not passed on. finish removes this picker from the back stack.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ComplaintSubmitActivity.actionStart(context, type, id);
                finish();
            }
        });
    }

    /**
     * Maps type to the reason endpoint, e.g. type 3 posts to Video.GetReport. The request sends no
     * parameters.
     */
    private void getData() {
        String url = "";
        switch (type) {
            case 1:
                url = "User.GetReport";
                break;
            case 2:
                url = "Dynamic.GetReport";
                break;
            case 3:
                url = "Video.GetReport";
                break;
            default:
                break;
        }
        OkGoUtil.postRequest(context, url, null, new JsonCallback<BaseModel<DataBean<ReportReasonBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<ReportReasonBean>>> response) {
                // A null response or body ends here with no message to the user.
                if (response == null || response.body() == null)
                    return;
                // Success needs both the outer ret of 200 and the inner code of 0. Anything else
                // shows the server's message instead, when inner data came back.
                if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                    // Rows are appended to the existing list, not swapped in, so each successful
                    // call adds the server's reasons to what is already shown.
                    data.addAll(response.body().getData().getInfo());
                    adapter.notifyDataSetChanged();
                } else if (response.body().getData() != null) {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<ReportReasonBean>>> response) {
                // Error reporting is left to the JsonCallback base class.
                super.onError(response);
            }
        });
    }

    /**
     * Loading already happens in initView, so this hook stays empty.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
