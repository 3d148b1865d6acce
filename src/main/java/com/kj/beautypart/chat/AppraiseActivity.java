/*
 * Lets the user rate a finished call with a star bar and pick tags, then sends the chosen tag ids
 * to the server. initView checks the Intent extras, shows the peer's avatar, name and call
 * duration, starts the Label.GetEvaluate request for the peer's good and bad tag lists, and sets
 * up a two-column tag grid. A rating of 4 or more selects the good tags and a lower one the bad
 * tags. mAppraise holds the last rating and is read by the rating listener, the item-click
 * handler, the fetch callback and checkData to decide which list is live. Submitting joins the
 * checked ids and posts them with Label.SetEvaluate, closing the screen on success.
 */
package com.kj.beautypart.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.chat.adapter.AppraiseAdapter;
import com.kj.beautypart.chat.model.AppraiseBean;
import com.kj.beautypart.chat.model.AppraiseTypeBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.util.GlideUtils;
import com.kj.beautypart.util.StringUtils;
import com.kj.beautypart.witget.FullyGridLayoutManager;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import per.wsj.library.AndRatingBar;

/**
 * 评价
 */
public class AppraiseActivity extends BaseActivity {


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.arb_appraise)
    AndRatingBar arbAppraise;
    @BindView(R.id.rv_appraise)
    RecyclerView rvAppraise;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private String liveuid;
    private String callTime;
    private String avatar;
    private String name;

    /**
     * Both lists stay null until the GetEvaluate response arrives. The check flags on their items
     * record which tags the user picked.
     */
    private List<AppraiseTypeBean> goodData;
    private List<AppraiseTypeBean> badData;

    private AppraiseAdapter adapter;

    /**
     * Last star rating, truncated to an int; 0 means the user has not rated yet. Values of 4 and
     * up select goodData, lower values select badData.
     */
    private int mAppraise;

    public static void actionStar(Context context, String liveuid, String callTime, String avatar, String name) {
        Intent intent = new Intent(context, AppraiseActivity.class);
        intent.putExtra("liveuid", liveuid);
        intent.putExtra("callTime", callTime);
        intent.putExtra("avatar", avatar);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_appraise;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        liveuid = getIntent().getStringExtra("liveuid");
        callTime = getIntent().getStringExtra("callTime");
        avatar = getIntent().getStringExtra("avatar");
        name = getIntent().getStringExtra("name");

        // avatar may be empty, but the peer id, call time and name are required. Without them the
        // screen shows an error toast and closes before any request is sent.
        if (StringUtils.isEmpty(liveuid) || StringUtils.isEmpty(callTime) || StringUtils.isEmpty(name)) {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        GlideUtils.loadHeadCircleImage(context, avatar, ivHead);
        tvName.setText(name);
        tvTime.setText("通话时长:" + callTime);

        // The request is asynchronous, so the grid is built below before the lists arrive, and the
        // response callback fills it in later.
        getEvaluates();
        initRecyclerView();

        arbAppraise.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(AndRatingBar ratingBar, float rating, boolean fromUser) {
                // Called on every change; a rating equal to the stored one is ignored. For
                // example, going from 5 to 3 stars crosses the threshold of 4 and swaps in
                // badData, while going from 5 to 4 keeps the current list and only updates
                // mAppraise.
                if (rating != mAppraise) {
                    // no rating yet: the list still holds the initial data and must be refreshed
                    if (mAppraise == 0 || rating >= 4 && mAppraise < 4 || rating < 4 && mAppraise >= 4) {
                        if (rating >= 4) {
                            adapter.setNewData(goodData);
                        } else {
                            adapter.setNewData(badData);
                        }
                    }
                    // Fractions are dropped: a rating of 4.5 is stored as 4 and still selects
                    // goodData.
                    mAppraise = (int) rating;

                    // Shows the grid and the submit button if they are hidden. The fetch callback
                    // also reads the grid's GONE state as "not rated yet".
                    if (rvAppraise.getVisibility() == View.GONE) {
                        rvAppraise.setVisibility(View.VISIBLE);
                    }
                    if (tvSubmit.getVisibility() == View.GONE) {
                        tvSubmit.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected int getTitleBarType() {
        return -1;
    }

    private void initRecyclerView() {
        // Lays the tags out in two columns.
        rvAppraise.setLayoutManager(new FullyGridLayoutManager(context, 2));
        adapter = new AppraiseAdapter();
        rvAppraise.setAdapter(adapter);
        adapter.setNewData(goodData);
        // Toggles the check flag of the tapped tag in the list that the current rating selects,
        // then redraws the grid. position indexes that list directly, so the adapter must be
        // showing the same list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mAppraise >= 4) {
                    if (goodData.get(position).isCheck()) {
                        goodData.get(position).setCheck(false);
                    } else {
                        goodData.get(position).setCheck(true);
                    }
                } else {
                    if (badData.get(position).isCheck()) {
                        badData.get(position).setCheck(false);
                    } else {
                        badData.get(position).setCheck(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Posts the peer id. On ret 200 and code 0 it takes the good and bad lists from the first info
     * entry; on any other result it shows the server message.
     */
    private void getEvaluates() {
        Map<String, String> map = new HashMap<>();
        map.put("liveuid", liveuid);
        OkGoUtil.postRequest(context, "Label.GetEvaluate", map, new JsonCallback<BaseModel<DataBean<AppraiseBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<AppraiseBean>>> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        goodData = response.body().getData().getInfo().get(0).getGood();
                        badData = response.body().getData().getInfo().get(0).getBad();
                        // Shows goodData while the user has not rated yet (grid still GONE) or has
                        // rated 4 or more, otherwise badData. For example, if the user picked 2
                        // stars before the response arrived, the grid is visible and mAppraise is
                        // 2, so badData is shown.
                        adapter.setNewData(mAppraise >= 4 || rvAppraise.getVisibility() == View.GONE ? goodData : badData);
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<AppraiseBean>>> response) {
                // Leaves the failure handling to JsonCallback's default behaviour.
                super.onError(response);
            }
        });
    }

    @OnClick({R.id.iv_close, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_submit:
                checkData();
                break;
        }
    }


    /**
     * Collects the ids of checked tags from the list the rating selects into a comma-joined
     * string. For example, checked ids 3 and 7 build "3,7,", the trailing comma is removed, and
     * "3,7" is sent. If nothing is checked, or the list has not loaded yet, it only shows a toast.
     */
    private void checkData() {
        StringBuffer stringBuffer = new StringBuffer();
        if (mAppraise >= 4) {
            for (int i = 0; goodData != null && i < goodData.size(); i++) {
                if (goodData.get(i).isCheck()) {
                    stringBuffer.append(goodData.get(i).getId());
                    stringBuffer.append(",");
                }
            }
        } else {
            for (int i = 0; badData != null && i < badData.size(); i++) {
                if (badData.get(i).isCheck()) {
                    stringBuffer.append(badData.get(i).getId());
                    stringBuffer.append(",");
                }
            }
        }
        if (StringUtils.isEmpty(stringBuffer.toString())) {
            Toast.makeText(context, "未选择标签", Toast.LENGTH_SHORT).show();
            return;
        }
        // The buffer is non-empty here and always ends with a comma, which this line removes.
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);

        submitEvaluate(stringBuffer.toString());
    }

    /**
     * Sends the signed-in user's id and token, the peer id and the comma-joined tag ids. On
     * success it shows the server message and closes the screen; otherwise it only shows the
     * message and the user can retry.
     */
    private void submitEvaluate(String evaluateids) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("liveuid", liveuid);
        map.put("evaluateids", evaluateids);
        OkGoUtil.postRequest(context, "Label.SetEvaluate", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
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
}
