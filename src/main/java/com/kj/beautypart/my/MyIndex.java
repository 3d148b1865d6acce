/*
 * Builds the user's own profile tab: it inflates the layout once, sends every entry's clicks to
 * one dispatcher, and reloads the profile from the server each time the fragment resumes. The
 * fetched UserInfoBean is kept in model, which setView renders and most click handlers read;
 * handlers that need it return silently while it is still null. Switch toggles, price changes and
 * greetings each post a request and change the model or labels only when the reply has ret 200 and
 * data code 0. Greetings are first approved by the server and then sent one by one as single-chat
 * IM text messages. EventBus messages, registered in onViewCreated and removed in onDestroy, patch
 * model or hide the goddess entry on the main thread.
 */
package com.kj.beautypart.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.base.UserInfoBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.home.activity.HomePageActivity;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.activity.ActiveAwardActivity;
import com.kj.beautypart.my.activity.AutoDyneActivity;
import com.kj.beautypart.my.activity.EditPersonalInfoActivity;
import com.kj.beautypart.my.activity.GoddessapplyActivity;
import com.kj.beautypart.my.activity.GuardActivity;
import com.kj.beautypart.my.activity.InitBeautyActivity;
import com.kj.beautypart.my.activity.InviteActivity;
import com.kj.beautypart.my.activity.MyGiftListActivity;
import com.kj.beautypart.my.activity.PayMentActivity;
import com.kj.beautypart.my.activity.SetActivity;
import com.kj.beautypart.my.activity.UseFreeTimeActivity;
import com.kj.beautypart.my.activity.VipActivity;
import com.kj.beautypart.my.activity.VisitorListActivity;
import com.kj.beautypart.my.activity.WithDrawActivity;
import com.kj.beautypart.my.model.PayRuleBean;
import com.kj.beautypart.my.model.SayHelloUserBean;
import com.kj.beautypart.my.model.ServicePhoneBean;
import com.kj.beautypart.pop.GoAuthPopWindow;
import com.kj.beautypart.pop.RemindWindow;
import com.kj.beautypart.pop.SayHelloPopWindow;
import com.kj.beautypart.pop.SelectChatPricePopWindow;
import com.kj.beautypart.pop.TimeSharePopwindow;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.PictureUtils;
import com.kj.beautypart.util.ShareUtils;
import com.kj.beautypart.util.StringUtils;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The visibility hooks inherited from BaseVPFragment are left empty, so data loading is driven by
 * onResume rather than by tab visibility.
 */
public class MyIndex extends BaseVPFragment implements View.OnClickListener {


    /**
     * Cached root view; once set, later onCreateView calls return it unchanged, so initView and
     * the listener wiring run once per fragment instance.
     */
    private View view;
    private LinearLayout llVip;
    private ImageView ivSet;
    private LinearLayout llGift;
    private TextView tvWithDraw;
    private TextView tvPayMent;
    private ImageView ivHead;
    private TextView tvNickName;
    private ImageView ivVip;
    /**
     * The hosting activity, captured at first inflation and used for requests, toasts, clipboard
     * access and starting screens.
     */
    private Context context;
    private TextView tvId;
    private TextView tvCopy;
    private TextView tvMidou;
    private TextView tvEditInfo;
    private TextView tvAudio;
    private TextView tvVideo;
    private LinearLayout llGoddessApply;
    private LinearLayout llActiveAward;
    private LinearLayout llTeamWork;
    private LinearLayout llGuard;
    private LinearLayout llVisitor;
    private LinearLayout llAutoDyne;
    private TextView tvFreeTime;
    private TextView tvFreeTimeAdd;
    private TextView tvFreeTimeUse;
    private LinearLayout llSayHello;
    private LinearLayout llVoiceChat;
    private LinearLayout llVideoChat;
    private LinearLayout llPrivateChat;
    private LinearLayout llHomePage;
    private ImageView ivIvite;
    private LinearLayout llInitBeauty;
    private LinearLayout llInvite;
    // 0 关闭  1 开启
    private ImageView ivVoiceSwitch,ivVideoSwitch,ivPrivateSwitch;
    /**
     * Null until the first successful getUserInfo reply, and replaced as a whole by every later
     * successful fetch.
     */
    private UserInfoBean model;
    /**
     * Stores str under the "string" argument key; nothing in this class reads it back.
     */
    public static MyIndex newInstance(String str) {
        Bundle args = new Bundle();
        args.putString("string", str);
        MyIndex fragment = new MyIndex();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean b) {

    }


