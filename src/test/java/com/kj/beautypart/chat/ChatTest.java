/*
 * Robolectric tests that drive the chat screen end to end. Each test logs in, opens a conversation
 * from a peer's profile through openChat, and acts on the screen's views and popups. It then
 * checks the last message the IM conversation holds for that peer. The static helpers read that
 * last message and its first element, build text or custom messages to deliver, type and send
 * text, and lay out a RecyclerView so its rows exist; ImSessionTest reuses several of them. Popups
 * are always read as the latest one the application shadow recorded, so each check must come after
 * the action that opened it.
 */
package com.kj.beautypart.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kj.beautypart.AppTestBase;
import com.kj.beautypart.R;
import com.kj.beautypart.home.activity.HomePageActivity;
import com.kj.beautypart.main.MainActivity;
import com.kj.beautypart.pop.GiftListPopupWindow;
import com.kj.beautypart.pop.RemindWindow;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestBase {

    /** Opens the chat from the peer's profile. */
    static ChatActivity openChat(String peer, String name) {
        HomePageActivity home = start(HomePageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HomePageActivity.class).putExtra("liveuid", peer).putExtra("nickName", name));
        // Seeing the nickname means the profile data has arrived. The loop that follows drops
        // every screen started so far, so next sees only the chat opened by the text-chat button.
        waitFor(() -> text(home, R.id.tv_name).equals(name));
        while (shadowOf(home).getNextStartedActivity() != null) ;
        home.findViewById(R.id.iv_text_chat).performClick();
        return next(home, ChatActivity.class);
    }

    /**
     * Returns the most recent popup shown anywhere in the application, not necessarily one that
     * belongs to the current activity.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Looks the id up in the latest popup's content view, so it must run after the action that
     * opened that popup.
     */
    static View pop(int id) {
        return popup().getContentView().findViewById(id);
    }

    /**
     * Returns the last message of the one-to-one conversation with peer, or null when the
     * conversation holds none; the history-clearing test relies on that null.
     */
    static TIMMessage last(String peer) {
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getLastMsg();
    }

    /**
     * Returns the first element of the last message, or null when there is no message; the tests
     * only ever look at element 0.
     */
    static TIMElem el(String peer) {
        return last(peer) == null ? null : last(peer).getElement(0);
    }

    /**
     * Decodes a custom element's payload with the platform default charset. Any other element, or
     * no message, gives an empty string, so a contains check is simply false.
     */
    static String data(String peer) {
        return el(peer) instanceof TIMCustomElem ? new String(((TIMCustomElem) el(peer)).getData()) : "";
    }

    /**
     * Builds a one-element text message, used to deliver text as if a peer had sent it.
     */
    static TIMMessage msg(String s) {
        TIMMessage m = new TIMMessage();
        TIMTextElem e = new TIMTextElem();
        e.setText(s);
        m.addElement(e);
        return m;
    }

    /**
     * Wraps a JSON string as the bytes of a single custom element, the form in which gifts,
     * addresses and call signals are checked.
     */
    static TIMMessage custom(String json) {
        TIMMessage m = new TIMMessage();
        TIMCustomElem e = new TIMCustomElem();
        e.setData(json.getBytes());
        m.addElement(e);
        return m;
    }

    /**
     * Types into the input box and fires the IME send action, the path a keyboard's send key
     * takes, instead of pressing a button.
     */
    static void send(ChatActivity chat, String s) {
        EditText ed = chat.findViewById(R.id.ed_content);
        ed.setText(s);
        ed.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** Clicks and lets ButterKnife's click debounce end. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idleFor(10);
    }

    /**
     * Measures at exactly 1000 px wide and at most 20000 px tall, then lays out at the measured
     * height, so a RecyclerView creates holders for the rows that fit. Without this,
     * findViewHolderForAdapterPosition finds no holder in these tests.
     */
    static <T extends View> T lay(T v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1000, v.getMeasuredHeight());
        return v;
    }

    /**
     * Looks the id up in the last adapter row. The list needs at least one item, because an empty
     * adapter gives position -1, which has no holder.
     */
    static View row(RecyclerView rv, int id) {
        return lay(rv).findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.findViewById(id);
    }

    static String rowText(RecyclerView rv, int id) {
        return ((TextView) row(rv, id)).getText().toString();
    }

    /**
     * Sends one event at x 10 and the given y, with down time and event time both 0. The voice
     * tests compare y values: 400 to 390 is a 10 px slide, and 400 to 250 is a 150 px slide up.
     */
    static void touch(View v, int action, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    /**
     * Text with a filtered word first raises a reminder popup. Confirming it sends the text with
     * the word replaced by asterisks. The second send must go out with no new popup, so the latest
     * popup is still the same object.
     */
    @Test
    public void manPaysOnceForTheChatThenTextGoesOutMasked() {
        loginAs("13800000004");
        ChatActivity chat = openChat("10003", "糖糖");
        send(chat, "你好 赌博吗");
        waitFor(() -> popup() instanceof RemindWindow);
        pop(R.id.tv_confirm).performClick();
        waitFor(() -> last("10003") != null);
        assertEquals("你好 ***吗", ((TIMTextElem) el("10003")).getText());
        PopupWindow remind = popup();
        send(chat, "在吗");
        waitFor(() -> ((TIMTextElem) el("10003")).getText().equals("在吗"));
        assertSame(remind, popup());
    }

    @Test
    public void giftGoesOutAsImMessageAndAnArrivingGiftIsShown() {
        loginAs("13800000004");
        ChatActivity chat = openChat("10002", "安琪");
        // The click repeats inside the wait because the gift popup may not open on the first tap;
        // each round idles briefly so the next tap counts.
        waitFor(() -> {
            click(chat, R.id.iv_gift_msg);
            return popup() instanceof GiftListPopupWindow;
        });
        GridView grid = (GridView) pop(R.id.gv_gift);
        // Selects the first gift in the grid and sends it. The outgoing custom message must carry
        // method sendgift and the gift's name.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        pop(R.id.tv_send).performClick();
        waitFor(() -> data("10002").contains("\"method\":\"sendgift\""));
        assertTrue(data("10002").contains("玫瑰"));

        // Delivers the same payload back from the peer with the sender's nickname swapped, so the
        // chat shows it as an arriving gift under the peer's name.
        TIMManager.getInstance().deliver("10002", custom(data("10002").replace("阿杰", "安琪")));
        waitFor(() -> chat.findViewById(R.id.tv_sender_name) != null);
        assertEquals("安琪", text(chat, R.id.tv_sender_name));
        assertEquals("玫瑰", text(chat, R.id.tv_gift_name));
    }

    @Test
    public void voiceIsSentOnReleaseAndCancelledBySlidingUp() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loginAs("13800000001");
        ChatActivity chat = openChat("10005", "大伟");
        click(chat, R.id.iv_voice_msg);
        View hold = chat.findViewById(R.id.chat_voice_input);
        // Presses at y 400, holds about 1.1 s and releases 10 px higher, which is still in the
        // send zone. The sound element is then expected to report a duration of 1.
        touch(hold, MotionEvent.ACTION_DOWN, 400);
        Thread.sleep(1100);
        touch(hold, MotionEvent.ACTION_UP, 390);
        waitFor(() -> el("10005") instanceof TIMSoundElem);
        TIMMessage voice = last("10005");
        assertEquals(1, ((TIMSoundElem) voice.getElement(0)).getDuration());

        // A 150 px slide up switches the tip to the release-to-cancel text. Releasing there must
        // send nothing, so after idling the last message is still the first voice message.
        touch(hold, MotionEvent.ACTION_DOWN, 400);
        touch(hold, MotionEvent.ACTION_MOVE, 250);
        assertEquals("松开手指，取消发送", text(chat, R.id.recording_tips));
        Thread.sleep(1100);
        touch(hold, MotionEvent.ACTION_UP, 250);
        idleFor(1000);
        assertSame(voice, last("10005"));
    }

    @Test
    public void pickedImageIsSentAndOpensInTheViewer() {
        loginAs("13800000002");
        ChatActivity chat = openChat("10005", "大伟");
        click(chat, R.id.iv_image_msg);
        pop(R.id.tv_photo_album).performClick();
        // Hands back the album's result the way the picker would: a list of LocalMedia under the
        // picture.result extra, replying to the request found in the chat's started-activity
        // record.
        LocalMedia m = new LocalMedia(1, "content://media/1", "/sdcard/DCIM/a.jpg", 1);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("picture.result", new ArrayList<>(Arrays.asList(m))));
        waitFor(() -> el("10005") instanceof TIMImageElem);
        // Tapping the own image row opens the viewer with exactly one picture.
        row(chat.findViewById(R.id.rv_chat), R.id.iv_self_image).performClick();
        PhotoViewActivity photo = next(chat, PhotoViewActivity.class);
        assertEquals(1, ((RecyclerView) photo.findViewById(R.id.rv_photo)).getAdapter().getItemCount());

        // Started directly with three urls and index 2, the viewer's list must open already
        // scrolled to that index.
        PhotoViewActivity.actionStar(chat, new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png")), 2);
        RecyclerView list = next(chat, PhotoViewActivity.class).findViewById(R.id.rv_photo);
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void pickedPlaceIsSentAsAddressAndOpensOnTheMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loginAs("13800000003");
        ChatActivity chat = openChat("10004", "阿杰");
        click(chat, R.id.iv_location_msg);
        GaoDeMapActivity map = next(chat, GaoDeMapActivity.class);
        RecyclerView places = map.findViewById(R.id.rv_address);
        // Waits for more than two places so that index 2 exists, then picks that place and
        // confirms with the title bar's right button.
        waitFor(() -> places.getAdapter().getItemCount() > 2);
        lay(places).findViewHolderForAdapterPosition(2).itemView.performClick();
        map.findViewById(R.id._barTvRight).performClick();
        waitFor(map::isFinishing);
        // Passes the map's own result code and intent back to the chat by hand, so that the chat's
        // result handler runs.
        shadowOf(chat).receiveResult(new Intent(chat, GaoDeMapActivity.class), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        waitFor(() -> data("10004").contains("\"method\":\"address\""));
        // The address payload must name the chosen place and hold a path containing /files/. The
        // payload itself is the failure message.
        assertTrue(data("10004"), data("10004").contains("地铁站") && data("10004").contains("/files/"));

        // Tapping the own address row opens the address screen, which shows the place name.
        row(chat.findViewById(R.id.rv_chat), R.id.rl_self_address).performClick();
        assertEquals("地铁站", text(next(chat, AddressActivity.class), R.id.tv_address));
    }

    @Test
    public void historyArrivalsAndEmojiShowAndLongPressDeletesOrRevokes() {
        // Delivered before login, so the message shows up as history when the chat opens.
        TIMManager.getInstance().deliver("10004", msg("早上好"));
        loginAs("13800000002");
        ChatActivity chat = openChat("10004", "阿杰");
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals("早上好", rowText(rv, R.id.tv_other_msg));
        click(chat, R.id.iv_emoji);
        // Tapping the first emoji puts its key into the input box. Sending that key with more text
        // shows it as plain text, [E001]你好, in the own row.
        lay((RecyclerView) chat.findViewById(R.id.rv_emoji)).findViewHolderForAdapterPosition(0).itemView.performClick();
        send(chat, text(chat, R.id.ed_content) + "你好");
        waitFor(() -> rowText(rv, R.id.tv_self_msg).equals("[E001]你好"));
        TIMManager.getInstance().deliver("10004", msg("在的"));
        waitFor(() -> rowText(rv, R.id.tv_other_msg).equals("在的"));
        int n = rv.getAdapter().getItemCount();

        // A long press on the peer's row hides the retract option and leaves delete. Delete
        // removes exactly one row and leaves the own message as the conversation's last.
        row(rv, R.id.tv_other_msg).performLongClick();
        assertEquals(View.GONE, pop(R.id.tv_retract).getVisibility());
        pop(R.id.tv_delete).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == n - 1);
        assertEquals("[E001]你好", ((TIMTextElem) el("10004")).getText());

        // Retracting the own message turns its row into the retraction notice, shown in the time
        // view.
        row(rv, R.id.tv_self_msg).performLongClick();
        pop(R.id.tv_retract).performClick();
        waitFor(() -> rowText(rv, R.id.tv_time).equals("您撤回了一条消息"));
    }

    @Test
    public void moreMenuFollowsBlacklistsOpensProfileAndClearsHistory() {
        TIMManager.getInstance().deliver("10003", msg("嗨"));
        loginAs("13800000005");
        ChatActivity chat = openChat("10003", "糖糖");
        View follow = chat.findViewById(R.id.tv_attention);
        // Waits until the follow button shows; tapping it must then hide it.
        waitFor(() -> follow.getVisibility() == View.VISIBLE);
        click(chat, R.id.tv_attention);
        waitFor(() -> follow.getVisibility() == View.GONE);

        click(chat, R.id.iv_more);
        pop(R.id.tv_in_black).performClick();
        // Blacklisting goes through a confirm dialog, and success is seen as a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> "已加入黑名单".equals(lastToast()));
        click(chat, R.id.iv_more);
        pop(R.id.tv_go_home_page).performClick();
        // The profile opened from the menu must still offer the text-chat button.
        HomePageActivity home = next(chat, HomePageActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_text_chat).getVisibility());

        click(chat, R.id.iv_more);
        // Clearing history empties the list at once, with no wait, and leaves the conversation
        // with no last message.
        pop(R.id.tv_clear_history).performClick();
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.rv_chat)).getAdapter().getItemCount());
        assertNull(last("10003"));
    }

    @Test
    public void womanWithoutGoddessVerificationCannotSend() {
        Activity sex = loginAs("13915150001");
        // A new account lands on the sex screen. The test picks the female option, drops the
        // screens started meanwhile, confirms and moves to the main screen.
        sex.findViewById(R.id.llGirl).performClick();
        while (shadowOf(sex).getNextStartedActivity() != null) ;
        sex.findViewById(R.id.tvSure).performClick();
        waitForNext(sex, MainActivity.class);
        next(sex, MainActivity.class);
        TIMMessage before = last("10005");
        // The send is refused with a toast about missing verification. After a second of idling,
        // the conversation's last message is unchanged.
        send(openChat("10005", "大伟"), "你好");
        assertEquals("未进行女神认证，不能发送消息", lastToast());
        idleFor(1000);
        assertSame(before, last("10005"));
    }

    @Test
    public void voiceAndTextSentBeforeTheFirstCheckAnswersBothGoOut() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loginAs("13800000001");
        ChatActivity chat = openChat("10005", "大伟");
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        // Lets history load first, so that n counts only the rows present before the two sends.
        settle();
        int n = rv.getAdapter().getItemCount();
        click(chat, R.id.iv_voice_msg);
        View hold = chat.findViewById(R.id.chat_voice_input);
        touch(hold, MotionEvent.ACTION_DOWN, 400);
        Thread.sleep(1100);
        // The voice is released and the text sent at once, before any answer to the send check.
        // Both must appear, as two new rows.
        touch(hold, MotionEvent.ACTION_UP, 390);
        send(chat, "在吗");
        waitFor(() -> rv.getAdapter().getItemCount() == n + 2);
        settle();
        lay(rv);
        // Exactly one of the two new rows must show the own-voice layout; the other one is the
        // text.
        int voices = 0;
        for (int k = n; k < n + 2; k++)
            if (rv.findViewHolderForAdapterPosition(k).itemView.findViewById(R.id.rl_self_voice).getVisibility() == View.VISIBLE) voices++;
        assertEquals(1, voices);
    }
}
