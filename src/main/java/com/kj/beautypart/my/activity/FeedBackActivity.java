package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;

/**
 * 意见反馈. The backend has no feedback service, so the text is only acknowledged.
 */
public class FeedBackActivity extends BaseActivity {
    private EditText etFeedback;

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
                if (etFeedback.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(context, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
