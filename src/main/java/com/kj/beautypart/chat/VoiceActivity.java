/*
 * Runs one voice call screen from ringing to hang-up between the signed-in user and a peer, for
 * outgoing (callType 1), incoming (2) or already connected (3) calls. Call state goes to the peer
 * as JSON custom messages in a Tencent IM C2C conversation, each carrying an action code. Incoming
 * messages from the peer on that conversation move the screen to connected, cancelled or ended.
 * Once connected, the screen joins a TRTC voice room whose id is the numeric showId, and a Handler
 * loop bills the sex "1" side each minute through Live.TimeCharge. Pictures and gifts can be sent
 * and received during the call, and the gift and recharge popups lead to order creation and
 * payment through PayUtils. initView must run first: it sets mConversation, mTRTCCloud and
 * mChatHistory, which every later step uses, and onDestroy releases the SDK, the Handler loop and
 * both listeners.
 */
package com.kj.beautypart.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.MyApp;
import com.kj.beautypart.chat.model.CallBillingBean;
import com.kj.beautypart.chat.model.CustomVideoAndVoiceBean;
import com.kj.beautypart.chat.model.GiftListBean;
import com.kj.beautypart.chat.model.GiftMsgBean;
import com.kj.beautypart.chat.model.InComeBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.pay.AliPayBean;
import com.kj.beautypart.pay.PayListenerUtils;
import com.kj.beautypart.pay.PayResultListener;
import com.kj.beautypart.pay.PayUtils;
import com.kj.beautypart.pay.WxPayBean;
import com.kj.beautypart.pop.GiftListPopupWindow;
import com.kj.beautypart.pop.RechargePopWindow;
import com.kj.beautypart.pop.RechargeSelectPayModePopWindow;
import com.kj.beautypart.pop.RemindWindow;
import com.kj.beautypart.util.DisplayUtil;
import com.kj.beautypart.util.GlideUtils;
import com.kj.beautypart.util.JSONUtils;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.PhotoSelectSingleUtile;
import com.kj.beautypart.util.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 语音接听
 */
