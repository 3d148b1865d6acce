/*
 * Collects a phone number and asks the server to send a login code to it, then opens
 * LoginCodeVerifyActivity with that number when the server accepts. The typed text is kept trimmed
 * in phone on every edit, and the send view is disabled from the click until the request returns,
 * so only one request runs at a time.
 */
package com.kj.beautypart.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.util.MD5Util;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 登陆页面
 */
public class LoginVerifyActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPhone;
    private ImageView ivBack;
    private TextView tvGetVerifyCode;
    private ImageView ivBg;

    /**
     * Trimmed content of the phone field, kept current by the watcher and sent as it stands.
     */
    private String phone = "";

    /**
     * 启动登陆页面
     */
    public static void actionStart(Context activity){
        Intent intent=new Intent(activity, LoginVerifyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_login_verify;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        ivBg = findViewById(R.id.ivBg);
        ivBack = findViewById(R.id.iv_back);
        tvGetVerifyCode = findViewById(R.id.tvGetVerifyCode);
        etPhone = findViewById(R.id.etPhone);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    phone = s.toString().trim();
                }catch (Exception e){
                    phone = "";
                }
            }
        });
        tvGetVerifyCode.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ani();
    }

    @Override
    protected void initData() {

    }

    public void ani(){
        ScaleAnimation scaleAnimation= (ScaleAnimation) AnimationUtils.loadAnimation( this,R.anim.scale);
        ivBg.startAnimation(scaleAnimation);
    }

    //调后台接口
    public void getVerifyCode(){
        Map<String,String> mMap=new HashMap<>();
        mMap.put("mobile",phone);
        // Sign is the MD5 of the number in query form followed by a fixed key string, e.g. for
        // phone 123 the hashed text is mobile=123& followed by the key.
        mMap.put("sign", MD5Util.md5("mobile="+phone+"&"+"YOUR_SIGN_KEY"));
        OkGoUtil.postRequest(this, "Login.GetCode", mMap, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                // Only ret 200 with code 0 moves on; ret 200 with another code shows the server
                // message, and any other ret shows nothing.
                if (response != null && response.body() != null){
                    if(response.body().getRet() == 200){
                        if(response.body().getData().getCode() == 0){
                            //跳转验证码
                            Toast.makeText(LoginVerifyActivity.this,response.body().getData().getMsg(),Toast.LENGTH_SHORT).show();
                            LoginCodeVerifyActivity.actionStart(LoginVerifyActivity.this,phone);
                        }else{
                            Toast.makeText(LoginVerifyActivity.this,response.body().getData().getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Re-enabled on every success path, including a null body, so the user can try
                // again.
                tvGetVerifyCode.setEnabled(true);
            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                super.onError(response);
                // Network or parse failures also re-enable the view, pairing with the disable in
                // onClick.
                tvGetVerifyCode.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvGetVerifyCode:
                // Disabled before the request so repeated taps cannot send several codes.
                tvGetVerifyCode.setEnabled(false);
                getVerifyCode();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected int getTitleBarType() {
        return -1;
    }
}
