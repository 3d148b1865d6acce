/*
 * Shows a paged list of invite records that the user can filter either by a year-month or by a sex
 * value, with pull-to-refresh and load-more. initView sets the month label, builds the list, and
 * sends the first request, then builds the month picker. The month tab, the two sex tabs, the
 * picker callback and the refresh listener all share one set of fields: key and value (the single
 * filter sent), page, and data (the list shown). Each of these paths resets page to 1 and clears
 * data before calling getInviteDetailsData. requestSeq lets getInviteDetailsData drop a reply that
 * a newer request has superseded.
 */
package com.kj.beautypart.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.adapter.InviteDetailsAdapter;
import com.kj.beautypart.my.model.InviteDetailsBean;
import com.kj.beautypart.util.DateUtils;
import com.kj.beautypart.util.LogUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请详情
 */
public class InviteDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.tv_invite_boy)
    TextView tvInviteBoy;
    @BindView(R.id.tv_invite_girl)
    TextView tvInviteGirl;
    @BindView(R.id.tv_details_line)
    TextView tvDetailsLine;
    @BindView(R.id.tv_invite_boy_line)
    TextView tvInviteBoyLine;
    @BindView(R.id.tv_invite_girl_line)
    TextView tvInviteGirlLine;
    @BindView(R.id.rv_invite_details)
    RecyclerView rvInviteDetails;
    @BindView(R.id.sml_invite_details)
    SmartRefreshLayout smlInviteDetails;

    /**
     * Built once in initPvTimeView and shown from onClick when ll_time is tapped.
     */
    TimePickerView mPvTime;
    /**
     * 1-based page number sent as "p". Load-more increments it before requesting, and a failed
     * load-more request rolls it back.
     */
    private int page = 1;
    /**
     * The list given to the adapter in initRecyclerView; it is changed in place (clear/addAll) and
     * never replaced.
     */
    private List<InviteDetailsBean> data;
    private InviteDetailsAdapter adapter;
    /**
     * key and value form the only filter parameter sent: either "date" with the month label text,
     * or "sex" with "1" or "2".
     */
    private String key;
    private String value;
    /**
     * Counts requests so that a reply for an earlier page or filter is not added to the list.
     */
    private int requestSeq;


    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_invite_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        setTitleText("邀请详情");
        tvTime.setText(DateUtils.parseYm(new Date()));
        // The first request filters by the label's month, so the request and the label always
        // match.
        key = "date";
        value = tvTime.getText().toString();
        // initRecyclerView must run before getInviteDetailsData, because the request calls
        // adapter.notifyDataSetChanged() while page is 1.
        initRecyclerView();
        getInviteDetailsData();
        initPvTimeView();
    }

    @Override
    protected void initData() {

    }


    //初始化时间选择器
    private void initPvTimeView() {
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // The range runs from January 1900 to now, and the picker opens on the current month.
        calendar.set(Calendar.YEAR, 1900);
        // Only year and month are changed, so the other calendar fields keep their current values
        // in the start bound.
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        // The current time serves both as the upper bound and as the month the picker opens on.
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        mPvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {//选中事件回调
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats as four-digit year and zero-padded month. The same text becomes both the
                // label and the "date" value.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                String time = sdf.format(date);
                LogUtils.e("TAG", "///" + time);
                tvTime.setText(time);
                data.clear();
                // Choosing a month always switches back to the date tab: the filter becomes
                // "date", the list restarts at page 1, and the date tab is highlighted.
                key = "date";
                value = tvTime.getText().toString();
                page = 1;
                data.clear();
                tvDetailsLine.setVisibility(View.VISIBLE);
                tvInviteBoyLine.setVisibility(View.GONE);
                tvInviteGirlLine.setVisibility(View.GONE);
                tvDetails.setTextColor(getResources().getColor(R.color.color_333333));
                tvInviteBoy.setTextColor(getResources().getColor(R.color.color_999));
                tvInviteGirl.setTextColor(getResources().getColor(R.color.color_999));
                getInviteDetailsData();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                .setRangDate(calendar, endDate)//起始终止年月日设定
                .setDate(endDate)
                .setTextColorOut(getResources().getColor(R.color.color_999))
                .setLabel("年", "月", "", "", "", "")
                .setOutSideCancelable(true)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    TextView tvFinish = v.findViewById(R.id.tv_finish);
                    TextView tvTitle = v.findViewById(R.id.tv_title);
                    tvTitle.setText("选择日期");
                    tvFinish.setOnClickListener(v1 -> {
                        mPvTime.returnData();
                        mPvTime.dismiss();
                    });
                })
                .setDividerColor(getResources().getColor(R.color.white))
                .build();
    }

    // 获取接口数据
    private void getInviteDetailsData() {
        // Callers clear data before asking for page 1, so the adapter is told here.
        if (page == 1) {
            adapter.notifyDataSetChanged();
        }
        // The sequence number and page are captured per request. For example, if the sex "1" tab
        // sends request 3 and the sex "2" tab then sends request 4, a late reply to request 3
        // finds requestSeq at 4 and is discarded.
        final int requestId = ++requestSeq;
        // Captured because page may change before the reply arrives, and finishLoading and the
        // rollback must act on the page that was actually requested.
        final int requestPage = page;
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put(key, value);
        map.put("p", page + "");
        // The reply is handled asynchronously; the callbacks below compare against requestSeq to
        // learn whether a newer request was sent in the meantime.
        OkGoUtil.postRequest(context, "Agent.getMyList", map, new JsonCallback<BaseModel<DataBean<InviteDetailsBean>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<InviteDetailsBean>>> response) {
                // If the response or its body is null, nothing below runs, so no loading indicator
                // is finished and no message is shown.
                if (null != response && null != response.body()) {
                    // A reply counts as success only when ret is 200 and the inner code is 0; any
                    // other result goes to the message branch.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // finishLoading runs before the staleness check, so the refresh or
                        // load-more indicator stops even when the reply is discarded.
                        finishLoading(requestPage);
                        if (requestId != requestSeq) {
                            return;
                        }
                        // Appends the reply to whatever is already in data. Page 1 starts from an
                        // empty list because every caller cleared it first.
                        data.addAll(response.body().getData().getInfo());
                        adapter.notifyDataSetChanged();
                    } else {
                        finishLoading(requestPage);
                        // The rollback applies only to the latest request and only to load-more
                        // pages. For example, if page 3 fails, page returns to 2 and the next
                        // load-more asks for 3 again. A page-1 failure leaves page at 1.
                        if (requestId == requestSeq && requestPage > 1) {
                            page--;
                        }
                        // Shows the server-supplied message from the inner data object.
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<InviteDetailsBean>>> response) {
                super.onError(response);
                // A transport error follows the same indicator and rollback rules as a server-side
                // failure, but shows no message.
                finishLoading(requestPage);
                if (requestId == requestSeq && requestPage > 1) {
                    page--;
                }
            }
        });

    }

    private void finishLoading(int requestPage) {
        // Page 1 is treated as a refresh and later pages as load-more. The initial load and tab
        // switches also request page 1, so they call finishRefresh as well.
        if (requestPage == 1) {
            smlInviteDetails.finishRefresh();
        } else {
            smlInviteDetails.finishLoadMore();
        }
    }


    private void initRecyclerView() {
        data = new ArrayList<>();
        adapter = new InviteDetailsAdapter();
        rvInviteDetails.setLayoutManager(new LinearLayoutManager(context));
        rvInviteDetails.setAdapter(adapter);
        // The adapter receives the same data list that the other methods fill.
        adapter.setNewData(data);
        //刷新
        smlInviteDetails.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh keeps the current key and value, so the active filter stays in effect
                // and only the pages restart.
                page = 1;
                data.clear();
                getInviteDetailsData();
            }
        });
        //加载
        smlInviteDetails.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request; getInviteDetailsData rolls it back if this
                // request fails and is still the latest.
                page++;
                getInviteDetailsData();
            }
        });
    }


    @OnClick({R.id.ll_time, R.id.tv_details, R.id.tv_invite_boy, R.id.tv_invite_girl})
    public void onClick(View view) {
        // Each tab replaces key and value entirely. For example, a sex tab drops the month from
        // the request, and the date tab reads the month back from the label.
        switch (view.getId()) {
            case R.id.ll_time:
                // Opens the picker built in initView; a chosen month arrives through onTimeSelect.
                mPvTime.show();
                break;
            case R.id.tv_details:
                data.clear();
                key = "date";
                value = tvTime.getText().toString();
                page = 1;
                data.clear();
                // The request is sent before the tab styling changes; the reply arrives
                // asynchronously, so the styling finishes first either way.
                getInviteDetailsData();
                tvDetailsLine.setVisibility(View.VISIBLE);
                tvInviteBoyLine.setVisibility(View.GONE);
                tvInviteGirlLine.setVisibility(View.GONE);
                tvDetails.setTextColor(getResources().getColor(R.color.color_333333));
                tvInviteBoy.setTextColor(getResources().getColor(R.color.color_999));
                tvInviteGirl.setTextColor(getResources().getColor(R.color.color_999));
                break;
            case R.id.tv_invite_boy:
                data.clear();
                // The sex filter sends value "1" for the tv_invite_boy tab and no date.
                key = "sex";
                value = "1";
                page = 1;
                data.clear();
                getInviteDetailsData();
                tvDetailsLine.setVisibility(View.GONE);
                tvInviteBoyLine.setVisibility(View.VISIBLE);
                tvInviteGirlLine.setVisibility(View.GONE);
                tvDetails.setTextColor(getResources().getColor(R.color.color_999));
                tvInviteBoy.setTextColor(getResources().getColor(R.color.color_333333));
                tvInviteGirl.setTextColor(getResources().getColor(R.color.color_999));
                break;
            case R.id.tv_invite_girl:
                data.clear();
                // Same as the other sex tab, but sends value "2" and highlights tv_invite_girl.
                key = "sex";
                value = "2";
                page = 1;
                data.clear();
                getInviteDetailsData();
                tvDetailsLine.setVisibility(View.GONE);
                tvInviteBoyLine.setVisibility(View.GONE);
                tvInviteGirlLine.setVisibility(View.VISIBLE);
                tvDetails.setTextColor(getResources().getColor(R.color.color_999));
                tvInviteBoy.setTextColor(getResources().getColor(R.color.color_999));
                tvInviteGirl.setTextColor(getResources().getColor(R.color.color_333333));
                break;
        }
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }
}
