/*
 * Shows the profile page of the user whose id arrives as the "liveuid" extra, and lets the viewer
 * act on that profile. initView checks the extras, builds three tabs (dynamics, short videos,
 * rewards) and calls getData; getData stores the server reply in model and setView fills the
 * header, photo banner and labels. Most click handlers read model's first info entry, so they rely
 * on getData having succeeded. Calls go through the server, which returns a show id, then an IM
 * invitation message, then the call screen. A 1008 reply leads into recharge and payment.
 * Publishing a video goes picker, upload token, two uploads counted down by needUploadNum, then
 * PublishVideoActivity.
 */
package com.kj.beautypart.home.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cy.tablayoutniubility.FragPageAdapterVpNoScroll;
import com.cy.tablayoutniubility.TabAdapterNoScroll;
import com.cy.tablayoutniubility.TabLayoutNoScroll;
import com.cy.tablayoutniubility.TabMediatorVpNoScroll;
import com.cy.tablayoutniubility.TabNoScrollViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.MyApp;
import com.kj.beautypart.chat.ChatActivity;
import com.kj.beautypart.chat.VideoActivity;
import com.kj.beautypart.chat.VoiceActivity;
import com.kj.beautypart.chat.model.CustomVideoAndVoiceBean;
import com.kj.beautypart.chat.model.StartCallBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.dynamic.UpLoadPicListener;
import com.kj.beautypart.dynamic.model.QiNiuTokenBean;
import com.kj.beautypart.home.adapter.UserLabelAdapter;
import com.kj.beautypart.home.fragment.HomePageDynamicFragment;
import com.kj.beautypart.home.fragment.HomePageGiftFragment;
import com.kj.beautypart.home.fragment.HomePageVideoFragment;
import com.kj.beautypart.home.model.HomePageBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.activity.AutoDyneActivity;
import com.kj.beautypart.my.activity.EditPersonalInfoActivity;
import com.kj.beautypart.pay.AliPayBean;
import com.kj.beautypart.pay.PayListenerUtils;
import com.kj.beautypart.pay.PayResultListener;
import com.kj.beautypart.pay.PayUtils;
import com.kj.beautypart.pay.WxPayBean;
import com.kj.beautypart.pop.RechargePopWindow;
import com.kj.beautypart.pop.RechargeSelectPayModePopWindow;
import com.kj.beautypart.pop.SelectVideoPopupWindow;
import com.kj.beautypart.util.JSONUtils;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.PhotoSelectSingleUtile;
import com.kj.beautypart.util.QiNiuUploadUtils;
import com.kj.beautypart.util.StringUtils;
import com.kj.beautypart.util.WarningDialog;
import com.kj.beautypart.witget.FullyGridLayoutManager;
import com.kj.beautypart.witget.LoadingDialog;
import com.kj.beautypart.witget.ViewPagerForScrollView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.lzy.okgo.model.Response;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import per.wsj.library.AndRatingBar;

/**
 * Implements PayResultListener so that, once registered with PayListenerUtils in initView, it can
 * show a toast for success, failure or cancel of a recharge.
 */
