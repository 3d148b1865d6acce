/*
 * Drives the invite screen. On view setup it sends three independent POST requests: one for the
 * leaderboard, one for the user's own invite stats and share link, and one for the share images.
 * Each callback fills its part of the screen when its response arrives. The rankType field selects
 * the leaderboard period, and the period tabs change it and refetch. A fetch captures the type it
 * was sent with, so a late reply for an earlier period is dropped. The top three entries go into
 * fixed cards and the rest into the recycler, while the share popup reads the link and image list
 * stored by the other two requests.
 */
package com.kj.beautypart.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.kj.beautypart.my.model.InviteQRCoreBean;
import com.kj.beautypart.my.model.InviteRankBean;
import com.kj.beautypart.my.model.MyInviteBean;
import com.kj.beautypart.pop.InviteSharePopWindow;
import com.kj.beautypart.util.GlideUtils;
import com.kj.beautypart.util.ShareUtils;
import com.kj.beautypart.util.StringUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteActivity extends BaseActivity {
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_invite_num)
    TextView tvInviteNum;
    @BindView(R.id.tv_invite_rank)
    TextView tvInviteRank;
    @BindView(R.id.tv_invite_reward)
    TextView tvInviteReward;
    @BindView(R.id.tv_invite_details)
    TextView tvInviteDetails;
    @BindView(R.id.tv_invite_rule_details)
    TextView tvInviteRuleDetails;
    @BindView(R.id.tv_rank_day)
    TextView tvRankDay;
    @BindView(R.id.tv_rank_week)
    TextView tvRankWeek;
    @BindView(R.id.tv_rank_month)
    TextView tvRankMonth;
    @BindView(R.id.tv_rank_total)
    TextView tvRankTotal;
    @BindView(R.id.rv_rank)
    RecyclerView rvRank;
    @BindView(R.id.iv_first_head)
    ImageView ivFirstHead;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_rank_first_id)
    TextView tvRankFirstId;
    @BindView(R.id.tv_rank_first_invite)
    TextView tvRankFirstInvite;
    @BindView(R.id.tv_rank_first_money)
    TextView tvRankFirstMoney;
    @BindView(R.id.iv_second_head)
    ImageView ivSecondHead;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_rank_second_id)
    TextView tvRankSecondId;
    @BindView(R.id.tv_rank_second_invite)
    TextView tvRankSecondInvite;
    @BindView(R.id.tv_rank_second_money)
    TextView tvRankSecondMoney;
    @BindView(R.id.iv_third_head)
    ImageView ivThirdHead;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.tv_rank_third_id)
    TextView tvRankThirdId;
    @BindView(R.id.tv_rank_third_invite)
    TextView tvRankThirdInvite;
    @BindView(R.id.tv_rank_third_money)
    TextView tvRankThirdMoney;
    @BindView(R.id.cl_first)
    ConstraintLayout clFirst;
    @BindView(R.id.cl_second)
    ConstraintLayout clSecond;
    @BindView(R.id.cl_third)
    ConstraintLayout clThird;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.ll_rank_more)
    LinearLayout llRankMore;
    @BindView(R.id.tv_rank_day_line)
    TextView tvRankDayLine;
    @BindView(R.id.tv_rank_week_line)
    TextView tvRankWeekLine;
    @BindView(R.id.tv_rank_month_line)
    TextView tvRankMonthLine;
    @BindView(R.id.tv_rank_total_line)
    TextView tvRankTotalLine;


    /**
     * Receives only the entries after the third; the first three are drawn into the cl_first,
     * cl_second and cl_third cards instead.
     */
    private InviteRankAdapter adapter;
    /**
     * Full leaderboard for the current period, cleared and refilled on each accepted response. It
     * is created in initRankRcyclerView, which has to run before any rank request is sent, because
     * the callback writes into it.
     */
    private List<InviteRankBean> rankDatas;
    /**
     * One of "0", "1", "2" or the empty string, sent as the type parameter. The initial "0"
     * matches the day tab, so tapping the day tab first does not refetch.
     */
    private String rankType = "0";
    /**
     * Set from the first element of the Agent.getMyAgent reply and null until that reply succeeds;
     * every web share and the copy button read it.
     */
    private String mLink; //分享的链接
    /**
     * Replaced with a fresh list on each successful image response and handed to the share popup;
     * null until the first success.
     */
    private List<InviteQRCoreBean> qrCodeList;

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_invite;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    /**
     * The recycler setup must precede getInviteRankData because the rank callback uses rankDatas
     * and adapter. The three requests are not chained, so their replies can arrive in any order
     * and each updates only its own views.
     */
    @Override
    protected void initView() {
        setTitleText("邀请好友");
        initRankRcyclerView();
        getInviteRankData();
        getMyInviteData();
        getInviteQRCodeData();
    }

    @Override
    protected void initData() {

    }

    /**
     * Success needs both the outer ret of 200 and an inner code of 0. Any other combination shows
     * the server's message as a toast, and a null response or body is ignored silently.
     */
    private void getInviteQRCodeData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));

        OkGoUtil.postRequest(context, "Agent.getAgentImage", map, new JsonCallback<BaseModel<DataBean<InviteQRCoreBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<InviteQRCoreBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // A new list per success means the popup always receives whatever the
                        // latest reply contained, without entries from earlier replies.
                        qrCodeList = new ArrayList<>();
                        qrCodeList.addAll(response.body().getData().getInfo());
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<InviteQRCoreBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Fetches the user's own invite totals and share link with the same ret/code check as the
     * other requests, then hands the info list to setMyInviteView.
     */
    private void getMyInviteData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));

        OkGoUtil.postRequest(context, "Agent.getMyAgent", map, new JsonCallback<BaseModel<DataBean<MyInviteBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<MyInviteBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        List<MyInviteBean> info = response.body().getData().getInfo();
                        // The link is taken only when the list has an element; an empty list
                        // leaves any earlier mLink in place.
                        if (info != null && info.size() != 0) {
                            mLink = info.get(0).getLink();
                        }
                        // Safe to call with an empty or null list, since setMyInviteView returns
                        // early in that case.
                        setMyInviteView(info);
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<MyInviteBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Shows the invite count, ranking and total from the first element only; any further elements
     * are not displayed.
     */
    private void setMyInviteView(List<MyInviteBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }

        // Concatenating with "" turns each value into a String before it reaches setText.
        tvInviteNum.setText(data.get(0).getAgent_num() + "");
        tvInviteRank.setText(data.get(0).getRanking() + "");
        tvInviteReward.setText(data.get(0).getTotal() + "");
    }

    /**
     * Creates the backing list and wires the adapter once; later rank replies only change data,
     * never the layout manager or adapter.
     */
    private void initRankRcyclerView() {
        rankDatas = new ArrayList<>();
        rvRank.setLayoutManager(new LinearLayoutManager(context));
        adapter = new InviteRankAdapter();
        rvRank.setAdapter(adapter);
    }

    /**
     * Requests the leaderboard for the current rankType. The status parameter is always "0", and
     * the type parameter carries the period, with "" meaning the all-time total.
     */
    private void getInviteRankData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("type", rankType); // 0 日排行 1 周排行 2 月排行 空 总排行
        // Captures the type this request was sent with. Example: the user taps week (rankType "1")
        // and then month ("2") before the week reply arrives. The week callback sees "1" not equal
        // to "2" and returns, so month data cannot be overwritten by stale week data.
        final String requestType = rankType;
        map.put("status", "0");

        OkGoUtil.postRequest(context, "Agent.getAllList", map, new JsonCallback<BaseModel<DataBean<InviteRankBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<InviteRankBean>>> response) {
                if (!requestType.equals(rankType)) {
                    return;
                }
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Clearing before adding keeps entries from the previous period out of the
                        // list; setRankView then redraws entirely from rankDatas.
                        rankDatas.clear();
                        rankDatas.addAll(response.body().getData().getInfo());
                        setRankView();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<InviteRankBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Chooses which cards to show by list size. Zero hides every card, and one, two, or
     * three-and-more reveal that many cards, filling avatar, id, invite count and total from
     * indexes 0 to 2. Every branch hides the recycler first; only the later size-over-three check
     * shows it again.
     */
    private void setRankView() {
        if (rankDatas.size() == 0) {
            rvRank.setVisibility(View.GONE);
            clFirst.setVisibility(View.GONE);
            clSecond.setVisibility(View.GONE);
            clThird.setVisibility(View.GONE);
        } else if (rankDatas.size() == 1) {
            rvRank.setVisibility(View.GONE);
            clFirst.setVisibility(View.VISIBLE);
            clSecond.setVisibility(View.GONE);
            clThird.setVisibility(View.GONE);

            // Each card reads getUserinfo() on its entry, so every shown entry is expected to
            // carry a user object.
            GlideUtils.loadCircleImage(context, rankDatas.get(0).getUserinfo().getAvatar(), ivFirstHead);
            tvRankFirstId.setText(rankDatas.get(0).getUserinfo().getId());
            tvRankFirstInvite.setText("今天邀请" + rankDatas.get(0).getNums() + "人");
            tvRankFirstMoney.setText("￥" + rankDatas.get(0).getTotal());

        } else if (rankDatas.size() == 2) {
            rvRank.setVisibility(View.GONE);
            clFirst.setVisibility(View.VISIBLE);
            clSecond.setVisibility(View.VISIBLE);
            clThird.setVisibility(View.GONE);

            GlideUtils.loadCircleImage(context, rankDatas.get(0).getUserinfo().getAvatar(), ivFirstHead);
            tvRankFirstId.setText(rankDatas.get(0).getUserinfo().getId());
            tvRankFirstInvite.setText("今天邀请" + rankDatas.get(0).getNums() + "人");
            tvRankFirstMoney.setText("￥" + rankDatas.get(0).getTotal());

            GlideUtils.loadCircleImage(context, rankDatas.get(1).getUserinfo().getAvatar(), ivSecondHead);
            tvRankSecondId.setText(rankDatas.get(1).getUserinfo().getId());
            tvRankSecondInvite.setText("今天邀请" + rankDatas.get(1).getNums() + "人");
            tvRankSecondMoney.setText("￥" + rankDatas.get(1).getTotal());

        } else if (rankDatas.size() >= 3) {
            rvRank.setVisibility(View.GONE);
            clFirst.setVisibility(View.VISIBLE);
            clSecond.setVisibility(View.VISIBLE);
            clThird.setVisibility(View.VISIBLE);

            GlideUtils.loadCircleImage(context, rankDatas.get(0).getUserinfo().getAvatar(), ivFirstHead);
            tvRankFirstId.setText(rankDatas.get(0).getUserinfo().getId());
            tvRankFirstInvite.setText("今天邀请" + rankDatas.get(0).getNums() + "人");
            tvRankFirstMoney.setText("￥" + rankDatas.get(0).getTotal());

            GlideUtils.loadCircleImage(context, rankDatas.get(1).getUserinfo().getAvatar(), ivSecondHead);
            tvRankSecondId.setText(rankDatas.get(1).getUserinfo().getId());
            tvRankSecondInvite.setText("今天邀请" + rankDatas.get(1).getNums() + "人");
            tvRankSecondMoney.setText("￥" + rankDatas.get(1).getTotal());

            GlideUtils.loadCircleImage(context, rankDatas.get(2).getUserinfo().getAvatar(), ivThirdHead);
            tvRankThirdId.setText(rankDatas.get(2).getUserinfo().getId());
            tvRankThirdInvite.setText("今天邀请" + rankDatas.get(2).getNums() + "人");
            tvRankThirdMoney.setText("￥" + rankDatas.get(2).getTotal());
        }

        // Only lists longer than three feed the recycler. Example: five entries show three cards
        // and pass indexes 3 and 4 to the adapter. With three or fewer entries the recycler is
        // hidden and the adapter's earlier list is not replaced.
        if (rankDatas.size() > 3) {
            rvRank.setVisibility(View.VISIBLE);
            // copy so later changes to rankDatas don't invalidate the adapter's list
            adapter.setNewData(new ArrayList<>(rankDatas.subList(3, rankDatas.size())));
        }

    }

    /**
     * Navigation targets open other screens directly. The four period tabs each refetch only when
     * the tapped period differs from rankType, and they move the underline view to the tapped tab.
     */
    @OnClick({R.id.ll_rank_more, R.id.tv_invite, R.id.tv_invite_details, R.id.tv_invite_rule_details, R.id.tv_rank_day, R.id.tv_rank_month, R.id.tv_rank_total, R.id.tv_rank_week, R.id.tv_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw:
                WithDrawActivity.actionStart(context);
                break;
            case R.id.ll_rank_more:
                startActivity(new Intent(context, InviteRankActivity.class));
                break;
            case R.id.tv_invite:
                popSharePopWindow();
                break;
            case R.id.tv_invite_details:
                startActivity(new Intent(context, InviteDetailsActivity.class));
                break;
            case R.id.tv_invite_rule_details:
                startActivity(new Intent(context, InviteRuleActivity.class));
                break;
            case R.id.tv_rank_day:
                // Skipping the request when the day tab is already active avoids a duplicate fetch
                // and a redundant redraw.
                if (!rankType.equals("0")) {
                    rankType = "0";
                    // rankType is updated before the call so the new request and its captured
                    // requestType both carry "0".
                    getInviteRankData();

                    tvRankDayLine.setVisibility(View.VISIBLE);
                    tvRankWeekLine.setVisibility(View.GONE);
                    tvRankMonthLine.setVisibility(View.GONE);
                    tvRankTotalLine.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_rank_week:
                if (!rankType.equals("1")) {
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
                    rankType = "2";
                    getInviteRankData();

                    tvRankDayLine.setVisibility(View.GONE);
                    tvRankWeekLine.setVisibility(View.GONE);
                    tvRankMonthLine.setVisibility(View.VISIBLE);
                    tvRankTotalLine.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_rank_total:
                // The total period is encoded as the empty string, so the guard checks for
                // emptiness instead of comparing to a literal like the other tabs.
                if (!StringUtils.isEmpty(rankType)) {
                    rankType = "";
                    getInviteRankData();
                    tvRankDayLine.setVisibility(View.GONE);
                    tvRankWeekLine.setVisibility(View.GONE);
                    tvRankMonthLine.setVisibility(View.GONE);
                    tvRankTotalLine.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the current time in milliseconds, prefixed by type when type is non-null; for
     * example, type "img" at time 1000 gives "img1000", and null gives "1000".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds the popup with the current qrCodeList, centres it over the whole window, and attaches
     * click handling. The list passed is whatever the image request stored by the time of the tap.
     */
    private void popSharePopWindow() {
        InviteSharePopWindow sharePopWindow = new InviteSharePopWindow(this, qrCodeList);
        sharePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        sharePopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);

        // The no-argument handlers share mLink as a web page with a fixed title and description,
        // while the Bitmap handlers share the given image. Within each channel, the final argument
        // 1 or 2 is the only difference between the chat target and the moments or zone target.
        sharePopWindow.setOnButtonClickListener(new InviteSharePopWindow.OnButtonClickListener() {

            @Override
            public void clickWX() {
                ShareUtils.shareWebToWeChat(InviteActivity.this, mLink, "聊聊天就会有惊喜", "只要你能说会道，聊天就\n有惊喜", 1);
            }

            @Override
            public void clickWX(Bitmap bitmap) {
                ShareUtils.shareImageToWeChat(InviteActivity.this, bitmap, 1);
            }

            @Override
            public void clickFriendCircle() {
                ShareUtils.shareWebToWeChat(InviteActivity.this, mLink, "聊聊天就会有惊喜", "只要你能说会道，聊天就\n有惊喜", 2);
            }

            @Override
            public void clickFriendCircle(Bitmap bitmap) {
                ShareUtils.shareImageToWeChat(InviteActivity.this, bitmap, 2);
            }

            @Override
            public void clickQQ() {
                ShareUtils.shareWebToQQ(InviteActivity.this, mLink, "聊聊天就会有惊喜", "只要你能说会道，聊天就\n有惊喜", 1);

            }

            @Override
            public void clickQQ(Bitmap bitmap) {
                ShareUtils.shareImageToQQ(InviteActivity.this, bitmap, 1);
            }

            @Override
            public void clickQQZone() {
                ShareUtils.shareWebToQQ(InviteActivity.this, mLink, "聊聊天就会有惊喜", "只要你能说会道，聊天就\n有惊喜", 2);
            }

            @Override
            public void clickQQZone(Bitmap bitmap) {
                ShareUtils.shareImageToQQ(InviteActivity.this, bitmap, 2);
            }

            @Override
            public void clickCopyUrl() {
                // Copies the same mLink used by the web shares, so it is null until the
                // invite-stats request succeeds.
                ShareUtils.copyString(context, mLink);
            }

        });
    }
}
