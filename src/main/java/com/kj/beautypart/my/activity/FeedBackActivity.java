/*
 * Shows a feedback text box and posts its trimmed text, with the user id, a signature and the
 * token, to the User.SetFeedBack service. Blank input is stopped locally with a toast. When a
 * reply arrives, its message is shown whether or not the call succeeded.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.util.MD5Util;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈. The text is sent to the backend; its message is shown and the screen closes on success.
 */
public class FeedBackActivity extends BaseActivity {
    /**
     * Looked up in initView; the submit listener reads it at tap time, so the text sent is
     * whatever the box holds when the button is pressed.
     */
    private EditText etFeedback;

    /**
     * Starts the screen with no extras, since nothing here reads any arguments.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_feed_back;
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
        setTitleText("意见反馈");
        etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.tv_feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces or newlines counts as empty and is not
                // sent.
                if (etFeedback.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("uid", MethodUtils.getUserId(context));
                map.put("content", etFeedback.getText().toString().trim());
                // The signature is taken while the map holds only uid and content, so the token
                // added next is not covered. Putting any other field into the map before this line
                // changes the signature value.
                map.put("sign", MD5Util.MapMd5(map));
                map.put("token", MethodUtils.getToken(context));
                OkGoUtil.postRequest(context, "User.SetFeedBack", map, new JsonCallback<BaseModel<DataBean<?>>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                        if (response != null && response.body() != null) {
                            Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                            // Closes only when the envelope ret is 200 and the inner code is 0.
                            // Any other reply leaves the text in place for another try after its
                            // message has been shown.
                            if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Left empty: the page loads nothing when it opens.
     */
    @Override
    protected void initData() {

    }
}
