/*
 * Shows a paged list of withdrawals for one month. value holds the month text, first set from
 * DateUtils.parseYm, later in "yyyy-MM" form from the picker, and page holds the 1-based page.
 * Pull-to-refresh resets page to 1, load-more increments it, and choosing a month clears the list
 * and resets both. Each request records the page and month it asked for and drops any reply that
 * no longer matches them, so replies from an old month or page never mix into the list. A failed
 * load-more moves page back so the same page is asked for again.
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
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.adapter.WithdrawHistoryAdapter;
import com.kj.beautypart.my.model.WithdrawHistoryBean;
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

public class WithdrawHistoryActivity extends BaseActivity {

    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.sml_history)
    SmartRefreshLayout smlHistory;

    private WithdrawHistoryAdapter adapter;
    /**
     * Rows on screen; replies fill or replace them, a month change clears them, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<WithdrawHistoryBean> data;
    /**
     * 1-based page number, sent as "p".
     */
    private int page = 1;

    /**
     * Month text sent as "times"; it always matches what tvTime shows.
     */
    private String value;
    TimePickerView mPvTime;
    @BindView(R.id.tv_time)
    TextView tvTime;


    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_withdraw_history;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        setTitleText("提现明细");

        tvTime.setText(DateUtils.parseYm(new Date()));
        // Reading the text back keeps the request parameter identical to the label shown.
        value = tvTime.getText().toString();
        initPvTimeView();

        initRecyclerView();
        getWithdrawHistoryData();


    }

    private void initRecyclerView() {

        data = new ArrayList<>();
        adapter = new WithdrawHistoryAdapter();
        rvHistory.setLayoutManager(new LinearLayoutManager(context));
        rvHistory.setAdapter(adapter);
        adapter.setNewData(data);

        smlHistory.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts again from page 1, whose reply replaces the list.
                page = 1;
                getWithdrawHistoryData();

            }
        });

        smlHistory.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request; if it fails, finishFailed lowers it again, so
                // 2 becomes 3 and goes back to 2.
                page++;
                getWithdrawHistoryData();
            }
        });

    }

    //提现明细
    private void getWithdrawHistoryData() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("uid", MethodUtils.getUserId(context));
        parameters.put("token", MethodUtils.getToken(context));
        parameters.put("times", value);
        parameters.put("p", page + "");
        // Snapshots used to spot replies that are stale; for example, picking a new month while
        // page 2 is loading sets page to 1 and changes value, so the page-2 reply is ignored.
        final int requestPage = page;
        final String requestValue = value;

        OkGoUtil.postRequest(context, "Cash.cashOrder", parameters, new JsonCallback<BaseModel<DataBean<WithdrawHistoryBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<WithdrawHistoryBean>>> response) {
                if (requestPage != page || !requestValue.equals(value)) {
                    return;
                }
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 &&
                            response.body().getData().getCode() == 0) {

                        // Page 1 replaces the list; an empty first page ends the refresh in the
                        // no-more-data state instead of the normal one.
                        if (requestPage == 1) {
                            data.clear();
                            if (response.body().getData().getInfo().size() > 0) {
                                data.addAll(response.body().getData().getInfo());
                                smlHistory.finishRefresh();
                            } else {
                                smlHistory.finishRefreshWithNoMoreData();
                            }
                        } else {
                            // Later pages append rows; an empty page marks the end for load-more.
                            if (response.body().getData().getInfo().size() > 0) {
                                data.addAll(response.body().getData().getInfo());
                                smlHistory.finishLoadMore();
                            } else {
                                smlHistory.finishLoadMoreWithNoMoreData();
                            }
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        // A failure reported by the server is handled the same way as a network
                        // error.
                        finishFailed(requestPage);
                    }

                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<WithdrawHistoryBean>>> response) {
                super.onError(response);
                // Only a reply for the current page and month may roll page back; an outdated
                // error must not undo a newer request.
                if (requestPage == page && requestValue.equals(value)) {
                    finishFailed(requestPage);
                }
            }
        });
    }

    /**
     * On page 1 only the refresh animation stops with a failure. On later pages page is also
     * lowered, so the next load-more asks for the page that failed.
     */
    private void finishFailed(int requestPage) {
        if (requestPage == 1) {
            smlHistory.finishRefresh(false);
        } else {
            page--;
            smlHistory.finishLoadMore(false);
        }
    }

    //时间选择器
    private void initPvTimeView() {

        Calendar startDate = Calendar.getInstance();
        // The earliest choice is January 1900. The day and time are kept from now.
        startDate.set(Calendar.YEAR, 1900);
        startDate.set(Calendar.MONTH, Calendar.JANUARY);

        // This one instant is both the upper bound and the initial selection, so no future month
        // can be picked.
        Calendar nowDate = Calendar.getInstance();

        mPvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // The format gives a four-digit year and two-digit month joined by a hyphen.
                String time = new SimpleDateFormat("yyyy-MM").format(date);
                LogUtils.e("TAG", "///" + time);
                tvTime.setText(time);

                // Clearing at once empties the screen, and resetting value and page makes any
                // reply still loading fail the snapshot check.
                data.clear();
                adapter.notifyDataSetChanged();
                value = tvTime.getText().toString();
                page = 1;
                getWithdrawHistoryData();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})//年，月，日，时，分，秒
                .setRangDate(startDate, nowDate)
                .setDate(nowDate)
                .setTextColorOut(getResources().getColor(R.color.color_999))
                .setLabel("年", "月", "", "", "", "")
                .setOutSideCancelable(true)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvTitle = v.findViewById(R.id.tv_title);
                        tvTitle.setText("选择日期");
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // returnData hands the wheel's current year and month to
                                // onTimeSelect above; only after that is the picker dismissed.
                                mPvTime.returnData();
                                mPvTime.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(getResources().getColor(R.color.white))
                .build();

    }


    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    /**
     * ll_time is the only id bound here, so the switch has one case.
     */
    @OnClick(R.id.ll_time)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_time:
                mPvTime.show();
                break;
        }
    }
}
