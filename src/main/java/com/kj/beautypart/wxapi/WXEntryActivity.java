/*
 * Handles the WeChat SDK callback after an authorization request and turns a successful
 * authorization code into a login with the app's own backend. The first step is handing the intent
 * to the SDK, which calls onResp. From there the chain runs: store the code, fetch OpenInstall
 * channel data, exchange the code for an access token and openid, fetch the WeChat profile, then
 * post it to the backend. The fields authCode, channelCode and bindData carry state between these
 * asynchronous steps, so each must be set before a later step reads it.
 */
package com.kj.beautypart.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.MyApp;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.login.model.AccessToken;
import com.kj.beautypart.login.model.LoginVerifyBean;
import com.kj.beautypart.login.model.WXUserInfo;
import com.kj.beautypart.util.JSONUtils;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.SPUtils;
import com.kj.beautypart.util.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    /**
     * Install channel reported by OpenInstall, sent to the backend as pushid; it stays null until
     * onInstall runs.
     */
    private String channelCode;
    /**
     * Raw install parameter string from OpenInstall, read later for its uid value.
     */
    private String bindData;
    /**
     * Authorization code from the SendAuth response, kept in a field because the OpenInstall
     * callback reads it later.
     */
    private String authCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK parses the launching intent and dispatches it to onReq or onResp on this
        // handler.
        MyApp.iWXApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.e("WXEntryActivity", "baseResp.errCode" + baseResp.errCode);
        // Any nonzero error code closes the activity without starting a login.
        if (baseResp.errCode != 0) {
            finish();
        }
        if (baseResp.errCode == 0) {
            // Only an authorization response carries a code; other successful response types skip
            // straight to finish.
            if (baseResp instanceof SendAuth.Resp) {
                String code = ((SendAuth.Resp) baseResp).code;
                authCode = code;
                initOpenInstallData();
            }
        }
        // This runs as soon as the asynchronous chain is started, not after it completes; the
        // later callbacks still run through their references to this instance.
        finish();
    }

    // 获取上级id
    public String getHighUid(String bindData) {
        // Pulls the uid value out of the OpenInstall data; it is sent to the backend as high_uid.
        return JSONUtils.getNoteJson(bindData, "uid");
    }

    /**
     * 初始化OpenInstall通道数据
     */
    private void initOpenInstallData() {
        // The token request starts only inside onInstall, which guarantees channelCode and
        // bindData are already filled when wecatLogin reads them.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {

                channelCode = appData.getChannel();
                bindData = appData.getData();
                LogUtils.e("TAG", "channelCode =" + channelCode);
                LogUtils.e("TAG", "bindData =" + bindData);
                LogUtils.e("TAG", "getHighUid(bindData) =" + getHighUid(bindData));
                getAccessToken(authCode);
            }
        });
    }

    /**
     *  通过code获取access_token
     * @param code
     */
    private void getAccessToken(String code) {
        // Exchanges the authorization code for an access token and openid through a GET request
        // with query parameters.
        String url="https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
                + code + "&grant_type=authorization_code";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        // The callbacks run on an OkHttp background thread, not the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("WXEntryActivity", "access_token request failed", e);
                finish();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string before parsing.
                String access_token_json = response.body().string();
                Log.e("测试数据", "access_token response received");
                AccessToken access_Token = JSONObject.parseObject(access_token_json, new TypeReference<AccessToken>() {
                });
                // Without both a token and an openid the profile cannot be requested, so the flow
                // ends here.
                if (access_Token == null || access_Token.getAccess_token() == null || access_Token.getOpenid() == null) {
                    finish();
                    return;
                }
                getUserInfo(access_Token.getAccess_token(), access_Token.getOpenid());
            }
        });

    }

    private void getUserInfo(String access_token, String openid) {
        // The profile request sends the token and openid as form fields in a POST.
        String url1 ="https://api.weixin.qq.com/sns/userinfo";
        OkHttpClient client1 = new OkHttpClient();
        FormBody body1 = new FormBody.Builder()
                .add("access_token", access_token)
                .add("openid", openid)
                .build();
        Request request1 = new Request.Builder()
                .url(url1)
                .post(body1)
                .build();
        Call call1 = client1.newCall(request1);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string1 = response.body().string();
                WXUserInfo user_info = JSONObject.parseObject(string1, new TypeReference<WXUserInfo>() {
                });
                // If the profile fails to parse, no login is attempted.
                if (user_info == null) {
                    return;
                }
                wecatLogin(user_info);
                finish();
            }
        });
    }

    /**
     *
     * @param user_info 微信登录
     */
    private void wecatLogin(WXUserInfo user_info) {
      // Parameters for the backend endpoint Login.UserLoginByThird.
      Map<String, String> map=new HashMap<>();
          map.put("openid", user_info.getOpenid());
          // The signature is computed while the map holds only openid, so only openid is covered
          // by it; the fields added after this line are not part of the signature.
          map.put("sign", MD5Util.MapMd5(map));
          map.put("type", "2");
          map.put("nicename", user_info.getNickname());
          map.put("avatar", user_info.getHeadimgurl());
          map.put("source","1");
          // An empty or missing channel is sent as a null value rather than an empty string.
          map.put("pushid", StringUtils.isEmpty(channelCode) ? null : channelCode);
          map.put("high_uid", getHighUid(bindData));
        OkGoUtil.postRequest(this, "Login.UserLoginByThird", map, new JsonCallback<BaseModel<DataBean<LoginVerifyBean>>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseModel<DataBean<LoginVerifyBean>>> response) {
                if (response != null && response.body() != null) {
                    // Login counts as successful only when both the outer ret is 200 and the inner
                    // code is 0. For example, ret 200 with code 1 goes to the error branch. On
                    // success, the first info entry supplies the id, token, usersig and avatar.
                    if ((response.body().getRet() == 200) && (response.body().getData().getCode() == 0)) {
                        //登录成功返回
                        MethodUtils.loginAfter(WXEntryActivity.this,
                                response.body().getData().getInfo().get(0).getId(),
                                response.body().getData().getInfo().get(0).getToken(),
                                response.body().getData().getInfo().get(0).getUsersig(),
                                response.body().getData().getInfo().get(0).getAvatar());
                        // Marks the user as logged in for later launches.
                        SPUtils.setSharedBooleanData(WXEntryActivity.this, "isLogin", true);
                        finish();
                    } else {//登录失败返回
                        // Shows the backend's message when the login is rejected.
                        Toast.makeText(WXEntryActivity.this, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<BaseModel<DataBean<LoginVerifyBean>>> response) {
                // Error handling is left to the JsonCallback default behaviour.
                super.onError(response);
            }
        });

    }
}
