/*
 * Tests of the settings screens and what they change on the backend. settings logs in, waits for
 * the mine tab to show a nickname, then opens SetActivity from its icon. post sends a form to the
 * backend and returns its data object. api adds the app's uid and token to the form, and login and
 * newMan create accounts over the same route. clickForToast and confirmDialog drive clicks whose
 * result is a toast or a dialog. Each test then checks a backend field, a stored flag or the page
 * state.
 */
package com.kj.beautypart.my;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kj.beautypart.AppTestBase;
import com.kj.beautypart.R;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.login.activity.LoginAliActivity;
import com.kj.beautypart.my.activity.AccountRelativeActivity;
import com.kj.beautypart.my.activity.BlackBankListActivity;
import com.kj.beautypart.my.activity.ChangePhoneActivity;
import com.kj.beautypart.my.activity.FeedBackActivity;
import com.kj.beautypart.my.activity.HiddenActivity;
import com.kj.beautypart.my.activity.RelativeUsActivity;
import com.kj.beautypart.my.activity.SetActivity;
import com.kj.beautypart.my.activity.WebViewActivity;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.SPUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    /** Logs in and opens the settings from the "my" tab, as the user does. */
    static SetActivity settings(String mobile) {
        Activity main = loginAs(mobile);
        main.findViewById(R.id.cl_mine).performClick();
        idleFor(500);
        // A non-empty nickname shows the tab has loaded the user, and only then is the settings
        // icon clicked.
        waitFor(() -> text(main, R.id.tvNickName).length() > 0);
        main.findViewById(R.id.ivSet).performClick();
        return next(main, SetActivity.class);
    }

    /** Asks the backend replacement directly. */
    static JSONObject post(String service, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // kv holds alternating names and values; an odd length fails at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(server.url() + "/appapi/?service=" + service).post(form.build()).build();
        // The call is synchronous, and only the "data" object of the reply is returned.
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string()).getJSONObject("data");
    }

    /** The same, with the app's logged-in session. */
    static JSONObject api(Activity a, String service, String... kv) throws IOException {
        // Four extra slots put uid and token first, followed by the caller's pairs.
        String[] all = new String[kv.length + 4];
        System.arraycopy(new String[]{"uid", MethodUtils.getUserId(a), "token", MethodUtils.getToken(a)}, 0, all, 0, 4);
        System.arraycopy(kv, 0, all, 4, kv.length);
        return post(service, all);
    }

    /** Makes a man's account on the backend, as a finished sign-up would leave it. */
    /** Logs in by SMS code on the backend (making the account, invited by the given id, on first use). */
    static JSONObject login(String mobile, String inviter) throws IOException {
        // Requests a code with the mobile signed by MD5, then logs in with the code the server
        // last issued for that mobile. The first entry of info carries the account's id and token.
        post("Login.GetCode", "mobile", mobile, "sign", MD5Util.md5("mobile=" + mobile + "&YOUR_SIGN_KEY"));
        return post("Login.UserLogin", "user_login", mobile, "code", server.lastCode(mobile), "source", "1", "high_uid", inviter)
                .getJSONArray("info").getJSONObject(0);
    }

    static String newMan(String mobile) throws IOException {
        // An empty inviter makes an uninvited account, whose sex is then set to "1" with its own
        // token. The account's id is returned.
        JSONObject me = login(mobile, "");
        post("User.setSex", "uid", me.getString("id"), "token", me.getString("token"), "sex", "1");
        return me.getString("id");
    }

    static void clickForToast(android.view.View view) {
        idleFor(10); // lets ButterKnife's click debounce reset
        // The toast count is read before the click, so the wait catches a new toast even when its
        // text matches the previous one.
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
    }

    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvConfirm).performClick();
        // The dialog must be closed once it is confirmed.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void invisibilitySwitchIsSaved() throws IOException {
        newMan("13911113333"); // a seed user in do-not-disturb would refuse other tests' calls
        SetActivity set = settings("13911113333");
        set.findViewById(R.id.llHidden).performClick();
        HiddenActivity hidden = next(set, HiddenActivity.class);
        clickForToast(hidden.findViewById(R.id.iv_switch));
        // After the switch, the backend reports isdisturb "1" for this user.
        assertEquals("1", api(hidden, "User.GetBaseInfo").getJSONArray("info").getJSONObject(0).getString("isdisturb"));
    }

    @Test
    public void clearCacheEmptiesTheCacheAfterConfirm() throws IOException {
        SetActivity set = settings("13800000004");
        File junk = new File(set.getCacheDir(), "junk");
        // createNewFile returns true only if the file did not exist, so the clear is tested on a
        // new file.
        assertTrue(junk.createNewFile());
        set.findViewById(R.id.llCaech).performClick();
        confirmDialog();
        assertFalse(junk.exists());
    }

    @Test
    public void blacklistShowsAndRemovesUsers() throws IOException {
        SetActivity set = settings("13800000005");
        // 10001 is blacklisted on the backend before the list opens, so exactly one row is
        // expected.
        api(set, "User.SetBlack", "touid", "10001");
        set.findViewById(R.id.llBlackBank).performClick();
        BlackBankListActivity black = next(set, BlackBankListActivity.class);
        androidx.recyclerview.widget.RecyclerView list = black.findViewById(R.id.rcCommon);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The layout binds the row so its view holder can be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        clickForToast(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_out_black_list));
        assertTrue(api(set, "User.getBlackList", "p", "1").getJSONArray("info").isEmpty());
    }

    @Test
    public void changePhoneChecksOldThenBindsNew() throws IOException {
        newMan("13911112222");
        SetActivity set = settings("13911112222");
        set.findViewById(R.id.llAccountRelative).performClick();
        AccountRelativeActivity account = next(set, AccountRelativeActivity.class);
        account.findViewById(R.id.tvChange).performClick();
        ChangePhoneActivity change = next(account, ChangePhoneActivity.class);
        EditText phone = change.findViewById(R.id.ed_new_phone), code = change.findViewById(R.id.ed_code);
        phone.setText("13800000099");
        change.findViewById(R.id.tv_get_code).performClick();
        // A code for a number other than the current one is refused. The next step verifies the
        // old number, and the field is cleared once that check passes.
        assertEquals("输入的手机号和原手机号不一致", lastToast());
        phone.setText("13911112222");
        clickForToast(change.findViewById(R.id.tv_get_code));
        code.setText(server.lastCode("13911112222"));
        change.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> phone.getText().length() == 0);
        phone.setText("13900001111");
        clickForToast(change.findViewById(R.id.tv_get_code));
        code.setText(server.lastCode("13900001111"));
        // The second round binds the new number, and the page finishes once the change is saved.
        change.findViewById(R.id.tv_confirm).performClick();
        waitFor(change::isFinishing);
        assertEquals("13900001111", api(change, "User.GetBaseInfo").getJSONArray("info").getJSONObject(0).getString("mobile"));
    }

    @Test
    public void deleteAccountClearsTheLoginFlag() throws IOException {
        newMan("13911110000");
        SetActivity set = settings("13911110000");
        set.findViewById(R.id.llAccountRelative).performClick();
        AccountRelativeActivity account = next(set, AccountRelativeActivity.class);
        account.findViewById(R.id.tvUnRegister).performClick();
        confirmDialog();
        // After deletion the app opens the login page, the isLogin flag is false, and settings has
        // finished.
        waitForNext(account, LoginAliActivity.class);
        assertFalse(SPUtils.getSharedBooleanData(account, "isLogin"));
        assertTrue(set.isFinishing());
    }

    @Test
    public void aboutOpensAgreementsAndChecksVersion() {
        SetActivity set = settings("13800000004");
        set.findViewById(R.id.llRelativeUs).performClick();
        RelativeUsActivity about = next(set, RelativeUsActivity.class);
        about.findViewById(R.id.tv_user_agree).performClick();
        // The user agreement opens a web page with type 1.
        assertEquals(1, next(about, WebViewActivity.class).getIntent().getIntExtra("type", 0));
        about.findViewById(R.id.llVersion).performClick();
        waitFor(() -> "当前已是最新版本".equals(lastToast()));
    }

    @Test
    public void clearChatHistoryDeletesConversations() {
        SetActivity set = settings("13800000004");
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("hi");
        msg.addElement(elem);
        // A message from 10001 is delivered so that a conversation exists before the clear.
        TIMManager.getInstance().deliver("10001", msg);
        settle();
        assertFalse(TIMManager.getInstance().getConversationList().isEmpty());
        set.findViewById(R.id.llClearChatRecord).performClick();
        confirmDialog();
        assertTrue(TIMManager.getInstance().getConversationList().isEmpty());
        // After the clear, the list is empty and a C2C conversation fetched for 10001 has no
        // unread messages.
        assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10001").getUnreadMessageNum());
    }

    @Test
    public void logoutAndFeedback() throws IOException {
        newMan("13911114444"); // the feedback is kept on the user
        SetActivity set = settings("13911114444");
        set.findViewById(R.id.llFeedBack).performClick();
        FeedBackActivity feedback = next(set, FeedBackActivity.class);
        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        // Submitting empty feedback leaves the page open.
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("很好用");
        clickForToast(feedback.findViewById(R.id.tv_feedback_submit));
        assertEquals("感谢您的反馈", lastToast());
        assertTrue(feedback.isFinishing());
        // The server keeps the feedback text under "_feedback" for this user.
        assertEquals("很好用", server.get(MethodUtils.getUserId(set), "_feedback"));
        set.findViewById(R.id.tv_exit).performClick();
        assertFalse(SPUtils.getSharedBooleanData(set, "isLogin"));
        // Logging out clears isLogin, starts the login page and finishes settings.
        assertEquals(LoginAliActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(set.isFinishing());
    }

    @Test
    public void blacklistRemovesTheTwoTappedRows() throws IOException {
        newMan("13911116666");
        SetActivity set = settings("13911116666");
        for (String id : new String[]{"10001", "10002", "10003"}) api(set, "User.SetBlack", "touid", id);
        set.findViewById(R.id.llBlackBank).performClick();
        androidx.recyclerview.widget.RecyclerView list = next(set, BlackBankListActivity.class).findViewById(R.id.rcCommon);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        android.view.View first = list.findViewHolderForAdapterPosition(0).itemView, second = list.findViewHolderForAdapterPosition(1).itemView;
        first.findViewById(R.id.tv_out_black_list).performClick(); // both before either answer
        second.findViewById(R.id.tv_out_black_list).performClick();
        // Two removals out of three leave one row. The list is laid out again because its rows
        // changed, and the name shown must match the single entry left on the backend.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.layout(0, 0, 1000, 1000);
        String shown = ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString();
        assertEquals(api(set, "User.getBlackList", "p", "1").getJSONArray("info").getJSONObject(0).getString("user_nickname"), shown);
    }
}
