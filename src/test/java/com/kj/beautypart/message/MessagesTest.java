/*
 * Robolectric tests of the message tab and the screens it opens: conversations, call records,
 * intimacy, online men, official notices, follows, fans, search, and the tab set that follows the
 * user's sex. Backend state is set up beforehand through api, account and callRecord, acting as
 * another client, and IM messages are injected with TIMManager.deliver. Views are then found by
 * their shown text with row, fragments by class with frag, and the screen a click started with
 * opened, which drains the started-activity queue in order.
 */
package com.kj.beautypart.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kj.beautypart.AppTestBase;
import com.kj.beautypart.R;
import com.kj.beautypart.chat.ChatActivity;
import com.kj.beautypart.chat.VideoActivity;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.home.activity.HomePageActivity;
import com.kj.beautypart.message.activity.RelativeActivity;
import com.kj.beautypart.message.activity.SearchActivity;
import com.kj.beautypart.message.activity.SystemNoticeActivity;
import com.kj.beautypart.message.fragment.MessageFragment;
import com.kj.beautypart.message.fragment.MessageIntaNacyFragment;
import com.kj.beautypart.message.fragment.MessageTelFragment;
import com.kj.beautypart.message.fragment.OnlineMenFragment;
import com.kj.beautypart.message.fragment.RelativeAttentionFragment;
import com.kj.beautypart.message.fragment.RelativeFansFragment;
import com.kj.beautypart.util.MD5Util;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Scanner;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTestBase {

    // ---- helpers ----

    /** A request to the backend as another client would send it; returns data.info[0] or data. */
    static JSONObject api(String svc, String... kv) throws Exception {
        // Each pair is appended as &name=value with only the value URL-encoded.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/appapi/?service=" + svc).openConnection();
        // Enabling output turns the connection into a POST carrying the built body.
        c.setDoOutput(true);
        c.getOutputStream().write(b.toString().getBytes("UTF-8"));
        // A Scanner split on \A returns the whole response as one token.
        JSONObject d = JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
        // Returns data.info[0] when info has entries, otherwise the data object itself.
        return d.getJSONArray("info").isEmpty() ? d : d.getJSONArray("info").getJSONObject(0);
    }

    static String sign(String... kv) {
        // The TreeMap sorts by key, so the signature does not depend on the order of the
        // arguments.
        TreeMap<String, String> m = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return MD5Util.MapMd5(m);
    }

    /** Logs the mobile in from another client: {id, token}; a new account gets the given sex. */
    static String[] account(String mobile, String sex) throws Exception {
        // The code is requested with a signed call and then read straight from the backend for the
        // login call.
        api("Login.GetCode", "mobile", mobile, "sign", sign("mobile", mobile));
        JSONObject u = api("Login.UserLogin", "user_login", mobile, "code", server.lastCode(mobile));
        String[] r = {u.getString("id"), u.getString("token")};
        // With sex null an existing account's sex is left as it is.
        if (sex != null) api("User.setSex", "uid", r[0], "token", r[1], "sex", sex);
        return r;
    }

    /** A finished (unanswered) video call of the man with the woman, as his call screen leaves it. */
    static void callRecord(String[] man, String woman, String status) throws Exception {
        // Only these pairs are signed for Checklive; status is sent but not signed.
        String[] k = {"uid", man[0], "token", man[1], "liveuid", woman, "type", "1"};
        String show = api("Live.Checklive", "uid", man[0], "token", man[1], "liveuid", woman, "type", "1", "status", status,
                "sign", sign(k)).getString("showid");
        api("Live.UserHang", "uid", man[0], "token", man[1], "liveuid", woman, "showid", show,
                "sign", sign("uid", man[0], "token", man[1], "liveuid", woman, "showid", show));
    }

    static void deliver(String from, TIMElem e) {
        TIMMessage m = new TIMMessage();
        m.addElement(e);
        // Hands the message to the IM layer as if it came from the given user id.
        TIMManager.getInstance().deliver(from, m);
    }

    static TIMTextElem text(String s) {
        TIMTextElem e = new TIMTextElem();
        e.setText(s);
        return e;
    }

    static <T extends Fragment> T frag(Activity a, Class<T> c) {
        return frag(((FragmentActivity) a).getSupportFragmentManager(), c);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T frag(FragmentManager fm, Class<T> c) {
        // Depth-first search through each fragment and then its child fragments; returns the first
        // instance of c, or null.
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) return (T) f;
            Fragment x = frag(f.getChildFragmentManager(), c);
            if (x != null) return (T) x;
        }
        return null;
    }

    static View find(View v, String text) {
        // Depth-first search for a TextView whose text equals the given string exactly.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View x = find(((ViewGroup) v).getChildAt(i), text);
            if (x != null) return x;
        }
        return null;
    }

    /** The row of the list that shows text, once it is there. */
    static View row(View list, String text) {
        // Waits until the text is shown, then climbs the parents to the direct child of a
        // RecyclerView, the row that holds the click listener.
        waitFor(() -> find(list, text) != null);
        View v = find(list, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Opens the message tab at the given page; returns the list of that page's fragment. */
    static View page(Activity main, int page, Class<? extends Fragment> c) {
        main.findViewById(R.id.cl_msg).performClick();
        // Pages used here: 0 conversations, 1 call records, 2 intimacy, 3 online men.
        viewPager(frag(main, MessageIndex.class).getView()).setCurrentItem(page);
        return frag(main, c).getView().findViewById(R.id.rcCommon);
    }

    static ViewPager viewPager(View v) {
        return v.findViewById(R.id.viewpager);
    }

    static RelativeActivity relations(String mobile) {
        Activity main = loginAs(mobile);
        main.findViewById(R.id.cl_msg).performClick();
        // The relations icon starts RelativeActivity; the test then creates that screen itself
        // from the captured intent.
        frag(main, MessageIndex.class).getView().findViewById(R.id.ivRelative).performClick();
        return start(RelativeActivity.class, opened(main, RelativeActivity.class));
    }

    /** The screen of class c that from started, skipping others (e.g. the permission request). */
    static Intent opened(Activity from, Class<?> c) {
        // A one-element array lets the lambda store its result. Intents that do not match are
        // consumed and lost, and a second call returns the next match after the first.
        Intent[] hit = new Intent[1];
        waitFor(() -> {
            for (Intent i; hit[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) hit[0] = i;
            return hit[0] != null;
        });
        return hit[0];
    }

    static void grantCallPermissions() {
        // Camera and audio are granted so that a video call starts without a permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    // ---- G1 conversations ----

    @Test
    public void conversationListShowsWhenTabFirstShownAndOpensChat() {
        // Delivered before login so the conversation already exists when the tab is first shown.
        deliver("10004", text("晚上好"));
        Activity main = loginAs("13800000001");
        row(page(main, 0, MessageFragment.class), "晚上好").performClick();
        assertEquals("10004", opened(main, ChatActivity.class).getStringExtra("conversationId"));
    }

    @Test
    public void conversationPreviewsByTypeReloadOnNewMessageAndSystemRowOpensNotices() {
        TIMCustomElem gift = new TIMCustomElem();
        // A custom element whose method is sendgift must be previewed as "礼物".
        gift.setData("{\"method\":\"sendgift\"}".getBytes());
        deliver("10002", gift);
        Activity main = loginAs("13800000004");
        View list = page(main, 0, MessageFragment.class);
        row(list, "礼物");
        // A message arriving while the list is shown must reload it and make the tab's unread
        // badge visible.
        deliver("10003", text("在吗"));
        row(list, "在吗");
        waitFor(() -> main.findViewById(R.id.cl_msg).findViewById(R.id.tv_num).getVisibility() == View.VISIBLE);
        row(list, "系统消息").performClick();
        SystemNoticeActivity n = start(SystemNoticeActivity.class, opened(main, SystemNoticeActivity.class));
        row(n.findViewById(R.id.rv_notice), "系统公告：欢迎来到这里，请文明聊天，违规内容将被处理。");
    }

    // ---- G2 call records, G3 intimacy ----

    @Test
    public void callRecordRowStartsVideoCall() throws Exception {
        // The record is created from another client before the app logs in, so the call list loads
        // it from the backend; the peer 10003 is named 糖糖.
        callRecord(account("13800000004", null), "10003", "");
        Activity main = loginAs("13800000004");
        grantCallPermissions();
        row(page(main, 1, MessageTelFragment.class), "糖糖").performClick();
        opened(main, VideoActivity.class);
    }

    @Test
    public void intimacyRowStartsVideoCall() throws Exception {
        String[] me = account("13800000004", null);
        // Sending a gift to 10002, named 安琪, is what puts that user on the intimacy page.
        api("Gift.SendGift", "uid", me[0], "token", me[1], "liveuid", "10002", "giftid", "1", "showid", "0", "nums", "1");
        Activity main = loginAs("13800000004");
        grantCallPermissions();
        row(page(main, 2, MessageIntaNacyFragment.class), "安琪").performClick();
        opened(main, VideoActivity.class);
    }

    @Test
    public void rechargeResultsStillReachBothListsAfterPause() throws Exception {
        callRecord(account("13800000005", null), "10003", "1");
        Activity main = loginAs("13800000005");
        grantCallPermissions();
        // The controller is taken from the shadow's private field so the screen can be paused and
        // resumed before the tab is opened.
        ActivityController<?> c = ReflectionHelpers.getField(shadowOf(main), "controller");
        c.pause().resume();
        row(page(main, 1, MessageTelFragment.class), "糖糖").performClick();
        waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            RecyclerView rv = p == null ? null : p.getContentView().findViewById(R.id.rv_recharge);
            return rv != null && rv.getChildCount() > 0;
        });
        View amount = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RecyclerView) amount.findViewById(R.id.rv_recharge)).getChildAt(0).performClick();
        amount.findViewById(R.id.tv_recharge).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "充值取消".equals(lastToast()));
        // Counts the "充值取消" toasts shown with the main screen as their context. Two are expected,
        // one for each list that must still receive the result after the pause and resume.
        long n = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .filter(t -> ReflectionHelpers.getField(t, "mContext") == main
                        && "充值取消".equals(ReflectionHelpers.getField(Shadow.extract(t), "text"))).count();
        assertEquals(2, n);
    }

    // ---- G4 online men ----

    @Test
    public void verifiedWomanOpensChatWithOnlineMan() {
        // 13800000001 is a verified woman, so tapping an online man opens a chat.
        Activity main = loginAs("13800000001");
        row(page(main, 3, OnlineMenFragment.class), "阿杰").performClick();
        opened(main, ChatActivity.class);
    }

    @Test
    public void unverifiedWomanMayNotGreetOnlineMan() throws Exception {
        // A new account set to sex "2" has no verification, so the tap must only toast.
        account("13714140001", "2");
        Activity main = loginAs("13714140001");
        row(page(main, 3, OnlineMenFragment.class), "阿杰").performClick();
        assertEquals("未进行认证女神，不能打招呼", lastToast());
    }

    // ---- G5 official notices ----

    @Test
    public void officialNoticesShowHistoryAndAreMarkedRead() {
        // User "1" is the official sender, and its conversation opens SystemNoticeActivity with
        // conversationId "1".
        deliver("1", text("官方活动：本周六晚八点开播"));
        deliver("1", text("官方提醒：请勿私下转账"));
        Activity main = loginAs("13800000002");
        row(page(main, 0, MessageFragment.class), "官方提醒：请勿私下转账").performClick();
        Intent i = opened(main, SystemNoticeActivity.class);
        assertEquals("1", i.getStringExtra("conversationId"));
        ActivityController<SystemNoticeActivity> c = Robolectric.buildActivity(SystemNoticeActivity.class, i).setup();
        row(c.get().findViewById(R.id.rv_notice), "官方活动：本周六晚八点开播");
        // Leaving the notice screen must mark the official conversation read, bringing its unread
        // count to 0.
        c.pause().stop().destroy();
        waitFor(() -> TIMManager.getInstance().getConversation(TIMConversationType.C2C, "1").getUnreadMessageNum() == 0);
    }

    // ---- G6 relations, G7 search ----

    @Test
    public void followedUserRowOpensProfile() {
        RelativeActivity r = relations("13800000004");
        View followed = row(frag(r, RelativeAttentionFragment.class).getView().findViewById(R.id.rcCommon), "小雨");
        TextView button = followed.findViewById(R.id.tv_attention);
        assertEquals("已关注", button.getText().toString());
        // A followed user's button shows "已关注" in grey 0xff999999.
        assertEquals(0xff999999, button.getCurrentTextColor());
        followed.performClick();
        waitForNext(r, HomePageActivity.class);
    }

    @Test
    public void fanCanBeFollowedBackFromFansList() throws Exception {
        String[] me = account("13714140002", "1"), fan = account("13714140003", "2");
        // The fan follows me through the backend; a new account has no nickname, so its row shows
        // "用户" plus its id.
        api("User.SetAttent", "uid", fan[0], "token", fan[1], "touid", me[0]);
        RelativeActivity r = relations("13714140002");
        // Page 1 of the relations pager is the fans list.
        viewPager(r.getWindow().getDecorView()).setCurrentItem(1);
        View fanRow = row(frag(r, RelativeFansFragment.class).getView().findViewById(R.id.rcCommon), "用户" + fan[0]);
        TextView follow = fanRow.findViewById(R.id.tv_attention);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> "关注成功".equals(lastToast()));
        assertEquals("已关注", follow.getText().toString());
    }

    @Test
    public void searchFindsUserAndOpensProfile() {
        RelativeActivity r = relations("13800000004"); // 10005 blacklists 糖糖 in ChatTest
        r.findViewById(R.id._barIvRight).performClick();
        SearchActivity s = next(r, SearchActivity.class);
        EditText ed = s.findViewById(R.id.ed_search);
        // Passing the field's own IME action simulates the search key; an empty query must only
        // toast.
        ed.onEditorAction(ed.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertEquals("搜索内容不能为空", lastToast());
        ed.setText("糖糖");
        ed.onEditorAction(ed.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        row(s.findViewById(R.id.rv_user), "糖糖").performClick();
        waitForNext(s, HomePageActivity.class);
    }

    // ---- MessageIndex ----

    @Test
    public void messageTabsFollowStoredSexWhenVerificationChanges() {
        Activity main = loginAs("13800000001");
        ViewPager vp = viewPager(frag(main, MessageIndex.class).getView());
        // A verified woman sees 4 message tabs. Once stored sex is "1" and the cancellation notice
        // arrives, the count must drop to 3.
        assertEquals(4, vp.getAdapter().getCount());
        UserData.create().changeUserData("sex", "1");
        deliver("1", text("您的认证被取消"));
        waitFor(() -> vp.getAdapter().getCount() == 3);
    }

    @Test
    public void callRowsTappedTogetherEachCallTheirOwnPeer() throws Exception {
        String[] me = account("13800000004", null);
        callRecord(me, "10002", "");
        callRecord(me, "10003", "");
        Activity main = loginAs("13800000004");
        grantCallPermissions();
        View list = page(main, 1, MessageTelFragment.class);
        View first = row(list, "安琪"), second = row(list, "糖糖");
        // Both rows are clicked before any screen is read. The two opened calls collect both
        // VideoActivity intents, and comparing sets ignores their order.
        first.performClick();
        second.performClick();
        String a = opened(main, VideoActivity.class).getStringExtra("conversationId");
        String b = opened(main, VideoActivity.class).getStringExtra("conversationId");
        assertEquals(new HashSet<>(Arrays.asList("10002", "10003")), new HashSet<>(Arrays.asList(a, b)));
    }
}
