/*
 * Confirms a phone login by code: it reads the number passed in the launching intent, starts a
 * 60-second resend countdown at once, and submits the login as soon as four characters are typed
 * or the submit view is tapped. A background thread posts one tick per second to the handler,
 * which alone owns the displayed seconds in TIME and makes the resend view clickable again when
 * the thread reports the end. The install channel and bound data fetched from OpenInstall are
 * added to the login request if they have arrived by the time it is sent.
 */
package com.kj.beautypart.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.login.model.LoginVerifyBean;
import com.kj.beautypart.util.JSONUtils;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.SPUtils;
import com.kj.beautypart.util.StringUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 验证码验证页面
 */
public class LoginCodeVerifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes shared by the countdown thread and the handler: CODE_ING is one tick,
     * CODE_REPEAT ends the countdown.
     */
    private static final int CODE_ING = 1;    //正在倒计时
    private static final int CODE_REPEAT = 2; //重新获取验证码
    private TextView tvTimer;
    private TextView tvGetVerifyCode;
    private EditText et_code;
    private TextView tvTip, tv_code1, tv_code2, tv_code3, tv_code4;

    /**
     * Seconds shown on the timer; only the handler changes it, decrementing before display and
     * resetting to 60 at the end, so every new countdown starts from 60.
     */
    private int TIME = 60;
    /**
     * Kept so onDestroy can interrupt the sleep and stop ticks after the screen closes.
     */
    private Thread countDownThread;
    /**
     * Trimmed text of the hidden code field, updated on each edit and sent as the login code.
     */
    private String verifyCode = "";
    private String phone = "";

    private ImageView ivBg;

    /**
     * Filled by the OpenInstall callback; both stay null until it fires, so a login submitted
     * earlier goes without them.
     */
    private String channelCode, bindData;

    /**
     * 启动验证码页面，传递手机号
     */
    public static void actionStart(Context activity,String phone){
        // The number travels as the "phone" extra, which initView reads back; a missing extra
        // leaves phone null.
        Intent intent=new Intent(activity, LoginCodeVerifyActivity.class);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_code_verify;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra("phone");
        ivBg = findViewById(R.id.ivBg);
        tvTimer = findViewById(R.id.tvTimer);
        tvTip = findViewById(R.id.tvTip);
        tv_code1 = findViewById(R.id.tv_code1);
        tv_code2 = findViewById(R.id.tv_code2);
        tv_code3 = findViewById(R.id.tv_code3);
        tv_code4 = findViewById(R.id.tv_code4);
        tvGetVerifyCode = findViewById(R.id.tvGetVerifyCode);
        et_code = findViewById(R.id.et_code);
        tvGetVerifyCode.setOnClickListener(this);
        tvTimer.setOnClickListener(this);
        // The edit field holds the real input; the four text views only mirror how many characters
        // are in it.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    verifyCode = s.toString().trim();
                }catch (Exception e){
                    verifyCode = "";
                }

                // Each box shows a mask once the code reaches its position, e.g. "12" fills the
                // first two and blanks the last two, so deleting characters also clears boxes.
                tv_code1.setText(verifyCode.length() >= 1 ? "*" : "");
                tv_code2.setText(verifyCode.length() >= 2 ? "*" : "");
                tv_code3.setText(verifyCode.length() >= 3 ? "*" : "");
                tv_code4.setText(verifyCode.length() >= 4 ? "*" : "");

                // Only an exact length of four submits, so each edit that lands on four characters
                // sends a new login request, while a fifth character sends nothing.
                if (verifyCode.length() == 4){
                    getVerifyLogin();
                }
            }
        });
        // Runs after the views are found because ani, the tip text and the countdown all use them;
        // the first code was already requested on the previous screen, so only the countdown
        // starts here.
        ani();
        tvTip.setText("验证码已经发送至手机："+phone);
        initOpenInstallData();
        getMobileMsgCode();
    }

    @Override
    protected void initData() {

    }

    /**
     * 抓取渠道号和uid的方法，并初始化
     */
    private void initOpenInstallData(){
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                // 获取渠道代码
                channelCode = appData.getChannel();
                // 获取自定义数据
                bindData = appData.getData();
                LogUtils.e("TAG", "channelCode =" + channelCode);
                LogUtils.e("TAG", "bindData =" + bindData);
                LogUtils.e("TAG", "getHighUid(bindData) =" + getHighUid(bindData));
            }
        });
    }

    public void ani(){
        ScaleAnimation scaleAnimation= (ScaleAnimation) AnimationUtils.loadAnimation( this,R.anim.scale);
        ivBg.startAnimation(scaleAnimation);
    }

    /**
     * 从bindDate里拿到高拥的uid
     */
    public String getHighUid(String bindDate) {
        // Reads the uid field from the OpenInstall custom data through JSONUtils; used for logging
        // and for the high_uid request parameter.
        return JSONUtils.getNoteJson(bindDate, "uid");
    }

    //调后台接口
    public void getVerifyLogin(){
        Map<String,String> mMap=new HashMap<>();
        mMap.put("user_login",phone);
        mMap.put("code",verifyCode);
        mMap.put("source", "1");
        // An empty channel is sent as null rather than as an empty string.
        mMap.put("pushid", StringUtils.isEmpty(channelCode) ? null : channelCode);
        mMap.put("high_uid", getHighUid(bindData));
        OkGoUtil.postRequest(this, "Login.UserLogin", mMap, new JsonCallback<BaseModel<DataBean<LoginVerifyBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<LoginVerifyBean>>> response) {
                if (response != null && response.body() != null){
                    // Success needs both an outer ret of 200 and an inner code of 0; the first
                    // entry of the info list supplies id, token, usersig and avatar for
                    // loginAfter, and the login flag is stored afterwards.
                    if(response.body().getRet() == 200 && response.body().getData().getCode() == 0){
                        //跳转主页
                        MethodUtils.loginAfter(LoginCodeVerifyActivity.this,response.body().getData().getInfo().get(0).getId(),
                                response.body().getData().getInfo().get(0).getToken(),
                                response.body().getData().getInfo().get(0).getUsersig(),response.body().getData().getInfo().get(0).getAvatar());
                        SPUtils.setSharedBooleanData(LoginCodeVerifyActivity.this,"isLogin",true);
                    }else{
                        // Any other ret or code shows the server message.
                        Toast.makeText(context,response.body().getData().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<LoginVerifyBean>>> response) {
                // Failures only defer to JsonCallback; nothing on this screen changes.
                super.onError(response);

            }
        });
    }

    private void getMobileMsgCode() {
        // Resend stays unclickable until the thread's final message, so a second countdown cannot
        // start while one runs.
        tvTimer.setClickable(false);
        // The tick is posted before the sleep, so the first one arrives at once: with TIME at 60
        // the timer reads 59s immediately, and after 60 ticks about a second apart it reads 0s
        // before CODE_REPEAT arrives.
        countDownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                //实现倒计时
                for (int i = 60; i > 0; i--) {
                    //发送消息，提示正在倒计时...
                    handler.sendEmptyMessage(CODE_ING);
                    if (i <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // Interruption, as sent by onDestroy, ends the thread without posting
                        // CODE_REPEAT.
                        return;
                    }
                }
                //倒计时结束  发消息
                handler.sendEmptyMessage(CODE_REPEAT);
            }
        });
        countDownThread.start();
    }

    //重新获取验证码，同LoginVerifyActivity
    private void getVerifyCode() {
        Map<String,String> mMap=new HashMap<>();
        mMap.put("mobile",phone);
        // The sign is computed over the map while it holds only the mobile entry, so sign itself
        // is not part of what MD5Util hashes; putting it in first would change the value.
        mMap.put("sign", MD5Util.MapMd5(mMap));
        OkGoUtil.postRequest(this, "Login.GetCode", mMap, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                // A new countdown starts only when the server accepts the resend; otherwise the
                // timer keeps its retry text and stays clickable.
                if (response != null && response.body() != null && response.body().getRet() == 200){
                    if(response.body().getData().getCode() == 0){
                        getMobileMsgCode();
                    }else{
                        Toast.makeText(context,response.body().getData().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Created as a field during construction, so it runs on the main thread's looper and can touch
     * views on behalf of the worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CODE_ING:
                    //显示剩余倒计时秒数
                    tvTimer.setText((--TIME) + "s");
                    break;
                case CODE_REPEAT:
                    //将倒计时时间设置60s,可重新获取
                    tvTimer.setText("重新获取");
                    tvTimer.setTextColor(getResources().getColor(R.color.white));
                    tvTimer.setClickable(true);
                    // Reset here so the next getMobileMsgCode begins again from 60.
                    TIME = 60;
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Manual submit sends whatever is typed, even fewer than four characters.
            case R.id.tvGetVerifyCode:
                //提交验证码登录
                getVerifyLogin();
                break;
            case R.id.tvTimer:
                // The timer view doubles as the resend button once it is clickable.
                getVerifyCode();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownThread != null) {
            // Stops the sleep so the thread exits, then drops any ticks already queued so none
            // reach the handler after destruction.
            countDownThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getTitleBarType() {
        return -1;
    }
}
