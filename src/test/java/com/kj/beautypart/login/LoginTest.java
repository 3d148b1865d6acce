package com.kj.beautypart.login;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.kj.beautypart.AppTestBase;
import com.kj.beautypart.R;
import com.kj.beautypart.login.activity.LoginAliActivity;
import com.kj.beautypart.login.activity.LoginCodeVerifyActivity;
import com.kj.beautypart.login.activity.LoginVerifyActivity;
import com.kj.beautypart.login.activity.SexSelectedActivity;
import com.kj.beautypart.login.activity.StartActivity;
import com.kj.beautypart.main.MainActivity;
import com.kj.beautypart.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void firstLaunchShowsAgreementThenLogin() {
        StartActivity start = start(StartActivity.class);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(SPUtils.getSharedBooleanData(start, "isFirstOpen"));
        idleFor(2000);
        next(start, LoginAliActivity.class);
    }

    @Test
    public void smsLoginOfNewUserAsksForSex() {
        LoginAliActivity login = start(LoginAliActivity.class);
        login.findViewById(R.id.tv_login_other_phone).performClick();
        assertEquals("请同意隐私协议和服务协议后进行登录", lastToast());
        login.findViewById(R.id.iv_agree_all_protocol).performClick();
        login.findViewById(R.id.tv_login_other_phone).performClick();
        LoginVerifyActivity verify = next(login, LoginVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.etPhone)).setText("13912345678");
        verify.findViewById(R.id.tvGetVerifyCode).performClick();
        waitForNext(verify, LoginCodeVerifyActivity.class);
        LoginCodeVerifyActivity code = next(verify, LoginCodeVerifyActivity.class);
        ((EditText) code.findViewById(R.id.et_code)).setText(server.lastCode("13912345678"));
        waitForNext(code, SexSelectedActivity.class);
        assertTrue(SPUtils.getSharedBooleanData(code, "isLogin"));
    }

    @Test
    public void seedUserLoginOpensMainTabs() {
        Activity main = loginAs("13800000004");
        assertTrue(main instanceof MainActivity);
        main.findViewById(R.id.cl_mine).performClick();
        idleFor(1000);
    }

    @Test
    public void laterLaunchWhenLoggedInGoesHome() {
        SPUtils.setSharedBooleanData(RuntimeEnvironment.getApplication(), "isFirstOpen", true);
        SPUtils.setSharedBooleanData(RuntimeEnvironment.getApplication(), "isLogin", true);
        StartActivity start = start(StartActivity.class);
        idleFor(2000);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
