/*
 * Runs a one-to-one chat screen over the IM SDK's C2C conversation, showing history and sending
 * text, voice, image, location, gift and call-invite messages. Text, voice, image and location
 * sends store their kind in sendMsgType, imCheck asks the server for permission, and
 * afterImCheckSend calls the matching sender, whose success callback appends to mChatHistory and
 * scrolls down. Pull-to-refresh pages older history, and onNewMessages appends live messages and
 * plays gift banners. Layout callbacks measure the soft keyboard once and lift the input bar by
 * that height. Call, follow, block and recharge actions are server requests leading to call
 * screens, local flag toggles or PayUtils.
 */
package com.kj.beautypart.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.base.MyApp;
import com.kj.beautypart.chat.adapter.EmojiAdapter;
import com.kj.beautypart.chat.model.AddressMsgBean;
import com.kj.beautypart.chat.model.CustomVideoAndVoiceBean;
import com.kj.beautypart.chat.model.EmojiBean;
import com.kj.beautypart.chat.model.EmojiDataModel;
import com.kj.beautypart.chat.model.GiftListBean;
import com.kj.beautypart.chat.model.GiftMsgBean;
import com.kj.beautypart.chat.model.StartCallBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.home.activity.ComplaintTypeSelectActivity;
import com.kj.beautypart.home.activity.HomePageActivity;
import com.kj.beautypart.home.model.HomePageBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.pay.AliPayBean;
import com.kj.beautypart.pay.PayListenerUtils;
import com.kj.beautypart.pay.PayResultListener;
import com.kj.beautypart.pay.PayUtils;
import com.kj.beautypart.pay.WxPayBean;
import com.kj.beautypart.pop.ChatMorePopWindow;
import com.kj.beautypart.pop.ChatMsgLongClickPopWindow;
import com.kj.beautypart.pop.GiftListPopupWindow;
import com.kj.beautypart.pop.RechargePopWindow;
import com.kj.beautypart.pop.RechargeSelectPayModePopWindow;
import com.kj.beautypart.pop.RemindWindow;
import com.kj.beautypart.pop.SelectVideoPopupWindow;
import com.kj.beautypart.util.AudioPlayer;
import com.kj.beautypart.util.DateUtils;
import com.kj.beautypart.util.DisplayUtil;
import com.kj.beautypart.util.GlideUtils;
import com.kj.beautypart.util.JSONUtils;
import com.kj.beautypart.util.KeyboardUtil;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.PhotoSelectSingleUtile;
import com.kj.beautypart.util.ScreenUtils;
import com.kj.beautypart.util.SensitiveWordsUtils;
import com.kj.beautypart.util.SpannableStringUtils;
import com.kj.beautypart.util.StringUtils;
import com.kj.beautypart.util.WarningDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own callback for several sources: the history page request (the list-typed
 * onSuccess and onError), live message delivery, the two window layout listeners, the adapter's
 * click and long-click events, and payment results. All of them are registered in initView, and
 * the IM and payment listeners are removed again in onDestroy.
 */
