/*
 * Shows a waiting screen with an elapsed-time counter while call requests go out, one user at a
 * time, to the list passed in the launching Intent. A Handler ticks once a second, and on every
 * fifth tick it asks "Live.Checklive" for a room for the user at sendMsgPosition. On success it
 * sends a "girlyCall" message and records that user. When a "girlyJTCall" event arrives through
 * EventBus (registered only between onResume and onPause), the ticking stops and a call screen may
 * open. Every other recorded user then gets a "girlyCanceCall" message, and onDestroy sends the
 * same cancel to anyone still recorded.
 */
package com.kj.beautypart.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.kj.beautypart.R;
import com.kj.beautypart.base.ActivityCollector;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.chat.VideoActivity;
import com.kj.beautypart.chat.VoiceActivity;
import com.kj.beautypart.chat.model.CustomVideoAndVoiceBean;
import com.kj.beautypart.chat.model.StartCallBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.home.model.RequestChatBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.util.GlideUtils;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.StringUtils;
import com.kj.beautypart.util.TIMMessageUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RequestChatActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tv_timer)
    TextView tvTimer;

    /**
     * Users to call, in the order they are tried; read from the "data" extra.
     */
    private List<RequestChatBean.UserlistBean> data;

    private String status;
    private String price;
    private String matchId;

    /**
     * Seconds elapsed since the first tick; it drives both the displayed timer and the five-second
     * request slots.
     */
    private int time;

    /**
     * 1 selects video and anything else gives 2; it is sent as the request "type" and inside the
     * call message.
     */
    private int callType;

    /**
     * Uids that were sent a call message and so must get a cancel if someone else answers or the
     * screen closes; stays null when initView exits early.
     */
    private List<String> sendWantRequestChatUsers;

    /**
     * Index into data of the next user to request; only the getRoomId callbacks advance it.
     */
    private int sendMsgPosition;

    /**
     * The extra keys here must match the ones read back in initView.
     */
    public static void actionStar(Context context, ArrayList<RequestChatBean.UserlistBean> data, String status,String price, String matchId) {
        Intent intent = new Intent(context, RequestChatActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("status", status);
        intent.putExtra("price", price);
        intent.putExtra("matchId", matchId);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_requset_chat;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        data = getIntent().getParcelableArrayListExtra("data");
        status = getIntent().getStringExtra("status");
        price = getIntent().getStringExtra("price");
        matchId = getIntent().getStringExtra("matchId");

        // callType is derived before validation, so a status that is missing or differs from that
        // literal simply means voice (2).
        callType = "视频".equals(status) ? 1 : 2;
        // An early return here never starts the Handler and leaves sendWantRequestChatUsers null,
        // which onDestroy checks for.
        if (data == null || data.size() == 0 || StringUtils.isEmpty(status) || StringUtils.isEmpty(matchId)) {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The background shows the first user's avatar; the list is known to be non-empty at this
        // point.
        GlideUtils.loadImage(context, data.get(0).getAvatar_thumb(), ivBg);
        sendWantRequestChatUsers = new ArrayList<>();

        // The first tick fires after one second with time still 0, so the first request goes out
        // on that tick.
        mHandler.sendEmptyMessageDelayed(0, 1000L);
    }

    @Override
    protected void initData() {

    }

    // Ticks every second; every 5 seconds sends a call request to the next user in the list
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                tvTimer.setText(formatTime());
                // With three users and prompt replies, requests go out at time 0, 5 and 10; after
                // that the position passes the last index and only the timer keeps running.
                if (time % 5 == 0 && sendMsgPosition<=data.size()-1) {
                    getRoomId(data.get(sendMsgPosition).getUid());
                }
                time++;
                // Each tick posts the next one, so the chain runs until removeMessages(0) is
                // called.
                mHandler.sendEmptyMessageDelayed(0, 1000L);
            }
        }
    };

    private void getRoomId(String liveuid) {
        // Keys are kept in ascending string order, presumably so that MD5Util signs them in a
        // fixed order.
        TreeMap<String, String> params = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return (lhs.compareTo(rhs));
            }
        });
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        params.put("liveuid", liveuid);
        params.put("type", callType + "");
        // The sign covers uid, token, liveuid and type only, because matchType is added after it
        // is computed.
        params.put("sign", MD5Util.MapMd5(params));
        params.put("matchType", matchId);
        OkGoUtil.postRequest(context, "Live.Checklive", params, new JsonCallback<BaseModel<DataBean<StartCallBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<StartCallBean>>> response) {
                // An empty response returns without advancing the position, so the same user is
                // requested again at the next five-second slot.
                if (response == null || response.body() == null) {
                    return;
                }
                // A call counts as possible only when ret is 200 and the inner code is 0;
                // otherwise that user is skipped.
                if (response.body().getRet() == 200 &&
                        response.body().getData().getCode() == 0) {

                    // The room id is taken from the first info entry, and this user's own avatar
                    // link, nickname and the price are sent along with it.
                    TIMMessageUtils.getInstance().sendRequestMsg("girlyCall", MethodUtils.getUserId(context),data.get(sendMsgPosition).getUid(),callType ,response.body().getData().getInfo().get(0).getShowid(),
                            UserData.create().get("headLink"),UserData.create().get("nick_name"),price);

                    // Recorded before advancing, so that this user can be sent a cancel later.
                    sendWantRequestChatUsers.add(data.get(sendMsgPosition).getUid());
                    sendMsgPosition++;
                }else {
                    sendMsgPosition++;
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<StartCallBean>>> response) {
                super.onError(response);
                // A network error also moves on to the next user instead of retrying.
                sendMsgPosition++;
            }
        });
    }

    /**
     * Formats time as mm:ss, for example 125 gives minute 2 and second 5, that is "02:05", and 7
     * gives "00:07"; minutes above 99 take three digits.
     */
    private String formatTime() {
        StringBuffer stringBuffer = new StringBuffer();
        if (time >= 60) {
            int minute = (time - time % 60) / 60;
            int second = time - minute * 60;
            if (minute >= 10) {
                stringBuffer.append(minute);
                stringBuffer.append(":");
            } else {
                stringBuffer.append("0");
                stringBuffer.append(minute);
                stringBuffer.append(":");
            }
            if (second >= 10) {
                stringBuffer.append(second);
            } else {
                stringBuffer.append("0");
                stringBuffer.append(second);
            }
        } else {
            stringBuffer.append("00:");
            if (time < 10) {
                stringBuffer.append("0");
                stringBuffer.append(time);
            } else {
                stringBuffer.append(time);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Closing runs onDestroy, which cancels every request sent so far.
     */
    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread and only receives events while the activity is resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(CustomVideoAndVoiceBean vo) {
        LogUtils.e("TAG","CustomVideoAndVoiceBean ="+vo.toString());
        switch (vo.getMethod()) {
            case "girlyJTCall"://接听
                // The ticks stop first so that no new request goes out while the call is being
                // handled.
                mHandler.removeMessages(0);
                // When the stored sex is not "1" nothing else happens: the timer stays stopped and
                // the screen stays open.
                if (UserData.create().get("sex").equals("1")) {
                    // When a call screen is already on top, no second one starts, but the other
                    // users are still cancelled.
                    if (!ActivityCollector.getTopActivityIsCallActivity()){
                        LogUtils.e("TAG","222222222 =");
                        // Note the argument order: VideoActivity takes the avatar before the
                        // nickname, while VoiceActivity takes the nickname before the avatar.
                        if (callType == 1) {
                            VideoActivity.actionStar(context, 3, vo.getId(), vo.getShowid(), vo.getAvatar(), vo.getUser_nickname());
                        } else {
                            VoiceActivity.actionStar(context, 3, vo.getId(), vo.getShowid(), vo.getUser_nickname(), vo.getAvatar());
                        }
                    }
                    goCallAndSendCancleMsg(vo);
                }
                break;
        }
    }

    /**
     * Drops every entry equal to the answering user's id, cancels the rest, then clears the list
     * before finishing so that onDestroy does not cancel them a second time.
     */
    private void goCallAndSendCancleMsg(CustomVideoAndVoiceBean vo) {
        Iterator<String> it = sendWantRequestChatUsers.iterator();
        while(it.hasNext()){
            String x = it.next();
            if (x.equals(vo.getId())) {
                it.remove();
            }
        }
        for (int i = 0; i < sendWantRequestChatUsers.size(); i++) {
            // Cancels are always sent with type 1 and room id 0, whatever callType was.
            TIMMessageUtils.getInstance().sendRequestMsg("girlyCanceCall", MethodUtils.getUserId(context),sendWantRequestChatUsers.get(i) ,1 ,0,
                    "","","");
        }
        sendWantRequestChatUsers.clear();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Anyone still recorded, for example after the close button, gets a cancel.
        if (sendWantRequestChatUsers != null) {
            for (int i = 0; i < sendWantRequestChatUsers.size(); i++) {
                TIMMessageUtils.getInstance().sendRequestMsg("girlyCanceCall", MethodUtils.getUserId(context),sendWantRequestChatUsers.get(i) ,1 ,0,
                        "","","");
            }
        }
        if (mHandler != null) {
            // Stops the tick chain so it does not keep posting or touching views after
            // destruction.
            mHandler.removeMessages(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; registering twice without it would make EventBus
        // throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }
}
