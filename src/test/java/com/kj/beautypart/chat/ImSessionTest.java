/*
 * Tests the app-wide IM session: incoming messages turned into EventBus events or started screens,
 * a forced offline that signs the user out, clearing all chat history, and the greeting a new male
 * account sends at start-up. While registered, the test instance subscribes to EventBusBean and
 * records each code in codes. A test therefore sees only the events posted between its register
 * and unregister calls.
 */
package com.kj.beautypart.chat;

import android.app.Activity;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.kj.beautypart.AppTestBase;
import com.kj.beautypart.R;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.chat.model.CustomVideoAndVoiceBean;
import com.kj.beautypart.login.activity.LoginAliActivity;
import com.kj.beautypart.main.MainActivity;
import com.kj.beautypart.my.activity.SetActivity;
import com.kj.beautypart.pop.SayHelloPopWindow;
import com.kj.beautypart.util.SPUtils;
import com.tencent.imsdk.ImAccess;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.kj.beautypart.chat.ChatTest.custom;
import static com.kj.beautypart.chat.ChatTest.last;
import static com.kj.beautypart.chat.ChatTest.popup;
import static com.kj.beautypart.chat.ChatTest.msg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImSessionTest extends AppTestBase {

    /**
     * Holds the codes of every EventBusBean received while registered, in arrival order. JUnit
     * makes a fresh instance for each test, so the list starts empty.
     */
    final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void on(EventBusBean b) {
        codes.add(b.getCode());
    }

    @Test
    public void imSessionDispatchesArrivalsAndForceOfflineSignsOut() {
        Activity main = loginAs("13800000005");
        // Registers only after the IM login reports the user, so codes collects the events caused
        // by the deliveries that follow.
        waitFor(() -> "10005".equals(TIMManager.getInstance().getLoginUser()));
        EventBus.getDefault().register(this);
        TIMManager.getInstance().deliver("10001", msg("在吗"));
        // An ordinary text from a user is expected to post code 9009, and a text from sender 1 is
        // expected to post code 1927.
        waitFor(() -> codes.contains(9009));
        TIMManager.getInstance().deliver("1", msg("恭喜，您的认证审核通过了"));
        waitFor(() -> codes.contains(1927));
        EventBus.getDefault().unregister(this);
        // After unregistering, the girlyCall custom message is checked through the sticky
        // CustomVideoAndVoiceBean instead.
        TIMManager.getInstance().deliver("10002", custom("{\"method\":\"girlyCall\",\"id\":\"10002\",\"type\":1}"));
        waitFor(() -> EventBus.getDefault().getStickyEvent(CustomVideoAndVoiceBean.class) != null);
        assertEquals("girlyCall", EventBus.getDefault().getStickyEvent(CustomVideoAndVoiceBean.class).getMethod());

        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The earlier started screens are cleared first, so the call message with action 2 is the
        // one that must start VideoActivity.
        TIMManager.getInstance().deliver("10002", custom("{\"method\":\"call\",\"id\":\"10002\",\"type\":1,\"action\":2,\"showid\":\"8\"}"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(VideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Going offline must clear the isLogin flag, finish the screen and start the login screen
        // with no wait; only the IM logout is awaited.
        ImAccess.forceOffline();
        assertFalse(SPUtils.getSharedBooleanData(main, "isLogin"));
        assertTrue(main.isFinishing());
        assertEquals(LoginAliActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> TIMManager.getInstance().getLoginUser() == null);
    }

    @Test
    public void clearingAllChatHistoryEmptiesTheConversations() {
        loginAs("13800000001");
        TIMManager.getInstance().deliver("10005", msg("你好"));
        settle();
        SetActivity set = start(SetActivity.class);
        set.findViewById(R.id.llClearChatRecord).performClick();
        // Registered only around the confirm tap, so code 9012 must be posted during that tap
        // itself.
        EventBus.getDefault().register(this);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        EventBus.getDefault().unregister(this);
        assertTrue(TIMManager.getInstance().getConversationList().isEmpty());
        assertTrue(codes.contains(9012));
    }

    @Test
    public void newManGreetsTheSuggestedWomenAtStartUp() {
        Activity sex = loginAs("13915150002");
        sex.findViewById(R.id.llBoy).performClick();
        while (shadowOf(sex).getNextStartedActivity() != null) ;
        sex.findViewById(R.id.tvSure).performClick();
        waitForNext(sex, MainActivity.class);
        next(sex, MainActivity.class);
        // A new male account gets the greeting popup on the main screen. Its send button greets
        // the suggested users. The test checks one of them: the last message must come from the
        // logged-in user and carry the fixed greeting text.
        PopupWindow hello = popup();
        assertTrue(hello instanceof SayHelloPopWindow);
        RecyclerView users = hello.getContentView().findViewById(R.id.rv_user);
        waitFor(() -> users.getAdapter().getItemCount() > 0);
        hello.getContentView().findViewById(R.id.iv_send_msg).performClick();
        waitFor(() -> last("10001") != null && last("10001").getSender().equals(TIMManager.getInstance().getLoginUser()));
        assertEquals("你好呀，可以认识一下吗？", ((TIMTextElem) last("10001").getElement(0)).getText());
    }
}