    /**
     * On a second call the same cached view is returned with its listeners and last rendered data
     * still in place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.my_index, container, false);
            context = getActivity();
            initView();
        }
        return view;
    }

    public void initView() {
        llVisitor = view.findViewById(R.id.llVisitor);
        tvFreeTime = view.findViewById(R.id.tv_free_time);
        tvFreeTimeUse = view.findViewById(R.id.tv_free_time_use);
        tvFreeTimeAdd = view.findViewById(R.id.tv_free_time_add);
        llSayHello = view.findViewById(R.id.llSayHello);
        llActiveAward = view.findViewById(R.id.llActiveAward);
        llVoiceChat = view.findViewById(R.id.ll_voice_chat);
        tvCopy = view.findViewById(R.id.tv_copy);
        llPrivateChat = view.findViewById(R.id.ll_private_chat);
        ivSet = view.findViewById(R.id.ivSet);
        llGuard = view.findViewById(R.id.llGuard);
        llTeamWork = view.findViewById(R.id.llTeamWork);
        tvWithDraw = view.findViewById(R.id.tvWithDraw);
        tvEditInfo = view.findViewById(R.id.tvEditInfo);
        llVideoChat = view.findViewById(R.id.llVideoChat);
        tvMidou = view.findViewById(R.id.tvMidou);
        llAutoDyne = view.findViewById(R.id.llAutoDyne);
        tvId = view.findViewById(R.id.tvId);
        llGoddessApply = view.findViewById(R.id.llGoddessApply);
        llGift = view.findViewById(R.id.llGift);
        tvPayMent = view.findViewById(R.id.tvPayMent);
        ivHead = view.findViewById(R.id.ivHead);
        tvVideo = view.findViewById(R.id.tvVideo);
        tvNickName = view.findViewById(R.id.tvNickName);
        ivVoiceSwitch = view.findViewById(R.id.iv_voice_switch);
        ivVideoSwitch = view.findViewById(R.id.iv_video_switch);
        tvAudio = view.findViewById(R.id.tvAudio);
        ivPrivateSwitch = view.findViewById(R.id.iv_private_switch);
        llHomePage = view.findViewById(R.id.llHomePage);
        ivVip = view.findViewById(R.id.iv_vip);
        llVip = view.findViewById(R.id.ll_vip);
        llInvite = view.findViewById(R.id.ll_invite);
        ivIvite = view.findViewById(R.id.iv_invite);
        llInitBeauty = view.findViewById(R.id.llInitBeauty);
        // Whether given as this::onClick or as this, every listener goes to the same onClick
        // switch below.
        llInitBeauty.setOnClickListener(this::onClick);
        tvAudio.setOnClickListener(this::onClick);
        ivHead.setOnClickListener(this::onClick);
        tvFreeTimeAdd.setOnClickListener(this::onClick);
        tvFreeTimeUse.setOnClickListener(this::onClick);
        tvFreeTime.setOnClickListener(this::onClick);
        llSayHello.setOnClickListener(this::onClick);
        llActiveAward.setOnClickListener(this::onClick);
        tvCopy.setOnClickListener(this::onClick);
        llInvite.setOnClickListener(this::onClick);
        ivIvite.setOnClickListener(this::onClick);
        llVip.setOnClickListener(this::onClick);
        ivVip.setOnClickListener(this::onClick);
        llTeamWork.setOnClickListener(this::onClick);
        ivSet.setOnClickListener(this);
        llVideoChat.setOnClickListener(this::onClick);
        tvWithDraw.setOnClickListener(this::onClick);
        llGoddessApply.setOnClickListener(this::onClick);
        tvPayMent.setOnClickListener(this::onClick);
        llVisitor.setOnClickListener(this::onClick);
        tvEditInfo.setOnClickListener(this::onClick);
        llAutoDyne.setOnClickListener(this::onClick);
        llGuard.setOnClickListener(this::onClick);
        llGift.setOnClickListener(this::onClick);
        llHomePage.setOnClickListener(this::onClick);
        tvVideo.setOnClickListener(this::onClick);
        ivPrivateSwitch.setOnClickListener(this::onClick);
        ivVideoSwitch.setOnClickListener(this::onClick);
        ivVoiceSwitch.setOnClickListener(this::onClick);

        // Guard is hidden unconditionally here, so its onClick case cannot be reached while the
        // row stays hidden.
        llGuard.setVisibility(View.GONE);

        //仅男性显示使用免费时长入口
        if (UserData.create().get("sex").equals("1")){
            tvFreeTimeUse.setVisibility(View.VISIBLE);
        }else {
            tvFreeTimeUse.setVisibility(View.GONE);
        }
    }

    /**
     * Requires model to be non-null; it is called only from the getUserInfo success path, just
     * before the model is saved to UserData.
     */
    public void setView() {
        // Every avatar load applies the PictureUtils transformation to the image before it goes
        // into ivHead.
        RequestOptions options = new RequestOptions()
                .transform(new PictureUtils());
        Glide.with(context).load(model.getAvatar())
                .apply(options)
                .into(ivHead);
        tvNickName.setText(model.getUser_nickname());
        tvId.setText("蜜语号：" + model.getId());
        tvMidou.setText(model.getCoin());
        // The free-time wording comes from the stored sex, while the visibility block below uses
        // model.getSex(), so the two can disagree if the store and the reply differ.
        if (UserData.create().get("sex").equals("1")) {
            tvFreeTime.setText("免费通话时长还剩："+model.getFree_time()+"分钟");
        }else {
            tvFreeTime.setText("免费接听时长还剩："+model.getFree_time()+"分钟");
        }
        //1男性，0女性
        if (model.getSex().equals("1")) {
            llGoddessApply.setVisibility(View.GONE);
            llSayHello.setVisibility(View.GONE);
            llVideoChat.setVisibility(View.GONE);
            llVoiceChat.setVisibility(View.GONE);
            llPrivateChat.setVisibility(View.GONE);
            if (model.getIsauth().equals("2")) {
                llAutoDyne.setVisibility(View.GONE);
            } else {
                llAutoDyne.setVisibility(View.VISIBLE);
            }
        } else {
            llAutoDyne.setVisibility(View.GONE);
            if (model.getIsauth().equals("2")) {
                llGoddessApply.setVisibility(View.GONE);
            } else {
                llGoddessApply.setVisibility(View.VISIBLE);
            }
        }

        // An empty flag counts as on, the same as "1". Only a non-empty value other than "1", such
        // as "0", shows the unselected icon. The same rule applies to the video and letter
        // switches below.
        if (StringUtils.isEmpty(model.getIsvoice())||model.getIsvoice().equals("1")){
            ivVoiceSwitch.setImageResource(R.mipmap.icon_check_select);
        }else {
            ivVoiceSwitch.setImageResource(R.mipmap.icon_check_unselect);
        }

        if (StringUtils.isEmpty(model.getIsvideo())||model.getIsvideo().equals("1")){
            ivVideoSwitch.setImageResource(R.mipmap.icon_check_select);
        }else {
            ivVideoSwitch.setImageResource(R.mipmap.icon_check_unselect);
        }

        if (StringUtils.isEmpty(model.getIsletter())||model.getIsletter().equals("1")){
            ivPrivateSwitch.setImageResource(R.mipmap.icon_check_select);
        }else {
            ivPrivateSwitch.setImageResource(R.mipmap.icon_check_unselect);
        }

        // The prices are shown as the raw server strings with the per-minute unit appended;
        // setPrice later overwrites only these labels.
        tvAudio.setText(model.getVoice_value() +"蜜豆/分钟");
        tvVideo.setText(model.getVideo_value() + "蜜豆/分钟");
    }

