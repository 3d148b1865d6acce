/*
 * Keeps one IM SDK session for the app as a lazily created singleton. loginTIM stores the context,
 * prepares a sound pool, initialises the SDK with its listeners and logs in, then joins a group
 * once login succeeds. Incoming messages arrive through onNewMessages, which posts a sticky
 * EventBus event, sends each message through dealWithMsg and plays a sound. Custom JSON messages
 * with a call method either open a call screen, raise a call notification or are reposted as
 * sticky events; other messages may become a plain notification while the app is in the
 * background. Call state is shared with the rest of the app through static Constants fields that
 * generateNotify sets and cancelNotify clears, and mContext is only set by loginTIM, so the
 * notification and sound methods depend on loginTIM having run first.
 */
package com.kj.beautypart.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.kj.beautypart.R;
import com.kj.beautypart.base.ActivityCollector;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.chat.VideoActivity;
import com.kj.beautypart.chat.VoiceActivity;
import com.kj.beautypart.chat.model.CustomVideoAndVoiceBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.constants.Constants;
import com.kj.beautypart.login.activity.LoginAliActivity;
import com.kj.beautypart.main.MainActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves both as the SDK message listener, registered in loginTIM and removed in
 * removeAllListener, and as the SoundPool load listener that sets soundIsLoad.
 */
public class TIMMessageUtils implements TIMMessageListener, SoundPool.OnLoadCompleteListener {
    private static TIMMessageUtils instance;
    /**
     * Set only by loginTIM and used for system services, resources, notifications and loading the
     * sound; it is null until then.
     */
    private Context mContext;

    private final String TAG = "TIMMessageUtils";
    /**
     * Becomes true once the load callback fires; until then sound() plays nothing.
     */
    private boolean soundIsLoad;
    /**
     * Sample id returned by SoundPool.load for the raw message sound, which play needs in order to
     * find the sample.
     */
    private int voiceId;
    private SoundPool soundPool;


    private TIMMessageUtils() {

    }

    /**
     * Double-checked lazy creation: the outer check skips the lock once the instance exists, and
     * the inner check stops a second object being built when two threads both passed the first
     * check.
     */
    public static TIMMessageUtils getInstance() {
        if (instance == null) {
            synchronized (TIMMessageUtils.class) {
                if (instance == null) {
                    instance = new TIMMessageUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The sound pool is built only while it is null, but SDK init, the user config, listener
     * registration and login all run again on each call.
     */
    public void loginTIM(final Context context) {
        this.mContext = context;

        if (soundPool == null) {
            initSoundpool();
        }

        TIMSdkConfig config = new TIMSdkConfig(1400505994);
        config.enableLogPrint(true);
        config.setLogLevel(6);



        // The SDK is initialised before the user config is set and login is attempted, and the
        // calls below keep that order.
        TIMManager.getInstance().init(context, config);
        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        LogUtils.e(TAG, "onForceOffline");
                        // When the SDK forces this user offline, the stored login flag is cleared,
                        // the activities tracked by ActivityCollector are closed and the login
                        // screen is opened using the context passed to loginTIM.
                        SPUtils.setSharedBooleanData(context, "isLogin", false);
                        ActivityCollector.logout();
                        Intent intent = new Intent(context, LoginAliActivity.class);
                        // If a login activity is already in the task, CLEAR_TOP closes the
                        // activities above it instead of adding a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onUserSigExpired() {
                        LogUtils.e(TAG, "onUserSigExpired");
                    }
                })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        LogUtils.e(TAG, "onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        LogUtils.e(TAG, "onDisconnected");
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        LogUtils.e(TAG, "onWifiNeedAuth");
                    }
                })
                .setRefreshListener(new TIMRefreshListener() {
                    @Override
                    public void onRefresh() {
                        LogUtils.e(TAG, "onRefresh");
                    }

                    @Override
                    public void onRefreshConversation(List<TIMConversation> conversations) {
                        LogUtils.e(TAG, "onRefreshConversation, conversation size: " + conversations.size());
                    }

                })
                .setMessageRevokedListener(new TIMMessageRevokedListener() {
                    @Override
                    public void onMessageRevoked(TIMMessageLocator locator) {
                        // The locator is not passed on, so subscribers to code 9014 only learn
                        // that some message was revoked, not which one.
                        EventBusBean bean = new EventBusBean();
                        bean.setCode(9014);
                        EventBus.getDefault().post(bean);
                    }
                });
        // Read receipts are enabled on the config before it is applied, so they are part of this
        // session's setup.
        userConfig.enableReadReceipt(true);
        TIMManager.getInstance().setUserConfig(userConfig);
        // Registers this object for incoming messages; removeAllListener undoes it.
        TIMManager.getInstance().addMessageListener(this);
        // User id and signature come from stored data via MethodUtils; a failed login is only
        // logged and is not retried.
        TIMManager.getInstance().login(MethodUtils.getUserId(context), MethodUtils.getuserTXUserSig(context), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e(TAG, "error  s=" + s);
                LogUtils.e(TAG, "error  i=" + i);
            }

