/*
 * Runs one side of a one-to-one video call. It shows a ringing screen for an outgoing or incoming
 * call, exchanges call signals with the peer as JSON custom messages over a C2C IM conversation,
 * and once answered joins a TRTC room named by showId, publishing camera frames that pass through
 * the TiSDK renderer. initView reads the Intent and registers listeners; answering leads to
 * enterRoom, which starts the elapsed-time Timer and, for sex "1" accounts, a per-minute billing
 * loop on mHandler. cancelVideoCall's server reply closes the screen. The sex field also chooses
 * endpoints, parameter names and action codes.
 */
package com.kj.beautypart.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tillusory.sdk.TiSDKManager;
import cn.tillusory.sdk.bean.TiRotation;
import cn.tillusory.tiui.TiPanelLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.chat.adapter.EmojiAdapter;
import com.kj.beautypart.chat.model.CallBillingBean;
import com.kj.beautypart.chat.model.CustomVideoAndVoiceBean;
import com.kj.beautypart.chat.model.EmojiBean;
import com.kj.beautypart.chat.model.EmojiDataModel;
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
import com.kj.beautypart.pop.VideoCallControPopWindow;
import com.kj.beautypart.util.DisplayUtil;
import com.kj.beautypart.util.GlideUtils;
import com.kj.beautypart.util.JSONUtils;
import com.kj.beautypart.util.KeyboardUtil;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.SensitiveWordsUtils;
import com.kj.beautypart.util.SpannableStringUtils;
import com.kj.beautypart.util.StringUtils;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * Implements TIMMessageListener so onNewMessages receives the peer's call signals, chat and gifts,
 * and PayResultListener so outcomes of a recharge started from this screen come back here; both
 * are registered in initView and removed in onDestroy.
 */
public class VideoActivity extends BaseActivity implements TIMMessageListener, PayResultListener {

    /**
     * Application id given to TRTCParams in enterRoom; it is also the first segment of the stream
     * id built there.
     */
    private static final int SDK_APP_ID = 0;  // TRTC SDKAppID