public class ChatActivity extends BaseActivity implements TIMValueCallBack<List<TIMMessage>>
        , TIMMessageListener, ViewTreeObserver.OnGlobalLayoutListener, View.OnLayoutChangeListener,
        ChatAdapter.OnMsgClickAndLongClickListener, PayResultListener {

    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.iv_video_call)
    ImageView ivVideoCall;
    @BindView(R.id.iv_voice_call)
    ImageView ivVoiceCall;
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.sml_chat)
    SmartRefreshLayout smlChat;
    @BindView(R.id.iv_gift_msg)
    ImageView ivGiftMsg;
    @BindView(R.id.iv_image_msg)
    ImageView ivImageMsg;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.rv_emoji)
    RecyclerView rvEmoji;
    @BindView(R.id.iv_voice_msg)
    ImageView ivVoiceMsg;
    @BindView(R.id.chat_voice_input)
    Button chatVoiceInput;
    @BindView(R.id.iv_location_msg)
    ImageView ivLocationMsg;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    @BindView(R.id.recording_icon)
    ImageView recordingIcon;
    @BindView(R.id.recording_tips)
    TextView recordingTips;
    @BindView(R.id.voice_recording_view)
    RelativeLayout voiceRecordingView;
    @BindView(R.id.tv_name)
    TextView tvName;

    private String conversationId;//要聊天的用户的 id
    private String otherAvatar; // 聊天的用户的头像
    private String otherName; //聊天用户的昵称
    /**
     * Coin balance string taken from the gift list response and handed to the gift popup; it stays
     * null until getGiftList succeeds.
     */
    private String mBlanace;//余额
    private String giftName;// 礼物名称
    /**
     * Together with giftName this drives the combo count in addGiftView; the handler sets it back
     * to -1 two seconds after the last gift.
     */
    private int giftNum;//连续送礼物时礼物数量  -1 为不显示,
    private List<EmojiBean> emojiData;//表情数据
    /**
     * Whole seconds, from the recorder's millisecond duration divided by 1000.
     */
    private int voiceDuration;//语音时长
    private String voicePath; //语音文件路径
    private List<GiftListBean.ListBean> giftListData;//礼物数据

    /**
     * Decided by finger position: true when the finger ends more than 100 pixels above where it
     * went down, which makes the recording callback discard the clip instead of sending it.
     */
    private boolean mAudioCancel;//用于判断录音 取消录音
    private float mStartRecordY;//按下时的纵坐标
    private AnimationDrawable mVolumeAnim;

    private View giftView;  //显示送礼物的礼物视图

    private TIMConversation mConversation;
    private List<TIMMessage> mChatHistory;// 会话消息列表
    private ChatAdapter adapter;
    /**
     * Read by afterImCheckSend only after the server check replies; imCheck writes its captured
     * copy back so a later change doesn't redirect an earlier check.
     */
    private int sendMsgType;  //0，1，文字，2，音频，3，图片，4 定位
    private AddressMsgBean addressMsgBean;  //发送的定位消息

    /**
     * Created lazily by the image popup buttons; between onActivityResult and sendImageMsg it
     * holds the first picked image, and sendImageMsg clears it on either outcome.
     */
    private List<LocalMedia> mSelectList; //图片
    /**
     * Keyboard height in pixels, measured once by onGlobalLayout and reused as the input bar
     * margin whenever onLayoutChange sees the keyboard open; it stays 0 until the first
     * measurement.
     */
    private int softKeyBoardHeight;
    private View rootView;
    /**
     * Baseline visible window height, captured on the first global layout pass and compared
     * against later passes.
     */
    private int rootViewVisibleHeight;

    /**
     * Keeps onLayoutChange from reapplying the margin on every layout pass; the margin changes
     * only when this value flips.
     */
    private boolean keyboardIsShow = false;
    private HomePageBean userData;  // 其他用户的数据
    /**
     * Only consulted when Im.Check answers with data code 900: true lets the message through
     * without the paid unlock dialog.
     */
    private boolean isCanSend;//是否可发送消息
    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_chat;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected int getTitleBarType() {
        return -1;
    }

    /**
     * The three extras are read back in initView under the same keys; id becomes the peer id of
     * the C2C conversation.
     */
    public static void actionStar(Context context, String id, String avatar, String name) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("conversationId", id);
        intent.putExtra("otherAvatar", avatar);
        intent.putExtra("otherName", name);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        conversationId = getIntent().getStringExtra("conversationId");
        otherAvatar = getIntent().getStringExtra("otherAvatar");
        otherName = getIntent().getStringExtra("otherName");

        // The conversation is fetched before any listener is registered, so the early finish
        // leaves nothing to unregister, which is why onDestroy returns when mConversation is null.
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, conversationId);
        if (mConversation == null) {
            Toast.makeText(context, "会话不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // True when the local sex value is "2" or isvip is anything but "0"; it is evaluated once
        // here, so later changes to those values take effect only when the screen is opened again.
        isCanSend = UserData.create().get("sex").equals("2") || !UserData.create().get("isvip").equals("0");
        tvName.setText(otherName);
        // The decor view's visible frame shrinks when the soft keyboard opens; onGlobalLayout uses
        // that to measure the keyboard and onLayoutChange to track whether it is open.
        rootView = getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        rootView.addOnLayoutChangeListener(this);
        TIMManager.getInstance().addMessageListener(this); //添加消息监听器
        // initRecyclerView must run before getChatHistory: it creates mChatHistory and seeds it
        // with the conversation's last message, which getChatHistory then uses as the anchor for
        // the first page of older messages.
        initChatUserInfo();
        initRecyclerView();
        getChatHistory();
        initEditTextListener();
        initVoiceRecorder();
        getGiftList();
        initEmojiRecycylerView();
        // Recharge results arrive in onPaySuccess, onPayError and onPayCancel at the end of the
        // class; the listener is removed in onDestroy.
        PayListenerUtils.getInstance(context).addListener(this);

    }

    /**
     * Loads the other user's profile from User.GetUserHome into userData, which the more-menu, the
     * follow and block toggles and the call callbacks read. Until it arrives, popMoreWindow does
     * nothing.
     */
    private void initChatUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(this));
        map.put("liveuid", conversationId);
        OkGoUtil.postRequest(context, "User.GetUserHome", map, new JsonCallback<BaseModel<DataBean<HomePageBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<HomePageBean>>> response) {
                if (response != null && response.body() != null) {
                    // Success needs both ret 200 and data code 0; only the first info entry is
                    // used.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        userData = response.body().getData().getInfo().get(0);
                        setTitleText(userData.getName());
                        // isattent "0" shows the follow button; attentionUser flips this value and
                        // the button after each successful toggle.
                        if (userData.getIsattent().equals("0")) {
                            tvAttention.setVisibility(View.VISIBLE);
                        } else {
                            tvAttention.setVisibility(View.GONE);
                        }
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

    /**
     * 表情
     */
    private void initEmojiRecycylerView() {
        emojiData = new EmojiDataModel().getData();
        // Seven emoji per grid row.
        rvEmoji.setLayoutManager(new GridLayoutManager(context, 7));
        EmojiAdapter emojiAdapter = new EmojiAdapter(R.layout.item_emoji_layout, emojiData);
        rvEmoji.setAdapter(emojiAdapter);
        emojiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EmojiBean emojiBean = emojiData.get(position);
                // The whole text is trimmed, converted to spans by SpannableStringUtils and
                // written back, so surrounding spaces are dropped on each tap; the selection is
                // then moved to the end because setText resets it.
                edContent.getText().insert(edContent.getText().toString().trim().length(), emojiBean.getImageKey());
                CharSequence charSequence = SpannableStringUtils.getInstance().replace(edContent.getText().toString().trim(), context);
                edContent.setText(charSequence);
                edContent.setSelection(edContent.getText().length());
            }
        });
    }

    /**
     * 录音
     */
    private void initVoiceRecorder() {
        // Press-and-hold recording: ACTION_DOWN starts the recorder and the volume overlay, moving
        // more than 100 pixels up switches to the cancel hint, and lifting stops the recorder. The
        // completion callback then sends or discards the clip depending on mAudioCancel.
        chatVoiceInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtils.e(TAG, "mSendAudioButton onTouch action:" + motionEvent.getAction());
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Starts as cancel until the finger position on move or release says
                        // otherwise.
                        mAudioCancel = true;
                        mStartRecordY = motionEvent.getY();
                        chatVoiceInput.setText("松开结束");
                        startRecord();
                        AudioPlayer.getInstance().startRecord(new AudioPlayer.Callback() {
                            @Override
                            public void onCompletion(Boolean success) {
                                if (!mAudioCancel) {
                                    sendMsgType = 2;
                                    voicePath = AudioPlayer.getInstance().getPath();
                                    int time = AudioPlayer.getInstance().getDuration();
                                    // Milliseconds become whole seconds by truncation: 2500 ms
                                    // gives 2, and anything under 1000 ms gives 0, which shows the
                                    // too-short notice and sends nothing.
                                    voiceDuration = time / 1000;
                                    if (voiceDuration == 0) {
                                        stopAbnormally();
                                        return;
                                    }
                                    // sendMsgType 2 makes afterImCheckSend use voicePath and
                                    // voiceDuration once the server allows the send; the overlay
                                    // is hidden before the check starts.
                                    recordCompletion();
                                    imCheck();
                                } else {
                                    recordCompletion();
                                }
                            }
                        });
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A negative offset means the finger moved up; for example, down at y=500
                        // and up at y=380 gives -120, below -100, so the clip is discarded.
                        // ACTION_CANCEL is treated the same as a release.
                        float offsetY = motionEvent.getY() - mStartRecordY;
                        if (offsetY < -100) {
                            mAudioCancel = true;
                        } else {
                            mAudioCancel = false;
                        }
                        AudioPlayer.getInstance().stopRecord();
                        chatVoiceInput.setText("按住说话");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // While moving, the same -100 threshold switches between the cancel hint
                        // and the recording overlay; startRecord here only refreshes the overlay
                        // and stops playback, because the recorder itself was started on
                        // ACTION_DOWN.
                        float offset = motionEvent.getY() - mStartRecordY;
                        if (offset < -100) {
                            mAudioCancel = true;
                            cancelRecord();
                        } else {
                            mAudioCancel = false;
                            startRecord();
                        }
                        chatVoiceInput.setText("松开结束");
                        break;
                    default:
                        return false;
                }

                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Only swaps the overlay icon and tip; the recorder keeps running until the finger is lifted.
     */
    private void cancelRecord() {
        recordingIcon.setImageResource(R.mipmap.ic_volume_dialog_cancel);
        recordingTips.setText("松开手指，取消发送");
    }

    /**
     * Needs mVolumeAnim, which startRecord assigns on ACTION_DOWN.
     */
    private void recordCompletion() {
        voiceRecordingView.setVisibility(View.GONE);
        mVolumeAnim.stop();
    }

    /**
     * Shows the too-short notice for one second before hiding the overlay; the clip is not sent.
     */
    private void stopAbnormally() {
        mVolumeAnim.stop();
        recordingIcon.setImageResource(R.mipmap.ic_volume_dialog_length_short);
        recordingTips.setTextColor(0xFFFFFFFF);
        recordingTips.setText("说话时间太短");
        chatVoiceInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                voiceRecordingView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Stops any voice message playback first, then takes mVolumeAnim from the icon drawable, so
     * the cast needs recording_volume to be an AnimationDrawable; recordCompletion and
     * stopAbnormally rely on this assignment.
     */
    private void startRecord() {
        AudioPlayer.getInstance().stopPlay();
        voiceRecordingView.setVisibility(View.VISIBLE);
        recordingIcon.setImageResource(R.drawable.recording_volume);
        mVolumeAnim = (AnimationDrawable) recordingIcon.getDrawable();
        mVolumeAnim.start();
        recordingTips.setTextColor(0xFFFFFFFF);
        recordingTips.setText("手指上滑，取消发送");
    }

    /**
     * Builds a sound element from the local file and its duration in seconds; a nonzero addElement
     * result aborts without sending. The message returned on success is appended and the list
     * scrolled to it.
     */
    private void sendVoiceMsg(String path, int duration) {
        TIMMessage msg = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);  // 单位为 s
        if (msg.addElement(elem) != 0) {
            LogUtils.e("TAG", "addElement failed");
            return;
        }
        mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("TAG", "send voice message failed. code: " + i + " errmsg: " + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                mChatHistory.add(timMessage);
                adapter.notifyDataSetChanged();
                rvChat.scrollToPosition(mChatHistory.size() - 1);
            }
        });

    }

    /**
     * 获取礼物列表
     */
    private void getGiftList() {
        // Called once from initView; popGiftPopWindow does nothing until this has filled
        // giftListData with at least one gift.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        OkGoUtil.postRequest(context, "Gift.GetGiftList", map, new JsonCallback<BaseModel<DataBean<GiftListBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<GiftListBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Balance and gift list both come from the first info entry.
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

    private void initEditTextListener() {
        // Text is sent through the keyboard's send action; there is no send button.
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEND) {
                    LogUtils.e("TAG", "send");
                    String content = edContent.getText().toString().trim();
                    // When the local sex value is "2", isauth must be "2" before text can be sent.
                    // The empty check uses trimmed text, so a message of only spaces is rejected.
                    if (!UserData.create().get("isauth").equals("2") && UserData.create().get("sex").equals("2")) {
                        Toast.makeText(context, "未进行女神认证，不能发送消息", Toast.LENGTH_SHORT).show();
                    } else {
                        if (StringUtils.isEmpty(content)) {
                            Toast.makeText(context, "发送内容不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            // The text itself is read again from edContent in afterImCheckSend
                            // after the server reply, so edits made in the meantime are what gets
                            // sent.
                            sendMsgType = 1;
                            imCheck();
                        }
                    }
                }
                // Returning false does not consume the action, so the editor's default handling
                // still runs.
                return false;
            }
        });

        edContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvEmoji.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 检查是否可以发送消息
     */
    private void imCheck() {
        // Asks the server whether this user may message conversationId. Code 0 sends at once; code
        // 900 sends anyway when isCanSend is true and otherwise offers a paid unlock through
        // popPaySendMsgDialog; any other reply only shows the server message. On a network error
        // nothing is sent.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("touid", conversationId);
        // Captures the type at request time and writes it back in onSuccess, so afterImCheckSend
        // dispatches the type this check was for even if another send changed sendMsgType
        // meanwhile.
        final int checkType = sendMsgType;
        OkGoUtil.postRequest(context, "Im.Check", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    sendMsgType = checkType;
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        afterImCheckSend();
                    } else if (response.body().getData().getCode() == 900) {
                        if (isCanSend) {
                            afterImCheckSend();
                        } else {
                            popPaySendMsgDialog(response.body().getData().getMsg());
                        }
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

    /**
     * im检查之后发送。消息
     */
    private void afterImCheckSend() {
        // Dispatches on sendMsgType: 1 sends the current edContent text, 2 the recorded clip, 3
        // the first picked image turned into a path by MyApp.selectPhotoShow, 4 the stored
        // location bean. Any other value, including the initial 0, sends nothing. It is reached
        // from imCheck and again from sendMsgPay after a purchase.
        switch (sendMsgType) {
            case 1:
                sendTextTimMsg(edContent.getText().toString());
                break;
            case 2:
                sendVoiceMsg(voicePath, voiceDuration);
                break;
            case 3:
                sendImageMsg(MyApp.selectPhotoShow(this, mSelectList.get(0)));
                break;
            case 4:
                sendLocationMsg(addressMsgBean);
                break;
            default:
                break;
        }
    }

    /**
     * 查看是否能发送信息，提示框
     */
    private void popPaySendMsgDialog(String title) {
        // The title is the server message from Im.Check; confirming starts the purchase in
        // sendMsgPay.
        RemindWindow window = new RemindWindow(this, "提示", title, "确定", "");
        window.setAnimationStyle(R.style.popwindow_center_anim_style);
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        window.setRemindPopListener(new RemindWindow.RemindPopListener() {
            @Override
            public void clickConfirm() {
                sendMsgPay();
            }
        });
    }

    /**
     * 购买发送信息功能
     */
    private void sendMsgPay() {
        // After a successful Im.BuyIm purchase it calls afterImCheckSend with the current
        // sendMsgType directly, without a second Im.Check.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("touid", conversationId);

        OkGoUtil.postRequest(context, "Im.BuyIm", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        afterImCheckSend();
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

    /**
     * The list starts with only the conversation's last message, so the newest entry shows at
     * once, and getChatHistory pages backwards from it. ChatAdapter receives both avatars, the
     * peer's and the local headLink.
     */
    private void initRecyclerView() {
        mChatHistory = new ArrayList<>();

        TIMMessage item = mConversation.getLastMsg();
        if (item != null) {
            mChatHistory.add(item);
        }
        adapter = new ChatAdapter(otherAvatar, UserData.create().get("headLink"));
        rvChat.setLayoutManager(new LinearLayoutManager(context));
        rvChat.setAdapter(adapter);
        // The adapter is given mChatHistory itself; every later change to that list in this class
        // is followed by notifyDataSetChanged.
        adapter.setNewData(mChatHistory);

        // Only pull-down refresh is enabled, and it loads older history instead of reloading.
        smlChat.setEnableLoadMore(false);
        smlChat.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getChatHistory();
            }
        });
        adapter.setOnClickAndLongClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
        // Returns early when initView finished because the conversation was missing, since no
        // listener was registered then.
        if (mConversation == null) {
            return;
        }
        // Marks the conversation read with a null message argument; on success a sticky EventBus
        // event with code 9012 is posted, so a subscriber that registers later still receives it.
        mConversation.setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e(TAG, "onDestroy  onError");
            }

            @Override
            public void onSuccess() {
                LogUtils.e(TAG, "onDestroy  onSuccess");
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setCode(9012);
                EventBus.getDefault().postSticky(eventBusBean);
            }
        });
        // Stops a voice message that is still playing when the screen closes.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
        TIMManager.getInstance().removeMessageListener(this);
        PayListenerUtils.getInstance(context).removeListener(this);
    }


    /**
     * 点击语音消息的the listener
     *
     * @param position  position of item
     * @param imageView 播放动画的图标
     */
    @Override
    public void voiceMsgClick(final int position, final ImageView imageView) {
        // The one-element array lets both SDK callbacks reach the same AnimationDrawable; the
        // animation starts before the URL is fetched and stops when playback completes or the URL
        // can't be obtained.
        imageView.setImageResource(R.drawable.voice_to_icon);
        final AnimationDrawable[] animationDrawable = new AnimationDrawable[1];
        animationDrawable[0] = (AnimationDrawable) imageView.getDrawable();
        animationDrawable[0].start();
        LogUtils.e("TAG", "voiceMsgListener");
        // Takes the first element as the sound element; playback uses the URL the SDK returns
        // rather than a local path.
        final TIMSoundElem elem = (TIMSoundElem) mChatHistory.get(position).getElement(0);
        elem.getUrl(new TIMValueCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.e("TAG", "voiceMsgListener" + s);
                AudioPlayer.getInstance().startPlayUrl(s, new AudioPlayer.Callback() {
                    @Override
                    public void onCompletion(Boolean success) {
                        animationDrawable[0].stop();
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                animationDrawable[0].stop();
                Toast.makeText(context, "语音加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void imageMsgClick(int position) {
        // Opens the first entry of the element's image list in PhotoViewActivity.
        TIMImageElem imageElem = (TIMImageElem) mChatHistory.get(position).getElement(0);
        LogUtils.e(TAG, "imageElem.getImageList().get(0).getUrl() =" + imageElem.getImageList().get(0).getUrl());
        PhotoViewActivity.actionStar(context, imageElem.getImageList().get(0).getUrl());
    }

    @Override
    public void addressMsgClick(int position) {
        TIMCustomElem customElem = (TIMCustomElem) mChatHistory.get(position).getElement(0);
        // Location messages carry the AddressMsgBean as JSON bytes; lat and lng are stored as
        // strings and parsed back to doubles here, so "31.23" becomes 31.23.
        String msgJson = new String(customElem.getData());
        AddressMsgBean addressMsgBean = JSONUtils.jsonString2Bean(msgJson, AddressMsgBean.class);
        AddressActivity.actionStar(context, addressMsgBean.getPOIName(), addressMsgBean.getAddress(), Double.valueOf(addressMsgBean.getLat()), Double.valueOf(addressMsgBean.getLng()));
    }

    @Override
    public void headClick(int position) {
        TIMMessage timMessage = mChatHistory.get(position); //点击头像所在的消息
        // Uses the local nickname when the clicked head belongs to the current user, otherwise
        // otherName.
        HomePageActivity.actionStart(context, timMessage.getSender(), timMessage.getSender().equals(MethodUtils.getUserId(context)) ? UserData.create().get("nick_name") : otherName);
    }

    /**
     * 文本消息长按
     *
     * @param rootView root
     * @param position position of item
     */
    @Override
    public void textMsgLongClick(View rootView, int position) {
       // Text, image, location and voice long-clicks all open the same popup through
       // popMsgLongClickWindow.
       popMsgLongClickWindow(position, rootView);
    }

    /**
     * 图片消息长按
     * @param rootView root
     * @param position position of item
     */
    @Override
    public void imageMsgLongClick(View rootView, int position) {
        popMsgLongClickWindow(position, rootView);
    }

    /**
     * 位置长按
     * @param rootView root
     * @param position position of item
     */
    @Override
    public void addressMsgLongClick(View rootView, int position) {
        popMsgLongClickWindow(position, rootView);
    }

    /**
     * 语音消息长按
     * @param rootView root
     * @param position position of item
     */
    @Override
    public void voiceMsgLongClick(View rootView, int position) {
        popMsgLongClickWindow(position, rootView);
    }

    /**
     * 展示消息长按弹窗
     * @param position 长按的位置
     * @param rootView view
     */
    private void popMsgLongClickWindow(final int position, View rootView) {
        boolean isShowRetract;
        // The retract option is offered only on messages whose sender is the current user.
        isShowRetract = mChatHistory.get(position).getSender().equals(MethodUtils.getUserId(context));
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        ChatMsgLongClickPopWindow chatMsgLongClickPopWindow = new ChatMsgLongClickPopWindow(this, isShowRetract);
        // measure(0,0) asks for the view's unconstrained size; the popup is centred over the
        // bubble and placed h + 50 pixels above its top. For example, location (100, 800), width
        // 400 and a measured size of 400 by 120 give x = 100 and y = 630.
        rootView.measure(0,0);
        int w = rootView.getMeasuredWidth();
        int h = rootView.getMeasuredHeight();
        chatMsgLongClickPopWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, location[0] + rootView.getWidth()/2 - w/2, location[1] - h - 50);
        chatMsgLongClickPopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);

        chatMsgLongClickPopWindow.setOnClickListener(new ChatMsgLongClickPopWindow.OnMsgLongClickListener() {
            @Override
            public void delete() {
                // Uses the position captured when the popup opened; the list entry is removed only
                // after the SDK reports success.
                final List<TIMMessage> timMessageList = new ArrayList<>();
                timMessageList.add(mChatHistory.get(position));
                mConversation.deleteMessages(timMessageList, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtils.e(TAG, "error code = " + i + ",msg =" + s);
                    }

                    @Override
                    public void onSuccess() {
                        mChatHistory.remove(mChatHistory.get(position));
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void retract() {
                // Revoke errors are ignored; on success the list is only redrawn, and the entry
                // itself stays in mChatHistory.
                mConversation.revokeMessage(mChatHistory.get(position), new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * 获取聊天记录
     */
    private void getChatHistory() {
        // Requests up to 10 messages older than the first loaded one, with this activity as the
        // callback; when the list is empty the anchor passed is null.
        TIMMessage lastMessage = null;
        if (mChatHistory.size() > 0) {
            lastMessage = mChatHistory.get(0);
        }
        mConversation.getMessage(10, lastMessage, this);
    }


    @OnClick({R.id.iv_back, R.id.iv_more, R.id.iv_video_call, R.id.iv_voice_call, R.id.iv_gift_msg,
            R.id.iv_image_msg, R.id.iv_emoji, R.id.iv_voice_msg, R.id.iv_location_msg, R.id.tv_attention})
    public void onClick(View view) {
        // Most actions share a gate: when the local sex value is "2", isauth must be "2", while
        // any other sex value passes. Actions that open panels or popups close the keyboard and
        // hide the emoji grid first.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                popMoreWindow();
                break;
            case R.id.iv_video_call:
                if (UserData.create().get("isauth").equals("2") || !UserData.create().get("sex").equals("2")) {
                    KeyboardUtil.close(ChatActivity.this);
                    rvEmoji.setVisibility(View.GONE);
                    // Camera and microphone must both be granted, even for a voice call; otherwise
                    // the app's system settings page is opened instead of a runtime permission
                    // request.
                    if (checkCarmeraAndMicorphomePermission()) {
                        // 1 requests a video call, 2 a voice call.
                        getVideoOrVoiceRoomId(1);
                    } else {
                        Toast.makeText(context, "需要使用摄像头和麦克风权限", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(context, "未进行女神认证，不能拨打视频电话", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_voice_call:
                if (UserData.create().get("isauth").equals("2") || !UserData.create().get("sex").equals("2")) {
                    KeyboardUtil.close(ChatActivity.this);
                    rvEmoji.setVisibility(View.GONE);
                    if (checkCarmeraAndMicorphomePermission()) {
                        getVideoOrVoiceRoomId(2);
                    } else {
                        Toast.makeText(context, "需要使用摄像头和麦克风权限", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, "未进行女神认证，不能拨打音频电话", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_attention:
                attentionUser();
                break;
            case R.id.iv_gift_msg:
                KeyboardUtil.close(ChatActivity.this);
                rvEmoji.setVisibility(View.GONE);
                popGiftPopWindow();
                break;
            case R.id.iv_image_msg:
                if (UserData.create().get("isauth").equals("2") || !UserData.create().get("sex").equals("2")) {
                    KeyboardUtil.close(ChatActivity.this);
                    rvEmoji.setVisibility(View.GONE);
                    popSelectVideoPopWindow();
                } else {
                    Toast.makeText(context, "未进行女神认证，不能发送消息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_emoji:
                // The emoji grid replaces the keyboard.
                rvEmoji.setVisibility(View.VISIBLE);
                KeyboardUtil.close(ChatActivity.this);
                break;
            case R.id.iv_voice_msg:
                KeyboardUtil.close(ChatActivity.this);
                // Toggles between text and voice input: when the text field is hidden the row
                // returns to text mode; otherwise, after the gate, checkAudioPermission switches
                // to the hold-to-talk button once permissions allow.
                if (edContent.getVisibility() == View.GONE) {
                    ivVoiceMsg.setImageResource(R.mipmap.icon_chat_voice);
                    edContent.setVisibility(View.VISIBLE);
                    chatVoiceInput.setVisibility(View.GONE);
                    ivEmoji.setVisibility(View.VISIBLE);

                } else {

                    if (UserData.create().get("isauth").equals("2") || !UserData.create().get("sex").equals("2")) {
                        ivVoiceMsg.setImageResource(R.mipmap.ic_input_keyboard_normal);
                        checkAudioPermission();
                    } else {
                        Toast.makeText(context, "未进行女神认证，不能发送消息", Toast.LENGTH_SHORT).show();

                    }


                }
                break;
            case R.id.iv_location_msg:
                if (UserData.create().get("isauth").equals("2") || !UserData.create().get("sex").equals("2")) {
                    KeyboardUtil.close(ChatActivity.this);
                    rvEmoji.setVisibility(View.GONE);
                    // onActivityResult builds the location message from a result with request code
                    // 200.
                    GaoDeMapActivity.actionStar(ChatActivity.this);
                } else {
                    Toast.makeText(context, "未进行女神认证，不能发送消息", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查摄像头和音频权限   主要用于拨打电话时检测权限
     *
     * @return 是否已授予权限
     */
    private boolean checkCarmeraAndMicorphomePermission() {
        // Returns true below M, where permissions are granted at install; from M on, both CAMERA
        // and RECORD_AUDIO must be granted for true.
        boolean cameraPermission = false;
        try {
            cameraPermission = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                        PermissionChecker.PERMISSION_GRANTED) {
                    cameraPermission = false;
                }
                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
                        PermissionChecker.PERMISSION_GRANTED) {
                    cameraPermission = false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cameraPermission;
    }

    /**
     * 展示更多的弹窗
     */
    private void popMoreWindow() {
        // Does nothing until initChatUserInfo has filled userData, since the menu is built from
        // its follow and block flags.
        if (userData == null) {
            return;
        }

        ChatMorePopWindow chatMorePopWindow = new ChatMorePopWindow(this, userData.getIsattent(), userData.getIsblack());
        chatMorePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        chatMorePopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        chatMorePopWindow.setOnClickButtonListener(new ChatMorePopWindow.ClickButtonListener() {
            @Override
            public void clickGoHome() {
                HomePageActivity.actionStart(context, conversationId, userData.getUser_nickname());
            }

            @Override
            public void clickClearHistory() {
                // Deletes the whole C2C conversation in the SDK, then empties mChatHistory and
                // redraws.
                TIMManager.getInstance().deleteConversation(TIMConversationType.C2C, conversationId);
                mChatHistory.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void clickAttention() {
                attentionUser();
            }

            @Override
            public void clickInBlackList() {
                LogUtils.e("tvInBlack", "333333333" + userData.getIsblack());
                // The warning dialog appears only when adding to the blacklist; removing goes
                // straight to inBlackList.
                if (userData.getIsblack().equals("0")) {
                    final WarningDialog dialog = new WarningDialog(ChatActivity.this, "加入黑名单后，TA将不能对你进行\n关注、通话、私信、评论、赞、打赏等操作"
                            , "取消", "加入黑名单", "");
                    dialog.setClicklistener(new WarningDialog.ClickListenerInterface() {
                        @Override
                        public void doCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void doConfirm() {
                            inBlackList();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    inBlackList();
                }
            }

            @Override
            public void clickReport() {
                ComplaintTypeSelectActivity.actionStart(ChatActivity.this, conversationId, 1);
            }
        });

    }

    /**
     * 加入拉黑用户，或者取消加入拉黑
     */
    private void inBlackList() {
        // User.SetBlack switches the block state on the server; on success the local isblack flag
        // flips between "0" and "1", so the next menu opens with the other state.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("touid", conversationId);
        OkGoUtil.postRequest(context, "User.SetBlack", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        if (userData.getIsblack().equals("0")) {
                            userData.setIsblack("1");
                        } else {
                            userData.setIsblack("0");
                        }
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

    /**
     * 检查录音权限
     */
    private void checkAudioPermission() {
        // Switches the input row to hold-to-talk mode when storage write and audio recording are
        // both granted; otherwise it requests them with code 202, and onRequestPermissionsResult
        // switches modes if audio is granted. Below M the switch is immediate.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionChecker.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PermissionChecker.PERMISSION_GRANTED &&

                        PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                                == PermissionChecker.PERMISSION_GRANTED) {
                    chatVoiceInput.setVisibility(View.VISIBLE);
                    edContent.setVisibility(View.GONE);
                    ivEmoji.setVisibility(View.GONE);
                    rvEmoji.setVisibility(View.GONE);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,

                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO}
                            , 202);
                }
            } else {
                chatVoiceInput.setVisibility(View.VISIBLE);
                edContent.setVisibility(View.GONE);
                ivEmoji.setVisibility(View.GONE);
                rvEmoji.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 权限请求回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the RECORD_AUDIO result decides here; storage results for the same request are not
        // checked.
        if (requestCode == 202) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                    // The voice input is shown once the microphone permission is granted; the
                    // recording goes to the app's cache directory.
                    if (grantResults[i] == PermissionChecker.PERMISSION_GRANTED) {
                        chatVoiceInput.setVisibility(View.VISIBLE);
                        edContent.setVisibility(View.GONE);
                        ivEmoji.setVisibility(View.GONE);
                        rvEmoji.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 发起 视频或者 音频拨打
     *
     * @param type 发起通话的类型：1为视频通话，2为音频通话
     */
    private void getVideoOrVoiceRoomId(int type) {
        // Method and peer parameter depend on the local sex value: "1" uses Live.Checklive with
        // liveuid, any other value Live.AnchorLaunch with touid.
        String method = "Live.AnchorLaunch";//路由
        String typeString = "touid";//对方 id 的参数名
        if (UserData.create().get("sex").equals("1")) {
            typeString = "liveuid";
            method = "Live.Checklive";
        }
        // Keys are kept in natural string order before MD5Util.MapMd5 signs them, and sign is
        // added only after the digest is computed, so it is not part of its own input. For sex "1"
        // the order is liveuid, token, type, uid.
        TreeMap<String, String> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put(typeString, conversationId);
        map.put("type", "" + type);
        map.put("sign", MD5Util.MapMd5(map));
        // Copy of the call type for the response callback.
        int finalType = type;
        OkGoUtil.postRequest(context, method, map, new JsonCallback<BaseModel<DataBean<StartCallBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<StartCallBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // The first info entry's showid becomes the room id in the invite message.
                        sendCustomVideoMsg(finalType, response.body().getData().getInfo().get(0).getShowid());
                    } else if (response.body().getData().getCode() == 1008) {
                        if (UserData.create().get("sex").equals("1")) {
                            popRechargeWindow();
                        }
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<StartCallBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 男用户余额不足，重新充值
     */
    private void popRechargeWindow() {
        // First step of recharging: the chosen amount, item id and coin count go into
        // popSelectPayModeWindow and from there into the order request.
        RechargePopWindow rechargePopWindow = new RechargePopWindow(this);
        rechargePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        rechargePopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);

        rechargePopWindow.setOnButtonClickListener(new RechargePopWindow.OnButtonClickListener() {
            @Override
            public void clickConfirm(final String money, String id, final String cion) {
                popSelectPayModeWindow(money, id, cion);
            }
        });
    }

    /**
     * 选择充值方式
     */
    private void popSelectPayModeWindow(final String money, final String id, final String cion) {
        RechargeSelectPayModePopWindow rechargeSelectPayModePopWindow = new RechargeSelectPayModePopWindow(this);
        rechargeSelectPayModePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        rechargeSelectPayModePopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);

        rechargeSelectPayModePopWindow.setOnButtonClickListener(new RechargeSelectPayModePopWindow.OnButtonClickListener() {

            @Override
            public void clickConfirm(int payMode) {
                // Pay mode 1 creates a WX order; any other value creates an Ali order.
                if (payMode == 1) {
                    createWXOrder(money, id, cion);
                } else {
                    createAliOrder(money, id, cion);
                }
            }
        });
    }

    /**
     * 创建微信订单
     *
     * @param money 金额
     * @param id    充值项 id
     * @param cion  金币数
     */
    private void createWXOrder(String money, String id, String cion) {
        // Sends the recharge item to Charge.getWxOrder; the outcome of the payment itself arrives
        // later through the PayResultListener callbacks at the end of the class.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("changeid", id);
        map.put("coin", cion);
        map.put("money", money);
        OkGoUtil.postRequest(context, "Charge.getWxOrder", map, new JsonCallback<BaseModel<DataBean<WxPayBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<WxPayBean>>> response) {
                if (response != null && response.body() != null) {
                    // Both ret 200 and data code 0 are required. The first info entry is handed
                    // to PayUtils.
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
     * 创建阿里订单
     *
     * @param money 金额
     * @param id    充值项 id
     * @param cion  金币数
     */
    private void createAliOrder(String money, String id, String cion) {
        // Same request shape as createWXOrder but against Charge.getAliOrder; only the order id of
        // the first info entry is handed to PayUtils.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("changeid", id);
        map.put("coin", cion);
        map.put("money", money);
        OkGoUtil.postRequest(context, "Charge.getAliOrder", map, new JsonCallback<BaseModel<DataBean<AliPayBean>>>() {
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

    /**
     * 发送自定义视频或者音频消息
     *
     * @param type    类型：1 视频通话，2 音频通话
     * @param showid  房间号 id
     */
    private void sendCustomVideoMsg(final int type, final int showid) {


        LogUtils.e("TAG", "sendCustomVideoMsg-------------");

        // The invite is a JSON custom element: action is 0 when the local sex value is "1" and 2
        // otherwise, and showid travels as a string.
        CustomVideoAndVoiceBean customVideoBean = new CustomVideoAndVoiceBean();
        customVideoBean.setContent("邀请你通话");
        customVideoBean.setMethod("call");
        customVideoBean.setType(type);
        customVideoBean.setUser_nickname(UserData.create().get("nick_name"));
        customVideoBean.setAction(UserData.create().get("sex").equals("1") ? 0 : 2);
        customVideoBean.setAvatar(UserData.create().get("headLink"));
        customVideoBean.setShowid(showid + "");
        customVideoBean.setId(MethodUtils.getUserId(context));


        String json = JSONUtils.toJsonString(customVideoBean);
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String str = json;
        elem.setData(str.getBytes());
        if (msg.addElement(elem) != 0) {
            LogUtils.e("TAG", "add Custom Element failed");
            return;
        }
        // Sent with sendOnlineMessage, and unlike the other senders the returned message is not
        // added to mChatHistory.
        mConversation.sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("TAG", "send gift Custom msg fail,error  code =" + i + " ,msg =" + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // Type 1 opens VideoActivity and any other type VoiceActivity, both with 1 as the
                // first argument and the peer name from userData; the two screens take name and
                // avatar in opposite orders.
                if (type == 1) {
                    VideoActivity.actionStar(context, 1, conversationId, showid + "", otherAvatar, userData.getName());
                } else {
                    VoiceActivity.actionStar(context, 1, conversationId, showid + "", userData.getName(), otherAvatar);
                }
            }
        });
    }

    /**
     * 用户关注
     */
    private void attentionUser() {
        // Toggles following through User.SetAttent; on success isattent flips between "0" and "1",
        // and the follow button is hidden while following and shown otherwise.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("touid", conversationId);
        OkGoUtil.postRequest(context, "User.SetAttent", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        if (userData.getIsattent().equals("0")){
                            userData.setIsattent("1");
                            tvAttention.setVisibility(View.GONE);
                        }else {
                            userData.setIsattent("0");
                            tvAttention.setVisibility(View.VISIBLE);
                        }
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

    /**
     * 弹出礼物弹窗
     */
    private void popGiftPopWindow() {
        // Nothing happens until getGiftList has delivered at least one gift; the popup shows the
        // balance as loaded when the screen opened.
        if (giftListData != null && giftListData.size() != 0) {
            GiftListPopupWindow giftListPopupWindow = new GiftListPopupWindow(this, mBlanace, giftListData);
            giftListPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
            giftListPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

            giftListPopupWindow.setOnButtonClickListener(new GiftListPopupWindow.OnButtonClickListener() {

                @Override
                public void OnClickSendGift(GiftListBean.ListBean bean) {
                    sendGift(bean);
                }
            });
        }
    }

    /**
     * 发送礼物
     */
    private void sendGift(final GiftListBean.ListBean bean) {
        // Charges for one gift with showid "0" and nums "1"; only after the server accepts does
        // sendGiftMsg post the gift message into the chat.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("liveuid", conversationId);
        map.put("giftid", bean.getId());
        map.put("showid", "0");
        map.put("nums", "1");
        OkGoUtil.postRequest(context, "Gift.SendGift", map, new JsonCallback<BaseModel<DataBean<GiftListBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<GiftListBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() != 200 || response.body().getData().getCode() != 0) {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        sendGiftMsg(bean);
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
     * 发送礼物消息
     *
     * @param bean 发送的礼物实体
     */
    private void sendGiftMsg(GiftListBean.ListBean bean) {
        // The message carries method "sendgift", the value onNewMessages looks for before playing
        // the gift banner; giftcount is always "1".
        GiftMsgBean giftMsgBean = new GiftMsgBean();
        giftMsgBean.setAvatar(UserData.create().get("headLink"));
        giftMsgBean.setGiftcount("1");
        giftMsgBean.setGifticon(bean.getThumb());
        giftMsgBean.setGiftid(bean.getId());
        giftMsgBean.setGiftname(bean.getName());
        giftMsgBean.setIsGift("1");
        giftMsgBean.setMethod("sendgift");
        giftMsgBean.setType(bean.getType());
        giftMsgBean.setNickname(UserData.create().get("nick_name"));

        String json = JSONUtils.toJsonString(giftMsgBean);
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String str = json;
        elem.setData(str.getBytes());
        if (msg.addElement(elem) != 0) {
            LogUtils.e("TAG", "add Custom Element failed");
            return;
        }
        mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("TAG", "send gift Custom msg fail,error  code =" + i + " ,msg =" + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                mChatHistory.add(timMessage);
                adapter.notifyDataSetChanged();
                rvChat.scrollToPosition(mChatHistory.size() - 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; cancelled pickers send nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    // Only the first selected image is kept, replacing anything left in
                    // mSelectList.
                    if (selectList.size() == 0) return;
                    sendMsgType = 3;
                    mSelectList.clear();
                    mSelectList.add(selectList.get(0));
                    imCheck();
                    break;
                // A location result: the extras are copied into addressMsgBean with lat and lng as
                // strings, so 31.23 becomes "31.23", and method "address", then checked and sent
                // as type 4. Missing coordinates default to 0.
                case 200:
                    String imgPath = data.getStringExtra("img");
                    String POIName = data.getStringExtra("POIName");
                    String address = data.getStringExtra("address");
                    double lat = data.getDoubleExtra("lat", 0);
                    double lng = data.getDoubleExtra("lng", 0);
                    addressMsgBean = new AddressMsgBean();
                    addressMsgBean.setImg(imgPath);
                    addressMsgBean.setAddress(address);
                    addressMsgBean.setPOIName(POIName);
                    addressMsgBean.setLat(lat + "");
                    addressMsgBean.setLng(lng + "");
                    addressMsgBean.setMethod("address");
                    sendMsgType = 4;
                    imCheck();
                    break;
            }
        }
    }

    /**
     * Serialises the bean to JSON bytes in a custom element; addressMsgClick parses the same JSON
     * back.
     */
    private void sendLocationMsg(AddressMsgBean addressMsgBean) {
        String json = JSONUtils.toJsonString(addressMsgBean);
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String str = json;
        elem.setData(str.getBytes());
        if (msg.addElement(elem) != 0) {
            LogUtils.e("TAG", "add Custom Element failed");
            return;
        }
        mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("TAG", "send address Custom msg fail,error  code =" + i + " ,msg =" + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                mChatHistory.add(timMessage);
                adapter.notifyDataSetChanged();
                rvChat.scrollToPosition(mChatHistory.size() - 1);
            }
        });
    }

    /**
     * 发送文字消息
     *
     * @param content 文字内容
     */
    private void sendTextTimMsg(String content) {
        if (StringUtils.isEmpty(content)) {
            return;
        }
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        // 替换敏感词后发送
        elem.setText(SensitiveWordsUtils.replaceSensitiveWord(content, "***"));
        if (msg.addElement(elem) != 0) {
            LogUtils.e("TAG", "addElement failed");
            return;
        }
        mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("TAG", "send text msg fail,error  code =" + i + " ,msg =" + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (timMessage == null) {
                    LogUtils.e("TAG", "timMessage == null");
                }
                mChatHistory.add(timMessage);
                adapter.notifyDataSetChanged();
                rvChat.scrollToPosition(mChatHistory.size() - 1);
                LogUtils.e("TAG", "send text msg Success" + mChatHistory.size());
                if (mChatHistory.get(0) == null) {
                    LogUtils.e("TAG", "send text msg Success   ,  mChatHistory.get(0) == null");
                }
                // The field is cleared only after success, so text that failed to send stays in
                // place for another try.
                edContent.setText("");
            }
        });
    }

    /**
     * 发送图片消息
     *
     * @param path 发送图片的路径
     */
    private void sendImageMsg(String path) {
        TIMMessage msg = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();

        elem.setPath(path);
        elem.setLevel(0);
        if (msg.addElement(elem) != 0) {
            LogUtils.e("TAG", "add Image Element failed");
            return;
        }
        mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("TAG", "send image msg fail,error  code =" + i + " ,msg =" + s);
                // mSelectList is cleared on either outcome so the next pick starts empty.
                mSelectList.clear();
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                mChatHistory.add(timMessage);
                adapter.notifyDataSetChanged();
                rvChat.scrollToPosition(mChatHistory.size() - 1);
                mSelectList.clear();
            }
        });
    }

    /**
     * 展示图片选择的弹窗
     */
    private void popSelectVideoPopWindow() {
        // Both buttons create mSelectList first if needed, since onActivityResult and
        // afterImCheckSend use it; the picker result comes back as PictureConfig.CHOOSE_REQUEST.
        SelectVideoPopupWindow selectVideoPopupWindow = new SelectVideoPopupWindow(this);
        selectVideoPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        selectVideoPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        selectVideoPopupWindow.setOnButtonClickListener(new SelectVideoPopupWindow.OnButtonClickListener() {
            @Override
            public void clickCamera() {
                if (mSelectList == null) {
                    mSelectList = new ArrayList<>();
                }
                //拍照
                PhotoSelectSingleUtile.cameraPhoto(ChatActivity.this, PictureMimeType.ofImage());
            }

            @Override
            public void clickPhotoAlbum() {
                if (mSelectList == null) {
                    mSelectList = new ArrayList<>();
                }
                // 相册选择
                PhotoSelectSingleUtile.selectPhoto(ChatActivity.this, PictureMimeType.ofImage(), mSelectList, 1);
            }
        });
    }

    @Override
    public void onError(int i, String s) {
        LogUtils.e("TAG", "error i =" + i);
        LogUtils.e("TAG", "error s =" + s);
        // A failed history page ends the refresh in the no-more-data state.
        smlChat.finishRefreshWithNoMoreData();
    }

    /**
     * 今年的时间转为 MM-dd HH:mm:ss 的格式，其余转为年月日
     *
     * @param time 时间（秒）
     */
    private String getTimeStr(long time) {
        // Timestamps are in seconds, so they are multiplied by 1000 for Date; for example
        // 1,600,000,000 s becomes 1,600,000,000,000 ms.
        Date date = new Date(time * 1000);
        long year = DateUtils.YearsBetween(new Date(), date);
        if (year == 0){
            return DateUtils.parseCustomFormat(date, "MM-dd HH:mm:ss");
        }
        return DateUtils.parseYMD(date);
    }

    /**
     * Each returned message is inserted at index 0 ahead of what is already loaded, so the page
     * order is reversed: a page [m1, m2, m3] ends up as [m3, m2, m1, existing...]. An empty page
     * ends the refresh with no more data and a toast. The list scrolls to the end afterwards in
     * both cases.
     */
    @Override
    public void onSuccess(List<TIMMessage> list) {
        LogUtils.e("TAG", "onSuccess" + list.size());
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LogUtils.e("TAG", "get more msg onSuccess" + getTimeStr(list.get(i).timestamp()));
                mChatHistory.add(0, list.get(i));
            }
            smlChat.finishRefresh();
            adapter.notifyDataSetChanged();
        } else {
            smlChat.finishRefreshWithNoMoreData();
            Toast.makeText(context, "无更多的消息记录", Toast.LENGTH_SHORT).show();
        }
        rvChat.scrollToPosition(mChatHistory.size() - 1);
    }

    /**
     * Keeps only messages sent by the other user or by yourself in this conversation; all others are skipped. Returning
     * false does not claim the messages for this listener.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        LogUtils.e("TAG", "onNewMessages =" + list.size());
        for (TIMMessage timMessage : list) {
            LogUtils.e("TAG", "message =" + timMessage.getSender());
            LogUtils.e("TAG", "conversationId =" + conversationId);
            // Peer messages are appended, and when the first element is a custom one whose method
            // is "sendgift" the gift banner plays. The adapter is refreshed and scrolled after
            // each message in the list, including skipped ones.
            if (timMessage.getSender().equals(conversationId)) {
                mChatHistory.add(timMessage);
                TIMElem elem = timMessage.getElement(0);
                if (elem.getType() == TIMElemType.Custom) {
                    TIMCustomElem customElem = (TIMCustomElem) elem;
                    String msgStr = new String(customElem.getData());
                    String method = JSONUtils.getNoteJson(msgStr, "method");
                    if (method.equals("sendgift")) {
                        addGiftView(new String(((TIMCustomElem) elem).getData()));
                    }
                }
            } else if (timMessage.getSender().equals(MethodUtils.getUserId(context))
                    && conversationId.equals(timMessage.getConversation().getPeer())) {
                mChatHistory.add(timMessage);
            }
            LogUtils.e("TAG", "mChatHistory.size() =" + mChatHistory.size());
            adapter.notifyDataSetChanged();
            rvChat.scrollToPosition(mChatHistory.size() - 1);
        }

        return false;
    }

    /**
     * Message 200 ends a gift combo: it hides the banner and resets giftName and giftNum so the
     * next gift starts a fresh count. addGiftView posts it 2000 ms after each gift.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    giftView.setVisibility(View.INVISIBLE);
                    giftName = "";
                    giftNum = -1;
                    break;
            }
        }
    };

    /**
     * 显示礼物
     *
     * @param giftMsg 礼物消息
     */
    private void addGiftView(String giftMsg) {
        if (isFinishing()) return;
        // The banner view is created once, pinned 200 dp from the top and 10 dp from the left of
        // clParent, and reused for later gifts.
        if (giftView == null) {
            giftView = View.inflate(context, R.layout.layout_gift_receive, null);
            ConstraintLayout.LayoutParams giftViewLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            giftViewLayoutParams.topMargin = DisplayUtil.dp2px(context, 200);
            giftViewLayoutParams.leftMargin = DisplayUtil.dp2px(context, 10);
            giftViewLayoutParams.topToTop = clParent.getId();
            giftViewLayoutParams.leftToLeft = clParent.getId();
            clParent.addView(giftView, giftViewLayoutParams);
        }
        if (giftView.getVisibility() == View.INVISIBLE) {
            giftView.setVisibility(View.VISIBLE);
        }
        GiftMsgBean giftMsgBean = JSONUtils.jsonString2Bean(giftMsg, GiftMsgBean.class);

        TextView tvSenderName = giftView.findViewById(R.id.tv_sender_name);
        TextView tvGiftName = giftView.findViewById(R.id.tv_gift_name);
        TextView tvGiftNum = giftView.findViewById(R.id.tv_gift_num);
        ImageView ivGiftIcon = giftView.findViewById(R.id.iv_gift);
        ImageView ivAvatar = giftView.findViewById(R.id.iv_head);

        // The same gift name during a running combo counts up and cancels the pending hide; for
        // example, three identical gifts 1 s apart show ×1, ×2, ×3 and the banner hides 2 s after
        // the third. A different gift restarts the count at 1 with its own sender, name and icons.
        if (!StringUtils.isEmpty(giftName) && giftName.equals(giftMsgBean.getGiftname()) && giftNum != -1) {
            giftNum++;
            tvGiftNum.setText("×" + giftNum);
            mHandler.removeMessages(200);
        } else {
            giftNum = 1;
            giftName = giftMsgBean.getGiftname();
            tvSenderName.setText(giftMsgBean.getNickname());
            tvGiftName.setText(giftMsgBean.getGiftname());
            GlideUtils.loadHeadCircleImage(context, giftMsgBean.getAvatar(), ivAvatar);
            GlideUtils.loadHeadCircleImage(context, giftMsgBean.getGifticon(), ivGiftIcon);
            tvGiftNum.setText("×" + giftNum);

        }
        mHandler.sendEmptyMessageDelayed(200, 2000);
    }

    /**
     * 获取软键盘高度
     */
    @Override
    public void onGlobalLayout() {
        // Measures the keyboard only once; after softKeyBoardHeight is set, every later pass
        // returns here.
        if (softKeyBoardHeight != 0) {
            return;
        }
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.height();
        // The first pass only records the baseline height.
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = visibleHeight;
            return;
        }
        if (rootViewVisibleHeight == visibleHeight) {
            return;
        }
        // A drop of more than 200 pixels counts as the keyboard: the difference minus the
        // navigation bar plus the bottom status height. For example, 2000 then 1150 gives 850, and
        // with 100 and 100 from ScreenUtils the keyboard height is 850. Smaller drops are ignored.
        if (rootViewVisibleHeight - visibleHeight > 200) {
            int rootInvisibleHeight = rootViewVisibleHeight - visibleHeight;
            int navigationBarHeight = ScreenUtils.getNavigationBarHeight(context);

            // 根据这个算出键盘的高度
            softKeyBoardHeight = rootInvisibleHeight - navigationBarHeight + ScreenUtils.getBottomStatusHeight(context);

            // 设置一下约束布局下方输入框的距离
            setInputViewMargin(softKeyBoardHeight);
            rvChat.scrollToPosition(mChatHistory.size() - 1);
        }

    }

    /**
     * 设置约束布局下边输入框的margin
     *
     * @param inputViewMargin margin
     */
    private void setInputViewMargin(int inputViewMargin) {
        // Raises the bottom input bar by the given bottom margin; 0 puts it back in place.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clBottom.getLayoutParams();
        layoutParams.bottomMargin = inputViewMargin;
        clBottom.setLayoutParams(layoutParams);

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        // softInputHeight is the decor view's bottom minus the visible frame's bottom minus the
        // bottom status height. With both bottoms at 2000 it is 0 or less, and a shown keyboard is
        // marked hidden with margin 0; with a visible bottom of 1200 it is positive and the margin
        // becomes softKeyBoardHeight. When bottom or oldBottom is 0 the shown branch is taken.
        int softInputHeight = bottom - r.bottom - ScreenUtils.getBottomStatusHeight(context);
        if (bottom != 0 && oldBottom != 0 && softInputHeight <= 0) {
            if (keyboardIsShow) {
                setInputViewMargin(0);
                keyboardIsShow = false;
                rvChat.scrollToPosition(mChatHistory.size() - 1);
                LogUtils.e("TAG", "------------");

            }
        } else {
            if (!keyboardIsShow) {
                keyboardIsShow = true;
                setInputViewMargin(softKeyBoardHeight);
                rvChat.scrollToPosition(mChatHistory.size() - 1);
                LogUtils.e("TAG", "**********");

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(EventBusBean eventBusBean) {
        // Only code 9014 is handled, and it just redraws the list.
        if (eventBusBean.getCode().intValue() == 9014) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so changeData runs only while this screen
        // is in front.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPaySuccess() {
        // Payment results only show a toast; mBlanace is not reloaded here.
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
}
