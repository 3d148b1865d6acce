/*
 * Shows a call's earnings after the call ends. The call income, gift income and duration arrive as
 * string extras and go straight into three text views, and the confirm button closes the screen.
 */
package com.kj.beautypart.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;

/**
 * 通话结束 收益
 */
public class CallEndIncomeActivity extends BaseActivity {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_call_income)
    TextView tvCallIncome;
    @BindView(R.id.tv_gift_income)
    TextView tvGiftIncome;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private String gifttotal, answertotal, time;


    /**
     * All three values are passed as display-ready strings; initView shows them without parsing.
     */
    public static void actionStar(Context context, String gifttotal, String answertotal, String time) {
        Intent intent = new Intent(context, CallEndIncomeActivity.class);
        intent.putExtra("gifttotal", gifttotal);
        intent.putExtra("answertotal", answertotal);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_call_end_income;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    /**
     * A missing extra reads back as null, and TextView.setText(null) shows empty text rather than
     * failing.
     */
    @Override
    protected void initView() {
        gifttotal = getIntent().getStringExtra("gifttotal");
        answertotal = getIntent().getStringExtra("answertotal");
        time = getIntent().getStringExtra("time");
        tvCallIncome.setText(answertotal);
        tvGiftIncome.setText(gifttotal);
        tvTime.setText(time);
    }

    @Override
    protected int getTitleBarType() {
        return -1;
    }

    /**
     * Only the confirm button is bound to this handler, so the switch has a single case.
     */
    @OnClick(R.id.tv_confirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                finish();
                break;
        }
    }
}
