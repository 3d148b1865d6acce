/*
 * Shows the invite rules screen. It sets the title, supplies the activity_invite_rule layout and
 * uses title bar type 0, with no data loading or setup of its own.
 */
package com.kj.beautypart.my.activity;

import android.os.Bundle;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;

/**
 * 邀请规则
 */
public class InviteRuleActivity extends BaseActivity {
    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        setTitleText("邀请规则");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_invite_rule;
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }
}
