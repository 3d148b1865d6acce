/*
 * Robolectric tests that drive the app's login screens against the `server` backend inherited from
 * AppTestBase. The flows covered are the first and later splash launch, one-click login, SMS-code
 * login, WeChat and QQ login, sex selection with location, and the agreement pages. Each test
 * opens an activity with start, clicks its views, then waits with waitFor, waitForNext or idleFor
 * for the next started screen or toast. Results are read from SPUtils preferences, MethodUtils,
 * UserData and the backend's own fields.
 */
package com.kj.beautypart.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.kj.beautypart.AppTestBase;
import com.kj.beautypart.R;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.constants.Constants;
import com.kj.beautypart.login.activity.LoginAliActivity;
import com.kj.beautypart.login.activity.LoginCodeVerifyActivity;
import com.kj.beautypart.login.activity.LoginVerifyActivity;
import com.kj.beautypart.login.activity.SexSelectedActivity;
import com.kj.beautypart.login.activity.StartActivity;
import com.kj.beautypart.main.MainActivity;
import com.kj.beautypart.my.activity.WebViewActivity;
import com.kj.beautypart.util.SPUtils;
import com.kj.beautypart.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {
    /**
     * Toast expected when a login button is tapped before the agreement box is ticked; the login
     * tests compare lastToast() with it.
     */
    private static final String AGREE_FIRST = "请同意隐私协议和服务协议后进行登录";

    /** The backend replacement's state, read as a reviewer would look at it. */
    @SuppressWarnings("unchecked")
    private static <T> T backend(String field) throws Exception {
        // Reads a private field of BackendServer by reflection on the shared server instance; the
        // unchecked cast means a wrong T only fails where the caller uses the value.
        Field f = BackendServer.class.getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(server);
    }

    /**
     * Ticking the agreement box first lets the login buttons pass the agreement check instead of
     * only showing AGREE_FIRST.
     */
    private static LoginAliActivity agreedLogin() {
        LoginAliActivity login = start(LoginAliActivity.class);
        login.findViewById(R.id.iv_agree_all_protocol).performClick();
        return login;
    }

    @Test
    public void firstLaunchReportsDownloadShowsAgreementThenLogin() throws Exception {
        // The lambda below keeps re-reading this same set object, so a size of exactly before + 1
        // shows that this launch reported one download.
        Set<String> downloads = backend("downloads");
        int before = downloads.size();
        StartActivity start = start(StartActivity.class);
        waitFor(() -> downloads.size() == before + 1);
        // On a first launch the latest popup is the agreement dialog.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        TextView content = pop.getContentView().findViewById(R.id.tv_content);
        // The agreement text carries clickable links; the loop expects the first to open page type
        // 1 and the second type 2.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        for (int type = 1; type <= 2; type++) {
            links[type - 1].onClick(content);
            // next presumably takes the activity started from `start`, and its intent must carry
            // the matching "type" extra.
            assertEquals(type, next(start, WebViewActivity.class).getIntent().getIntExtra("type", 0));
        }
        // Confirming stores isFirstOpen as true, the flag the later-launch tests set to skip this
        // popup.
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(SPUtils.getSharedBooleanData(start, "isFirstOpen"));
        // The splash waits before moving on, so the clock is advanced 2000 ms before the login
        // screen is expected.
        idleFor(2000);
        next(start, LoginAliActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void laterLaunchGoesHomeWhenLoggedInElseToLogin() {
        // isFirstOpen true marks a repeat launch, so no agreement popup may appear.
        SPUtils.setSharedBooleanData(RuntimeEnvironment.getApplication(), "isFirstOpen", true);
        for (boolean loggedIn : new boolean[]{true, false}) {
            SPUtils.setSharedBooleanData(RuntimeEnvironment.getApplication(), "isLogin", loggedIn);
            StartActivity start = start(StartActivity.class);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
            // At 1900 ms nothing may have started and by 2000 ms the next screen must have, which
            // pins the splash delay between those two times.
            idleFor(1900);
            assertNull(shadowOf(start).peekNextStartedActivity());
            idleFor(100);
            // isLogin true leads to MainActivity and false leads to LoginAliActivity.
            assertEquals((loggedIn ? MainActivity.class : LoginAliActivity.class).getName(),
                    shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void oneClickLoginOfNewNumberAsksForSex() {
        LoginAliActivity login = start(LoginAliActivity.class);
        // The first tap without agreement must only toast; the tap after ticking logs a new number
        // in and lands on the sex screen.
        login.findViewById(R.id.llLogin).performClick();
        assertEquals(AGREE_FIRST, lastToast());
        login.findViewById(R.id.iv_agree_all_protocol).performClick();
        login.findViewById(R.id.llLogin).performClick();
        waitForNext(login, SexSelectedActivity.class);
        assertTrue(SPUtils.getSharedBooleanData(login, "isLogin"));
        assertFalse(MethodUtils.getToken(login).isEmpty());
        String uid = MethodUtils.getUserId(login);
        // Takes the first SexSelectedActivity intent off the queue so the second waitForNext can
        // only match the one from the repeat login.
        shadowOf(login).getNextStartedActivity();
        settle();
        login.findViewById(R.id.llLogin).performClick(); // the same phone again: the same account
        waitForNext(login, SexSelectedActivity.class);
        // An equal user id shows that the backend reused the existing account for the same phone
        // instead of creating one.
        assertEquals(uid, MethodUtils.getUserId(login));
    }

    @Test
    public void smsLoginOfNewUserAsksForSex() {
        LoginAliActivity login = start(LoginAliActivity.class);
        login.findViewById(R.id.tv_login_other_phone).performClick();
        assertEquals(AGREE_FIRST, lastToast());
        login.findViewById(R.id.iv_agree_all_protocol).performClick();
        login.findViewById(R.id.tv_login_other_phone).performClick();
        LoginVerifyActivity verify = next(login, LoginVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.etPhone)).setText("13912345678");
        verify.findViewById(R.id.tvGetVerifyCode).performClick();
        waitForNext(verify, LoginCodeVerifyActivity.class);
        LoginCodeVerifyActivity code = next(verify, LoginCodeVerifyActivity.class);
        // A wrong code is chosen from the real one: if the real code is "0000" then "1111" is
        // used, otherwise "0000", so it can never match.
        String right = server.lastCode("13912345678");
        ((EditText) code.findViewById(R.id.et_code)).setText(right.equals("0000") ? "1111" : "0000");
        // Setting the text alone submits the code; no button is clicked, and the wrong code must
        // leave isLogin false.
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(SPUtils.getSharedBooleanData(code, "isLogin"));
        ((EditText) code.findViewById(R.id.et_code)).setText("1");
        // With one digit entered, the first of the four boxes shows "*" and the other three stay
        // empty.
        assertArrayEquals(new String[]{"*", "", "", ""}, new String[]{text(code, R.id.tv_code1),
                text(code, R.id.tv_code2), text(code, R.id.tv_code3), text(code, R.id.tv_code4)});
        waitFor(() -> "重新获取".equals(text(code, R.id.tvTimer)), 70000); // the countdown runs in real seconds
        code.findViewById(R.id.tvTimer).performClick(); // 重新获取: a new code, the countdown again
        // After the resend the timer text restarts at 59s.
        waitFor(() -> "59s".equals(text(code, R.id.tvTimer)));
        // The resend issued a new code, so the correct value is read again before it is entered.
        right = server.lastCode("13912345678");
        ((EditText) code.findViewById(R.id.et_code)).setText(right);
        waitForNext(code, SexSelectedActivity.class);
        assertTrue(SPUtils.getSharedBooleanData(code, "isLogin"));
    }

    @Test
    public void seedUserLoginOpensMainTabs() {
        // The seed number 13800000004 already has a sex, so login goes straight to MainActivity
        // with sex "1".
        Activity main = loginAs("13800000004");
        assertTrue(main instanceof MainActivity);
        assertEquals("1", UserData.create(main).get("sex"));
    }

    @Test
    public void wechatIsNotInstalledAndCancelledAuthLogsNobodyIn() {
        LoginAliActivity login = agreedLogin();
        // With no WeChat client the tap only toasts; the callback is then exercised directly on
        // WXEntryActivity.
        login.findViewById(R.id.tv_login_wx).performClick();
        assertEquals("您还未安装微信客户端", lastToast());
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled auth response must finish the entry screen, start nothing and leave isLogin
        // false.
        wx.onResp(resp);
        assertTrue(wx.isFinishing());
        assertNull(shadowOf(wx).getNextStartedActivity());
        assertFalse(SPUtils.getSharedBooleanData(wx, "isLogin"));
    }

    @Test
    public void qqLoginMakesAccountAndAsksForSex() {
        LoginAliActivity login = agreedLogin();
        login.findViewById(R.id.tv_login_qq).performClick();
        waitForNext(login, SexSelectedActivity.class);
        assertTrue(SPUtils.getSharedBooleanData(login, "isLogin"));
        // QQ login creates the account, opens the sex screen and finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void newUserChoosesSexWithLocationThenHome() throws Exception {
        // The device position comes from this system property; it is cleared in finally so it
        // cannot leak into other tests.
        System.setProperty("beautypart.location", "31.23,121.47");
        try {
            Activity sex = loginAs("13912340001");
            assertTrue(sex instanceof SexSelectedActivity);
            ShadowActivity.PermissionsRequest asked = shadowOf(sex).getLastRequestedPermission();
            // The sex screen asks for location with request code 200.
            assertEquals(200, asked.requestCode);
            shadowOf(sex).getNextStartedActivity(); // the system's permission dialog
            String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
            // The permissions are granted on the shadow application so later checks pass, and the
            // result callback is then delivered by hand.
            sex.onRequestPermissionsResult(200, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            // Exact double comparison works because the same literal 31.23 must be stored
            // unchanged.
            waitFor(() -> Constants.LATITUDE == 31.23);
            assertEquals(121.47, Constants.LONGITUDE, 0);
            sex.findViewById(R.id.llGirl).performClick();
            sex.findViewById(R.id.tvSure).performClick();
            waitForNext(sex, MainActivity.class);
            // The girl option stores sex "2", both locally and in the backend user record.
            assertEquals("2", UserData.create(sex).get("sex"));
            // The backend keeps users by user id, with the uploaded position under _lat and _lng.
            Map<String, JSONObject> users = backend("users");
            JSONObject me = users.get(MethodUtils.getUserId(sex));
            assertEquals("2", me.getString("sex"));
            assertArrayEquals(new double[]{31.23, 121.47}, new double[]{me.getDoubleValue("_lat"), me.getDoubleValue("_lng")}, 0);
        } finally {
            System.clearProperty("beautypart.location");
        }
    }

    @Test
    public void agreementPagesByType() {
        LoginAliActivity login = start(LoginAliActivity.class);
        // Each row holds a page type, its expected title and its expected loaded URL. Types 1 and
        // 2 are opened from the login screen's links, the others directly with a banner URL; only
        // type 4 loads that URL, with an empty title.
        String[][] pages = {{"1", "用户协议", "https://www.app.example/appapi/page/detail?id=3"},
                {"2", "隐私协议", "https://www.app.example/appapi/page/detail?id=8"},
                {"3", "活动规则", "https://www.app.example/appapi/page/detail?id=12"},
                {"5", "平台禁令", "https://www.app.example/appapi/page/detail?id=11"},
                {"4", "", "https://banner.example/a"}};
        for (String[] page : pages) {
            WebViewActivity web;
            if (page[0].equals("1") || page[0].equals("2")) {
                login.findViewById(page[0].equals("1") ? R.id.tv_user_agree : R.id.tv_private_agree).performClick();
                web = next(login, WebViewActivity.class);
            } else {
                Intent intent = new Intent(login, WebViewActivity.class).putExtra("type", Integer.parseInt(page[0])).putExtra("url", "https://banner.example/a");
                web = start(WebViewActivity.class, intent);
            }
            assertEquals(page[1], text(web, R.id._barTitle));
            assertEquals(page[2], shadowOf((WebView) web.findViewById(R.id.webVi_message_details)).getLastLoadedUrl());
        }
        // An intent with no extras must toast "数据错误" and finish the page.
        WebViewActivity none = start(WebViewActivity.class, new Intent(login, WebViewActivity.class));
        assertEquals("数据错误", lastToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void splashOpensLoginOnceWhenFocusComesBack() {
        SPUtils.setSharedBooleanData(RuntimeEnvironment.getApplication(), "isFirstOpen", true);
        StartActivity start = start(StartActivity.class);
        // Losing and regaining focus must not schedule a second jump.
        start.onWindowFocusChanged(false); // e.g. the notification shade is pulled down and closed
        start.onWindowFocusChanged(true);
        idleFor(2000);
        assertEquals(LoginAliActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // The second null read proves that the login screen was started only once.
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
