/*
 * Shows an invite leaderboard with four tabs: total, week, month and day. Each tab sends its own
 * "type" code to the "Agent.getAllList" endpoint. A page-1 reply fills up to three header cards,
 * and any entries after the third go into a RecyclerView. Later pages, loaded by pull-up, are
 * appended to that list. A serial counter drops replies from superseded requests, and a failed
 * load-more moves the page back so the next pull asks for the same page again.
 */
package com.kj.beautypart.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.adapter.InviteRankAdapter;
import com.kj.beautypart.my.model.InviteRankBean;
import com.kj.beautypart.util.GlideUtils;
import com.kj.beautypart.util.StringUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteRankActivity extends BaseActivity {
    /**
     * Page number sent as "p"; page 1 fills the cards. Refresh and tab switches reset it to 1.
     */
    private int page = 1;
    /**
     * Type code sent as "type": "0" is the day tab and the default, "1" week, "2" month, and the
     * empty string is total.
     */
    private String rankType = "0";
    /**
     * Incremented for every request; a reply is handled only if it belongs to the latest one.
     */
    private int requestSerial = 0;

    @BindView(R.id.tv_rank_total)
    TextView tvRankTotal;
    @BindView(R.id.tv_rank_week)
    TextView tvRankWeek;
    @BindView(R.id.tv_rank_month)
    TextView tvRankMonth;
    @BindView(R.id.tv_rank_day)
    TextView tvRankDay;
    @BindView(R.id.tv_rank_total_line)
    TextView tvRankTotalLine;
    @BindView(R.id.tv_rank_week_line)
    TextView tvRankWeekLine;
    @BindView(R.id.tv_rank_month_line)
    TextView tvRankMonthLine;
    @BindView(R.id.tv_rank_day_line)
    TextView tvRankDayLine;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.cl_first)
    ConstraintLayout clFirst;
    @BindView(R.id.tv_rank_first_id)
    TextView tvRankFirstId;
    @BindView(R.id.tv_rank_first_invite)
    TextView tvRankFirstInvite;
    @BindView(R.id.tv_rank_first_money)
    TextView tvRankFirstMoney;
    @BindView(R.id.cl_second)
    ConstraintLayout clSecond;
    @BindView(R.id.tv_rank_second_id)
    TextView tvRankSecondId;
    @BindView(R.id.tv_rank_second_invite)
    TextView tvRankSecondInvite;
    @BindView(R.id.tv_rank_second_money)
    TextView tvRankSecondMoney;
    @BindView(R.id.cl_third)
    ConstraintLayout clThird;
    @BindView(R.id.tv_rank_third_id)
    TextView tvRankThirdId;
    @BindView(R.id.tv_rank_third_invite)
    TextView tvRankThirdInvite;
    @BindView(R.id.tv_rank_third_money)
    TextView tvRankThirdMoney;
    @BindView(R.id.cl_rank)
    ConstraintLayout clRank;
    @BindView(R.id.rv_rank)
    RecyclerView rvRank;
    @BindView(R.id.sml_rank)
    SmartRefreshLayout smlRank;
    @BindView(R.id.iv_first_head)
    ImageView ivFirstHead;
    @BindView(R.id.iv_second_head)
    ImageView ivSecondHead;
    @BindView(R.id.iv_third_head)
    ImageView ivThirdHead;

    /**
     * Entries from the fourth rank onward; the code changes this list and then calls
     * notifyDataSetChanged on the adapter.
     */
    private List<InviteRankBean> rankDatas;
    private InviteRankAdapter adapter;

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_invite_rank;
    }

    @Override
    protected void initView() {
        setTitleText("邀请排行榜");
        // Must run before the first request, since getInviteRankData uses adapter and rankDatas
        // and would fail on a null adapter.
        initRankRecyclerView();
        getInviteRankData();
    }

    @Override
    protected void initData() {
    }

    /**
     * Posts a request for the current page and tab, then routes the reply either to the cards and
     * list (page 1) or to an append (later pages).
     */
    private void getInviteRankData() {
        // Refresh and the tabs clear rankDatas before asking for page 1, so the adapter is told here.
        if (page == 1) {
            adapter.notifyDataSetChanged();
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("type", rankType);
        map.put("status", "0");
        map.put("p", page + "");
        // Example: page 2 is requested with serial 2; a tab switch then sends serial 3, so when
        // the page-2 reply arrives, 2 != 3 and it is ignored.
        final int serial = ++requestSerial;

        OkGoUtil.postRequest(context, "Agent.getAllList", map, new JsonCallback<BaseModel<DataBean<InviteRankBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<InviteRankBean>>> response) {
                if (serial != requestSerial) {
                    return;
                }
                if (response != null && response.body() != null) {
                    // Both the outer ret of 200 and an inner code of 0 are needed; any other pair
                    // shows the server message and ends the load as a failure.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        if (page == 1) {
                            smlRank.finishRefresh();
                            // Refresh is closed before the views are filled; setRankView may then
                            // switch it into the no-more-data state.
                            setRankView(response.body().getData().getInfo());
                        } else {
                            // An empty later page ends loading with no more data; page keeps its
                            // incremented value and is not rolled back.
                            if (response.body().getData().getInfo().size() == 0) {
                                smlRank.finishLoadMoreWithNoMoreData();
                            } else {
                                rankDatas.addAll(response.body().getData().getInfo());
                                adapter.notifyDataSetChanged();
                                smlRank.finishLoadMore();
                            }
                        }

                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        finishFailedLoad();
                    }
                }

            }

            @Override
            public void onError(Response<BaseModel<DataBean<InviteRankBean>>> response) {
                // Only a failure of the latest request changes state; otherwise a stale error
                // could decrement a page that a newer request is using.
                super.onError(response);
                if (serial == requestSerial) {
                    finishFailedLoad();
                }
            }
        });
    }

    /**
     * On page 1 it closes refresh with failure. On a later page it steps page back first, so after
     * page 3 fails, page is 2 and the next pull asks for 3 again.
     */
    private void finishFailedLoad() {
        if (page == 1) {
            smlRank.finishRefresh(false);
        } else {
            page--;
            smlRank.finishLoadMore(false);
        }
    }

    /**
     * Chooses the layout by list size: each branch hides the list and shows one header card per
     * entry, up to three. With zero entries, every card is hidden and refresh ends with no more
     * data.
     */
    private void setRankView(List<InviteRankBean> list) {
        if (list.size() == 0) {
            rvRank.setVisibility(View.GONE);
            clFirst.setVisibility(View.GONE);
            clSecond.setVisibility(View.GONE);
            clThird.setVisibility(View.GONE);
            smlRank.finishRefreshWithNoMoreData();
        } else if (list.size() == 1) {
            rvRank.setVisibility(View.GONE);
            clFirst.setVisibility(View.VISIBLE);
            clSecond.setVisibility(View.GONE);
            clThird.setVisibility(View.GONE);

            GlideUtils.loadCircleImage(context, list.get(0).getUserinfo().getAvatar(), ivFirstHead);
            // The card shows the user id from userinfo, not the rank position.
            tvRankFirstId.setText(list.get(0).getUserinfo().getId());
            tvRankFirstInvite.setText("今天邀请" + list.get(0).getNums() + "人");
            tvRankFirstMoney.setText("￥" + list.get(0).getTotal());
        } else if (list.size() == 2) {
            rvRank.setVisibility(View.GONE);
            clFirst.setVisibility(View.VISIBLE);
            clSecond.setVisibility(View.VISIBLE);
            clThird.setVisibility(View.GONE);

            GlideUtils.loadCircleImage(context, list.get(0).getUserinfo().getAvatar(), ivFirstHead);
            tvRankFirstId.setText(list.get(0).getUserinfo().getId());
            tvRankFirstInvite.setText("今天邀请" + list.get(0).getNums() + "人");
            tvRankFirstMoney.setText("￥" + list.get(0).getTotal());

            GlideUtils.loadCircleImage(context, list.get(1).getUserinfo().getAvatar(), ivSecondHead);
            tvRankSecondId.setText(list.get(1).getUserinfo().getId());
            tvRankSecondInvite.setText("今天邀请" + list.get(1).getNums() + "人");
            tvRankSecondMoney.setText("￥" + list.get(1).getTotal());
        } else if (list.size() >= 3) {
            rvRank.setVisibility(View.GONE);
            clFirst.setVisibility(View.VISIBLE);
            clSecond.setVisibility(View.VISIBLE);
            clThird.setVisibility(View.VISIBLE);

            GlideUtils.loadCircleImage(context, list.get(0).getUserinfo().getAvatar(), ivFirstHead);
            tvRankFirstId.setText(list.get(0).getUserinfo().getId());
            tvRankFirstInvite.setText("今天邀请" + list.get(0).getNums() + "人");
            tvRankFirstMoney.setText("￥" + list.get(0).getTotal());

            GlideUtils.loadCircleImage(context, list.get(1).getUserinfo().getAvatar(), ivSecondHead);
            tvRankSecondId.setText(list.get(1).getUserinfo().getId());
            tvRankSecondInvite.setText("今天邀请" + list.get(1).getNums() + "人");
            tvRankSecondMoney.setText("￥" + list.get(1).getTotal());

            GlideUtils.loadCircleImage(context, list.get(2).getUserinfo().getAvatar(), ivThirdHead);
            tvRankThirdId.setText(list.get(2).getUserinfo().getId());
            tvRankThirdInvite.setText("今天邀请" + list.get(2).getNums() + "人");
            tvRankThirdMoney.setText("￥" + list.get(2).getTotal());
        }

        // The top three are shown in the header cards, the rest go into the list
        if (list.size() > 3) {
            rvRank.setVisibility(View.VISIBLE);
            // Example: seven entries fill three cards and add indices 3 to 6, which is four rows,
            // to the list.
            rankDatas.addAll(list.subList(3, list.size()));
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The list is created and handed to the adapter here; refresh resets to page 1 and clears the
     * list before requesting, so that request's page-1 branch rebuilds cards and rows.
     */
    private void initRankRecyclerView() {
        rankDatas = new ArrayList<>();
        rvRank.setLayoutManager(new LinearLayoutManager(context));
        adapter = new InviteRankAdapter();
        rvRank.setAdapter(adapter);
        adapter.setNewData(rankDatas);

        smlRank.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                rankDatas.clear();
                getInviteRankData();
            }
        });
        smlRank.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; finishFailedLoad undoes it if the load
                // fails.
                page++;
                getInviteRankData();
            }
        });
    }

    /**
     * Each tab acts only when it is not already selected. It re-enables refresh and load-more,
     * resets the page and the list, stores its type code, requests data, and then shows only its
     * own underline.
     */
    @OnClick({R.id.tv_rank_total, R.id.tv_rank_week, R.id.tv_rank_month, R.id.tv_rank_day})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rank_total:
                // Total is stored as the empty string, so this tab tests for emptiness instead of
                // comparing with equals like the others.
                if (!StringUtils.isEmpty(rankType)) {
                    smlRank.setEnableLoadMore(true);
                    smlRank.setEnableRefresh(true);
                    page = 1;
                    rankDatas.clear();
                    rankType = "";
                    getInviteRankData();
                    tvRankDayLine.setVisibility(View.GONE);
                    tvRankWeekLine.setVisibility(View.GONE);
                    tvRankMonthLine.setVisibility(View.GONE);
                    tvRankTotalLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_rank_week:
                if (!rankType.equals("1")) {
                    smlRank.setEnableLoadMore(true);
                    smlRank.setEnableRefresh(true);
                    page = 1;
                    rankDatas.clear();
                    rankType = "1";
                    getInviteRankData();
                    tvRankDayLine.setVisibility(View.GONE);
                    tvRankWeekLine.setVisibility(View.VISIBLE);
                    tvRankMonthLine.setVisibility(View.GONE);
                    tvRankTotalLine.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_rank_month:
                if (!rankType.equals("2")) {
                    smlRank.setEnableLoadMore(true);
                    smlRank.setEnableRefresh(true);
                    page = 1;
                    rankDatas.clear();
                    rankType = "2";
                    getInviteRankData();
                    tvRankDayLine.setVisibility(View.GONE);
                    tvRankWeekLine.setVisibility(View.GONE);
                    tvRankMonthLine.setVisibility(View.VISIBLE);
                    tvRankTotalLine.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_rank_day:
                if (!rankType.equals("0")) {
                    smlRank.setEnableLoadMore(true);
                    smlRank.setEnableRefresh(true);
                    page = 1;
                    rankDatas.clear();
                    rankType = "0";
                    getInviteRankData();
                    tvRankDayLine.setVisibility(View.VISIBLE);
                    tvRankWeekLine.setVisibility(View.GONE);
                    tvRankMonthLine.setVisibility(View.GONE);
                    tvRankTotalLine.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
