/*
 * Drives the app's call flows for both sides. Each test logs in through AppTestBase and opens a
 * profile screen to place a call. The peer is played by injecting custom-JSON IM messages through
 * TIMManager.deliver. Results are read back from the last message sent to that peer, from backend
 * fields, and from toasts. The tests expect action 0 on an invite, 1 on a cancel, 4 on an answer
 * and 9 on a hang-up, with type 1 for video and 2 for voice.
 */
package com.kj.beautypart.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kj.beautypart.AppTestBase;
import com.kj.beautypart.R;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.constants.Constants;
import com.kj.beautypart.home.activity.HomePageActivity;
import com.kj.beautypart.main.MainActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CallTest extends AppTestBase {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The device's default ringtone, which the call screens play while ringing. */
    @Before
    public void ringtone() {
        // Registers media info for the default ringtone URI, so the shadow media player accepts it
        // as a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void closeCallScreens() {
        // Screens that the app or open() already destroyed are skipped.
        for (ActivityController<?> c : opened) if (!c.get().isDestroyed()) c.destroy();
    }

    /** Waits until from starts a screen of the given class (skipping other starts) and returns its intent. */
    private static Intent started(Activity from, Class<?> cls) {
        // A one-element array lets the lambda hand its result back.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Consumes every started intent while looking, so starts of other classes before the
            // match are discarded.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return (found[0] = i) != null;
            return false;
        });
        return found[0];
    }

    /** Opens the screen of the given class that from starts (finished screens go first, as on a device). */
    private <T extends Activity> T open(Activity from, Class<T> cls) {
        return open(cls, started(from, cls));
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // A finishing screen is destroyed before the next one is created, in the order a device
        // would use.
        for (ActivityController<?> c : opened) if (c.get().isFinishing() && !c.get().isDestroyed()) c.destroy();
        // setup() takes the new screen through create, start and resume.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The last message with peer, when custom (the app's JSON), else empty. */
    private static JSONObject lastMsg(String peer) {
        TIMElem e = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getLastMsg().getElement(0);
        // A non-custom last message gives an empty object, so getString returns null rather than
        // throwing.
        return e instanceof TIMCustomElem ? JSON.parseObject(new String(((TIMCustomElem) e).getData())) : new JSONObject();
    }

    private static HomePageActivity profile(String uid, String status) {
        // Granting camera and microphone first lets the call buttons proceed without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        HomePageActivity home = start(HomePageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HomePageActivity.class).putExtra("liveuid", uid).putExtra("nickName", "x").putExtra("status", status));
        // The name appears once the profile request has answered.
        waitFor(() -> text(home, R.id.tv_name).length() > 0);
        return home;
    }

    /** Sends the first gift from the gift panel, then closes the panel. */
    private static void sendGift(Activity a, int button) {
        settle(); // the gift list has arrived
        click(a.findViewById(button));
        PopupWindow panel = popup();
        GridView grid = panel.getContentView().findViewById(R.id.gv_gift);
        // Selects the first gift, at position 0.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        click(panel.getContentView().findViewById(R.id.tv_send));
        // Dismissing the panel here keeps popup() from returning it in later steps.
        panel.dismiss();
    }

    private static int coins(String uid) {
        // Backend values come back as strings.
        return Integer.parseInt(server.get(uid, "coin"));
    }

    private static void peerSends(String from, String json) {
        TIMMessage m = new TIMMessage();
        TIMCustomElem e = new TIMCustomElem();
        e.setData(json.getBytes());
        m.addElement(e);
        // The app receives this as an incoming message from the user id in from.
        TIMManager.getInstance().deliver(from, m);
    }

    private static void call(String from, int type, int action, String showid) {
        // Builds the same JSON shape the app sends; action and type carry the codes checked
        // through lastMsg.
        peerSends(from, "{\"method\":\"call\",\"type\":" + type + ",\"action\":" + action + ",\"id\":\"" + from
                + "\",\"showid\":\"" + showid + "\",\"user_nickname\":\"x\",\"avatar\":\"\"}");
    }

    private static void click(View v) {
        v.performClick();
        // Runs the work the click posted to the main looper.
        idleFor(10);
    }

    private static PopupWindow popup() {
        // Latest popup of the whole application, which may belong to an earlier screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void manCallsFromProfileAnswersBillsGiftsHangsUpAndRates() {
        // This account is read as user 10004 in the coin checks below.
        loginAs("13800000004");
        HomePageActivity home = profile("10001", null);
        click(home.findViewById(R.id.ll_video_chat));
        VideoActivity video = open(home, VideoActivity.class);
        JSONObject invite = lastMsg("10001");
        assertEquals("call", invite.getString("method"));
        assertEquals(0, invite.getIntValue("action"));
        String showid = invite.getString("showid");
        assertEquals(showid, video.getIntent().getStringExtra("showId"));
        // The outgoing video call carries callType 1, and its showId matches the invite.
        assertEquals(1, video.getIntent().getIntExtra("callType", 0));
        assertEquals("小雨", text(video, R.id.tv_name_waiting));

        int coins = coins("10004");
        server.answer(showid);
        // server.answer comes before the peer's action-4 message.
        call("10001", 1, 4, showid);
        waitFor(() -> video.findViewById(R.id.cl_video).getVisibility() == View.VISIBLE);
        // An answered call takes 30 coins up front.
        waitFor(() -> coins("10004") == coins - 30);

        click(video.findViewById(R.id.rl_text));
        EditText input = video.findViewById(R.id.ed_content);
        input.setText("你好");
        // Sending through the keyboard action clears the input once the text is sent.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> input.length() == 0);
        click(video.findViewById(R.id.tv_more));
        click(popup().getContentView().findViewById(R.id.tv_open_camera));
        assertEquals(1f, video.getWindow().getAttributes().alpha, 0); // the menu's dim ends with it
        click(video.findViewById(R.id.tv_more));
        // The reopened menu shows the camera item's text after the toggle.
        assertEquals("开启摄像头", ((TextView) popup().getContentView().findViewById(R.id.tv_open_camera)).getText().toString());

        sendGift(video, R.id.rl_gift);
        waitFor(() -> "sendgift".equals(lastMsg("10001").getString("method")));
        assertEquals("玫瑰", lastMsg("10001").getString("giftname"));
        // The gift brings the total to 40, so it cost 10 coins.
        assertEquals(coins - 40, coins("10004"));

        // Null when the peer was never rated, so the rating below is expected to make it 1.
        String good = server.get("10001", "_good");
        click(video.findViewById(R.id.rl_close));
        click(popup().getContentView().findViewById(R.id.tv_confirm));
        AppraiseActivity rate = open(video, AppraiseActivity.class);
        assertEquals(9, lastMsg("10001").getIntValue("action"));
        assertEquals("小雨", text(rate, R.id.tv_name));
        RatingBar stars = rate.findViewById(R.id.arb_appraise);
        RecyclerView tags = rate.findViewById(R.id.rv_appraise);
        // Setting 0 and then 5 on each pass makes sure a rating change fires. The forced measure
        // and layout create the tag rows so they can be counted.
        waitFor(() -> {
            stars.setRating(0);
            stars.setRating(5);
            tags.measure(0, 0);
            tags.layout(0, 0, 1000, 1000);
            return tags.getChildCount() > 1;
        });
        // Selects the second tag row.
        click(tags.getChildAt(1));
        click(rate.findViewById(R.id.tv_submit));
        waitFor(rate::isFinishing);
        assertEquals("评价成功", lastToast());
        assertEquals(good == null ? 1 : Integer.parseInt(good) + 1, Integer.parseInt(server.get("10001", "_good")));
    }

    @Test
    public void newManCallsOnFreeMinutesUntilTheyRunOut() {
        // A new account lands on the sex-selection screen.
        Activity sex = loginAs("13916000001");
        click(sex.findViewById(R.id.llBoy));
        click(sex.findViewById(R.id.tvSure));
        start(MainActivity.class, started(sex, MainActivity.class));
        String me = MethodUtils.getUserId(sex);
        HomePageActivity paid = profile("10001", null);
        click(paid.findViewById(R.id.ll_video_chat));
        // With no status extra, a new man with no coins gets the recharge popup instead of a call.
        waitFor(() -> popup() != null && popup().getContentView().findViewById(R.id.rv_recharge) != null);

        // With status "1" the same button opens the call screen.
        HomePageActivity home = profile("10001", "1");
        click(home.findViewById(R.id.ll_video_chat));
        VideoActivity cancelled = open(home, VideoActivity.class);
        click(cancelled.findViewById(R.id.ll_cancel_waiting));
        waitFor(cancelled::isFinishing);
        assertEquals(1, lastMsg("10001").getIntValue("action"));

        click(home.findViewById(R.id.ll_video_chat));
        VideoActivity video = open(home, VideoActivity.class);
        String showid = lastMsg("10001").getString("showid");
        server.answer(showid);
        call("10001", 1, 4, showid);
        // Free minutes go from 2 to 1 after a minute of looper time; the next minute runs them
        // out.
        waitFor(() -> server.get(me, "free_time").equals("2"));
        idleFor(60000);
        waitFor(() -> server.get(me, "free_time").equals("1"));
        idleFor(60000);
        // Both sides are told when the free time ends: the peer by a tip message and the caller by
        // a toast.
        waitFor(() -> "tip".equals(lastMsg("10001").getString("method")));
        assertEquals("对方免费通话时间不足", lastMsg("10001").getString("content"));
        assertEquals("免费通话时长已用完，之后按30金币/分钟计费", lastToast());

        sendGift(video, R.id.rl_gift);
        // With no coins the gift is refused and the recharge popup opens.
        waitFor(() -> popup().getContentView().findViewById(R.id.rv_recharge) != null);
        assertEquals("金币不足，请先充值", lastToast());

        idleFor(60000);
        // A further minute without coins ends the call.
        open(video, AppraiseActivity.class);
        assertEquals(9, lastMsg("10001").getIntValue("action"));
        assertEquals("金币不足，通话已结束", lastToast());

        // a matched voice call (callType 3) is billed from the start too: here on a call that is over
        VoiceActivity matched = open(VoiceActivity.class, new Intent(sex, VoiceActivity.class).putExtra("callType", 3)
                .putExtra("conversationId", "10001").putExtra("showId", showid).putExtra("otherName", "小雨"));
        open(matched, AppraiseActivity.class);
        // Type 2 marks the hang-up as part of a voice call.
        assertEquals(2, lastMsg("10001").getIntValue("type"));
        assertEquals("通话已结束", lastToast());
    }

    @Test
    public void voiceCallBothSidesWomanAnswersAndSeesHerIncome() {
        loginAs("13800000004");
        HomePageActivity home = profile("10002", null);
        click(home.findViewById(R.id.ll_voice_chat));
        VoiceActivity caller = open(home, VoiceActivity.class);
        assertEquals("安琪", text(caller, R.id.tv_name));
        // Voice invites carry type 2.
        assertEquals(2, lastMsg("10002").getIntValue("type"));
        String showid = lastMsg("10002").getString("showid");
        int coins = coins("10004");
        server.answer(showid);
        call("10002", 2, 4, showid);
        waitFor(() -> caller.findViewById(R.id.cl_voice).getVisibility() == View.VISIBLE);
        // As for video, answering takes 30 coins.
        waitFor(() -> coins("10004") == coins - 30);
        sendGift(caller, R.id.ll_send_gift);
        waitFor(() -> "sendgift".equals(lastMsg("10002").getString("method")));
        click(caller.findViewById(R.id.iv_hang));
        // Waiting for the rating screen also discards other starts from the caller.
        started(caller, AppraiseActivity.class);
        assertEquals(9, lastMsg("10002").getIntValue("action"));

        click(home.findViewById(R.id.ll_voice_chat));
        open(home, VoiceActivity.class);
        // The second invite is kept so it can be replayed to the other account.
        String invite = lastMsg("10002").toJSONString();
        String show2 = lastMsg("10002").getString("showid");
        // Logs in a second account, which becomes the receiving side for the replayed invite.
        Activity main = loginAs("13800000002");
        // Replays the invite as if user 10004 had sent it.
        peerSends("10004", invite);
        VoiceActivity callee = open(main, VoiceActivity.class);
        // An incoming voice call carries callType 2.
        assertEquals(2, callee.getIntent().getIntExtra("callType", 0));
        assertEquals("阿杰", text(callee, R.id.tv_name));
        click(callee.findViewById(R.id.ll_answer_waiting));
        waitFor(() -> callee.findViewById(R.id.cl_voice).getVisibility() == View.VISIBLE);
        // Answering sends action 4 back to the caller.
        assertEquals(4, lastMsg("10004").getIntValue("action"));
        // The caller's hang-up (action 9) sends the callee to the income screen.
        call("10004", 2, 9, show2);
        CallEndIncomeActivity income = open(callee, CallEndIncomeActivity.class);
        assertEquals("0", text(income, R.id.tv_call_income));
        // Call time is shown as hh:mm:ss, for example 00:01:05.
        assertTrue(text(income, R.id.tv_time).matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void callInBackgroundWaitsForNextScreenThenWomanCallsBack() {
        Activity main = loginAs("13800000001");
        // While the app is paused and not in the foreground, an invite only raises
        // HAVE_PHONE_CALLING and opens no screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        Constants.isForeground = false;
        call("10005", 1, 0, "999");
        waitFor(() -> Constants.HAVE_PHONE_CALLING);
        // A cancel (action 1) clears the pending call.
        call("10005", 1, 1, "999");
        waitFor(() -> !Constants.HAVE_PHONE_CALLING);
        call("10005", 1, 0, "999");
        waitFor(() -> Constants.HAVE_PHONE_CALLING);
        Constants.isForeground = true;
        // Resuming opens the pending call.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        VideoActivity video = open(main, VideoActivity.class);
        // An incoming video call carries callType 2.
        assertEquals(2, video.getIntent().getIntExtra("callType", 0));
        assertEquals("10005", video.getIntent().getStringExtra("conversationId"));
        // The flag is cleared once the call screen is open.
        assertFalse(Constants.HAVE_PHONE_CALLING);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // A second invite during an open call starts no new screen.
        call("10002", 1, 0, "998");
        idleFor(100);
        assertNull(shadowOf(main).getNextStartedActivity());

        // This account calls user 10004 back from that profile as an outgoing call.
        HomePageActivity home = profile("10004", null);
        click(home.findViewById(R.id.ll_video_chat));
        VideoActivity caller = open(home, VideoActivity.class);
        assertEquals(1, caller.getIntent().getIntExtra("callType", 0));
        assertEquals(caller.getIntent().getStringExtra("showId"), lastMsg("10004").getString("showid"));
    }

    @Test
    public void uncertifiedWomanMayNotCall() {
        Activity sex = loginAs("13916000002");
        click(sex.findViewById(R.id.llGirl));
        click(sex.findViewById(R.id.tvSure));
        started(sex, MainActivity.class);
        click(profile("10004", null).findViewById(R.id.ll_video_chat));
        // A woman without certification gets a toast and no call screen.
        assertEquals("未进行女神认证，不能拨打语音电话", lastToast());
    }

    @Test
    public void rateAndSubmitBeforeTheTagsArriveThenTheTagsShow() {
        loginAs("13800000004");
        AppraiseActivity rate;
        synchronized (server) { // the backend answers the tag request only after this block
            rate = open(AppraiseActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppraiseActivity.class)
                    .putExtra("liveuid", "10001").putExtra("callTime", "00:01:00").putExtra("name", "小雨"));
            ((RatingBar) rate.findViewById(R.id.arb_appraise)).setRating(5);
            click(rate.findViewById(R.id.tv_submit));
            // Submitting before any tag is selected gives the "no tag" toast and keeps the screen
            // open.
            assertEquals("未选择标签", lastToast());
        }
        RecyclerView tags = rate.findViewById(R.id.rv_appraise);
        // After the block the backend answers, and the tag rows appear.
        waitFor(() -> {
            tags.measure(0, 0);
            tags.layout(0, 0, 1000, 1000);
            return tags.getChildCount() > 1;
        });
    }
}
