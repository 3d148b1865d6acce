/*
 * Binds a phone number to the account, or changes the bound one, using SMS codes from the server.
 * With no mobile extra it runs the bind flow: request a code for the typed number, then post that
 * code to user.bindmobile. With a mobile extra it first proves the old number: the typed number
 * must equal it and user.checkmobile must accept the code. After that, isBind flips to true and
 * the same screen runs the bind flow for a new number. A Timer counts down 60 seconds after each
 * accepted code request and posts its label updates to the main thread.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.StringUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_now_phone)
    TextView tvNowPhone;
    @BindView(R.id.ed_new_phone)
    EditText edNewPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Current bound number from the intent; null or empty selects the bind-only flow.
     */
    private String mobile;              //传递过来的手机号
    /**
     * True when the next confirm should bind inputMobile; false while the old number still has to
     * be checked.
     */
    private boolean isBind;              //是否绑定手机号
    private String inputMobile;             //输入的手机号
    private String code;
    private TimerTask task;
    /**
     * Seconds left before another code may be requested; set by getCode and decremented on the
     * timer thread.
     */
    private int time;
    private Timer timer;

    public static void actionStart(Context context, String mobile) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.actiivty_change_phone;
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected void initView() {
        mobile = getIntent().getStringExtra("mobile");
        if (StringUtils.isEmpty(mobile)) {
            tvText.setVisibility(View.INVISIBLE);
            tvNowPhone.setVisibility(View.INVISIBLE);
            setTitleText("绑定手机号");
            isBind = true;
        } else {
            setTitleText("更换绑定手机号");
            // Masks the middle digits, so 12345678901 becomes 123****8901; the number needs at
            // least seven characters or substring throws.
            String s = mobile.substring(0, 3);
            String substring = mobile.substring(7);
            tvNowPhone.setText(s + "****" + substring);
            isBind = false;
            edNewPhone.setHint("请输入原手机号");
        }
    }

    @OnClick({R.id.tv_confirm, R.id.tv_get_code})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // inputMobile is saved here and reused by confirm, so confirm sends the number the
                // last code was requested for, not what the field holds at that moment.
                inputMobile = edNewPhone.getText().toString().trim();
                if (!StringUtils.checkPhoneNum(inputMobile)) {
                    Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The typed number must match the current one only in the change flow, before the
                // old number has been verified.
                if (!isBind && !inputMobile.equals(mobile)) {
                    Toast.makeText(context, "输入的手机号和原手机号不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                getCode();
                break;
            case R.id.tv_confirm:
                code = edCode.getText().toString().trim();
                if (StringUtils.isEmpty(code)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Confirm does no phone check of its own; it uses the inputMobile set by the last
                // code request.
                if (isBind) {
                    bindMobile();
                } else {
                    checkMobile();
                }
                break;
        }
    }

    /**
     * 绑定手机号
     */
    private void bindMobile() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", inputMobile);
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("code", code);
        OkGoUtil.postRequest(this, "user.bindmobile", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200) {
                        if (response.body().getData().getCode() == 0) {
                            Toast.makeText(ChangePhoneActivity.this, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                            EventBusBean eventBusBean = new EventBusBean();
                            eventBusBean.setCode(9008);
                            eventBusBean.setMsg(inputMobile);
                            // Posted sticky with code 9008 and the new number, so a subscriber
                            // that registers later still receives it; finish() follows.
                            EventBus.getDefault().postSticky(eventBusBean);
                            finish();
                        } else {
                            Toast.makeText(ChangePhoneActivity.this, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        }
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
     * 检查手机号
     */
    private void checkMobile() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", inputMobile);
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("code", code);
        OkGoUtil.postRequest(this, "user.checkmobile", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200) {
                        if (response.body().getData().getCode() == 0) {
                            edNewPhone.setText("");
                            edNewPhone.setHint("请输入新手机号");
                            edCode.setText("");
                            // Once the old number passes, the fields are cleared and isBind
                            // becomes true, so the next code request skips the match check and
                            // confirm goes to bindMobile. A running countdown is stopped and the
                            // button re-enabled so a code can be requested at once.
                            isBind = true;
                            if (timer != null) {
                                timer.cancel();
                                tvGetCode.setText("获取验证码");
                                tvGetCode.setClickable(true);
                            }
                        } else {
                            Toast.makeText(ChangePhoneActivity.this, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        }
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
     * 获取验证码
     */
    private void getCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", inputMobile);
        // The sign is the MD5 of "mobile=", the number, "&" and a fixed key string, sent alongside
        // the number.
        String md5code = MD5Util.md5("mobile=" + inputMobile + "&" + "YOUR_SIGN_KEY");
        map.put("sign", md5code);
        OkGoUtil.postRequest(this, "user.getCode", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200) {
                        if (response.body().getData().getCode() == 0) {
                            Toast.makeText(ChangePhoneActivity.this, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                            // The countdown starts only after the server accepts the request; the
                            // button stays clickable until then.
                            time = 60;
                            startGetCodeTimer();
                        } else {
                            Toast.makeText(ChangePhoneActivity.this, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        }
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
     * Disables the button and ticks once a second after a one-second delay. Starting from 60, the
     * first tick shows 59, and the sixtieth tick reaches 0, when the label and clickability are
     * restored and the timer is cancelled.
     */
    private void startGetCodeTimer() {
        tvGetCode.setClickable(false);
        timer = new Timer();
        task = new TimerTask() {

            @Override
            public void run() {
                time--;
                // Each tick's label update is posted to the main looper; at 0 the reset is posted
                // after the countdown text, so the reset is what stays on screen.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        tvGetCode.setText(time + "秒后重新发送");
                    }

                });
                if (time == 0) {
                    // views may only be touched on the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            tvGetCode.setText("获取验证码");
                            tvGetCode.setClickable(true);
                        }
                    });
                    timer.cancel();
                }
            }
        };
        timer.schedule(task, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no label updates are posted after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

}
