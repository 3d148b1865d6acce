/*
 * Shows a 4-column grid of at most 8 gifts for the user id passed in as "liveuid". It reuses a
 * shared layout and its list view. initView reads the extra, sets up an empty list and adapter,
 * then calls getData. getData posts "User.GetUserHome" with the current user and that id, appends
 * the returned gifts to the list and refreshes the adapter.
 */
package com.kj.beautypart.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.home.adapter.HomePageGiftAdapter;
import com.kj.beautypart.home.model.HomePageBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rcCommon;
    private String liveuid;
    private List<HomePageBean.GiftListDTO> data;
    private HomePageGiftAdapter adapter;

    /**
     * The target user's id travels as the "liveuid" extra, which initView reads back.
     */
    public static void actionStart(Context context, String liveuid) {
        Intent intent = new Intent(context, GiftListActivity.class);
        intent.putExtra("liveuid",liveuid);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleBarType() {
        return 2;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.complaint_typeselect_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);//设置黑色状态栏
    }

    @Override
    protected void initView() {
        setTitleText("TA收到的打赏");
        // The layout is shared, so the grid uses that layout's list view id.
        rcCommon = findViewById(R.id.rv_reason);
        liveuid = getIntent().getStringExtra("liveuid");

        initRcyclerView();
        getData();

    }

    /**
     * The adapter starts on the empty list; getData later fills that same list in place and
     * notifies the adapter.
     */
    private void initRcyclerView() {
        data = new ArrayList<>();
        adapter = new HomePageGiftAdapter();
        rcCommon.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        rcCommon.setAdapter(adapter);
        adapter.setNewData(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * Uses the first element of the response's info list. A ret of 200 with code 0 fills the grid;
     * any other result shows the server's message.
     */
    public void getData() {
        Map params = new HashMap();

        params.put("uid", MethodUtils.getUserId(context));
        params.put("liveuid", liveuid);
        OkGoUtil.postRequest(context, "User.GetUserHome", params, new JsonCallback<BaseModel<DataBean<HomePageBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<HomePageBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Keeps only the first 8 gifts, e.g. 12 returned gives 8 shown and 5
                        // returned gives 5, so the 4-column grid has at most two rows.
                        if (response.body().getData().getInfo().get(0).getGift_list().size()>8){
                            data.addAll(response.body().getData().getInfo().get(0).getGift_list().subList(0,8));
                        }else {
                            data.addAll(response.body().getData().getInfo().get(0).getGift_list());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onError(Response<BaseModel<DataBean<HomePageBean>>> response) {
                super.onError(response);
            }
        });
    }
}