            @Override
            public void onSuccess() {
                LogUtils.e(TAG, "onSuccess");
                // After login succeeds, a request to join a fixed group id is sent with an empty
                // message; the outcome is only logged.
                TIMGroupManager.getInstance().applyJoinGroup("miliao", "", new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.e(TAG, "join group fail, code =" + code + ", error =" + desc);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.e(TAG, "join group success");

                    }
                });

            }
        });
    }

    /**
     * Only the first element of a message is inspected. Custom elements are parsed as JSON: the
     * method call goes to dealWithVideoOrVoiceCall, the other three call methods are posted as
     * sticky CustomVideoAndVoiceBean events, and any other method is dropped. Messages that are
     * not custom are checked for two fixed phrases and may trigger a notification.
     */
    private void dealWithMsg(TIMMessage timMessage, Context mContext) {
        if (timMessage.getElement(0) != null && timMessage.getElement(0).getType() == TIMElemType.Custom) {
            TIMCustomElem timCustomElem = (TIMCustomElem) timMessage.getElement(0);
            // The bytes are decoded with the platform default charset, the same charset that
            // sendRequestMsg uses when it encodes them with getBytes.
            String data = new String(timCustomElem.getData());
            if (!StringUtils.isEmpty(data)) {
                // Example: data whose method field is girlyCall passes the check below and is
                // reposted as a sticky bean, with no screen or notification shown here.
                String method = JSONUtils.getNoteJson(data, "method");
                if (method.equals("call") || method.equals("girlyCall") || method.equals("girlyJTCall") || method.equals("girlyCanceCall")) {
                    CustomVideoAndVoiceBean callVideoBean = JSONUtils.jsonString2Bean(data, CustomVideoAndVoiceBean.class);
                    if (callVideoBean.getMethod().equals("call")) {
                        dealWithVideoOrVoiceCall(callVideoBean, mContext);
                    } else {
                        EventBus.getDefault().postSticky(callVideoBean);
                    }
                }
            }
        } else {
            if (timMessage.getElement(0) != null && timMessage.getElement(0).getType() == TIMElemType.Text) {
                TIMTextElem textElem = (TIMTextElem) timMessage.getElement(0);
                String content = textElem.getText();
                // Text containing either fixed phrase posts a sticky code 1927 event, and the
                // message still goes on to the foreground check below.
                if (content.contains("您的认证审核通过了") || content.contains("您的认证被取消")) {
                    EventBusBean bean = new EventBusBean();
                    bean.setCode(1927);
                    EventBus.getDefault().postSticky(bean);
                    LogUtils.e("ssss",content);
                }
            }

            // While Constants.isForeground is true, ordinary messages raise no notification.
            if (!Constants.isForeground) {
                getContent(timMessage);
            }
        }
    }

    /**
     * Turns the first element's type into notification text: the message text itself for Text and
     * a fixed label for Image, Sound, Video, Custom and Face; any other type shows nothing.
     */
    private void getContent(TIMMessage timMessage) {
        switch (timMessage.getElement(0).getType()) {
            case Text:
                TIMTextElem textElem = (TIMTextElem) timMessage.getElement(0);
                showMessage(textElem.getText());
                break;
            case Image:
                showMessage("图片");
                break;
            case Sound:
                showMessage("语音");
                break;
            case Video:
                showMessage("视频");
                break;
            case Custom:
                showMessage("自定义消息");
                break;
            case Face:
                showMessage("表情");
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same channel id and notification id 1 as generateNotify, so a new message
     * notification replaces a pending call notification and the reverse.
     */
    private void showMessage(String message) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "channel_01";
        String channelName = mContext.getString(R.string.app_name);
        String description = mContext.getString(R.string.app_name);
        // From Android O the channel must exist before notify is called; creating it again with
        // the same id is allowed and only updates its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(description);
            //闪光灯
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            //设置震动
            channel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds, so the device waits 100
            // ms, vibrates 200 ms, pauses 300 ms, and so on.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 100});
            manager.createNotificationChannel(channel);
        }


        // Tapping the notification opens MainActivity.
        Intent intent = new Intent(mContext, MainActivity.class);
        PendingIntent pi = PendingIntent.getActivity(mContext, 0,
                intent, 0);
        // setPriority matters below Android O, where there are no channels; from O onward the
        // channel importance decides instead.
        Notification notification = new NotificationCompat.Builder(mContext, channelId)
                .setContentTitle("您有新的消息，请查收")
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.logo)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .build();
        manager.notify(1, notification);
    }

    /**
     * Does nothing while a call activity is already on top. Actions 0 and 2 are incoming calls: in
     * the foreground the call screen opens at once, with type 1 for video and anything else for
     * voice; in the background a notification is raised unless a call is already pending. Actions
     * 1 and 3 clear the pending call, and other actions are ignored. Example: action 2, type 3,
     * app in background, no pending call leads to generateNotify(2, ...).
     */
    private void dealWithVideoOrVoiceCall(CustomVideoAndVoiceBean callVideoBean, Context mContext) {
        LogUtils.e("TAG", "bean.getAction() =" + callVideoBean.getAction());
        boolean isTopActivityIsCallActivity = ActivityCollector.getTopActivityIsCallActivity();
        if (!isTopActivityIsCallActivity) {
            switch (callVideoBean.getAction()) {
                // 呼叫
                case 0:
                case 2:
                    LogUtils.e("TAG", "Constans.isForground =" + Constants.isForeground);
                    if (Constants.isForeground) {
                        if (callVideoBean.getType() == 1) {
                            VideoActivity.actionStar(mContext, 2, callVideoBean.getId(), callVideoBean.getShowid(), callVideoBean.getAvatar(), callVideoBean.getUser_nickname());
                        } else {
                            // VoiceActivity.actionStar takes the nickname before the avatar, the
                            // reverse of the VideoActivity call above.
                            VoiceActivity.actionStar(mContext, 2, callVideoBean.getId(), callVideoBean.getShowid(), callVideoBean.getUser_nickname(), callVideoBean.getAvatar());
                        }
                    } else {
                        // HAVE_PHONE_CALLING stays true from generateNotify until cancelNotify, so
                        // another incoming call that arrives in the meantime gets no notification.
                        if (!Constants.HAVE_PHONE_CALLING) {
                            if (callVideoBean.getType() == 1) {
                                generateNotify(1, callVideoBean.getId(), callVideoBean.getShowid(), callVideoBean.getAvatar(), callVideoBean.getUser_nickname());
                            } else {
                                generateNotify(2, callVideoBean.getId(), callVideoBean.getShowid(), callVideoBean.getAvatar(), callVideoBean.getUser_nickname());
                            }
                        }
                    }
                    break;
                // 取消
                case 1:
                    cancelNotify();
                    break;
                case 3:
                    cancelNotify();
                    break;
            }
        }
    }



    /**
     * Resets every call field that generateNotify sets back to its empty value, then clears this
     * app's notifications. From Android O each active notification is cancelled by its id; on
     * older versions, or when none are reported active, cancelAll is used.
     */
    public void cancelNotify() {
        Constants.HAVE_PHONE_CALLING = false;
        Constants.CALLING_TYPE = 0;
        Constants.SHOW_ID = "";
        Constants.OTHER_NICK_NAME = "";
        Constants.OTHER_AVATAR = "";
        Constants.OTHER_ID = "";
        LogUtils.e("TAG", "cancelNotify");
        NotificationManager mNm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] activeNotifications = mNm.getActiveNotifications();
        LogUtils.e("TAG", "activeNotifications.length =" + activeNotifications.length);
        if (activeNotifications.length != 0) {
            LogUtils.e("TAG", "cancelNotify activeNotifications.length != 0");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                for (StatusBarNotification n : activeNotifications) {
                    LogUtils.e("TAG", "cancelNotify for ");
                    mNm.cancel(n.getId());
                }
            } else {
                LogUtils.e("TAG", "cancelNotify cancelAll");
                mNm.cancelAll();
            }
        } else {
            LogUtils.e("TAG", "cancelNotify cancelAll");
            mNm.cancelAll();
        }
    }

    /**
     * Stores the caller's data in the static Constants fields, which cancelNotify later clears.
     * The title is the caller's nickname, and the content text depends on whether type equals 1.
     */
    private void generateNotify(int type, String id, String showid, String avatar, String user_nickname) {
        Constants.HAVE_PHONE_CALLING = true;
        Constants.CALLING_TYPE = type;
        Constants.SHOW_ID = showid;
        Constants.OTHER_NICK_NAME = user_nickname;
        Constants.OTHER_AVATAR = avatar;
        Constants.OTHER_ID = id;

        LogUtils.e("tag", "USERID =" + id);

        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "channel_01";
        String channelName = mContext.getString(R.string.app_name);
        String description = mContext.getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(description);
            //闪光灯
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            //设置震动
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 100});
            manager.createNotificationChannel(channel);
        }


        Intent intent = new Intent(mContext, MainActivity.class);
        PendingIntent pi = PendingIntent.getActivity(mContext, 0,
                intent, 0);
        Notification notification = new NotificationCompat.Builder(mContext, channelId)
                .setContentTitle(user_nickname)
                .setContentText(type == 1 ? "视频通话" : "语音通话")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.logo)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .build();
        // Id 1 matches showMessage, so this call notification replaces any message notification
        // still showing.
        manager.notify(1, notification);

    }


    /**
     * Both callbacks ignore the result, and the listeners added in loginTIM stay registered until
     * removeAllListener is called.
     */
    public void logoutTIM() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }


    /**
     * 发送自定义消息
     *
     * @param method
     * @param myId
     * @param timId
     * @param type
     * @param showId
     * @param avatar
     * @param nickname
     * @param account
     */
    public void sendRequestMsg(String method, String myId, String timId, int type, int showId, String avatar, String nickname, String account) {
        // Builds the payload that dealWithMsg parses on the receiving side: method, type,
        // nickname, avatar, showid, sender id and the account value stored in the price field.
        CustomVideoAndVoiceBean bean = new CustomVideoAndVoiceBean();
        bean.setMethod(method);
        bean.setType(type);
        bean.setUser_nickname(nickname);
        bean.setAvatar(avatar);
        // showId is sent as text, so 25 becomes "25".
        bean.setShowid(showId + "");
        bean.setId(myId);
        bean.setPrice(account);
        String json = JSONUtils.toJsonString(bean);
        LogUtils.e("TAG", "send grab msg =" + json);
        TIMMessage msg = new TIMMessage();
        final TIMCustomElem customElem = new TIMCustomElem();
        customElem.setData(json.getBytes());
        // addElement returns 0 on success; any other value stops here and nothing is sent.
        int sendFlage = msg.addElement(customElem);
        if (sendFlage != 0) {
            LogUtils.e("TAG", "add Custom Element failed");
            return;
        }


        TIMConversation con = TIMManager.getInstance().getConversation(TIMConversationType.C2C, timId);
        // sendOnlineMessage reaches only a peer who is online at that moment and is not kept for
        // later delivery; errors are only logged.
        con.sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("TAG", "send gift Custom msg fail,error  code =" + code + " ,msg =" + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
            }
        });

    }

    /**
     * 清空所有聊天记录
     */
    public void clearAllChatHistory() {
        // Deletes each conversation with a non-empty peer as a C2C conversation, then posts sticky
        // code 9012 even if nothing was deleted.
        List<TIMConversation> timConversations = TIMManager.getInstance().getConversationList();
        for (int i = 0; i < timConversations.size(); i++) {
            if (!StringUtils.isEmpty(timConversations.get(i).getPeer())) {
                TIMManager.getInstance().deleteConversation(TIMConversationType.C2C, timConversations.get(i).getPeer());
            }
        }

        EventBusBean bean = new EventBusBean();
        bean.setCode(9012);
        EventBus.getDefault().postSticky(bean);
    }

    public void removeAllListener() {
        // After this, onNewMessages stops running until loginTIM registers the listener again.
        TIMManager.getInstance().removeMessageUpdateListener(null);
        TIMManager.getInstance().removeMessageListener(this);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        EventBusBean bean = new EventBusBean();
        bean.setCode(9009);
        EventBus.getDefault().postSticky(bean);
        for (int i = 0; i < list.size(); i++) {
            dealWithMsg(list.get(i), mContext);
        }
        sound();
        return false;
    }

    /**
     * Loading is asynchronous, so when this call has to create the pool, soundIsLoad is still
     * false and no sound plays this time.
     */
    private void sound() {
        if (soundPool == null) {
            initSoundpool();
        }
        if (soundIsLoad) {
            // Arguments are the sample, left and right volume 1, priority 1, loop 0 so it plays
            // once, and rate 1 for normal speed.
            soundPool.play(voiceId, 1, 1, 1, 0, 1);
        }

    }

    /**
     * At most 16 streams can play at once; from Lollipop the builder with media attributes is
     * used, and older versions use the constructor on the music stream.
     */
    private void initSoundpool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(16)
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
        }
        soundPool.setOnLoadCompleteListener(this);
        // load returns the sample id at once while loading continues in the background, and
        // onLoadComplete is called when it finishes.
        voiceId = soundPool.load(mContext, R.raw.music, 1);
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Sets the flag whenever a load completes, whatever status is reported.
        soundIsLoad = true;
    }
}
