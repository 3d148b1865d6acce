/*
 * A single switch for the user's isdisturb flag, which the caller passes in as a string. The icon
 * shows the flag: "0" is unselected and any other value is selected. A tap posts the opposite
 * value to User.SetDisturbSwitch. The local flag and icon change only after the server answers
 * with ret 200 and code 0, so a failed request leaves the screen as it was.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class HiddenActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    /**
     * Holds the last value the server accepted, or the intent value until the first successful
     * toggle.
     */
    private String isdisturb;


    public static void actionStart(Context context, String isdisturb) {
        Intent intent = new Intent(context, HiddenActivity.class);
        intent.putExtra("isdisturb", isdisturb);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.hidden_activity;
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected void initView() {
        setTitleText("一键隐身");
        isdisturb = getIntent().getStringExtra("isdisturb");
        // Only the exact string "0" counts as off. "1" or any other value shows the selected icon.
        if (isdisturb.equals("0")) {
            ivSwitch.setImageResource(R.mipmap.icon_check_unselect);
        } else {
            ivSwitch.setImageResource(R.mipmap.icon_check_select);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * The tap handler bound to the switch icon. The View overload below exists for the interface
     * and is left empty.
     */
    @OnClick(R.id.iv_switch)
    public void onClick() {
        switchDisturb();
    }

    @Override
    public void onClick(View view) {
    }

    private void switchDisturb() {
        Map params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        // Sends the flipped value without changing the field. With isdisturb "0" the request
        // carries "1"; with "1" it carries "0".
        params.put("isdisturb", isdisturb.equals("0") ? "1" : "0");
        OkGoUtil.postRequest(context, "User.SetDisturbSwitch", params, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    // Success needs both the outer ret of 200 and an inner code of 0. Either one
                    // failing leads to the else branch.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        // Applies the same flip as the request, so the field now matches the value
                        // the server accepted, and the icon follows it.
                        isdisturb = isdisturb.equals("0") ? "1" : "0";
                        if (isdisturb.equals("0")) {
                            ivSwitch.setImageResource(R.mipmap.icon_check_unselect);
                        } else {
                            ivSwitch.setImageResource(R.mipmap.icon_check_select);
                        }
                    } else {
                        // Shows the server's message and leaves the flag and icon unchanged.
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                // Network errors are left to JsonCallback's default handling. The switch state
                // does not change.
                super.onError(response);
            }
        });
    }

}
