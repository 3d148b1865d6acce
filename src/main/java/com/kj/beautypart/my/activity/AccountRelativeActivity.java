/*
 * Screen showing the account's phone number, with actions to change or bind that number and to
 * delete the account. The number comes in through the "mobile" intent extra and is kept in a
 * field, so the change-phone screen can receive it. Deleting goes through a warning dialog, then
 * the Login.logout request. On success the local login flag is cleared, the collected activities
 * are logged out, and the login screen is started.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.kj.beautypart.R;
import com.kj.beautypart.base.ActivityCollector;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.login.activity.LoginAliActivity;
import com.kj.beautypart.util.SPUtils;
import com.kj.beautypart.util.StringUtils;
import com.kj.beautypart.util.WarningDialog;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class AccountRelativeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvPhone, tvChange, tvUnRegister;
    private String mobile;

    /**
     * Callers must use this, or put the number under the "mobile" extra themselves, because
     * initView reads that key.
     */
    public static void actionStart(Context context, String phone) {
        Intent intent = new Intent(context, AccountRelativeActivity.class);
        intent.putExtra("mobile", phone);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected void init(Bundle bundle) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected void initView() {
        setTitleText("账号相关");
        tvUnRegister = findViewById(R.id.tvUnRegister);
        tvChange = findViewById(R.id.tvChange);
        tvPhone = findViewById(R.id.tv_phone);
        tvChange.setOnClickListener(this::onClick);
        tvUnRegister.setOnClickListener(this::onClick);
        // A null or empty extra takes the bind branch below. In that branch tvChange reads "绑定"
        // and no number is shown.
        mobile = getIntent().getStringExtra("mobile");
        if (StringUtils.isEmpty(mobile)) {
            tvChange.setText("绑定");
            tvPhone.setText("");
        } else {
            // Only 11-character values are masked: the first three and last four characters stay.
            // For example, "13812345678" gives "138" + "****" + "5678". Any other length is shown
            // unchanged.
            if (mobile.length() == 11) {
                String start = mobile.substring(0, 3);
                String end = mobile.substring(7);
                tvPhone.setText(start + "****" + end);
            } else {
                tvPhone.setText(mobile);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.account_relative_activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvUnRegister:
                // On confirm, unRegisterAccount only sends the request, and the dialog closes
                // right away. The outcome later appears as a toast from the response callback.
                WarningDialog dialog = new WarningDialog(this, "1.注销账号后，会解除该账号的相关绑定，并且该账号的所有信息，包括认证、相册、动态、小视频、关注关系等，均将清除且无法恢复，请谨慎操作。\n" +
                        "2.防止错误操作或者被他人恶意注销等，需要点击确定后进一步进行相关信息核实，方可注销。", "取消", "确定", "");
                dialog.setClicklistener(new WarningDialog.ClickListenerInterface() {
                    @Override
                    public void doCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doConfirm() {
                        unRegisterAccount();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.tvChange:
                // Passes the current number, which may be null or empty in the bind case. This
                // screen then finishes, so returning from the change-phone screen does not land
                // here.
                ChangePhoneActivity.actionStart(AccountRelativeActivity.this, mobile);
                finish();
                break;
        }
    }

    /**
     * Posts the stored uid and token to Login.logout. It counts as success only when ret is 200
     * and the inner code is 0. Both success and failure show the server's message as a toast.
     */
    private void unRegisterAccount() {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("uid", MethodUtils.getUserId(context));
        dataMap.put("token", MethodUtils.getToken(context));
        OkGoUtil.postRequest(context, "Login.logout", dataMap,
                new JsonCallback<BaseModel<DataBean<?>>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                                Toast.makeText(AccountRelativeActivity.this.context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                                //注销账号
                                SPUtils.setSharedBooleanData(AccountRelativeActivity.this, "isLogin", false);
                                ActivityCollector.logout();
                                Intent intent = new Intent(AccountRelativeActivity.this.context, LoginAliActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                Toast.makeText(AccountRelativeActivity.this.context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<DataBean<?>>> response) {
                        // Errors are handed to the shared JsonCallback handling, with no extra
                        // work on this screen.
                        super.onError(response);
                    }
                });
    }

}