    @BindView(R.id.ll_cancel_waiting)
    LinearLayout llCancelWaiting;
    @BindView(R.id.ll_refuse_waiting)
    LinearLayout llRefuseWaiting;
    @BindView(R.id.ll_answer_waiting)
    LinearLayout llAnswerWaiting;
    @BindView(R.id.view_other_video)
    TXCloudVideoView viewOtherVideo;
    @BindView(R.id.view_self_video)
    TXCloudVideoView viewSelfVideo;
    @BindView(R.id.cl_video)
    ConstraintLayout clVideo;
    @BindView(R.id.cl_wait)
    ConstraintLayout clWait;
    @BindView(R.id.iv_head_waiting)
    ImageView ivHeadWaiting;
    @BindView(R.id.iv_head_calling)
    ImageView ivHeadCalling;
    @BindView(R.id.tv_name_waiting)
    TextView tvNameWaiting;
    @BindView(R.id.tv_price_waiting)
    TextView tvPriceWaiting;
    @BindView(R.id.tv_text_waiting)
    TextView tvTextWaiting;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_recharge)
    ImageView ivRecharge;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.rl_beauty)
    RelativeLayout rlBeauty;
    @BindView(R.id.rl_gift)
    RelativeLayout rlGift;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.rl_text)
    RelativeLayout rlText;
    @BindView(R.id.rv_emoji)
    RecyclerView rvEmoji;
    @BindView(R.id.iv_answer_waiting)
    ImageView ivAnswerWaiting;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;

    /**
     * Set from the Intent by initView; a missing extra reads as 0, which makes initView finish at
     * once, and only 1, 2 and 3 set up the screen.
     */
    private int callType;  //1:单呼 2来电 3通话中
    private String otherName;
    private String otherAvatar;
    /**
     * Call session id from the server; sent as showid in every call and gift request and parsed as
     * the integer TRTC room id in enterRoom.
     */
    private String showId;
    /**
     * Used as the IM conversation peer, as the TRTC remote user id when the two video views are
     * swapped, and as liveuid or touid in server requests.
     */
    private String conversationId;  //对方id

    private TRTCCloud mTRTCCloud;
    private boolean isCameraOpen = true; //控制摄像头开关状态
    private boolean isCameraFront = true;  //前后置摄像头
    private boolean isOpenSpeaker = true;
    private boolean isOpenMike = true;
    /**
     * True while viewSelfVideo shows the local camera and viewOtherVideo the peer; flipped by
     * tapping the small view and read by onUserVideoAvailable so a peer stream that arrives after
     * a swap lands in the right view.
     */
    private boolean selfViewIsSelf = true;

    private TIMConversation mConversation;
    /**
     * Backing list handed to ChatAdapter through setNewData; every successful send and every shown
     * incoming message is appended here and followed by notifyDataSetChanged.
     */
    private List<TIMMessage> mChatHistory;
    private ChatAdapter adapter;
    private TiPanelLayout tiPanelLayout;
    private List<EmojiBean> emojiData;
    private List<GiftListBean.ListBean> giftListData;
    /**
     * Coin balance from Gift.GetGiftList, passed to the gift window; it is null until that request
     * succeeds, as is giftListData.
     */
    private String mBlanace;

    /**
     * Created lazily by startTimerTask and cancelled and cleared in onDestroy.
     */
    private Timer timer;
    /**
     * Wall-clock milliseconds taken in enterRoom; formatCallTime subtracts it from the current
     * time.
     */
    private long callStartTime;
    private Ringtone mRingtone;
    /**
     * Optional extra passed only by the seven-argument actionStar; MinuteBilling forwards it to
     * the server only when it is non-empty.
     */
    private String status;
    /**
     * Name and count of the gift combo currently on screen; message 200 resets them to empty and
     * -1, which makes the next gift start a new combo in addGiftView.
     */
    private String giftName;
    private int giftNum;
    /**
     * Gift banner inflated once by addGiftView and added to clParent; afterwards it is only shown
     * or hidden.
     */
    private View giftView;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it uses the
     * main thread's Looper and all three message codes run on the UI thread. onDestroy removes
     * every pending message, which also stops the billing loop.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 100:
                    // Code 100 charges one minute and then re-posts itself 60 000 ms later, so
                    // after startBillingMinute the first charge is immediate and the next ones
                    // follow every minute until the handler is cleared.
                    MinuteBilling();
                    mHandler.sendEmptyMessageDelayed(100,60 * 1000);
                    break;
                case 200:
                    // Code 200 arrives 2 s after the latest gift and ends the combo; addGiftView
                    // removes and re-posts it while the same gift keeps repeating.
                    giftView.setVisibility(View.INVISIBLE);
                    giftName = "";
                    giftNum = -1;
                    break;
                case 300:
                    // Code 300 ends the 3 s tap lock that onClick puts on the small video view
                    // after a swap.
                    viewSelfVideo.setClickable(true);
                    break;
            }
        }
    };

    /**
     * Starts the call screen without a status extra; callType must be 1, 2 or 3, and
     * conversationId and showId must be non-empty, or initView closes the screen straight away.
     */
    public static void actionStar(Context context, int callType, String conversationId, String showId, String headLink, String userName) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("callType", callType);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("showId", showId);
        intent.putExtra("otherName", userName);
        intent.putExtra("otherAvatar", headLink);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, but also passes status, which later goes to Live.TimeCharge in
     * MinuteBilling.
     */
    public static void actionStar(Context context, int callType, String conversationId, String showId, String headLink, String userName,String status) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("callType", callType);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("showId", showId);
        intent.putExtra("otherName", userName);
        intent.putExtra("otherAvatar", headLink);
        intent.putExtra("status",status);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_video;
    }

    @Override
    protected int getTitleBarType() {
        return -1;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        LogUtils.e(TAG, "init view");
        callType = getIntent().getIntExtra("callType", 0);
        conversationId = getIntent().getStringExtra("conversationId");
        showId = getIntent().getStringExtra("showId");
        otherAvatar = getIntent().getStringExtra("otherAvatar");
        otherName = getIntent().getStringExtra("otherName");
        status = getIntent().getStringExtra("status");
        // Rejects a launch without a call type or with an empty peer or show id, for example
        // callType 0 from a missing extra; finish plus return skips every listener registration
        // and network request below.
        if (callType == 0 || StringUtils.isEmpty(conversationId) || StringUtils.isEmpty(showId)) {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The flag is set before the call-type branches, so the display stays on during ringing as
        // well as during the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Lets onPaySuccess, onPayError and onPayCancel fire for a recharge begun from this
        // screen; the matching removal is in onDestroy.
        PayListenerUtils.getInstance(this).addListener(this);

        LogUtils.e("VideoCallActivity","conversationId" + conversationId);
        // The conversation must exist before any sendCustomMsg, sendTextTimMsg, sendGiftMsg or
        // sendTipCustomMsg, since all of them send through it.
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, conversationId);
        // An outgoing call shows only the cancel button and an incoming call shows refuse and
        // answer; callType 3 skips the waiting screen entirely and joins the room at once.
        if (callType == 1) {  //主动呼叫
            llCancelWaiting.setVisibility(View.VISIBLE);
            llRefuseWaiting.setVisibility(View.GONE);
            llAnswerWaiting.setVisibility(View.GONE);
        } else if (callType == 2) {  //来电
            llCancelWaiting.setVisibility(View.GONE);
            llRefuseWaiting.setVisibility(View.VISIBLE);
            llAnswerWaiting.setVisibility(View.VISIBLE);
        } else if (callType == 3) {  //正在通话中
            clWait.setVisibility(View.GONE);
            clVideo.setVisibility(View.VISIBLE);
            enterRoom();
        }

        GlideUtils.loadHeadCircleImage(context, otherAvatar, ivHeadCalling);
        GlideUtils.loadHeadCircleImage(context, otherAvatar, ivHeadWaiting);
        tvNameWaiting.setText(otherName);
        // Rings only for callType 1 and 2; cancel, refuse, answer, the hang-up confirmation, peer
        // signals and onDestroy all stop it.
        startCallingMusic();
        // From here on onNewMessages sees every new IM message of the account; it does its own
        // filtering by sender.
        TIMManager.getInstance().addMessageListener(this);
        initRecyclerView();
        initEditTextListener();
        initEmojiRecycylerView();
        getGiftList();


        // The TiSDK panel is laid over the whole layout as an extra full-size content view; the
        // rl_beauty button opens its beauty view.
        tiPanelLayout = new TiPanelLayout(this).init(TiSDKManager.getInstance());
        addContentView(tiPanelLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    }

    /**
     * 单呼或来电播放通话音乐
     */
    private void startCallingMusic() {
        // For example a callType 3 launch returns here, so mRingtone stays null and every later
        // stop is skipped by its null check.
        if (callType == 3)  //通话中 不播放铃声
            return;

        // Uses the device's default ringtone; getRingtone can return null, which the check below
        // guards.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        mRingtone = RingtoneManager.getRingtone(this, notification);
        if (mRingtone != null)
            mRingtone.play();
    }

    /**
     * 设置图文混排适配器
     */
    private void initRecyclerView() {
        // A new empty list each time the screen opens, so no earlier conversation history is
        // shown.
        mChatHistory = new ArrayList<>();
        // The adapter gets the peer's avatar and the local user's headLink so each row can show
        // the avatar of its sender.
        adapter = new ChatAdapter(otherAvatar,UserData.create().get("headLink"));
        rvChat.setLayoutManager(new LinearLayoutManager(context));
        rvChat.setAdapter(adapter);
        adapter.setNewData(mChatHistory);
    }

    /**
     * 设置表情列表
     */
    private void initEmojiRecycylerView() {
        emojiData = new EmojiDataModel().getData();
        rvEmoji.setLayoutManager(new GridLayoutManager(context, 7));
        EmojiAdapter adapter = new EmojiAdapter(R.layout.item_emoji_layout, emojiData);
        rvEmoji.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EmojiBean emojiBean = emojiData.get(position);
                // Inserts the emoji key at the trimmed length, that is after the last non-space
                // character; for text "hi " the key goes in at index 2, and the trim below then
                // drops the trailing space.
                edContent.getText().insert(edContent.getText().toString().trim().length(), emojiBean.getImageKey());
                // Rebuilds the whole field from the key text through SpannableStringUtils, then
                // moves the cursor to the end because setText would otherwise leave it at the
                // start.
                CharSequence charSequence = SpannableStringUtils.getInstance()
                        .replace(edContent.getText().toString().trim(), context);
                edContent.setText(charSequence);
                edContent.setSelection(edContent.getText().length());
            }
        });
    }

    /**
     * 文本输入框点击发送监听
     */
    private void initEditTextListener() {
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action sends; the text is trimmed first, so input made
                // only of spaces counts as empty and just shows a toast.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    LogUtils.e("TAG", "send");
                    String msg = edContent.getText().toString().trim();
                    if (StringUtils.isEmpty(msg)) {
                        Toast.makeText(context, "发送内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        sendTextTimMsg(msg);
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard still applies its
                // default handling.
                return false;
            }
        });

        edContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input hides the emoji grid; the iv_emoji button shows it again.
                rvEmoji.setVisibility(View.GONE);
            }
        });


    }

    /**
     * 发送普通文本消息
     */
    private void sendTextTimMsg(String msg) {
        TIMMessage TIMmsg = new TIMMessage();
        //添加文本
        TIMTextElem elem = new TIMTextElem();
        // Sensitive words are masked with *** before sending, so both the peer and the local list
        // see the masked text.
        String text = SensitiveWordsUtils.replaceSensitiveWord(msg, "***");
        elem.setText(text);
        //将elem添加到消息
        if (TIMmsg.addElement(elem) != 0) {
            LogUtils.e("TAG", "addElement failed");
            return;
        }
        mConversation.sendMessage(TIMmsg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("TAG", "send text msg fail,error  code =" + i + " ,msg =" + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // Only a successful send is appended and clears the input; on error the text stays
                // in the field and the failure is only logged.
                mChatHistory.add(timMessage);
                adapter.notifyDataSetChanged();
                edContent.setText("");
                rvChat.scrollToPosition(mChatHistory.size() - 1);
            }
        });
    }

    /**
     * 初始化TRTCCloud
     */
    private void initTRTCCloud() {
        // The shared TRTC instance is destroyed again in onDestroy, so each call screen works with
        // a fresh one.
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mTRTCCloud.setListener(new TRTCCloudImplListener(this));

        // Every local frame is handed to TiSDK as a 2D texture, and the texture id TiSDK returns
        // becomes the texture of the output frame.
        mTRTCCloud.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D
                , TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE
                , new TRTCCloudListener.TRTCVideoFrameListener() {
            @Override
            public void onGLContextCreated() {
            }

            @Override
            public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame src, TRTCCloudDef.TRTCVideoFrame dest) {
                // Frame width, height and rotation tell TiSDK how to orient the texture, and
                // isCameraFront is passed along with them.
                dest.texture.textureId = TiSDKManager.getInstance().renderTexture2D(src.texture.textureId, src.width, src.height, TiRotation.fromValue(src.rotation), isCameraFront);
                return 0;
            }

            @Override
            public void onGLContextDestory() {
                // TiSDK is destroyed together with the GL context its textures belong to.
                TiSDKManager.getInstance().destroy();
            }
        });

    }

    /**
     * Non-static inner class so callbacks can reach the activity's context, mTRTCCloud and views;
     * the constructor argument is not kept.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {

        public TRTCCloudImplListener(VideoActivity videoActivity) {
            super();
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // Any TRTC error ends the call: a hang-up request with type 0 is sent and the activity
            // finishes without waiting for the reply.
            Toast.makeText(context, "组件不可用，请升级最新版本或联系客服", Toast.LENGTH_SHORT).show();
            cancelVideoCall("0");
            finish();
        }

        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            LogUtils.e(TAG, "onEnterRoom =" + result);
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            super.onWarning(warningCode, warningMsg, extraInfo);
            LogUtils.e(TAG, "onWarning =" + warningMsg);
        }


        @Override
        public void onSendFirstLocalAudioFrame() {
            super.onSendFirstLocalAudioFrame();
            LogUtils.e(TAG, "onSendFirstLocalAudioFrame =");
        }

        @Override
        public void onSendFirstLocalVideoFrame(int streamType) {
            super.onSendFirstLocalVideoFrame(streamType);
            LogUtils.e(TAG, "onSendFirstLocalVideoFrame =");
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            LogUtils.e(TAG, "onUserVideoAvailable =");
            if (available) {
                // Picks the target view from selfViewIsSelf: viewOtherVideo normally,
                // viewSelfVideo after the user swapped the two; an unavailable stream is simply
                // detached.
                mTRTCCloud.startRemoteView(userId, selfViewIsSelf ? viewOtherVideo : viewSelfVideo);
            } else {
                mTRTCCloud.stopRemoteView(userId);
            }
        }
    }

    /**
     * 开启摄像头推流  开启麦克风推流
     */
    private void startCarmeraAndVoice(String roomId) {

        // Preview starts on the small view before publishing; the stream id built in enterRoom is
        // used as the publish id.
        mTRTCCloud.setLocalViewFillMode(1);
        mTRTCCloud.startLocalPreview(isCameraFront, viewSelfVideo);
        mTRTCCloud.startPublishing(roomId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);

        // Encoder settings: resolution constant 110, 15 fps, 850 kbps, portrait mode.
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 110;
        encParam.videoFps = 15;
        encParam.videoBitrate = 850;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;  //竖屏分辨率
        mTRTCCloud.setVideoEncoderParam(encParam);

        // The same audio quality value 2 is used again when the microphone is switched back on in
        // popChangeCameraWindow.
        mTRTCCloud.startLocalAudio(2);
    }


    /**
     * 进入视频房间
     */
    private void enterRoom() {
        // initTRTCCloud must run first so mTRTCCloud and its listeners exist. showId must be a
        // decimal integer string, since Integer.valueOf throws NumberFormatException otherwise;
        // the stream id joins app id, showId, own user id and 0 with underscores, so showId 42 and
        // user 1001 give the app id followed by _42_1001_0.
        initTRTCCloud();
        //房间信息设置
        TRTCCloudDef.TRTCParams TRTCParams = new TRTCCloudDef.TRTCParams();
        // 应用 ID
        TRTCParams.sdkAppId = SDK_APP_ID;
        // 用户自定义id
        TRTCParams.userId = MethodUtils.getUserId(context);
        // 登录时服务端签发的 usersig
        TRTCParams.userSig = MethodUtils.getuserTXUserSig(context);
        // 房间号
        TRTCParams.roomId = Integer.valueOf(showId);
        // 流ID 格式：应用ID_showId_自己的id_0
        TRTCParams.streamId = TRTCParams.sdkAppId + "_" + showId + "_" + TRTCParams.userId + "_0";
        // 角色设置
        TRTCParams.role = TRTCCloudDef.TRTCRoleAnchor;
        //进入房间
        mTRTCCloud.enterRoom(TRTCParams, 1);
        // Local capture and publishing start right after the enter request, using the stream id
        // built above.
        startCarmeraAndVoice(TRTCParams.streamId);

        // TRTC's built-in smoothing and whitening are set to level 0; the frame listener from
        // initTRTCCloud still runs each frame through TiSDK.
        TXBeautyManager beautyManager = mTRTCCloud.getBeautyManager();
        //美颜
        beautyManager.setBeautyStyle(0);  //设置磨皮风格
        beautyManager.setBeautyLevel(0);  //设置磨皮等级
        beautyManager.setWhitenessLevel(0);  //设置美白等级

        //开始计费
        if (callType == 3 && UserData.create().get("sex").equals("1"))
            startBillingMinute();

        //设置通话开始时间
        callStartTime = new Date().getTime();
        // Billing above starts here only for callType 3 with sex "1"; answered calls get it from
        // answerCall or onNewMessages instead, where callType is 1 or 2. callStartTime is taken
        // just before the timer starts, so the label first reads 00:00:01.
        startTimerTask();
    }

    /**
     * Reuses an existing Timer and adds another task to it if called again; each tick posts to
     * mHandler because TimerTask runs on the Timer's own thread, not the UI thread.
     */
    private void startTimerTask() {
        if (timer == null)
            timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvTime.setText(formatCallTime());
                    }
                });
            }
        };

        // First update after 1 s, then every second until onDestroy cancels the timer.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 通话计时
     */
    private String formatCallTime() {
        // Splits elapsed milliseconds into hours, minutes and seconds with integer division; 3 725
        // 000 ms gives hour 1, minute 2, second 5 and the text "01:02:05".
        long ms = new Date().getTime() - callStartTime;
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;

        long hour = (ms / hh);
        long minute = (ms - hour * hh) / mi;
        long second = (ms - hour * hh - minute * mi) / ss;


        StringBuffer sb = new StringBuffer();
        // Each field is padded to two digits; hours of 100 or more are printed in full, as in
        // "100:00:00".
        if (hour < 10) {
            sb.append("0").append(hour).append(":");
        } else {
            sb.append(hour).append(":");
        }
        if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }

    /**
     * One ButterKnife handler for every call control; the clicked view's id selects the action.
     */
    @OnClick({R.id.ll_answer_waiting, R.id.ll_refuse_waiting, R.id.ll_cancel_waiting, R.id.iv_emoji, R.id.tv_more
            , R.id.iv_recharge, R.id.rl_close, R.id.rl_beauty, R.id.rl_gift, R.id.rl_text, R.id.view_self_video})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_text:
                // Toggles the text input row between visible and gone.
                if (llInput.getVisibility() == View.GONE)
                    llInput.setVisibility(View.VISIBLE);
                else
                    llInput.setVisibility(View.GONE);
                break;
            case R.id.rl_gift:
                // Closes the keyboard and the emoji grid before the gift window opens.
                KeyboardUtil.close(this);
                rvEmoji.setVisibility(View.GONE);
                popGiftPopWindow();
                break;
            case R.id.rl_beauty:
                tiPanelLayout.popBeautyView();
                break;
            case R.id.rl_close:
                popRealCancelWindow();
                break;
            case R.id.iv_emoji:
                rvEmoji.setVisibility(View.VISIBLE);
                KeyboardUtil.close(this);
                break;
            case R.id.iv_recharge:
                popRechargeWindow();
                break;
            case R.id.tv_more:
                popChangeCameraWindow();
                break;
            case R.id.ll_cancel_waiting:
                //发取消自定义消息
                if (mRingtone != null)
                    mRingtone.stop();
                // Cancelling an outgoing call sends the hang-up request with type 0 and action 1
                // (sex "1") or 3 to the peer; the server reply then finishes the activity.
                cancelVideoCall("0");
                sendCustomMsg(UserData.create().get("sex").equals("1") ? 1 : 3);
                break;
            case R.id.ll_refuse_waiting:
                //发拒绝自定义消息
                if (mRingtone != null)
                    mRingtone.stop();
                // Refusing sends action 7 (sex "1") or 5 to the peer, then the hang-up request
                // with type 0.
                sendCustomMsg(UserData.create().get("sex").equals("1") ? 7 : 5);
                cancelVideoCall("0");
                break;
            case R.id.ll_answer_waiting:
                // Answering needs both camera and microphone permission; without them the call is
                // refused exactly as with the refuse button, and the app's system settings page
                // opens so the user can grant them.
                if (checkCarmeraAndMicorphomePermission()) {   //权限检查
                    if (mRingtone != null)
                        mRingtone.stop();
                    answerCall();
                } else {
                    sendCustomMsg(UserData.create().get("sex").equals("1") ? 7 : 5);
                    cancelVideoCall("0");
                    Toast.makeText(context, "需要使用摄像头和麦克风权限", Toast.LENGTH_SHORT).show();
                    Intent intent9 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent9.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent9);
                }
                break;
            case R.id.view_self_video:
                // Further taps are blocked for 3 s, until message 300 arrives, so swaps cannot
                // overlap.
                viewSelfVideo.setClickable(false);
                mHandler.sendEmptyMessageDelayed(300,3000);
                // Swaps the two views: the local preview moves to the other view and the peer's
                // stream, addressed by conversationId, moves the opposite way; selfViewIsSelf
                // records which layout is active.
                if (selfViewIsSelf){
                    selfViewIsSelf = false;
                    mTRTCCloud.stopLocalPreview();
                    mTRTCCloud.startLocalPreview(isCameraFront, viewOtherVideo);
                    mTRTCCloud.stopRemoteView(conversationId);
                    mTRTCCloud.startRemoteView(conversationId, viewSelfVideo);
                }else {
                    selfViewIsSelf = true;
                    mTRTCCloud.stopLocalPreview();
                    mTRTCCloud.startLocalPreview(isCameraFront, viewSelfVideo);
                    mTRTCCloud.stopRemoteView(conversationId);
                    mTRTCCloud.startRemoteView(conversationId, viewOtherVideo);
                }
                break;
        }
    }

    /**
     * 检查摄像头和麦克风权限
     */
    private boolean checkCarmeraAndMicorphomePermission() {
        try {
            // Below Android 6.0 permissions are granted at install, so the method returns true
            // without checking; any exception while checking counts as not granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int i = PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA);
                int j = PermissionChecker.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
                if (i != PackageManager.PERMISSION_GRANTED || j != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void popRealCancelWindow() {
        // Confirming ends a connected call with hang-up type 2, which opens the end screen, and
        // sends action 9 (sex "1") or 8 to the peer.
        RemindWindow remindWindow = new RemindWindow(VideoActivity.this, "",
                "茫茫人海相遇不易，确定不再聊聊？", "去意已决", "再聊一会");
        remindWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        remindWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        remindWindow.setRemindPopListener(new RemindWindow.RemindPopListener() {
            @Override
            public void clickConfirm() {
                if (mRingtone != null)
                    mRingtone.stop();
                cancelVideoCall("2");  //2接通后挂断
                sendCustomMsg(UserData.create().get("sex").equals("1") ? 9 : 8);
            }
        });
    }


    /**
     * First step of a recharge: the chosen package's money, change id and coin go on to the pay
     * mode window.
     */
    private void popRechargeWindow() {
        RechargePopWindow rechargePopWindow = new RechargePopWindow(VideoActivity.this);
        rechargePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        rechargePopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        rechargePopWindow.setOnButtonClickListener(new RechargePopWindow.OnButtonClickListener() {
            @Override
            public void clickConfirm(String money, String changeId, String coin) {
                popSelectPayModeWindow(money, changeId, coin);
            }
        });
    }

    private void popSelectPayModeWindow(String money, String changeid, String coin) {
        RechargeSelectPayModePopWindow selectPayModePopWindow = new RechargeSelectPayModePopWindow(VideoActivity.this);
        selectPayModePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        selectPayModePopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        selectPayModePopWindow.setOnButtonClickListener(new RechargeSelectPayModePopWindow.OnButtonClickListener() {
            @Override
            public void clickConfirm(int payType) {
                // payType 1 selects the WeChat order; any other value selects the Alipay order.
                if (payType == 1) {   //微信支付
                    createWXOrder(money, changeid, coin);
                } else {  //支付宝支付
                    createAliOrder(money, changeid, coin);
                }
            }
        });
    }

    /**
     * 微信充值   创建支付订单
     */
    private void createWXOrder(String money, String changeid, String coin) {
        // The WeChat and Alipay order requests send the same fields; only the endpoint and the
        // result type differ.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(VideoActivity.this));
        map.put("token", MethodUtils.getToken(VideoActivity.this));
        map.put("changeid", changeid);
        map.put("coin", coin);
        map.put("money", money);
        OkGoUtil.postRequest(context, "Charge.getWxOrder", map, new JsonCallback<BaseModel<DataBean<WxPayBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<WxPayBean>>> response) {
                if (response != null && response.body() != null) {
                    // Success needs ret 200 and data code 0, and then info[0] is handed to
                    // PayUtils; otherwise the server message is shown. The result of the payment
                    // itself arrives later through the PayResultListener methods.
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
     * 支付宝充值  创建订单
     */
    private void createAliOrder(String money, String changeid, String coin) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(VideoActivity.this));
        map.put("token", MethodUtils.getToken(VideoActivity.this));
        map.put("changeid", changeid);
        map.put("coin", coin);
        map.put("money", money);
        OkGoUtil.postRequest(context, "Charge.getAliOrder", map, new JsonCallback<BaseModel<DataBean<AliPayBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<AliPayBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // For Alipay only the order id of info[0] is passed on.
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

    /**
     * 获取礼物列表
     */
    private void getGiftList() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        OkGoUtil.postRequest(context, "Gift.GetGiftList", map, new JsonCallback<BaseModel<DataBean<GiftListBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<GiftListBean>>> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Balance and gift list both come from info[0]; they are read only when
                        // the gift window opens.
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
     * 礼物弹窗
     */
    private void popGiftPopWindow() {
        // Uses whatever getGiftList stored; before its reply arrives both values are null.
        GiftListPopupWindow giftListPopupWindow = new GiftListPopupWindow(this, mBlanace, giftListData);
        giftListPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        giftListPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        giftListPopupWindow.setOnButtonClickListener(new GiftListPopupWindow.OnButtonClickListener() {
            @Override
            public void OnClickSendGift(GiftListBean.ListBean item) {
                sendGift(item);
            }
        });
    }

    /**
     * 发送礼物
     */
    private void sendGift(GiftListBean.ListBean item) {
        // Each request sends one gift (nums 1) to the peer within this show.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("liveuid", conversationId);
        map.put("giftid", item.getId());
        map.put("showid", showId);
        map.put("nums", "1");
        OkGoUtil.postRequest(context, "Gift.SendGift", map, new JsonCallback<BaseModel<DataBean<GiftListBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<GiftListBean>>> response) {
                // Failure is checked first: any ret other than 200 or code other than 0 shows the
                // server message, and code 1003 also opens the recharge window. Only a success
                // posts the gift message to the peer.
                if (response != null && response.body() != null
                        && (response.body().getRet() != 200 || response.body().getData().getCode() != 0)) {
                    if (response.body().getData().getCode() == 1003) {//未充值
                        popRechargeWindow();
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else if (response != null && response.body() != null) {
                    sendGiftMsg(item);
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<GiftListBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 发送礼物消息
     */
    private void sendGiftMsg(GiftListBean.ListBean item) {
        // Builds the sendgift JSON that the peer's onNewMessages recognises by its method field
        // and turns into the gift banner; the count is 1 to match nums in sendGift.
        GiftMsgBean giftMsgBean = new GiftMsgBean();
        giftMsgBean.setAvatar(UserData.create().get("headLink"));
        giftMsgBean.setGiftcount("1");
        giftMsgBean.setGifticon(item.getThumb());
        giftMsgBean.setGiftid(item.getId());
        giftMsgBean.setGiftname(item.getName());
        giftMsgBean.setIsGift("1");
        giftMsgBean.setMethod("sendgift");
        giftMsgBean.setType(item.getType());
        giftMsgBean.setNickname(UserData.create().get("nick_name"));

        String data = JSONUtils.toJsonString(giftMsgBean);
        TIMMessage timMessage = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The JSON is sent as bytes in the platform default charset, and the receiving side
        // decodes it with new String, which uses the default charset too.
        elem.setData(data.getBytes());

        if (timMessage.addElement(elem) != 0) {
            LogUtils.e("TAG", "add Custom Element failed");
            return;
        }
        mConversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("TAG", "send gift Custom msg fail,error  code =" + i + " ,msg =" + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // The sent gift appears in the local chat list only after the IM send succeeds.
                mChatHistory.add(timMessage);
                adapter.notifyDataSetChanged();
                rvChat.scrollToPosition(mChatHistory.size() - 1);
            }
        });
    }

    /**
     * 切换摄像头弹窗
     */
    private void popChangeCameraWindow() {
        // The window opens with the current four flags so each toggle can show its state.
        VideoCallControPopWindow window = new VideoCallControPopWindow(this, isCameraOpen, isCameraFront
                , isOpenSpeaker, isOpenMike);
        window.showAsDropDown(tvMore, 0, 0, Gravity.BOTTOM);
        window.setAnimationStyle(R.style.popwindow_center_anim_style);
        window.setOnButtonClickListener(new VideoCallControPopWindow.OnButtonClickListener() {
            @Override
            public void clickOpenCamera() {
                if (isCameraOpen) {
                    // muteLocalVideo stops sending camera frames and setVideoMuteImage supplies
                    // the closed-camera bitmap used in their place; the 10 is passed through
                    // unchanged.
                    mTRTCCloud.muteLocalVideo(true);
                    Bitmap bmp = BitmapFactory.decodeResource(VideoActivity.this.getContext().getResources(), R.mipmap.video_close_carmera);
                    mTRTCCloud.setVideoMuteImage(bmp, 10);
                    isCameraOpen = false;
                } else {
                    mTRTCCloud.muteLocalVideo(false);
                    isCameraOpen = true;
                }
            }

            @Override
            public void clickChangeCamera() {
                mTRTCCloud.switchCamera();
            }

            @Override
            public void clickChangeSpeaker() {
                // isOpenSpeaker starts true, so the first tap routes audio to the earpiece and the
                // next one back to the loudspeaker.
                if (isOpenSpeaker) {
                    mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
                    isOpenSpeaker = false;
                } else {
                    mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
                    isOpenSpeaker = true;
                }
            }

            @Override
            public void clickChangeMike() {

                // Turning the mic off stops local audio capture, and turning it on restarts it
                // with the same quality value as startCarmeraAndVoice.
                if (isOpenMike) {
                    mTRTCCloud.stopLocalAudio();  //关闭本地麦克风
                    isOpenMike = false;
                } else {
                    mTRTCCloud.startLocalAudio(2);  //打开本地麦克风
                    isOpenMike = true;
                }
            }
        });
    }

    /**
     * 发送自定义消息
     */
    private void sendCustomMsg(int action) {
        // Call signal payload: method "call" and type 1 mark it, action carries one of the codes
        // listed in onNewMessages, and showid and id name the session and sender.
        CustomVideoAndVoiceBean bean = new CustomVideoAndVoiceBean();
        bean.setMethod("call");
        bean.setType(1);
        bean.setUser_nickname(UserData.create().get("nick_name"));
        bean.setAction(action);
        bean.setAvatar(UserData.create().get("headLink"));
        bean.setShowid(showId + "");
        bean.setId(MethodUtils.getUserId(context));
        String data = JSONUtils.toJsonString(bean);
        TIMMessage timMessage = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());

        if (timMessage.addElement(elem) != 0) {
            LogUtils.e("TAG", "add Custom Element failed");
            return;
        }
        // Errors are only logged; callers such as cancel and refuse do not wait for delivery
        // before hanging up.
        mConversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("TAG", "send gift Custom msg fail,error  code =" + i + " ,msg =" + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                LogUtils.e("VideoCallActivity","onSuccess");
            }
        });
    }

    /**
     * 接听来电  接口，成功后进入房间，发送会话状态自定义消息
     */
    private void answerCall() {
        // Accounts with sex "1" call Live.UserAnswer and name the peer liveuid; all others call
        // Live.AnchorAnswer with touid.
        String url = UserData.create().get("sex").equals("1") ? "Live.UserAnswer" : "Live.AnchorAnswer";
        String uid = UserData.create().get("sex").equals("1") ? "liveuid" : "touid";
        // A TreeMap in natural string order keeps the keys sorted, so the map given to MapMd5
        // iterates for example as liveuid, showid, token, uid, or showid, token, touid, uid.
        Map<String, String> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put(uid, conversationId);
        map.put("showid", showId);
        // sign is computed over the four entries above and then stored in the same map, so it is
        // sent alongside them.
        map.put("sign", MD5Util.MapMd5(map));
        OkGoUtil.postRequest(context, url, map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    // On success the peer gets action 6 (sex "1") or 4, the room is joined and
                    // billing starts for sex "1"; enterRoom sees callType 2 here, so it does not
                    // start billing a second time.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        //发送会话建立成功的消息
                        sendCustomMsg(UserData.create().get("sex").equals("1") ? 6 : 4);
                        enterRoom();
                        if (UserData.create().get("sex").equals("1"))
                            startBillingMinute();

                        clWait.setVisibility(View.GONE);
                        clVideo.setVisibility(View.VISIBLE);
                    } else {
                        // When the server rejects the answer, the peer gets the refuse action and
                        // the screen closes without a hang-up request.
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        //发送拒绝的自定义消息
                        sendCustomMsg(UserData.create().get("sex").equals("1") ? 7 : 5);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 对方拒绝或者已方取消时   退出房间
     *
     * @param hangtype 挂断类型
     */
    private void cancelVideoCall(String hangtype) {
        // Same endpoint and parameter split by sex as answerCall, using the hang-up endpoints.
        String url = UserData.create().get("sex").equals("1") ? "Live.UserHang" : "Live.AnchorHang";
        String uid = UserData.create().get("sex").equals("1") ? "liveuid" : "touid";
        Map<String, String> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put(uid, conversationId);
        map.put("showid", showId);
        // hangtype is put in after sign is computed, so the digest covers only uid, token, the
        // peer key and showid.
        map.put("sign", MD5Util.MapMd5(map));
        map.put("hangtype", hangtype);
        OkGoUtil.postRequest(context, url, map, new JsonCallback<BaseModel<DataBean<InComeBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<InComeBean>>> response) {
                // Any reply with a body closes the screen, whether the server accepts the hang-up
                // or not; a null response or body leaves the screen open.
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        LogUtils.e("VIDEO","");
                        // Type 2, a hang-up after connecting, opens a follow-up screen: sex "1"
                        // accounts rate the peer with the call length, others see gift total,
                        // answer total and length from info[0]; type 0 just closes.
                        if (hangtype.equals("2")) {
                            //结束界面
                            if (UserData.create().get("sex").equals("1")) {// 用户端跳转到评价
                                AppraiseActivity.actionStar(context, conversationId,
                                        response.body().getData().getInfo().get(0).getLength(), otherAvatar, otherName);
                            } else {  // 主播端跳转到收入界面
                                InComeBean bean = response.body().getData().getInfo().get(0);
                                CallEndIncomeActivity.actionStar(context, bean.getGifttotal(), bean.getAnswertotal(), response.body().getData().getInfo().get(0).getLength());
                            }
                        }
                        finish();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<InComeBean>>> response) {
                // A failed request still closes the call screen.
                super.onError(response);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Tears TRTC down in order: stop preview and mic, leave the room, drop the listener, then
        // destroy the shared instance so the next call screen creates a new one.
        if (null != mTRTCCloud) {
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.stopLocalAudio();  //关闭本地麦克风
            mTRTCCloud.exitRoom();

            if (null != mTRTCCloud) {
                mTRTCCloud.setListener(null);
            }
            mTRTCCloud = null;
            TRTCCloud.destroySharedInstance();
        }
        if (mRingtone != null)
            mRingtone.stop();
        if (mHandler != null) {
            // Removes codes 100, 200 and 300 and every posted runnable, which ends the billing
            // loop and any delayed recharge prompt.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Unregisters the two listeners added in initView so the finished activity receives no
        // further IM or payment callbacks.
        TIMManager.getInstance().removeMessageListener(this);
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    /**
     * 定时计费
     */
    private void MinuteBilling() {
        // Charges one minute of the call for the pair in this show; status is added only when the
        // launch passed one.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("liveuid", conversationId);
        map.put("showid", showId);
        if(!StringUtils.isEmpty(status)){
            map.put("status",status);
        }
        OkGoUtil.postRequest(context, "Live.TimeCharge", map, new JsonCallback<BaseModel<DataBean<CallBillingBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<CallBillingBean>>> response) {
                if (response != null && response.body() != null) {
                    // istips picks the reaction: "0" does nothing, "1" shows a recharge prompt 5 s
                    // later, any other value shows a toast and sends the peer a tip message
                    // carrying that value.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        //请求成功
                        CallBillingBean callBillingBean = response.body().getData().getInfo().get(0);
                        if(callBillingBean.getIstips().equals("0")){
                           //不需要操作
                        }else if(callBillingBean.getIstips().equals("1")){  // 1:弹窗可充值
                            //5秒后弹窗
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    popRechargeTipWindow(callBillingBean.getTips());
                                }
                            },5000);
                        }else {//2直接不能充值
                            Toast.makeText(context,callBillingBean.getTips(),Toast.LENGTH_SHORT).show();
                            sendTipCustomMsg(callBillingBean.getIstips());
                        }
                    } else {
                        //请求失败
                        sendCustomMsg(UserData.create().get("sex").equals("1") ? 9 : 8);
                        // A failed charge ends the call as a hang-up: action 9 or 8 was just sent
                        // to the peer and the hang-up request with type 2 opens the end screen.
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
     *  发送提示自定义消息
     */
    private void sendTipCustomMsg(String type) {
        CustomVideoAndVoiceBean bean = new CustomVideoAndVoiceBean();
        // Only type "2" selects the text saying the other side's free call time ran out; any other
        // value selects the text about your own.
        bean.setContent(type.equals("2") ? "对方免费通话时间不足" : "您的免费通话时间不足");
        // Method "tip" is not "call", so the receiving onNewMessages only adds it to the chat
        // list.
        bean.setMethod("tip");

        String data = JSONUtils.toJsonString(bean);
        TIMMessage timMessage = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());

        if (timMessage.addElement(elem) != 0) {
            LogUtils.e("TAG", "add Custom Element failed");
            return;
        }
        mConversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("TAG", "send gift Custom msg fail,error  code =" + i + " ,msg =" + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                LogUtils.e("VideoCallActivity","onSuccess");
            }
        });
    }

    /**
     * 余额不足 弹窗
     */
    private void popRechargeTipWindow(String tips){
        // The prompt offers only the recharge button, which opens the normal recharge flow.
        RemindWindow remindWindow = new RemindWindow(VideoActivity.this, "余额不足",
                tips, "充值", "");
        remindWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        remindWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        remindWindow.setRemindPopListener(new RemindWindow.RemindPopListener() {
            @Override
            public void clickConfirm() {
                popRechargeWindow();
            }
        });
    }
    /**
     * 开始计费
     */
    private void startBillingMinute() {

        // Code 100 is sent without delay, so the first minute is charged at once and the handler
        // repeats the charge every 60 s.
        mHandler.sendEmptyMessage(100);
    }

    private void addGiftView(String data) {

        // Skips gift messages that arrive once the activity is finishing.
        if (isFinishing())
            return;
        if (giftView == null) {
            giftView = View.inflate(context, R.layout.layout_gift_receive, null);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DisplayUtil.dp2px(context, 200);
            layoutParams.leftMargin = DisplayUtil.dp2px(context, 10);
            layoutParams.topToTop = clParent.getId();
            layoutParams.leftToLeft = clParent.getId();
            clParent.addView(giftView, layoutParams);
        }
        if (giftView.getVisibility() == View.INVISIBLE) {
            giftView.setVisibility(View.VISIBLE);
        }

        GiftMsgBean bean = JSONUtils.jsonString2Bean(data, GiftMsgBean.class);

        TextView nickNameView = giftView.findViewById(R.id.tv_sender_name);
        TextView giftNameView = giftView.findViewById(R.id.tv_gift_name);
        TextView giftNumView = giftView.findViewById(R.id.tv_gift_num);
        ImageView iconView = giftView.findViewById(R.id.iv_gift);
        ImageView logoView = giftView.findViewById(R.id.iv_head);

        // A gift with the same name while a combo is live raises the count, so two identical gifts
        // 1 s apart show ×1 then ×2 and the pending hide is removed and re-posted; a different
        // gift restarts at ×1 with new sender, name and icons.
        if (!StringUtils.isEmpty(giftName) && giftName.equals(bean.getGiftname()) && giftNum != -1) {
            giftNum += 1;
            giftNumView.setText("×" + giftNum);
            mHandler.removeMessages(200);

        } else {
            giftNum = 1;
            giftName = bean.getGiftname();
            nickNameView.setText(bean.getNickname());
            giftNameView.setText(bean.getGiftname());
            GlideUtils.loadCircleImage(context, bean.getAvatar(), logoView);
            GlideUtils.loadCircleImage(context, bean.getGifticon(), iconView);
            giftNumView.setText("×" + giftNum);
        }
        // The banner hides 2 s after the latest gift unless another gift of the same name arrives
        // first.
        mHandler.sendEmptyMessageDelayed(200, 2000);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        LogUtils.e("VideoCallActivity","-------------"+list.size());
        for (int i = 0; i < list.size(); i++) {

            // Only messages sent by the peer or by the local account are handled; anything else in
            // the batch is skipped.
            if (list.get(i).getSender().equals(conversationId) || list.get(i).getSender().equals(MethodUtils.getUserId(context))) {

                // Only the first element of a message is inspected for a call signal.
                if (list.get(i).getElement(0).getType() == TIMElemType.Custom) {
                    TIMCustomElem elem = (TIMCustomElem) list.get(i).getElement(0);
                    String data = new String(elem.getData());
                    LogUtils.e("TAG", "data" + data);
                    if (!StringUtils.isEmpty(data) && JSONUtils.getNoteJson(data, "method").equals("call")) {
                        //1/3取消呼叫 4/6接听 5/7拒绝 8/9接通后挂断
                        CustomVideoAndVoiceBean bean = JSONUtils.jsonString2Bean(data, CustomVideoAndVoiceBean.class);
                        // A call signal carrying content text shows it as a toast, whoever sent
                        // it.
                        if(!StringUtils.isEmpty(bean.getContent()))
                            Toast.makeText(context,bean.getContent(),Toast.LENGTH_SHORT).show();
                        // Only the peer's signals change the call state; the local account's own
                        // signals are ignored here.
                        if(list.get(i).getSender().equals(conversationId)){
                            switch (bean.getAction()) {
                                // Peer cancelled (1 or 3): stop ringing and close the screen.
                                case 1://对方取消呼叫
                                case 3:
                                    if (mRingtone != null)
                                        mRingtone.stop();
                                    Toast.makeText(context, "通话已取消", Toast.LENGTH_SHORT).show();
                                    finish();
                                    break;
                                // Peer answered (4 or 6): stop ringing, join the room, show the
                                // video layout and start billing if the local account has sex "1".
                                case 4://对方接听
                                case 6:

                                    if (mRingtone != null)
                                        mRingtone.stop();
                                    enterRoom();
                                    clWait.setVisibility(View.GONE);
                                    clVideo.setVisibility(View.VISIBLE);
                                    if (UserData.create().get("sex").equals("1"))
                                        startBillingMinute();
                                    break;
                                // Peer refused (5 or 7): stop ringing and close without a hang-up
                                // request.
                                case 5: //对方拒绝
                                case 7:
                                    if (mRingtone != null)
                                        mRingtone.stop();
                                    Toast.makeText(context, "通话已结束", Toast.LENGTH_SHORT).show();
                                    finish();
                                    break;
                                // Peer hung up after connecting (8 or 9): run the local hang-up
                                // with type 2, which opens the end screen and then closes this
                                // one.
                                case 8:  //对方结束通话
                                case 9:
                                    cancelVideoCall("2");
                                    break;

                            }
                        }


                    }
                }


                LogUtils.e("VideoCallActivity","TYPE =" + list.get(i).getElement(0).getType());
                // The local account's own messages are shown only when their conversation peer is
                // this call's peer, so messages to other users stay out of the list.
                if(list.get(i).getSender().equals(MethodUtils.getUserId(context))
                        && conversationId.equals(list.get(i).getConversation().getPeer())){  // 自己发送的消息
                    mChatHistory.add(list.get(i));
                    adapter.notifyDataSetChanged();
                    rvChat.scrollToPosition(mChatHistory.size() - 1);
                }
                // Every message from the peer is shown, call signals included; a custom one whose
                // method is sendgift also drives the gift banner.
                if (!StringUtils.isEmpty(list.get(i).getSender()) && list.get(i).getSender().equals(conversationId) ) {
                    mChatHistory.add(list.get(i));
                    adapter.notifyDataSetChanged();
                    rvChat.scrollToPosition(mChatHistory.size() - 1);
                    TIMElem elem = list.get(i).getElement(0);
                    if (elem.getType() == TIMElemType.Custom) {
                        TIMCustomElem customElem = (TIMCustomElem) elem;
                        String data = new String(customElem.getData());
                        if (JSONUtils.getNoteJson(data, "method").equals("sendgift")) {
                            addGiftView(data);
                        }
                    }

                }

            }
        }
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPaySuccess() {
        // Payment results only show a toast; mBlanace is set only by getGiftList, which runs once
        // in initView.
        Toast.makeText(context,"充值成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPayError() {
        Toast.makeText(context,"充值失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPayCancel() {
        Toast.makeText(context,"充值取消",Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing, so the back key does not leave the call; the screen closes through cancel,
     * refuse, hang-up or peer signals.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super, so Activity's own key-down handling
        // is skipped.
        return false;
    }
}