public class VoiceActivity extends BaseActivity implements TIMMessageListener, PayResultListener {
    /**
     * Root layout of the screen; addGiftView attaches the floating gift banner to it, pinned to
     * its top and left edges.
     */
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    @BindView(R.id.iv_head_waiting)
    ImageView ivHeadWaiting;
    @BindView(R.id.tv_name_waiting)
    TextView tvNameWaiting;
    @BindView(R.id.tv_text_waiting)
    TextView tvTextWaiting;
    @BindView(R.id.tv_price_waiting)
    TextView tvPriceWaiting;
    @BindView(R.id.ll_cancel_waiting)
    LinearLayout llCancelWaiting;
    @BindView(R.id.ll_refuse_waiting)
    LinearLayout llRefuseWaiting;
    @BindView(R.id.ll_answer_waiting)
    LinearLayout llAnswerWaiting;
    /**
     * Ringing panel with cancel, refuse and answer buttons; hidden and replaced by clVoice once
     * the call connects.
     */
    @BindView(R.id.cl_wait)
    ConstraintLayout clWait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_hang)
    ImageView ivHang;
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.ll_send_pic)
    LinearLayout llSendPic;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.ll_send_gift)
    LinearLayout llSendGift;
    @BindView(R.id.iv_recharge)
    ImageView ivRecharge;
    @BindView(R.id.iv_set_volume)
    ImageView ivSetVolume;
    @BindView(R.id.iv_mute)
    ImageView ivMute;
    /**
     * In-call panel with hang-up, picture, gift, recharge, speaker and mute controls.
     */
    @BindView(R.id.cl_voice)
    ConstraintLayout clVoice;
    private TRTCCloud mTRTCCloud;//TRTC的SDK
    private String otherAvatar;
    private String otherName;
    /**
     * Peer user id. It names the C2C IM conversation, is sent as liveuid or touid in API calls,
     * and is matched against message senders in onNewMessages.
     */
    private String conversationId;
    /**
     * Call id shared with the server. Every call API sends it as showid, and enterRoom parses it
     * with Integer.valueOf as the TRTC room id, so it must be a decimal int string.
     */
    private String showId;
    /**
     * Read once in initView. Only the value 3 skips the ringtone and joins the room at once; any
     * other value except 1 and 2, including the default 0, also takes that branch.
     */
    private int callType;
    /**
     * Stays null for callType 3 or when no default ringtone resolves, which is why every stop call
     * is null-checked.
     */
    private Ringtone mRingtone;
    private TIMConversation mConversation;
    private List<LocalMedia> mSelectList;
    /**
     * Backing list for the chat RecyclerView. It starts with the conversation's last message and
     * grows through sent pictures, sent gifts and accepted incoming messages.
     */
    private List<TIMMessage> mChatHistory;
    private ChatAdapter adapter;
    /**
     * Coin balance taken from the gift list response. It is null until getGiftList succeeds and is
     * handed to the gift popup unchanged.
     */
    private String mBlanace;
    private List<GiftListBean.ListBean> giftListData;
    /**
     * Gift currently shown in the banner. addGiftView compares it with each new gift to decide
     * whether to stack the count.
     */
    private String giftName;
    /**
     * Count shown on the banner. Handler message 200 sets it to -1, so the next gift starts a
     * fresh count even if it matches giftName.
     */
    private int giftNum;
    /**
     * Inflated lazily on the first received gift and reused after that; it is only toggled between
     * VISIBLE and INVISIBLE.
     */
    private View giftView;
    /**
     * Tracks whether local audio capture is on; the mute button flips it together with
     * startLocalAudio and stopLocalAudio.
     */
    private boolean isOpenAudio = true;
    /**
     * Starts true to match the speaker route set in enterRoom; the volume button flips it together
     * with the audio route.
     */
    private boolean isSpeaker = true;
    /**
     * Wall-clock start of the connected call, reset each time enterRoom runs.
     */
    private long callStartTime;

    /**
     * Entry point for this screen. The extra keys must match those read in initView, and type is 1
     * to place a call, 2 to receive one, or 3 for a call already in progress.
     */
    public static void actionStar(Context context, int type, String conversationId, String showId, String name, String pic) {
        Intent intent = new Intent(context, VoiceActivity.class);
        intent.putExtra("callType", type);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("showId", showId);
        intent.putExtra("otherName", name);
        intent.putExtra("otherAvatar", pic);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_voice;
    }

    @Override
    protected void initView() {
        // Each value comes from the launch intent; missing string extras give null, and a missing
        // callType gives 0.
        conversationId = getIntent().getStringExtra("conversationId");
        showId = getIntent().getStringExtra("showId");
        otherAvatar = getIntent().getStringExtra("otherAvatar");
        otherName = getIntent().getStringExtra("otherName");
        callType = getIntent().getIntExtra("callType", 0);
        tvName.setText(otherName);
        // Every message this screen sends goes through this C2C conversation. It must exist before
        // initRecyclerView, which reads its last message.
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, conversationId);
        // Registers for recharge results (onPaySuccess, onPayError, onPayCancel); onDestroy
        // removes the registration.
        PayListenerUtils.getInstance(this).addListener(this);
        // The SDK instance and its listener are set before the branch below, because the callType
        // 3 path calls enterRoom right away and needs mTRTCCloud.
        initTRTCCloud();
        //1是用户呼叫 2 是主播接听，3是正在通话
        if (callType == 1) {
            // Caller side: only cancel is offered while the peer's phone rings.
            llCancelWaiting.setVisibility(View.VISIBLE);
            llRefuseWaiting.setVisibility(View.GONE);
            llAnswerWaiting.setVisibility(View.GONE);
        } else if (callType == 2) {
            // Callee side: refuse and answer are offered, and answering goes through answerCall.
            llCancelWaiting.setVisibility(View.GONE);
            llRefuseWaiting.setVisibility(View.VISIBLE);
            llAnswerWaiting.setVisibility(View.VISIBLE);
        } else {
            // Already connected: skip the ringing panel and join the room now.
            clWait.setVisibility(View.GONE);
            clVoice.setVisibility(View.VISIBLE);
            enterRoom();
        }
        GlideUtils.loadCircleImage(context, otherAvatar, ivHeadWaiting);
        startCallingMusic();
        // Registers onNewMessages for all incoming IM messages; onDestroy removes it so the
        // finished screen stops reacting.
        TIMManager.getInstance().addMessageListener(this);
        // Loads the balance and gift list in the background; if the request has not returned, the
        // gift popup opens with null data.
        getGiftList();
        initRecyclerView();
        // Keeps the display on for the whole call, because the screen holds no other wake lock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initData() {

    }

    /**
     * Plays the device's default ringtone while ringing, on both the caller and callee side. The
     * ringtone keeps playing until a button, a peer signal or onDestroy stops it.
     */
    private void startCallingMusic() {
        if (callType == 3) {
            return;
        }
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        mRingtone = RingtoneManager.getRingtone(this, notification);
        if (mRingtone != null) {
            mRingtone.play();
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down in this order: stop capture and leave the room before the shared TRTC
        // instance is destroyed, then stop the Handler loops, silence the ringtone and drop the IM
        // listener.
        super.onDestroy();
        PayListenerUtils.getInstance(this).removeListener(this);
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.exitRoom();
            if (mTRTCCloud != null) {
                // Clearing the listener before destroying the instance keeps SDK callbacks such as
                // onError from reaching a destroyed activity.
                mTRTCCloud.setListener(null);
            }
            mTRTCCloud = null;
            // The instance is shared process-wide, so destroying it here means the next call
            // screen creates a new one through sharedInstance.
            TRTCCloud.destroySharedInstance();
        }
        if (mHandler != null) {
            // Passing null removes every pending message and runnable: the per-minute billing loop
            // (100), the banner hide (200) and any delayed recharge tip from MinuteBilling.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mRingtone != null) {
            mRingtone.stop();
        }
        TIMManager.getInstance().removeMessageListener(this);
    }

    /**
     * Sets up the in-call chat list. Its first row is the conversation's last message at the time
     * the screen opened, usually the call invitation that led here.
     */
    private void initRecyclerView() {
        mChatHistory = new ArrayList<>();
        mChatHistory.add(mConversation.getLastMsg());
        // The adapter gets the peer avatar and the signed-in user's avatar so it can draw each
        // bubble with the right head.
        adapter = new ChatAdapter(otherAvatar, UserData.create().get("headLink"));
        rvChat.setLayoutManager(new LinearLayoutManager(context));
        rvChat.setAdapter(adapter);
        adapter.setNewData(mChatHistory);
    }

    /**
     * Fetches the coin balance and gift catalogue for the gift popup. Both come from the first
     * entry of the response's info list.
     */
    private void getGiftList() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        OkGoUtil.postRequest(context, "Gift.GetGiftList", params, new JsonCallback<BaseModel<DataBean<GiftListBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<GiftListBean>>> response) {
                if (response != null && response.body() != null) {
                    // Success needs both an HTTP-level ret of 200 and a data code of 0; every
                    // request on this screen uses the same two-level check.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        mBlanace = response.body().getData().getInfo().get(0).getCoin();
                        giftListData = response.body().getData().getInfo().get(0).getList();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<GiftListBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Gets the shared TRTC instance and installs the callbacks that drive the call: a fatal SDK
     * error ends the call, and a successful room entry starts microphone capture.
     */
    private void initTRTCCloud() {
        //初始化sdk
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        //监听sdk接口使用中的错误等回调
        mTRTCCloud.setListener(new TRTCCloudListener() {

            /**
             * 用户的订阅与取消订阅等视频状态变化
             */
            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                super.onUserVideoAvailable(userId, available);
            }

            /**
             * SDK 不可恢复的错误，提示用户并结束通话
             */
            @Override
            public void onError(int err, String errMsg, Bundle extraInfo) {
                // Logs the error, tells the user, reports a cancel (hangtype "0") to the server
                // and closes the screen.
                super.onError(err, errMsg, extraInfo);
                LogUtils.e(TAG, "onError code =" + err + ",error =" + errMsg);
                Toast.makeText(context, "组件不可用，请升级最新版本或联系客服", Toast.LENGTH_SHORT).show();
                cancelVideoCall("0");
                // finish runs at once without waiting for the hang request; cancelVideoCall's own
                // callbacks also call finish when the request completes.
                finish();
            }

            /**
             * 进房成功
             */
            @Override
            public void onEnterRoom(long result) {
                // Runs after enterRoom; audio capture starts only here, so nothing is captured
                // before the room is joined.
                super.onEnterRoom(result);
                LogUtils.e(TAG, "onEnterRoom =" + result);
                //进房成功后开启本地音频采集
                startCarmeraAndVoice();
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                super.onUserAudioAvailable(userId, available);
            }
        });
    }

    /**
     * 进入房间成功后，开启本地音频采集。
     */
    private void startCarmeraAndVoice() {
        mTRTCCloud.startLocalAudio(3);
    }


    /**
     * 取消这次通话
     */
    private void cancelVideoCall(String hangtype) {
        // Signed-in users with sex "1" call the User endpoints and name the peer liveuid; everyone
        // else calls the Anchor endpoints with touid. The same split appears in answerCall.
        final String api = UserData.create().get("sex").equals("1") ? "Live.UserHang" : "Live.AnchorHang";
        final String liveUid = UserData.create().get("sex").equals("1") ? "liveuid" : "touid";
        // Keeps the parameters in ascending key order when MapMd5 signs them. For sex "1" the
        // order is liveuid, showid, token, uid; otherwise it is showid, token, touid, uid.
        Map<String, String> params = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                // 升序排序
                return obj1.compareTo(obj2);
            }
        });
        params.put("uid", MethodUtils.getUserId(context));// 用户id
        params.put("token", MethodUtils.getToken(context));// 密钥
        params.put(liveUid, conversationId);// 对方id
        params.put("showid", showId);// 直播/通话id
        //签名
        String sign = MD5Util.MapMd5(params);
        params.put("sign", sign);// sign签名
        //挂断类型：0 取消通话，2 结束通话
        params.put("hangtype", hangtype);// 挂断类型
        OkGoUtil.postRequest(context, api, params, new JsonCallback<BaseModel<DataBean<InComeBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<InComeBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Only a finished call (hangtype "2") opens a summary screen: sex "1" goes
                        // to the rating screen with the call length, and the other side goes to
                        // the income screen with gift total, answer total and length. A cancel
                        // ("0") just closes.
                        if (hangtype.equals("2")) {
                            if (UserData.create().get("sex").equals("1")) {
                                AppraiseActivity.actionStar(context, conversationId, response.body().getData().getInfo().get(0).getLength(), otherAvatar, otherName);
                            } else {
                                InComeBean incomeBean = response.body().getData().getInfo().get(0);
                                CallEndIncomeActivity.actionStar(context, incomeBean.getGifttotal(), incomeBean.getAnswertotal(), response.body().getData().getInfo().get(0).getLength());
                            }
                        }
                        // The screen closes after a successful hang, after a business error and
                        // after a transport error, so the hang request is the normal way out.
                        finish();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<InComeBean>>> response) {
                super.onError(response);
                finish();
            }
        });
    }

    /**
     * 发送通话信息
     *
     * @param action 通话动作
     */
    private void sendCustomMsg(int action) {
        // Builds and sends a call-signal message to the peer. The action code tells onNewMessages
        // on the other device what happened: 1/3 cancelled, 4/6 answered, 5/7 refused, 8/9 ended.
        // The caller picks the code of each pair by its own sex value.
        CustomVideoAndVoiceBean beans = new CustomVideoAndVoiceBean();
        beans.setContent("邀请你通话");
        beans.setMethod("call");
        beans.setType(2);
        beans.setUser_nickname(UserData.create().get("nick_name"));
        beans.setAction(action);
        beans.setAvatar(UserData.create().get("headLink"));
        // Concatenating with an empty string turns a null showId into the text "null" instead of
        // throwing.
        beans.setShowid(showId + "");
        beans.setId(MethodUtils.getUserId(context));
        String beanStr = JSONUtils.toJsonString(beans);
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // Encoded with the platform default charset; onNewMessages decodes with new String(bytes),
        // which uses the same default.
        elem.setData(beanStr.getBytes());
        // A non-zero result means the element was not attached, so nothing is sent.
        if (msg.addElement(elem) != 0) {
            LogUtils.e("TAG", "add Custom Element failed");
            return;
        }
        // The result is only logged. Signals are not added to mChatHistory, unlike pictures and
        // gifts.
        mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("TAG", "send gift Custom msg fail,error  code =" + i + " ,msg =" + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                LogUtils.e("VideoCallActivity", "onSuccess");
            }
        });
    }

    /**
     * 接听通话
     */
    private void answerCall() {
        // Accepts an incoming call on the server using the same signed parameter set as
        // cancelVideoCall, without hangtype. The reply decides whether the call connects or is
        // refused.
        final String api = UserData.create().get("sex").equals("1") ? "Live.UserAnswer" : "Live.AnchorAnswer";
        final String liveUid = UserData.create().get("sex").equals("1") ? "liveuid" : "touid";
        Map<String, String> params = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                // 升序排序
                return obj1.compareTo(obj2);
            }
        });
        params.put("uid", MethodUtils.getUserId(context));// 用户id
        params.put("token", MethodUtils.getToken(context));// 密钥
        params.put(liveUid, conversationId);// 对方id
        params.put("showid", showId);// 直播/通话id
        //签名
        String sign = MD5Util.MapMd5(params);
        params.put("sign", sign);// sign签名
        OkGoUtil.postRequest(context, api, params, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // On success, signal the answer (6 for sex "1", else 4), join the room,
                        // start billing for sex "1" only, and switch to the in-call panel.
                        sendCustomMsg(UserData.create().get("sex").equals("1") ? 6 : 4);
                        enterRoom();
                        if (UserData.create().get("sex").equals("1")) {
                            startBillingMinute();
                        }
                        clWait.setVisibility(View.GONE);
                        clVoice.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        // If the server refuses, send the refuse code (7 or 5) so the caller's
                        // screen closes, then close this one.
                        sendCustomMsg(UserData.create().get("sex").equals("1") ? 7 : 5);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                // A transport error leaves the ringing panel showing; the ringtone has already
                // been stopped by the answer click.
                super.onError(response);
            }
        });
    }

    /**
     * 进入通话房间
     */
    private void enterRoom() {
        // Joins the TRTC voice chat room named by showId, using the user's id and the user
        // signature stored for them.
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = 0; // TRTC SDKAppID
        params.userId = MethodUtils.getUserId(context);
        params.userSig = MethodUtils.getuserTXUserSig(context); // signed by the server at login
        // Throws NumberFormatException if showId is null or not a decimal int.
        params.roomId = Integer.valueOf(showId);
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM);
        // For callType 1 and 2, answerCall or the peer's answer signal starts billing, so
        // enterRoom starts the loop only for callType 3. This keeps each path to a single billing
        // loop.
        if (callType == 3 && UserData.create().get("sex").equals("1"))
            startBillingMinute();
        callStartTime = new Date().getTime();
        // Output starts on the loudspeaker, which matches isSpeaker's initial true and the
        // speaker-open icon.
        mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
    }


    @OnClick({R.id.ll_cancel_waiting, R.id.ll_refuse_waiting, R.id.ll_answer_waiting, R.id.iv_hang, R.id.iv_pic, R.id.ll_send_pic, R.id.iv_gift, R.id.ll_send_gift, R.id.iv_recharge, R.id.iv_set_volume, R.id.iv_mute})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pic:
            case R.id.ll_send_pic:
                // Opens the single-image picker; the chosen picture comes back through
                // onActivityResult and is sent with sendImageMsg.
                PhotoSelectSingleUtile.selectPhoto(this, PictureMimeType.ofImage(), mSelectList, 1);

                break;
            case R.id.iv_gift:
            case R.id.ll_send_gift:
                popGiftPopWindow();
                break;
            case R.id.iv_recharge:
                popRechargeWindow();
                break;
            case R.id.iv_hang:

                // Hang-up during a connected call: stop any ringtone, report hangtype "2" so the
                // summary screen opens, then tell the peer the call ended (9 or 8).
                if (mRingtone != null) {
                    mRingtone.stop();
                }
                cancelVideoCall("2");
                sendCustomMsg(UserData.create().get("sex").equals("1") ? 9 : 8);
                break;
            case R.id.ll_answer_waiting:
                // Answering needs the microphone. Without it, the call is refused to the peer (7
                // or 5), cancelled on the server, and the app settings page opens so the user can
                // grant access.
                if (checkCarmeraAndMicorphomePermission()) {
                    if (mRingtone != null) {
                        mRingtone.stop();
                    }
                    answerCall();
                } else {
                    //没有权限
                    sendCustomMsg(UserData.create().get("sex").equals("1") ? 7 : 5);
                    cancelVideoCall("0");
                    Toast.makeText(context, "需要使用麦克风权限", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
                break;
            case R.id.ll_refuse_waiting:
                // The callee declines: the peer gets the refuse code first, then the server
                // records a cancel and the screen closes.
                if (mRingtone != null) {
                    mRingtone.stop();
                }
                sendCustomMsg(UserData.create().get("sex").equals("1") ? 7 : 5);
                cancelVideoCall("0");
                break;
            case R.id.ll_cancel_waiting:
                // The caller gives up while ringing: cancel on the server, then send cancel code 1
                // or 3 so the callee's screen closes.
                if (mRingtone != null) {
                    mRingtone.stop();
                }
                cancelVideoCall("0");
                sendCustomMsg(UserData.create().get("sex").equals("1") ? 1 : 3);
                break;
            case R.id.iv_set_volume:
                // Switches between earpiece and speaker, keeping isSpeaker and the icon in step
                // with the route.
                if (isSpeaker) {
                    mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
                    isSpeaker = false;
                    ivSetVolume.setImageResource(R.mipmap.icon_speaker_close);
                } else {
                    mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
                    isSpeaker = true;
                    ivSetVolume.setImageResource(R.mipmap.icon_speaker_open);
                }
                break;
            case R.id.iv_mute:
                // Mute stops local capture entirely instead of lowering the volume; unmuting
                // restarts it at default quality.
                if (isOpenAudio) {
                    mTRTCCloud.stopLocalAudio();
                    isOpenAudio = false;
                    ivMute.setImageResource(R.mipmap.icon_mute_close);
                } else {
                    mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
                    isOpenAudio = true;
                    ivMute.setImageResource(R.mipmap.icon_mute);
                }
                break;
        }
    }

    /**
     * 检测 麦克风权限
     */
    private boolean checkCarmeraAndMicorphomePermission() {
        // Before Android 6 permissions are granted at install, so the check passes; from 6 on it
        // needs RECORD_AUDIO at runtime. An unexpected exception leaves flag false, which is
        // treated as denied.
        boolean flag = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionChecker.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PermissionChecker.PERMISSION_GRANTED) {
                    return false;
                }
            }
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; only a RESULT_OK from the picture picker is
        // handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectPicList = PictureSelector.obtainMultipleResult(data);
                    if (selectPicList.size() == 0) {
                        return;
                    }
                    // The picker was opened for one image, so only the first result is sent.
                    LocalMedia localMedia = selectPicList.get(0);
                    // Resolves the picked media to a file path the IM image element can upload.
                    String realPath = MyApp.selectPhotoShow(this, localMedia);
                    sendImageMsg(realPath);

                    break;
            }
        }
    }

    /**
     * 发送图片
     *
     * @param path
     */
    private void sendImageMsg(String path) {
        // Sends one picture to the peer as an IM image message and, once the SDK confirms, shows
        // it in the chat list.
        TIMMessage timMessage = new TIMMessage();
        //添加图片
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        //压缩等级
        elem.setLevel(0);
        if (timMessage.addElement(elem) != 0) {
            LogUtils.e("TAG", "add Image Element failed");
            return;
        }
        mConversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("TAG", "send image msg fail,error  code =" + i + " ,msg =" + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // Only a confirmed send is added, so a failed upload never appears in the list.
                mChatHistory.add(timMessage);
                adapter.notifyDataSetChanged();
                rvChat.scrollToPosition(mChatHistory.size() - 1);
            }
        });
    }

    /**
     * 弹出礼物列表
     */
    private void popGiftPopWindow() {
        // Shows the gift picker with the balance and catalogue from getGiftList; a chosen gift
        // goes to sendGift.
        GiftListPopupWindow giftListPopupWindow = new GiftListPopupWindow(VoiceActivity.this, mBlanace, giftListData);
        giftListPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        giftListPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        giftListPopupWindow.setOnButtonClickListener(new GiftListPopupWindow.OnButtonClickListener() {

            @Override
            public void OnClickSendGift(GiftListBean.ListBean giftModel) {
                sendGift(giftModel);
            }
        });

    }

    /**
     * 发送礼物
     *
     * @param giftModel
     */
    private void sendGift(GiftListBean.ListBean giftModel) {
        // Buys one gift for the peer in this call. The parameters are a plain HashMap with no
        // signature, unlike the hang and answer calls.
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        params.put("liveuid", conversationId);
        params.put("giftid", giftModel.getId());
        params.put("showid", showId);
        //礼物的数量
        params.put("nums", "1");
        OkGoUtil.postRequest(context, "Gift.SendGift", params, new JsonCallback<BaseModel<DataBean<GiftListBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<GiftListBean>>> response) {
                if (response != null && response.body() != null) {
                    // A failure with data code 1003 opens the recharge window in addition to the
                    // toast.
                    if ((response.body().getRet() != 200 || response.body().getData().getCode() != 0) && response.body().getData().getCode() == 1003) {
                        popRechargeWindow();
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // The peer is told about the gift only after the server accepts the
                        // purchase.
                        sendGiftMsg(giftModel);
                    }
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<GiftListBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 发送礼物信息
     *
     * @param giftModel
     */
    private void sendGiftMsg(GiftListBean.ListBean giftModel) {
        // Builds the "sendgift" payload that the peer's addGiftView reads: sender nickname and
        // avatar, gift name, icon, id, type and a count of 1.
        GiftMsgBean bean = new GiftMsgBean();
        bean.setAvatar(UserData.create().get("headLink"));
        bean.setGiftcount("1");
        bean.setGifticon(giftModel.getThumb());
        bean.setGiftid(giftModel.getId());
        bean.setGiftname(giftModel.getName());
        bean.setIsGift("1");
        bean.setMethod("sendgift");
        bean.setType(giftModel.getType());
        bean.setNickname(UserData.create().get("nick_name"));
        String beanStr = JSONUtils.toJsonString(bean);
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(beanStr.getBytes());
        if (msg.addElement(elem) != 0) {
            LogUtils.e("TAG", "add Custom Element failed");
            return;
        }
        //发送到当前会话
        mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("TAG", "send gift Custom msg fail,error  code =" + i + " ,msg =" + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // Once the send succeeds the gift also appears in this side's chat list and the
                // list scrolls to it.
                mChatHistory.add(timMessage);
                adapter.notifyDataSetChanged();
                rvChat.scrollToPosition(mChatHistory.size() - 1);
            }
        });
    }

    /**
     * 充值列表
     */
    private void popRechargeWindow() {
        // First step of recharging: pick an amount, then choose a payment mode in
        // popSelectPayModeWindow, then create the order. The outcome comes back through the
        // PayResultListener methods.
        RechargePopWindow rechargePopWindow = new RechargePopWindow(this);
        rechargePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        rechargePopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        rechargePopWindow.setOnButtonClickListener(new RechargePopWindow.OnButtonClickListener() {
            @Override
            public void clickConfirm(String money, String changeid, String coin) {
                popSelectPayModeWindow(money, changeid, coin);
            }
        });
    }

    private void popSelectPayModeWindow(String money, String changeid, String coin) {
        RechargeSelectPayModePopWindow rechargeSelectPayModePopWindow = new RechargeSelectPayModePopWindow(this);
        rechargeSelectPayModePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        rechargeSelectPayModePopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        rechargeSelectPayModePopWindow.setOnButtonClickListener(new RechargeSelectPayModePopWindow.OnButtonClickListener() {
            @Override
            public void clickConfirm(int payType) {
                //创建订单
                if (payType == 1) {
                    createWXOrder(money, changeid, coin);
                } else {
                    createAliOrder(money, changeid, coin);
                }
            }
        });
    }

    /**
     * 创建微信支付订单
     *
     * @param money
     * @param changeId
     */
    private void createWXOrder(String money, String changeId, String coin) {
        // Asks the server for a WX order for the chosen package and passes the first info entry to
        // PayUtils to start payment.
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(this));
        params.put("token", MethodUtils.getToken(this));
        params.put("changeid", changeId);
        params.put("coin", coin);
        params.put("money", money);

        OkGoUtil.postRequest(context, "Charge.getWxOrder", params, new JsonCallback<BaseModel<DataBean<WxPayBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<WxPayBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        PayUtils.getInstance(context).toWXPay(response.body().getData().getInfo().get(0));
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<WxPayBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 创建阿里支付订单
     */
    private void createAliOrder(String money, String changeId, String coin) {
        // Asks the server for an Ali order and starts payment with the order id from the first
        // info entry.
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(this));
        params.put("token", MethodUtils.getToken(this));
        params.put("changeid", changeId);
        params.put("coin", coin);
        params.put("money", money);

        OkGoUtil.postRequest(context, "Charge.getAliOrder", params, new JsonCallback<BaseModel<DataBean<AliPayBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<AliPayBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        PayUtils.getInstance(context).toAliPay(response.body().getData().getInfo().get(0).getOrderid());
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<AliPayBean>>> response) {
                super.onError(response);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {
        //  不让点击back键
    }


    /**
     * 获取计费时长
     */
    private String formatCallTime() {
        long startTime = callStartTime;
        long endTime = new Date().getTime();
        long duration = (endTime - startTime) / 1000;
        //秒
        int second = 0;
        //分
        int minute = 0;
        //时
        int hour = 0;
        if (duration > 3600) {
            hour = (int) (duration - (duration % 3600)) / 3600;
        }
        duration = duration - hour * 3600;
        if (duration > 60) {
            minute = (int) (duration - (duration % 60)) / 60;
        }
        second = (int) (duration - minute * 60);
        StringBuffer stringBuffer = new StringBuffer();
        if (hour < 10) {
            stringBuffer.append("0");
            stringBuffer.append(hour);
            stringBuffer.append(":");
        } else {
            stringBuffer.append(hour);
            stringBuffer.append(":");
        }
        if (minute < 10) {
            stringBuffer.append("0");
            stringBuffer.append(minute);
            stringBuffer.append(":");
        } else {
            stringBuffer.append(minute);
            stringBuffer.append(":");
        }
        if (second < 10) {
            stringBuffer.append("0");
            stringBuffer.append(second);
        } else {
            stringBuffer.append(second);
        }
        return stringBuffer.toString();

    }

    /**
     * Starts the billing loop; the first charge runs immediately rather than after a minute.
     */
    private void startBillingMinute() {
        mHandler.sendEmptyMessage(100);
    }

    /**
     * Runs on the main thread, which creates this field, and carries two timers: 100 charges the
     * call and re-posts itself, and 200 hides the gift banner.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // Charges happen at 0 s, 60 s, 120 s and so on after connect. The loop stops
                    // only when onDestroy clears the Handler.
                    MinuteBilling();
                    //1分钟后再次执行
                    mHandler.sendEmptyMessageDelayed(100, 60 * 1000);
                    break;
                case 200:
                    // Hiding the banner also resets giftName and giftNum, so a later gift with the
                    // same name starts again at ×1.
                    giftView.setVisibility(View.INVISIBLE);
                    giftName = "";
                    giftNum = -1;
                    break;
            }
        }
    };

    /**
     * 余额不足提示充值
     *
     * @param tips
     */
    private void popRechargeTipWindow(String tips) {
        // Warns about a low balance and opens the recharge window from its confirm button.
        RemindWindow popWindow = new RemindWindow(VoiceActivity.this, "余额不足", tips, "充值", "");
        popWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popWindow.setRemindPopListener(new RemindWindow.RemindPopListener() {
            @Override
            public void clickConfirm() {
                popRechargeWindow();
            }
        });
    }

    /**
     * 每分钟计费一次
     */
    private void MinuteBilling() {
        // Charges one minute of the call. istips "0" means nothing to show, and "1" shows the
        // server's tip text after a 5 s delay. A failed charge ends the call for both sides.
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        params.put("liveuid", conversationId);
        params.put("showid", showId);
        OkGoUtil.postRequest(context, "Live.TimeCharge", params, new JsonCallback<BaseModel<DataBean<CallBillingBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<CallBillingBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        CallBillingBean roomChargeBean = response.body().getData().getInfo().get(0);
                        if (roomChargeBean.getIstips().equals("0")) {
                            return;
                        } else if (roomChargeBean.getIstips().equals("1")) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    popRechargeTipWindow(roomChargeBean.getTips());
                                }
                            }, 5 * 1000);
                        }
                    } else {
                        // On a failed charge, the peer gets the end code (9 or 8) and the server
                        // gets hangtype "2", so both sides close and the summary screen opens.
                        sendCustomMsg(UserData.create().get("sex").equals("1") ? 9 : 8);
                        cancelVideoCall("2");
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<CallBillingBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 显示私信的过来的礼物
     *
     * @param info
     */
    private void addGiftView(String info) {
        // Shows or updates the floating banner for a gift from the peer. The guard skips work once
        // the activity is closing.
        if (isFinishing()) {
            return;
        }
        if (giftView == null) {
            // Built on the first gift only, 200 dp from the top and 10 dp from the left of
            // clParent.
            giftView = View.inflate(context, R.layout.layout_gift_receive, null);
            //宽高
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = DisplayUtil.dp2px(context, 200);
            params.leftMargin = DisplayUtil.dp2px(context, 10);
            params.topToTop = clParent.getId();
            params.leftToLeft = clParent.getId();
            clParent.addView(giftView, params);
        }
        // Message 200 leaves the banner INVISIBLE rather than removing it, so it is simply shown
        // again.
        if (giftView.getVisibility() == View.INVISIBLE) {
            giftView.setVisibility(View.VISIBLE);
        }
        GiftMsgBean giftBean = JSONUtils.jsonString2Bean(info, GiftMsgBean.class);
        TextView senerName = giftView.findViewById(R.id.tv_sender_name);
        TextView tvGiftName = giftView.findViewById(R.id.tv_gift_name);
        TextView tvNum = giftView.findViewById(R.id.tv_gift_num);
        ImageView ivIcon = giftView.findViewById(R.id.iv_gift);
        ImageView ivHead = giftView.findViewById(R.id.iv_head);
        //同一礼物连续收到，累加数量
        if (!StringUtils.isEmpty(giftName) && giftName.equals(giftBean.getGiftname()) && giftNum != -1) {
            giftNum += 1;
            tvNum.setText("×" + giftNum);
            //移除之前的隐藏消息
            mHandler.removeMessages(200);
        } else {
            //新的礼物
            giftNum = 1;
            giftName = giftBean.getGiftname();
            senerName.setText(giftBean.getNickname());
            tvGiftName.setText(giftBean.getGiftname());
            GlideUtils.loadCircleImage(context, giftBean.getAvatar(), ivHead);
            GlideUtils.loadCircleImage(context, giftBean.getGifticon(), ivIcon);
            tvNum.setText("×" + giftNum);
        }
        //2秒后隐藏礼物
        mHandler.sendEmptyMessageDelayed(200, 2000);

    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        LogUtils.e("VideoCallActivity", "-------------");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSender().equals(conversationId) || list.get(i).getSender().equals(MethodUtils.getUserId(context))) {
                // Own messages, for example from another device, are added to the chat list but
                // trigger no banner or call handling.
                if (list.get(i).getSender().equals(MethodUtils.getUserId(context))
                        && conversationId.equals(list.get(i).getConversation().getPeer())) {
                    mChatHistory.add(list.get(i));
                    adapter.notifyDataSetChanged();
                    rvChat.scrollToPosition(mChatHistory.size() - 1);
                } else {
                    // Peer messages are always added to the chat list; a custom "sendgift" payload
                    // also shows the gift banner.
                    if (!StringUtils.isEmpty(list.get(i).getSender()) && list.get(i).getSender().equals(conversationId)) {
                        mChatHistory.add(list.get(i));
                        adapter.notifyDataSetChanged();
                        rvChat.scrollToPosition(mChatHistory.size() - 1);
                        // Only the first element of each message is checked for a custom payload.
                        TIMElem elem = list.get(i).getElement(0);
                        if (elem.getType() == TIMElemType.Custom) {
                            TIMCustomElem customElem = (TIMCustomElem) elem;
                            String info = new String(customElem.getData());
                            String method = JSONUtils.getNoteJson(info, "method");
                            if (method.equals("sendgift")) {
                                addGiftView(info);
                            }
                        }
                    }
                    // Custom "call" signals are acted on only when the sender is the peer, so an
                    // own signal echoed back cannot close or connect this screen.
                    if (list.get(i).getElement(0).getType() == TIMElemType.Custom) {
                        //收到自定义的消息
                        TIMCustomElem elem = (TIMCustomElem) list.get(i).getElement(0);
                        String data = new String(elem.getData()); //自定义消息数据
                        LogUtils.e("TAG", "data" + data);
                        if (!StringUtils.isEmpty(data)) {
                            String method = JSONUtils.getNoteJson(data, "method");
                            if (method.equals("call")) {
                                CustomVideoAndVoiceBean bean = JSONUtils.jsonString2Bean(data, CustomVideoAndVoiceBean.class);
                                if (list.get(i).getSender().equals(conversationId)) {
                                    switch (bean.getAction()) {
                                        // Peer cancelled while ringing: stop the ringtone and
                                        // close without a server call.
                                        case 1://对方取消通话
                                        case 3:
                                            if (mRingtone != null) {
                                                mRingtone.stop();
                                            }
                                            Toast.makeText(context, "通话已取消", Toast.LENGTH_SHORT).show();
                                            finish();
                                            break;
                                        // Peer answered this outgoing call: start billing for sex
                                        // "1", stop the ringtone, join the room and switch panels.
                                        // enterRoom does not start a second billing loop because
                                        // callType is not 3.
                                        case 4://对方接听
                                        case 6:
                                            if (UserData.create().get("sex").equals("1")) {
                                                startBillingMinute();
                                            }
                                            if (mRingtone != null) {
                                                mRingtone.stop();
                                            }
                                            enterRoom();
                                            clWait.setVisibility(View.GONE);
                                            clVoice.setVisibility(View.VISIBLE);
                                            break;
                                        // Peer refused: stop the ringtone and close.
                                        case 5://对方拒接
                                        case 7:
                                            if (mRingtone != null) {
                                                mRingtone.stop();
                                            }
                                            Toast.makeText(context, "通话已结束", Toast.LENGTH_SHORT).show();
                                            finish();
                                            break;
                                        // Peer hung up: report hangtype "2" for this side too,
                                        // which opens the summary screen and then finishes.
                                        case 9://对方结束通话
                                        case 8:

                                            cancelVideoCall("2");
                                            break;
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onPaySuccess() {
        Toast.makeText(context, "充值成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPayError() {
        Toast.makeText(context, "充值失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPayCancel() {
        Toast.makeText(context, "充值取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getTitleBarType() {
        return -1;
    }
}
