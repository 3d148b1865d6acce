/*
 * Login screen offering one-tap login through OneLoginUtils, login by another phone, WeChat and
 * QQ. Each entry is blocked until the agreement checkbox sets isAgree. The one-tap, WeChat and QQ
 * entries first start an asynchronous OpenInstall lookup that fills channelCode and bindData. The
 * QQ and one-tap requests later read these fields as pushid and high_uid. One-tap runs token →
 * Login.getMobile → Login.verifyMobileRequest → MethodUtils.loginAfter. QQ runs UMShareAPI
 * authorization → Login.UserLoginByThird → MethodUtils.loginAfter.
 */
package com.kj.beautypart.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.MyApp;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.login.model.GetPhoneBean;
import com.kj.beautypart.login.model.LoginVerifyBean;
import com.kj.beautypart.my.activity.WebViewActivity;
import com.kj.beautypart.util.JSONUtils;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.OneLoginUtils;
import com.kj.beautypart.util.SPUtils;
import com.kj.beautypart.util.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginAliActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBg;
    private TextView tvLoginOtherPhone;
    private TextView tvLoginQQ;
    private TextView tvLoginWx;
    /**
     * Custom install data from OpenInstall; getHighUid reads its "uid" for the high_uid field.
     */
    private String bindData;
    /**
     * OpenInstall channel, sent as pushid; stays null until an onInstall callback arrives.
     */
    private String channelCode;
    /**
     * Assigned only on the QQ path; onActivityResult forwards results only once it is set.
     */
    private UMShareAPI mShareAPI;
    private Tencent mTencent;
    /**
     * Toggled by the agreement icon; each of the four login entries returns early with a toast
     * while it is false.
     */
    private boolean isAgree = false;
    private List<LocalMedia> mSelectList = new ArrayList<>();
    private LinearLayout llLogin;
    private ImageView ivAgreeAllProtocol;
    private TextView tvUserAgree;
    private TextView tvPrivateAgree;


    /**
     * Starts the screen from the given context with no extras or flags.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, LoginAliActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    /**
     * Wires every clickable view to onClick and starts the background scale animation.
     */
    @Override
    protected void initView() {
        ivBg = findViewById(R.id.ivBg);
        llLogin = findViewById(R.id.llLogin);
        tvLoginOtherPhone = findViewById(R.id.tv_login_other_phone);
        tvLoginQQ = findViewById(R.id.tv_login_qq);
        tvLoginWx = findViewById(R.id.tv_login_wx);
        tvUserAgree = findViewById(R.id.tv_user_agree);
        tvPrivateAgree = findViewById(R.id.tv_private_agree);
        ivAgreeAllProtocol = findViewById(R.id.iv_agree_all_protocol);
        llLogin.setOnClickListener(this);
        tvLoginOtherPhone.setOnClickListener(this);
        tvLoginWx.setOnClickListener(this);
        tvLoginQQ.setOnClickListener(this);
        tvPrivateAgree.setOnClickListener(this);
        tvUserAgree.setOnClickListener(this);
        ivAgreeAllProtocol.setOnClickListener(this);
        ani();
    }

    @Override
    protected void initData() {

    }

    public void ani() {
        ScaleAnimation animation = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.scale);
        ivBg.startAnimation(animation);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_login_ali;
    }

    @Override
    protected int getTitleBarType() {
        return -1;
    }

    /**
     * Forwards lifecycle events to the shared OneLoginUtils instance; onDestroy below quits it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        OneLoginUtils.getInstance(LoginAliActivity.this).onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OneLoginUtils.getInstance(LoginAliActivity.this).quit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llLogin:
                if (!isAgree) {
                    Toast.makeText(context, "请同意隐私协议和服务协议后进行登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The lookup is asynchronous, so the token request below can finish before
                // channelCode and bindData are filled.
                initOpenInstallData();
                LogUtils.e("TAG", "*************");
                // On success the one-login UI is quit before the token is exchanged for a mobile
                // number; the error and WeChat callbacks only log.
                OneLoginUtils.getInstance(LoginAliActivity.this).getLoginToken(new OneLoginUtils.TokenListener() {
                    @Override
                    public void onTokenSuccess(String token) {
                        LogUtils.e("TAG", "onTokenSuccess");
                        OneLoginUtils.getInstance(LoginAliActivity.this).quit();
                        sendAliLoginToken(token);

                    }

                    @Override
                    public void selectWxLogin() {
                        LogUtils.e("TAG", "selectWxLogin = ");
                    }

                    @Override
                    public void onTokenError() {
                        LogUtils.e("TAG", "onTokenError = ");
                    }

                    @Override
                    public void phoneLogin() {
                        // The one-login UI's own phone option opens the same screen as the
                        // other-phone entry.
                        LoginVerifyActivity.actionStart(LoginAliActivity.this.context);
                    }
                });

                break;
            case R.id.tv_login_other_phone:
                if (!isAgree) {
                    Toast.makeText(context, "请同意隐私协议和服务协议后进行登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This path skips the OpenInstall lookup and leaves sign-in to
                // LoginVerifyActivity.
                LoginVerifyActivity.actionStart(context);
                break;
            case R.id.tv_login_wx:
                if (!isAgree) {
                    Toast.makeText(context, "请同意隐私协议和服务协议后进行登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                initOpenInstallData();
                this.wechatLogin();
                break;
            case R.id.tv_login_qq:
                if (!isAgree) {
                    Toast.makeText(context, "请同意隐私协议和服务协议后进行登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                initOpenInstallData();
                // Storing the API here enables the forwarding in onActivityResult that the QQ
                // authorization result relies on.
                mShareAPI = UMShareAPI.get(context);
                mShareAPI.getPlatformInfo(LoginAliActivity.this, SHARE_MEDIA.QQ, authListener);
                break;
            // Flips isAgree and swaps the check icon to match.
            case R.id.iv_agree_all_protocol:
                if (isAgree) {
                    ivAgreeAllProtocol.setImageResource(R.mipmap.icon_no_check_invite);
                    isAgree = false;
                } else {
                    ivAgreeAllProtocol.setImageResource(R.mipmap.icon_check_invite);
                    isAgree = true;
                }
                break;

            case R.id.tv_user_agree: {
                // Opens WebViewActivity with 1 for the user agreement; the privacy view below
                // passes 2.
                WebViewActivity.actionStar(context, 1, "");
                break;
            }

            case R.id.tv_private_agree: {
                WebViewActivity.actionStar(context, 2, "");
                break;
            }
        }
    }


    /**
     * Pulls the "uid" node out of a JSON string through JSONUtils; bindData is passed here and is
     * null until OpenInstall answers.
     */
    public String getHighUid(String resp) {
        return JSONUtils.getNoteJson(resp, "uid");
    }

    private void initOpenInstallData() {
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                // 获取渠道数据
                channelCode = appData.getChannel();

                //获取自定义数据
                bindData = appData.getData();

                LogUtils.e("TAG", "channelCode =" + channelCode);
                LogUtils.e("TAG", "bindData =" + bindData);
                LogUtils.e("TAG", "getHighUid(bindData) =" + getHighUid(bindData));
            }
        });
    }

    /**
     * Only forwarded after a QQ click, since mShareAPI is set only there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareAPI != null)
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }


    /**
     * On success, passes the QQ uid, name and icon URL to qqLogin; error and cancel only toast and
     * log.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

            LogUtils.e(TAG, "onStart =");
        }

        /**
         * @des 授权完成
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            LogUtils.e(TAG, "uid =" + data.get("uid"));
            LogUtils.e(TAG, "name =" + data.get("name"));
            LogUtils.e(TAG, "iconurl =" + data.get("iconurl"));
            qqLogin(data.get("uid"), data.get("name"), data.get("iconurl"));
        }

        /**
         * @des 授权失败
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            Toast.makeText(context, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            LogUtils.e(TAG, "onError =" + action);

        }

        /**
         * @des 授权取消
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

            Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();
            LogUtils.e(TAG, "onCancel =" + action);

        }
    };

    /**
     * Exchanges the QQ identity for an app session through Login.UserLoginByThird.
     */
    private void qqLogin(String uid, String name, String iconurl) {
        Map<String, String> map = new HashMap<>();
        map.put("openid", uid);
        // The sign is computed here, while the map holds only openid; moving this line would
        // change what is signed.
        map.put("sign", MD5Util.MapMd5(map));
        map.put("type", "1");
        map.put("nicename", name);
        map.put("avatar", iconurl);
        map.put("source", "1");
        // An empty channel still sends the pushid key, with a null value.
        if (StringUtils.isEmpty(channelCode)) {
            map.put("pushid", null);
        } else {
            map.put("pushid", channelCode);
        }
        map.put("high_uid", getHighUid(bindData));

        OkGoUtil.postRequest(this, "Login.UserLoginByThird", map, new JsonCallback<BaseModel<DataBean<LoginVerifyBean>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<LoginVerifyBean>>> response) {
                if (response != null && response.body() != null) {
                    // Success needs ret 200 and data code 0; the first info element supplies id,
                    // token, usersig and avatar.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        MethodUtils.loginAfter(LoginAliActivity.this,
                                response.body().getData().getInfo().get(0).getId(),
                                response.body().getData().getInfo().get(0).getToken(),
                                response.body().getData().getInfo().get(0).getUsersig(),
                                response.body().getData().getInfo().get(0).getAvatar());
                        SPUtils.setSharedBooleanData(LoginAliActivity.this, "isLogin", true);
                        finish();
                    } else {
                        Toast.makeText(LoginAliActivity.this, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        // The activity finishes on failure as well as on success.
                        finish();
                    }
                }

            }

            @Override
            public void onError(Response<BaseModel<DataBean<LoginVerifyBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 微信登录
     */
    private void wechatLogin() {
        //判断是否安装了微信客户端
        if (!MyApp.iWXApi.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        MyApp.iWXApi.sendReq(req);
    }


    /**
     * Exchanges the one-tap token for the phone number; on success the number goes to
     * loginVerifyMobileRequest.
     */
    private void sendAliLoginToken(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("source", "1");

        OkGoUtil.postRequest(context, "Login.getMobile", map, new JsonCallback<BaseModel<DataBean<GetPhoneBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<GetPhoneBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        loginVerifyMobileRequest(response.body().getData().getInfo().get(0).getMobile());

                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<GetPhoneBean>>> response) {
                super.onError(response);
            }
        });
    }


    /**
     * Logs in by the mobile number, sending the same pushid and high_uid rules as qqLogin.
     */
    private void loginVerifyMobileRequest(String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("source", "1");
        if (StringUtils.isEmpty(channelCode)) {
            map.put("pushid", null);
        } else {
            map.put("pushid", channelCode);
        }
        map.put("high_uid", getHighUid(bindData));

        OkGoUtil.postRequest(context, "Login.verifyMobileRequest", map, new JsonCallback<BaseModel<DataBean<LoginVerifyBean>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<LoginVerifyBean>>> response) {

                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Unlike qqLogin, success here does not call finish, and a failure only
                        // shows the server message.
                        MethodUtils.loginAfter(LoginAliActivity.this,
                                response.body().getData().getInfo().get(0).getId(),
                                response.body().getData().getInfo().get(0).getToken(),
                                response.body().getData().getInfo().get(0).getUsersig(),
                                response.body().getData().getInfo().get(0).getAvatar());
                        SPUtils.setSharedBooleanData(LoginAliActivity.this, "isLogin", true);
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }


            }

            @Override
            public void onError(Response<BaseModel<DataBean<LoginVerifyBean>>> response) {
                super.onError(response);
            }
        });
    }
}
