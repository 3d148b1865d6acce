/*
 * Shows a screen with a fixed title and a light status bar and loads nothing. actionStart is its
 * only entry point and passes no extras. Its data and click hooks are empty, so the layout alone
 * defines what is shown.
 */
package com.kj.beautypart.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;

public class GuardActivity extends BaseActivity implements View.OnClickListener {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, GuardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_guard;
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
        setTitleText("花花花的守护着");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