    //获取总用户信息
    public void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        OkGoUtil.postRequest(context, "User.GetBaseInfo", map, new JsonCallback<BaseModel<DataBean<UserInfoBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<UserInfoBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        model = response.body().getData().getInfo().get(0);
                        setView();
                        //保存登录数据
                        UserData.create().saveUserData(model);
                    } else {
                        // Any other ret or code shows the server's message as a toast and leaves
                        // model and the view as they were.
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<UserInfoBean>>> response) {
                // Transport errors are left to the default JsonCallback handling, with nothing
                // added here.
                super.onError(response);
            }
        });
    }

    /**
     * Dispatches on view id; the head and the home-page row, the VIP row and icon, and the invite
     * row and icon each share a case. Cases that read model return early while it is null, which
     * happens before the first fetch completes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivHead:
            case R.id.llHomePage:
                if (model == null) {
                    return;
                }
                HomePageActivity.actionStart(context, model.getId(), model.getUser_nickname());
                break;
            case R.id.ivSet:
                // Both values default to "0" when model is null, so the settings screen still
                // opens before the profile has loaded.
                String mdisturb = "0";
                if (model != null) {
                    mdisturb = model.getIsdisturb();
                }
                String mobile = "0";
                if (model != null) {
                    mobile = model.getMobile();
                }
                SetActivity.actionStart(context, mdisturb, mobile);
                break;
            case R.id.llTeamWork:
                // Fetches the dedicated contact from the server and shows it in a popup only after
                // the reply arrives.
                getTeamWorkData();
                break;
            case R.id.ll_vip:
            case R.id.iv_vip:
                if (model == null) {
                    return;
                }
                // The VIP screen receives only the avatar URL as an extra.
                Intent intent = new Intent(context, VipActivity.class);
                intent.putExtra("avatar", model.getAvatar());
                startActivity(intent);
                break;
            case R.id.llVisitor:
                if (model == null) {
                    return;
                }
                VisitorListActivity.actionStart(context, model.getIsvip(), model.getUser_nickname());
                break;
            case R.id.tv_copy:
                if (model == null) {
                    return;
                }
                //给剪切板赋值
                ShareUtils.copyString(context, model.getId());
                break;
            case R.id.tvEditInfo:
                EditPersonalInfoActivity.actionStart(context);
                break;
            case R.id.tvAudio:
                if (model == null) {
                    return;
                }
                //弹起通话价格选择框（蜜豆/分钟）
                List<String> listPrice = new ArrayList<>();
                for (int i = 0; i < model.getVoicelist().size(); i++) {
                    listPrice.add(model.getVoicelist().get(i).getCoin());
                }
                popSelectPricePopWindow(1, listPrice);
                break;
            case R.id.tvVideo:
                if (model == null) {
                    return;
                }
                //弹起视频价格选择框（蜜豆/分钟）
                List<String> listVideoPrice = new ArrayList<>();
                for (int i = 0; i < model.getVideolist().size(); i++) {
                    listVideoPrice.add(model.getVideolist().get(i).getCoin());
                }
                popSelectPricePopWindow(2, listVideoPrice);
                break;
            case R.id.llInitBeauty:
                startActivity(new Intent(context,InitBeautyActivity.class));
                break;
            case R.id.llSayHello:
                //打招呼
                popSayHelloWindow();
                break;
            case R.id.llActiveAward:
                //活动中心
                ActiveAwardActivity.actionStar(context);
                break;
            case R.id.tv_free_time_add:
                //弹起分享
                popSharePopWindow();
                break;
            case R.id.tv_free_time_use:
                if (model == null) {
                    return;
                }
                //使用免费时间
                if (model.getFree_time().equals("0")) {
                    Toast.makeText(context, "无免费通话时长", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(context, UseFreeTimeActivity.class));
                break;
            case R.id.iv_private_switch:
                if (model == null) {
                    return;
                }
                setChatSwtich(3);
                break;
            case R.id.iv_video_switch:
                if (model == null) {
                    return;
                }
                setChatSwtich(2);
                break;
            case R.id.iv_voice_switch:
                if (model == null) {
                    return;
                }
                setChatSwtich(1);
                break;
            case R.id.llGuard:
                //蜜语守护
                GuardActivity.actionStart(context);
                break;
            case R.id.llAutoDyne:
                //智能动态
                AutoDyneActivity.actionStart(context);
                break;
            case R.id.llGift:
                //我的礼物
                MyGiftListActivity.actionStart(context);
                break;
            case R.id.llGoddessApply:
                if (model == null) {
                    return;
                }
                //女神申请
                GoddessapplyActivity.actionStart(context, model.getIsauth(), model.getIsedit(), model.getIsAuththumb(),model.getIsRealNameAuth(),model.getIsUpPhoto());
                break;
            case R.id.tvWithDraw:
                //提现
                PayMentActivity.actionStart(context);
                break;
            case R.id.tvPayMent:
                //充值
                WithDrawActivity.actionStart(context);
                break;
            case R.id.ll_invite:
            case R.id.iv_invite:
                //邀请好友
                startActivity(new Intent(context,InviteActivity.class));
                break;
        }
    }

    //获取专属客服
    private void getTeamWorkData() {
        OkGoUtil.postRequest(context, "Home.getService", null, new JsonCallback<ServicePhoneBean>() {
            @Override
            public void onSuccess(Response<ServicePhoneBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        //专属客服联系方式
                        String customerService = response.body().getData().getInfo().getBusiness();
                        popTeamWorkWindow(customerService);
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<ServicePhoneBean> response) {
                super.onError(response);
            }
        });
    }
    //弹出专属客服框
    private void popTeamWorkWindow(String customerService) {
        // The RemindWindow is given a title, the contact text, a "复制" confirm label and an empty
        // second label; confirming copies the same contact text to the clipboard.
        RemindWindow remindWindow = new RemindWindow(getActivity(),"专属客服", customerService, "复制", "");
        remindWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        remindWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        remindWindow.setRemindPopListener(new RemindWindow.RemindPopListener() {
            @Override
            public void clickConfirm() {
                //给剪切板赋值
                ShareUtils.copyString(context, customerService);
            }
        });
    }

    //弹出打招呼框
    private void popSayHelloWindow() {
        // Type 1 is passed to the greeting window. On confirm, the remaining count is checked
        // locally against the latest fetched model before any request is made; this class never
        // decrements it, so it changes only on the next getUserInfo.
        SayHelloPopWindow sayHelloPopWindow = new SayHelloPopWindow(getActivity(), 1);
        sayHelloPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        sayHelloPopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        sayHelloPopWindow.setOnClickListener(new SayHelloPopWindow.OnMsgLongClickListener() {
            @Override
            public void sayHello(List<SayHelloUserBean> list, String sayHelloText) {
                //判断是否还有打招呼次数
                if (model.getGreetNums() > 0) {
                    SayHello(list, sayHelloText);
                } else {
                    Toast.makeText(context, "您的打招呼次数已用完", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //向用户打招呼
    private void SayHello(List<SayHelloUserBean> list, String sayHelloText) {
        // Home.sayGreet receives only uid and token, not the recipients or the text. The IM
        // messages go out only after the server replies with ret 200 and code 0, and the server
        // message is shown as a toast in both outcomes.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        OkGoUtil.postRequest(context, "Home.sayGreet", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        LogUtils.e("TAG", "onSuccess");
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        sayHelloToUsers(list, sayHelloText);
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                // Logs the exception message from the failed response before the default error
                // handling.
                LogUtils.e("TAG", "onError" + response.getException().getMessage());
                super.onError(response);
            }
        });


    }

    //跟所有用户打招呼
    private void sayHelloToUsers(List<SayHelloUserBean> list, String sayHelloText) {
        // Sends one message per selected user, in list order, without waiting for earlier sends;
        // each result is only logged, and an empty list sends nothing.
        for (int i = 0; i < list.size(); i++) {
            //发送打招呼消息
            sendTextMsg(list.get(i).getId(), sayHelloText);
        }
    }

    //打招呼tx消息
    private void sendTextMsg(String id, String sayHelloText) {

        // Opens or creates a single-chat conversation keyed by the peer's id. A non-zero result
        // from addElement abandons the send after logging. Otherwise sending is asynchronous and
        // both callbacks only log.
        TIMConversation conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,    //会话类型：单聊
                id);  //会话对方用户帐号
        //构造一条消息
        TIMMessage msg = new TIMMessage();
        //添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(sayHelloText);
        //将elem添加到消息
        if (msg.addElement(elem) != 0) {
            LogUtils.e("TAG", "addElement failed");
            return;
        }
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                LogUtils.e("TAG", "send text msg fail,error  code =" + code + " ,msg =" + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {//发送消息成功
                LogUtils.e("TAG", "msg onSuccess");
            }
        });
    }
    //时间戳
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    //弹出分享框
    private void popSharePopWindow() {
        // All four share targets use the same title and description with model.getLink(), which is
        // read when a target is tapped. The WeChat calls pass 1 for chat and 2 for moments, and
        // the QQ calls pass 1 for chat and 2 for QQ zone.
        TimeSharePopwindow shareWindow = new TimeSharePopwindow(getActivity(), new TimeSharePopwindow.CommoditySharePopListener() {
            @Override
            public void clickWechat() {
                //分享到微信
                ShareUtils.shareWebToWeChat(getActivity(), model.getLink(), "聊聊天就会有惊喜", "只要你能说会道，聊天就\n有惊喜", 1);
            }

            @Override
            public void clickQQ() {
                //分享到QQ
                ShareUtils.shareWebToQQ(getActivity(), model.getLink(), "聊聊天就会有惊喜", "只要你能说会道，聊天就\n有惊喜", 1);
            }

            @Override
            public void clickzone() {
                //分享QQ空间
                ShareUtils.shareWebToQQ(getActivity(), model.getLink(), "聊聊天就会有惊喜", "只要你能说会道，聊天就\n有惊喜", 2);
            }

            @Override
            public void clickcircle() {
                //分享到朋友圈
                ShareUtils.shareWebToWeChat(getActivity(), model.getLink(), "聊聊天就会有惊喜", "只要你能说会道，聊天就\n有惊喜", 2);
            }
        });
        // Anchored to the bottom of the activity's decor view; the animation style is set after
        // the window is shown.
        shareWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        shareWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
    }

    //设置通话开关
    private void setChatSwtich(int type) {
        // The type chooses the parameter name, endpoint and value sent. The value is the flipped
        // current flag: "1" or an empty flag sends "0", and "0" sends "1". For example, isvoice
        // "1" posts isvoice=0 to User.SetVoiceSwitch.
        String url = "";
        String param = "";
        String value = "1";
        switch (type){
            case 1:
                param = "isvoice";
                url ="User.SetVoiceSwitch";
                value = StringUtils.isEmpty(model.getIsvoice())||!model.getIsvoice().equals("0")?"0":"1";
                break;
            case 2:
                param = "isvideo";
                url ="User.SetVideoSwitch";
                value = StringUtils.isEmpty(model.getIsvideo())||!model.getIsvideo().equals("0")?"0":"1";
                break;
            case 3:
                param = "isletter";
                url ="User.setLetterSwitch";
                value = StringUtils.isEmpty(model.getIsletter())||!model.getIsletter().equals("0")?"0":"1";
                break;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put(param,value);
        // A copy of type that the anonymous callback below captures to pick which flag to update.
        int finalType = type;
        OkGoUtil.postRequest(context, url, map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        // On success the model flag is flipped with the same expression used for
                        // the request, so it ends at the value that was sent. For example, "1"
                        // becomes "0" and the unselected icon is shown. On failure both the model
                        // and the icon stay unchanged.
                        switch (finalType){
                            case 1:
                                model.setIsvoice(StringUtils.isEmpty(model.getIsvoice())||!model.getIsvoice().equals("0")?"0":"1");
                                if (model.getIsvoice().equals("0")){
                                    ivVoiceSwitch.setImageResource(R.mipmap.icon_check_unselect);
                                }else {
                                    ivVoiceSwitch.setImageResource(R.mipmap.icon_check_select);
                                }
                                break;
                            case 2:
                                model.setIsvideo(StringUtils.isEmpty(model.getIsvideo())||!model.getIsvideo().equals("0")?"0":"1");
                                if (model.getIsvideo().equals("0")){
                                    ivVideoSwitch.setImageResource(R.mipmap.icon_check_unselect);
                                }else {
                                    ivVideoSwitch.setImageResource(R.mipmap.icon_check_select);
                                }
                                break;
                            case 3:
                                model.setIsletter(StringUtils.isEmpty(model.getIsletter())||!model.getIsletter().equals("0")?"0":"1");
                                if (model.getIsletter().equals("0")){
                                    ivPrivateSwitch.setImageResource(R.mipmap.icon_check_unselect);
                                }else {
                                    ivPrivateSwitch.setImageResource(R.mipmap.icon_check_select);
                                }
                                break;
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



    //弹出资费窗口
    private void popSelectPricePopWindow(int type, List<String> list) {
        // Shows the coin strings in the price window. On confirm, an isauth of "2" applies the
        // price through setPrice; any other isauth opens popGoAuthPopWindow with the same type
        // instead.
        SelectChatPricePopWindow selectChatPricePopWindow = new SelectChatPricePopWindow(getActivity(), list);
        selectChatPricePopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        selectChatPricePopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        selectChatPricePopWindow.setOnButtonClickListener(new SelectChatPricePopWindow.OnButtonClickListener() {
            @Override
            public void clickConfirm(String price) {
                //判断是否已审核
                if (model.getIsauth().equals("2")) {//已审核
                    //重新选择价格
                    setPrice(type,price);
                } else {
                    //弹出去开启窗口
                    popGoAuthPopWindow(type);
                }
            }
        });
    }

    /**
     * Type 1 targets the voice price endpoint and any other type the video one; the chosen price
     * is posted as "value". Success updates only the label text, not model's voice_value or
     * video_value, which are re-rendered from the server on the next getUserInfo.
     */
    private void setPrice(int type, String price) {
        String url ;
        if (type ==1 ){
            url = "User.SetVoiceValue";
        }else {
            url = "User.SetVideoValue";
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("value",price);
        OkGoUtil.postRequest(context, url, map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        if (type ==1 ){
                            tvAudio.setText(price + "蜜豆/分钟");
                        }else {
                            tvVideo.setText(price + "蜜豆/分钟");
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



    //弹出去审核窗口
    private void popGoAuthPopWindow(int type) {
        //设置资费数据
        List<PayRuleBean> mList = new ArrayList<>();
        if (type == 1) {
            for (int i = 0; i < model.getVoicelist().size(); i++) {
                PayRuleBean payRuleBean = new PayRuleBean();
                payRuleBean.setCoin(model.getVoicelist().get(i).getCoin());
                payRuleBean.setLevel(model.getVoicelist().get(i).getLevel());
                mList.add(payRuleBean);
            }
        } else {
            for (int i = 0; i < model.getVideolist().size(); i++) {
                PayRuleBean payRuleBean = new PayRuleBean();
                payRuleBean.setCoin(model.getVideolist().get(i).getCoin());
                payRuleBean.setLevel(model.getVideolist().get(i).getLevel());
                mList.add(payRuleBean);
            }
        }
        GoAuthPopWindow goAuthPopWindow = new GoAuthPopWindow(getActivity(), mList);
        goAuthPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        goAuthPopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        goAuthPopWindow.setOnButtonClickListener(new GoAuthPopWindow.OnButtonClickListener() {
            @Override
            public void clickConfirm() {
                // Confirm opens the goddess-apply screen with the auth flags the model holds when
                // the button is pressed.
                GoddessapplyActivity.actionStart(context, model.getIsauth(), model.getIsedit(), model.getIsAuththumb(),model.getIsRealNameAuth(),model.getIsUpPhoto());
            }

        });
    }

    /**
     * Fetching on every resume makes changes made in other screens, such as edited profile info,
     * show up when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
    }


    /**
     * Runs on the main thread. 9001 hides the goddess-apply entry, 9003 sets the real-name flag to
     * "1", and 9008 stores the event message as the mobile. Any other code is only logged. The
     * model changes are local and are replaced by the next successful getUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(EventBusBean bean) {
        LogUtils.e("TAG", "changeData" + bean.getCode());
        if (bean.getCode() == 9001) {
            //隐藏女神申请入口
            llGoddessApply.setVisibility(View.GONE);
        } else if (bean.getCode() == 9003) {
            model.setIsRealNameAuth("1");
        } else if (bean.getCode() == 9008) {
            //设置新手机号
            model.setMobile(bean.getMsg());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check stops a second register call from EventBus when the view is
        // created again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration happens in onDestroy rather than when the view is destroyed, so events
        // keep arriving while the view is torn down, until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