public class HomePageActivity extends BaseActivity implements View.OnClickListener, PayResultListener {
    /**
     * Rebuilt on every tap of the more button; the blacklist row's handler dismisses whichever
     * window was shown last.
     */
    private PopupWindow popupWindow = null;
    @BindView(R.id.top_bar)
    TabLayoutNoScroll topBar;
    @BindView(R.id.viewpager)
    ViewPagerForScrollView viewpager;
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.ll_voice_chat)
    LinearLayout llVoiceChat;
    @BindView(R.id.ll_video_chat)
    LinearLayout llVideoChat;
    /**
     * Id of the profile owner. Comparing it with MethodUtils.getUserId tells whether the viewer is
     * on their own page; it is also the peer of the IM conversation and the target of follow,
     * blacklist and call requests.
     */
    private String liveuid = "";
    private String nickName = "";
    /**
     * Optional extra, null when the three-argument actionStart was used. A non-empty value hides
     * voice and text chat and is passed to the server and VideoActivity for video calls only.
     */
    private String status;
    /**
     * Null until getData gets a reply with ret 200 and code 0; the chat, more, follow and call
     * paths all dereference its first info entry.
     */
    private BaseModel<DataBean<HomePageBean>> model = null;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_brand)
    ImageView ivBrand;
    @BindView(R.id.tv_real_name)
    ImageView tvRealName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.arb_star)
    AndRatingBar arbStar;
    @BindView(R.id.tv_user_title)
    TextView tvUserTitle;
    @BindView(R.id.tv_attention_or_edit)
    TextView tvAttentionOrEdit;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_text_chat)
    ImageView ivTextChat;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_label)
    RecyclerView rvLabel;
    @BindView(R.id.tv_publish_video)
    TextView tvPublishVideo;//发布视频
    @BindView(R.id.ivMore)
    ImageView ivMore;//更多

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

    /**
     * Leaves "status" unset, so the page keeps its voice and text chat entries.
     */
    public static void actionStart(Context context, String liveuid, String nickName) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra("liveuid", liveuid);
        intent.putExtra("nickName", nickName);
        context.startActivity(intent);
    }

    /**
     * Adds "status"; any non-empty value hides voice and text chat in initView.
     */
    public static void actionStart(Context context, String liveuid, String nickName, String status) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra("liveuid", liveuid);
        intent.putExtra("nickName", nickName);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Both liveuid and nickName must be non-empty, otherwise the page shows an error toast and
        // closes before registering as a pay listener or loading any data.
        liveuid = getIntent().getStringExtra("liveuid");
        nickName = getIntent().getStringExtra("nickName");
        status = getIntent().getStringExtra("status");
        if (StringUtils.isEmpty(liveuid) || StringUtils.isEmpty(nickName)) {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Paired with removeListener in onDestroy.
        PayListenerUtils.getInstance(context).addListener(this);
        if (!StringUtils.isEmpty(status)) {
            llVoiceChat.setVisibility(View.GONE);
            ivTextChat.setVisibility(View.GONE);
        }
        // Must exist before popSelectVideoWindow hands it to the album picker.
        mSelectList = new ArrayList<>();
        // createFragment maps positions 0, 1 and 2 to the dynamic, video and gift fragments and
        // returns null for any other position; the tab list below has exactly three titles, so
        // only those positions occur.
        FragPageAdapterVpNoScroll<String> fragAdapter = new FragPageAdapterVpNoScroll<String>(getSupportFragmentManager(), 7) {
            @Override
            public Fragment createFragment(String s, int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = HomePageDynamicFragment.newInstance(liveuid, nickName);
                        break;
                    case 1:
                        fragment = HomePageVideoFragment.newInstance(liveuid);
                        break;
                    case 2:
                        fragment = HomePageGiftFragment.newInstance(liveuid);
                        break;
                    default:
                        break;
                }
                return fragment;
            }


            @Override
            public int getTabLayoutID(int position, String s) {
                return R.layout.tab_item;
            }

            @Override
            public void bindDataToTab(TabNoScrollViewHolder tabItemViewHolder, int position, String s, boolean isChecked) {
                TextView tab = tabItemViewHolder.getView(R.id.tv);
                // Checked and unchecked tabs differ only in text color; both use size 15.
                if (isChecked) {
                    tab.setTextColor(getResources().getColor(R.color.gray3));
                    tab.setTextSize(15);
                } else {
                    tab.setTextColor(getResources().getColor(R.color.gray9));
                    tab.setTextSize(15);
                }
                tab.setText(s);
            }
        };
        TabAdapterNoScroll tabAdapter = new TabMediatorVpNoScroll<>(topBar, viewpager)
                .setAdapter(fragAdapter);
        List<String> dataList = new ArrayList<>();
        // The order of these titles must match the switch in createFragment: moving a title would
        // pair it with another tab's fragment.
        dataList.add("动态");
        dataList.add("小视频");
        dataList.add("打赏");
        fragAdapter.add(dataList);
        tabAdapter.add(dataList);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Only acts on the viewer's own page. Page 1, the short video tab, shows the
                // bottom bar with just the publish button; any other page hides the whole bar.
                if (liveuid.equals(MethodUtils.getUserId(context))) {
                    if (i == 1) {
                        llBottom.setVisibility(View.VISIBLE);
                        llVideoChat.setVisibility(View.GONE);
                        llVoiceChat.setVisibility(View.GONE);
                        ivTextChat.setVisibility(View.GONE);
                        tvPublishVideo.setVisibility(View.VISIBLE);
                    } else {
                        llBottom.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Asynchronous; the header stays empty and model stays null until the reply arrives.
        getData();
    }

    @Override
    @OnClick({R.id.tv_publish_video, R.id.iv_close, R.id.iv_text_chat, R.id.tv_attention_or_edit, R.id.ll_voice_chat, R.id.ll_video_chat,R.id.ivMore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish_video:
                // Users with sex "1" may publish only when isauth is "2"; "1" shows an
                // under-review toast and any other value opens the selfie prompt. Users of any
                // other sex go straight to the video picker.
                if (UserData.create().get("sex").equals("1")) {
                    if (UserData.create().get("isauth").equals("2")) {
                        popSelectVideoWindow();
                    } else if (UserData.create().get("isauth").equals("1")) {
                        Toast.makeText(context, "自拍认证中，请等待审核通过后进行发布", Toast.LENGTH_SHORT).show();
                    } else {
                        popGoAuthPopWindow();
                    }
                } else {
                    popSelectVideoWindow();
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_text_chat:
                // Takes avatar and nickname from the loaded profile, so this tap needs model to be
                // set.
                ChatActivity.actionStar(context, liveuid, model.getData().getInfo().get(0).getAvatar(), model.getData().getInfo().get(0).getUser_nickname());
                break;
            case R.id.tv_attention_or_edit:
                // On the viewer's own page the same button opens profile editing; elsewhere it
                // toggles following.
                if (liveuid.equals(MethodUtils.getUserId(context))) {
                    EditPersonalInfoActivity.actionStart(context);
                } else {
                    attentionUser();
                }
                break;
            case R.id.ivMore:{
                //popu_top_more
                View contentView = LayoutInflater.from(HomePageActivity.this.getContext()).inflate(R.layout.popu_top_more, null);
                LinearLayout llAddBlack = contentView.findViewById(R.id.llAddBlack);
                LinearLayout llComplaint = contentView.findViewById(R.id.llComplaint);
                TextView tvBlack = contentView.findViewById(R.id.tv_black);
                // The label follows the cached isblack flag, which inBlackList flips after each
                // successful request, so it reads "add" for "0" and "remove" for any other value.
                if (model.getData().getInfo().get(0).getIsblack().equals("0")) {
                    tvBlack.setText("加入黑名单");
                } else {
                    tvBlack.setText("取消加入黑名单");
                }
                llAddBlack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adding to the blacklist asks for confirmation first, while removal calls
                        // inBlackList at once. Either way the popup closes right after the tap,
                        // while the confirmation dialog stays up.
                        if (model.getData().getInfo().get(0).getIsblack().equals("0")) {
                            final WarningDialog warningDialog = new WarningDialog(HomePageActivity.this, "加入黑名单后，TA将不能对你进行\n关注、通话、私信、评论、赞、打赏等操作", "取消", "加入黑名单", "");
                            warningDialog.setClicklistener(new WarningDialog.ClickListenerInterface() {
                                @Override
                                public void doCancel() {
                                    warningDialog.dismiss();
                                }

                                @Override
                                public void doConfirm() {
                                    inBlackList();
                                    warningDialog.dismiss();
                                }
                            });
                            warningDialog.show();
                        } else {
                            inBlackList();
                        }

                        popupWindow.dismiss();
                    }
                });
                llComplaint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ComplaintTypeSelectActivity.actionStart(HomePageActivity.this, model.getData().getInfo().get(0).getId(),1);
                    }
                });
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A PopupWindow needs a background for outside touches to dismiss it on older
                // platform versions, hence the empty BitmapDrawable.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                //popup里的按钮能响应事件（pop中点击按钮）
                popupWindow.setFocusable(true);
                //popup外点击能关闭pop
                popupWindow.setOutsideTouchable(true);

                //显示在更多按钮下方
                popupWindow.showAsDropDown(ivMore, 10, 10);
                break;
            }
            case R.id.ll_video_chat: {
                // Calling is allowed when the current user has isauth "2" or sex other than "2".
                // Example: sex "2" with isauth "0" gets the refusal toast; sex "1" passes
                // regardless of isauth.
                if (UserData.create().get("isauth").equals("2") || !UserData.create().get("sex").equals("2")) {
                    // Missing permissions are not requested at runtime; the user is sent to this
                    // app's system settings page instead.
                    if (checkCarmeraAndMicorphomePermission()) {
                        // 1 asks for a video room; the voice branch below passes 2.
                        getVideoOrVoiceRoomId(1);
                    } else {
                        Toast.makeText(context, "需要使用摄像头和麦克风权限", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(context, "未进行女神认证，不能拨打语音电话", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // Same checks as the video branch, including the same refusal text and the camera
            // permission requirement.
            case R.id.ll_voice_chat: {
                if (UserData.create().get("isauth").equals("2") || !UserData.create().get("sex").equals("2")) {
                    if (checkCarmeraAndMicorphomePermission()) {
                        getVideoOrVoiceRoomId(2);
                    } else {
                        Toast.makeText(context, "需要使用摄像头和麦克风权限", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(context, "未进行女神认证，不能拨打语音电话", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Below API 23 permissions are granted at install, so it returns true. From 23 on it needs
     * both camera and microphone, even for a voice call. An exception yields false.
     */
    private boolean checkCarmeraAndMicorphomePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                        PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取视频或语音通话房间id
     *
     * @param type 1 视频，2 语音
     */
    private void getVideoOrVoiceRoomId(int type) {
        // The current user's sex picks both the endpoint and the key for the callee: "1" uses
        // Live.Checklive with "liveuid", anything else Live.AnchorLaunch with "touid".
        String method = UserData.create().get("sex").equals("1") ? "Live.Checklive" : "Live.AnchorLaunch";
        String userId = UserData.create().get("sex").equals("1") ? "liveuid" : "touid";
        // Keys are kept in natural string order so MapMd5 sees them in a fixed sequence, e.g.
        // liveuid, token, type, uid for a sex "1" caller.
        Map<String, String> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String str1, String str2) {
                return str1.compareTo(str2);
            }
        });
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put(userId, liveuid);
        map.put("type", type + "");
        // The signature covers only the four entries put so far; "status", when added below, is
        // sent alongside it but is not part of it.
        map.put("sign", MD5Util.MapMd5(map));

        if (!StringUtils.isEmpty(status) && type == 1) {
            map.put("status", status);
        }
        OkGoUtil.postRequest(context, method, map, new JsonCallback<BaseModel<DataBean<StartCallBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<StartCallBean>>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                // Success sends the call invitation using the first returned show id. Code 1008 is
                // checked whatever ret is, and opens recharge only for sex "1" users; for others
                // it does nothing. Any other reply shows the server message.
                if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                    sendCustomVideoMsg(type, response.body().getData().getInfo().get(0).getShowid());
                } else if (response.body().getData().getCode() == 1008) {
                    //调起充值界面
                    if (UserData.create().get("sex").equals("1")) {
                        popRechargeWindow();
                    }
                } else {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<StartCallBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * First step of recharging: the chosen option's two ids and coin amount go to the pay-mode
     * popup.
     */
    private void popRechargeWindow() {
        RechargePopWindow rechargePopWindow = new RechargePopWindow(this);
        //设置layout在PopupWindow中显示的位置
        rechargePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        rechargePopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        rechargePopWindow.setOnButtonClickListener(new RechargePopWindow.OnButtonClickListener() {
            @Override
            public void clickConfirm(String changeid, String changeId, String payCoin) {
                // Both ids are passed through unchanged; the order builders put changeId under
                // "changeid" and changeid under "money".
                popSelectPayModeWindow(changeid, changeId, payCoin);
            }
        });
    }

    private void popSelectPayModeWindow(String changeid, String changeId, String payCoin) {
        RechargeSelectPayModePopWindow rechargeSelectPayModePopWindow = new RechargeSelectPayModePopWindow(this);
        rechargeSelectPayModePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        rechargeSelectPayModePopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        rechargeSelectPayModePopWindow.setOnButtonClickListener(new RechargeSelectPayModePopWindow.OnButtonClickListener() {
            @Override
            public void clickConfirm(int type) {
                // 1 creates the WX order; any other value creates the Ali order.
                if (type == 1) {
                    createWXOrder(changeid, changeId, payCoin);
                } else {
                    createAliOrder(changeid, changeId, payCoin);
                }
            }
        });
    }

    /**
     * Hands the first returned WxPayBean to PayUtils. The outcome is reported through the
     * PayResultListener methods of this activity, which registered itself in initView.
     */
    private void createWXOrder(String changeid, String changeId, String payCoin) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("changeid", changeId);
        map.put("coin", payCoin);
        map.put("money", changeid);
        OkGoUtil.postRequest(context, "Charge.getWxOrder", map, new JsonCallback<BaseModel<DataBean<WxPayBean>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<WxPayBean>>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                    PayUtils.getInstance(context).toWXPay(response.body().getData().getInfo().get(0));

                } else {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<WxPayBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Same request shape as createWXOrder, but only the order id of the first AliPayBean is passed
     * on to PayUtils.
     */
    private void createAliOrder(String changeid, String changeId, String payCoin) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("changeid", changeId);
        map.put("coin", payCoin);
        map.put("money", changeid);
        OkGoUtil.postRequest(context, "Charge.getAliOrder", map, new JsonCallback<BaseModel<DataBean<AliPayBean>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<AliPayBean>>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                    PayUtils.getInstance(context).toAliPay(response.body().getData().getInfo().get(0).getOrderid());

                } else {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<AliPayBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Sends the call invitation as a one-to-one custom message whose JSON payload carries method
     * "call", action 0, the caller's nickname, avatar and id, and the show id as a string. The
     * call screen opens only after the send succeeds.
     */
    private void sendCustomVideoMsg(int type, int showid) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,    //会话类型：单聊
                liveuid);                      //会话对方用户帐号
        CustomVideoAndVoiceBean customModel = new CustomVideoAndVoiceBean();
        customModel.setContent("邀请你通话");
        customModel.setMethod("call");
        customModel.setType(type);
        customModel.setUser_nickname(UserData.create().get("nick_name"));
        customModel.setAction(0);
        customModel.setAvatar(UserData.create().get("headLink"));
        customModel.setShowid(showid + "");
        customModel.setId(MethodUtils.getUserId(context));

        //创建消息对象
        TIMMessage msg = new TIMMessage();
        //创建消息内容：自定义消息
        TIMCustomElem elem = new TIMCustomElem();
        //可以根据需求添加自定义消息数据
        String elems = JSONUtils.toJsonString(customModel);
        // String.getBytes uses the platform default charset, which is UTF-8 on Android.
        elem.setData(elems.getBytes());
        //给消息添加内容
        if (msg.addElement(elem) != 0) {
            // If the element cannot be attached, nothing is sent and the user gets no feedback
            // beyond the log.
            LogUtils.e("TAG", "add Custom Element failed");
            return;
        }
        //发送消息
        conversation.sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {
                // A failed send is only logged, so the caller stays on this page with no message.
                LogUtils.e("TAG", "send gift Custom msg fail,error  code =" + code + " ,msg =" + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // VideoActivity takes avatar before nickname and also gets status, while
                // VoiceActivity takes nickname before avatar; swapping these arguments would show
                // them in the wrong fields.
                if (type == 1) {
                    VideoActivity.actionStar(context, 1, liveuid, showid + "", model.getData().getInfo().get(0).getAvatar(), model.getData().getInfo().get(0).getUser_nickname(), status);
                } else {
                    VoiceActivity.actionStar(context, 1, liveuid, showid + "", model.getData().getInfo().get(0).getUser_nickname(), model.getData().getInfo().get(0).getAvatar());
                }
            }
        });
    }

    /**
     * 关注与取消关注
     */
    private void attentionUser() {
        // One endpoint both follows and unfollows; the server reply does not say which happened.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("touid", liveuid);
        OkGoUtil.postRequest(context, "User.SetAttent", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                // Only ret 200 is checked here. The cached isattent flag and the button label are
                // flipped locally rather than reloaded: "0" becomes "1" and shows "已关注", anything
                // else becomes "0" and shows "关注".
                if (response.body().getRet() == 200) {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    if (model.getData().getInfo().get(0).getIsattent().equals("0")) {
                        model.getData().getInfo().get(0).setIsattent("1");
                        tvAttentionOrEdit.setText("已关注");
                    } else {
                        model.getData().getInfo().get(0).setIsattent("0");
                        tvAttentionOrEdit.setText("关注");
                    }

                } else {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * A single "前往" button opens AutoDyneActivity; the dialog has no negative button.
     */
    private void popGoAuthPopWindow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage("请先进行自拍");
        builder.setPositiveButton("前往", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AutoDyneActivity.actionStart(context);
            }
        });
        builder.show();
    }

    /**
     * 添加黑名单
     */
    private void inBlackList() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("touid", liveuid);
        // Same endpoint adds and removes. On ret 200 with code 0, the cached isblack flag flips
        // between "0" and "1" so the next more menu shows the other label.
        OkGoUtil.postRequest(context, "User.SetBlack", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    if (model.getData().getInfo().get(0).getIsblack().equals("0")) {
                        model.getData().getInfo().get(0).setIsblack("1");
                    } else {
                        model.getData().getInfo().get(0).setIsblack("0");
                    }

                } else {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Both choices are limited to video; the album picker gets mSelectList and a limit of 1.
     * Results come back through onActivityResult.
     */
    private void popSelectVideoWindow() {
        SelectVideoPopupWindow selectVideoPopupWindow = new SelectVideoPopupWindow(this);
        //设置layout在PopupWindow中显示的位置
        selectVideoPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        selectVideoPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        selectVideoPopupWindow.setOnButtonClickListener(new SelectVideoPopupWindow.OnButtonClickListener() {
            @Override
            public void clickCamera() {
                PhotoSelectSingleUtile.cameraPhoto(HomePageActivity.this, PictureMimeType.ofVideo());
            }

            @Override
            public void clickPhotoAlbum() {
                PhotoSelectSingleUtile.selectPhoto(HomePageActivity.this, PictureMimeType.ofVideo(), mSelectList, 1);
            }
        });
    }


    /**
     * After a pick, index 0 holds the chosen video, and the upload, cover frame and publish steps
     * read only that entry.
     */
    private List<LocalMedia> mSelectList;
    private LoadingDialog dialog;
    /**
     * Set to 2 before both uploads start. Each success decrements it, and the publish screen opens
     * only when it reaches 0.
     */
    private int needUploadNum;//需要上传多少个
    private String videoUrl;
    private String picUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only PictureConfig.CHOOSE_REQUEST with RESULT_OK starts an upload. Every other result is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择结果回调
                        mSelectList.clear();
                        // The list object is replaced by the picker's result, so the cleared list
                        // is no longer the one in use. An empty result returns without requesting
                        // a token.
                        mSelectList = PictureSelector.obtainMultipleResult(data);
                        if (mSelectList.size() == 0) {
                            return;
                        }
                        // Short lists get an empty LocalMedia appended; later steps only read
                        // index 0, so it never reaches the upload.
                        if (mSelectList.size() < 9) {
                            mSelectList.add(new LocalMedia());
                        }
                        getQiNiuToken();
                        break;
                }
                break;
        }
    }

    /**
     * 上传到七牛
     */
    private void upLoadVideo(String token) {
        // The remote name is the MD5 of the current time in milliseconds plus ".mp4"; the local
        // path comes from MyApp.selectPhotoShow for the first entry.
        QiNiuUploadUtils.getInstance().upLoadPic(MyApp.selectPhotoShow(this, mSelectList.get(0)), MD5Util.md5(new Date().getTime() + "") + ".mp4", token, new UpLoadPicListener() {

            @Override
            public void upLoadSuccess(String url) {
                LogUtils.e("TAG", "upLoadSuccess" + url);
                // Whichever upload finishes second publishes. Example: counter 2, cover done gives
                // 1, video done gives 0, so the dialog closes and PublishVideoActivity opens.
                needUploadNum--;
                videoUrl = url;
                if (needUploadNum == 0) {
                    dialog.dismiss();
                    toPublishVideoActivity();

                }
            }

            @Override
            public void upLoadFail() {
                // The counter is not reset. If the other upload then succeeds the counter stops at
                // 1, so the publish screen is not opened after any failure.
                LogUtils.e("TAG", "upLoadFail");
                dialog.dismiss();
                Toast.makeText(context, "上传失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void uploadVideoFirstPic(String token) {
        Bitmap bitmap = getVideoFirstPic();
        // With no frame the cover upload never starts, so the counter stays above 0 and publishing
        // is not reached even if the video upload succeeds.
        if (bitmap == null) {
            dialog.dismiss();
            Toast.makeText(context, "上传失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The quality argument is ignored for lossless PNG output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        QiNiuUploadUtils.getInstance().upLoadPic(bytes, MD5Util.md5(new Date().getTime() + "") + ".png", token, new UpLoadPicListener() {

            @Override
            public void upLoadSuccess(String url) {
                LogUtils.e("TAG", "upLoadSuccess" + url);
                needUploadNum--;
                picUrl = url;
                if (needUploadNum == 0) {
                    dialog.dismiss();
                    toPublishVideoActivity();

                }
            }

            @Override
            public void upLoadFail() {
                LogUtils.e("TAG", "upLoadFail");
                dialog.dismiss();
                Toast.makeText(context, "上传失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Passes both remote URLs plus the local video path; picUrl and videoUrl are only both set
     * once the counter has reached 0.
     */
    private void toPublishVideoActivity() {
        Intent intent = new Intent(this, PublishVideoActivity.class);
        intent.putExtra("pic", picUrl);
        intent.putExtra("video", videoUrl);
        intent.putExtra("localUrl", MyApp.selectPhotoShow(this, mSelectList.get(0)));
        startActivity(intent);
    }

    private Bitmap getVideoFirstPic() {
        // 视频文件路径
        String videoPath = MyApp.selectPhotoShow(this, mSelectList.get(0));
        MediaMetadataRetriever retriever = null;
        Bitmap bitmap;
        // getFrameAtTime with no argument returns a representative frame chosen by the retriever,
        // or null when none can be decoded.
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        bitmap = retriever.getFrameAtTime();
        // release is wrapped because it is declared to throw IOException on newer platform
        // versions.
        try { retriever.release(); } catch (java.io.IOException ignored) { }
        return bitmap;
    }

    /**
     * 获取七牛token
     */
    private void getQiNiuToken() {
        // No parameters are sent. On success the loading dialog is created and the counter is set
        // before either upload begins, since their callbacks close that dialog and decrement that
        // counter.
        OkGoUtil.postRequest(context, "Upload.GetQiniuToken", null, new JsonCallback<BaseModel<DataBean<QiNiuTokenBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<QiNiuTokenBean>>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                    String token = response.body().getData().getInfo().get(0).getToken();
                    dialog = new LoadingDialog(context, "视频上传中...");
                    dialog.show();
                    needUploadNum = 2;
                    // The cover upload is started first; its frame extraction and PNG compression
                    // run on the calling thread before the video upload is even started.
                    uploadVideoFirstPic(token);
                    upLoadVideo(token);
                } else {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<QiNiuTokenBean>>> response) {
                super.onError(response);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from PayListenerUtils so pay results no longer reach a finished
        // page.
        PayListenerUtils.getInstance(context).removeListener(this);
    }

    public void getData() {
        // Unlike the other requests, this one sends neither token nor sign.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(this));
        map.put("liveuid", liveuid);
        OkGoUtil.postRequest(context, "User.GetUserHome", map, new JsonCallback<BaseModel<DataBean<HomePageBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<HomePageBean>>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                    // model is set only here; on a failed reply it keeps its previous value, which
                    // on first load is null.
                    model = response.body();
                    setView();
                } else {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<HomePageBean>>> response) {
                super.onError(response);
            }
        });
    }

    public void setView() {
        // On the viewer's own page the button reads "编辑" and the bottom bar is hidden. Elsewhere
        // the bar shows only when the profile's sex differs from the viewer's: with both "1" it is
        // hidden.
        if (liveuid.equals(MethodUtils.getUserId(context))) {
            tvAttentionOrEdit.setText("编辑");
            llBottom.setVisibility(View.GONE);
        } else {
            if (model.getData().getInfo().get(0).getSex().equals(UserData.create().get("sex"))) {
                llBottom.setVisibility(View.GONE);
            } else {
                llBottom.setVisibility(View.VISIBLE);
            }

            if (model.getData().getInfo().get(0).getIsattent().equals("0")) {
                tvAttentionOrEdit.setText("关注");

            } else {
                tvAttentionOrEdit.setText("已关注");

            }
        }


        tvUserTitle.setText(model.getData().getInfo().get(0).getSignature());
        tvName.setText(model.getData().getInfo().get(0).getUser_nickname());
        tvId.setText("ID:" + model.getData().getInfo().get(0).getId());
        // Only isvip "1" shows the badge and turns the name red.
        if (model.getData().getInfo().get(0).getIsvip().equals("1")) {
            ivVip.setVisibility(View.VISIBLE);
            tvName.setTextColor(getResources().getColor(R.color.red));
        } else {
            ivVip.setVisibility(View.GONE);
        }
        // Sex "1" gets the boy icon on a blue background; any other value gets the girl icon on
        // pink.
        if (model.getData().getInfo().get(0).getSex().equals("1")) {
            Drawable banList = getResources().getDrawable(R.mipmap.icon_sex_boy);
            // setCompoundDrawables draws with the drawable's current bounds, so they must be set
            // first or the icon will not appear.
            banList.setBounds(0, 0, banList.getMinimumWidth(), banList.getMinimumHeight());
            tvAge.setCompoundDrawables(banList, null, null, null);
            tvAge.setBackgroundResource(R.drawable.shape_bule_bg_5);


        } else {
            Drawable banList = getResources().getDrawable(R.mipmap.icon_sex_girl);
            banList.setBounds(0, 0, banList.getMinimumWidth(), banList.getMinimumHeight());
            tvAge.setCompoundDrawables(banList, null, null, null);
            tvAge.setBackgroundResource(R.drawable.pink_bg_5);
        }
        tvAge.setText(model.getData().getInfo().get(0).getAge());
        // isauth "1" shows both the badge and the real-name icon; any other value hides both.
        if (model.getData().getInfo().get(0).getIsauth().equals("1")) {
            ivBrand.setVisibility(View.VISIBLE);
            tvRealName.setVisibility(View.VISIBLE);
        } else {
            ivBrand.setVisibility(View.GONE);
            tvRealName.setVisibility(View.GONE);
        }
        arbStar.setRating(model.getData().getInfo().get(0).getStar());
        tvLevel.setText(model.getData().getInfo().get(0).getLevel() + "分");
        // The banner is filled only when there are photos, using each photo's thumbnail. The
        // loader's parameters banner and model shadow the fields of the same name, and the image
        // is picked from the captured images list by position.
        if (model.getData().getInfo().get(0).getPhotos_list().size() > 0) {
            List<String> images = new ArrayList<>();
            for (int i = 0; i < model.getData().getInfo().get(0).getPhotos_list().size(); i++) {
                images.add(model.getData().getInfo().get(0).getPhotos_list().get(i).getThumb());
            }
            banner.setData(images, null);
            banner.loadImage((XBanner.XBannerAdapter) (banner, model, view, position) -> {
                ImageView imageView = (ImageView) view;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(HomePageActivity.this).load(images.get(position))
                        .placeholder(R.mipmap.default_image).
                        into((ImageView) view);
            });
        }
        editUserLabel();
    }

    /**
     * Collects up to eleven optional profile fields in a fixed order, skipping empty ones.
     * Example: only height and city set gives two labels, height first. With no labels the list is
     * left without an adapter.
     */
    private void editUserLabel() {
        HomePageBean info = model.getData().getInfo().get(0);
        List<String> datas = new ArrayList<>();
        if (!StringUtils.isEmpty(info.getEmotional())) {
            datas.add(info.getEmotional());
        }
        if (!StringUtils.isEmpty(info.getHeight())) {
            datas.add(info.getHeight());
        }
        if (!StringUtils.isEmpty(info.getWeight())) {
            datas.add(info.getWeight());
        }
        if (!StringUtils.isEmpty(info.getCity())) {
            datas.add(info.getCity());
        }
        if (!StringUtils.isEmpty(info.getOccupation())) {
            datas.add(info.getOccupation());
        }

        if (!StringUtils.isEmpty(info.getYearincome())) {
            datas.add(info.getYearincome());
        }
        if (!StringUtils.isEmpty(info.getAppointment())) {
            datas.add(info.getAppointment());
        }
        if (!StringUtils.isEmpty(info.getDwelling())) {
            datas.add(info.getDwelling());
        }
        if (!StringUtils.isEmpty(info.getCohabit())) {
            datas.add(info.getCohabit());
        }
        if (!StringUtils.isEmpty(info.getBuyCar())) {
            datas.add(info.getBuyCar());
        }
        if (!StringUtils.isEmpty(info.getBuyHouse())) {
            datas.add(info.getBuyHouse());
        }

        if (datas.size() > 0) {
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            // Labels are laid out two per row by FullyGridLayoutManager.
            rvLabel.setLayoutManager(new FullyGridLayoutManager(context, 2));
            UserLabelAdapter userLabelAdapter = new UserLabelAdapter(context, datas);
            rvLabel.setAdapter(userLabelAdapter);
        }

    }


    @Override
    protected int getTitleBarType() {
        return -1;
    }

}
