package com.kj.beautypart.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kj.beautypart.AppTestBase;
import com.kj.beautypart.R;
import com.kj.beautypart.chat.ChatActivity;
import com.kj.beautypart.chat.VideoActivity;
import com.kj.beautypart.home.activity.ComplaintTypeSelectActivity;
import com.kj.beautypart.home.activity.HomePageActivity;
import com.kj.beautypart.home.fragment.ChatRoundFragment;
import com.kj.beautypart.home.fragment.ChatRoundHotFragment;
import com.kj.beautypart.home.fragment.ChatRoundNewFragment;
import com.kj.beautypart.home.fragment.ChatRoundRecommendFragment;
import com.kj.beautypart.home.fragment.GrabChatFragment;
import com.kj.beautypart.home.activity.RequestChatActivity;
import com.kj.beautypart.chat.model.CustomVideoAndVoiceBean;
import com.tencent.imsdk.TIMMessage;
import com.alibaba.fastjson.JSON;
import com.kj.beautypart.my.activity.WebViewActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    static <T extends Fragment> T frag(FragmentManager fm, Class<T> c) {
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
            T t = frag(f.getChildFragmentManager(), c);
            if (t != null) return t;
        }
        return null;
    }

    static <T extends Fragment> T frag(Activity a, Class<T> c) {
        return frag(((FragmentActivity) a).getSupportFragmentManager(), c);
    }

    static RecyclerView list(Activity a, Class<? extends Fragment> c) {
        return frag(a, c).getView().findViewById(R.id.rcCommon);
    }

    /** The prices the grid shows, "-" where hidden. */
    static String prices(RecyclerView rv) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tvmm);
            s.append(t.getVisibility() == View.VISIBLE ? t.getText() : "-").append(',');
        }
        return s.toString();
    }

    /** The permissions the main screen asks for, so that no request screen is queued. */
    static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void click(View v) {
        v.performClick();
        idleFor(10);
    }

    @Test
    public void listsShowUsersBannerAndFilterTheShownTab() {
        Activity main = loginAs("13800000004");
        RecyclerView recommend = list(main, ChatRoundRecommendFragment.class);
        waitFor(() -> recommend.getChildCount() > 0);
        assertTrue(prices(recommend).contains("30蜜豆/分钟"));
        ViewGroup banner = frag(main, ChatRoundRecommendFragment.class).getView().findViewById(R.id.banner);
        click(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(4, web.getIntExtra("type", 0));
        click(recommend.getChildAt(0));
        HomePageActivity profile = next(main, HomePageActivity.class);
        waitFor(() -> !text(profile, R.id.tv_name).isEmpty());

        ChatRoundFragment round = frag(main, ChatRoundFragment.class);
        RecyclerView tabs = round.getView().findViewById(R.id.rcTab);
        for (int tab = 2; tab >= 1; tab--) {
            click(tabs.getChildAt(tab));
            click(round.getView().findViewById(R.id.ivScreen));
            Dialog filter = ShadowDialog.getLatestDialog();
            click(filter.findViewById(R.id.llPrice3));
            click(filter.findViewById(R.id.tvSure));
            RecyclerView shown = list(main, tab == 1 ? ChatRoundHotFragment.class : ChatRoundNewFragment.class);
            waitFor(() -> prices(shown).matches("(([6-9]\\d|\\d{3,})蜜豆/分钟,)+"));
        }
    }

    @Test
    public void profileFollowBlacklistReportChatAndCall() {
        grantAll();
        Activity main = loginAs("13800000004");
        HomePageActivity.actionStart(main, "10002", "安琪");
        HomePageActivity profile = next(main, HomePageActivity.class);
        waitFor(() -> text(profile, R.id.tv_name).equals("安琪"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_bottom).getVisibility());
        for (String state : new String[]{"已关注", "关注"}) {
            click(profile.findViewById(R.id.tv_attention_or_edit));
            waitFor(() -> text(profile, R.id.tv_attention_or_edit).equals(state));
        }
        for (String toast : new String[]{"已加入黑名单", "已移出黑名单"}) {
            click(profile.findViewById(R.id.ivMore));
            PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            click(more.getContentView().findViewById(R.id.llAddBlack));
            if (toast.startsWith("已加入")) click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
            waitFor(() -> toast.equals(lastToast()));
        }
        click(profile.findViewById(R.id.ivMore));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llComplaint));
        Intent report = shadowOf(profile).getNextStartedActivity();
        assertEquals(ComplaintTypeSelectActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(1, report.getIntExtra("type", 0));
        click(profile.findViewById(R.id.iv_text_chat));
        assertEquals(ChatActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        click(profile.findViewById(R.id.ll_video_chat));
        waitForNext(profile, VideoActivity.class);
        String invite = new String(((TIMCustomElem) TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10002").getLastMsg().getElement(0)).getData());
        assertTrue(invite, invite.contains("\"method\":\"call\""));
    }

    static String lastCustom(String peer) {
        TIMMessage m = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getLastMsg();
        return m == null || !(m.getElement(0) instanceof TIMCustomElem) ? "" : new String(((TIMCustomElem) m.getElement(0)).getData());
    }

    static void deliver(String from, String json) {
        TIMMessage m = new TIMMessage();
        TIMCustomElem e = new TIMCustomElem();
        e.setData(json.getBytes());
        m.addElement(e);
        TIMManager.getInstance().deliver(from, m);
    }

    /** A man asks for a video match from the home tab; returns the screen once a girl got a request. */
    static RequestChatActivity requestVideoChat(Activity main) {
        click(frag(main, com.kj.beautypart.home.HomeIndex.class).getView().<ViewGroup>findViewById(R.id.top_bar).getChildAt(1));
        RecyclerView rows = list(main, GrabChatFragment.class);
        waitFor(() -> rows.getChildCount() > 0);
        click(rows.getChildAt(0));
        waitForNext(main, RequestChatActivity.class);
        RequestChatActivity request = next(main, RequestChatActivity.class);
        idleFor(1000);
        waitFor(() -> lastCustom("10001").contains("girlyCall"));
        return request;
    }

    @Test
    public void manRequestsChatAndTheFirstGirlToAnswerGetsIt() {
        grantAll();
        RequestChatActivity request = requestVideoChat(loginAs("13800000004"));
        idleFor(5000);
        waitFor(() -> lastCustom("10002").contains("girlyCall"));
        CustomVideoAndVoiceBean call = JSON.parseObject(lastCustom("10001"), CustomVideoAndVoiceBean.class);
        call.setMethod("girlyJTCall");
        call.setId("10001");
        deliver("10001", JSON.toJSONString(call));
        waitForNext(request, VideoActivity.class);
        assertEquals(3, shadowOf(request).getNextStartedActivity().getIntExtra("callType", 0));
        assertTrue(lastCustom("10002").contains("girlyCanceCall"));
        assertTrue(request.isFinishing());
    }

    @Test
    public void womanSeesRequestsAndGrabsOne() {
        grantAll();
        requestVideoChat(loginAs("13800000004"));
        String call = lastCustom("10001");
        Activity main = loginAs("13800000001");
        click(frag(main, com.kj.beautypart.home.HomeIndex.class).getView().<ViewGroup>findViewById(R.id.top_bar).getChildAt(1));
        GrabChatFragment grab = frag(main, GrabChatFragment.class);
        RecyclerView rows = grab.getView().findViewById(R.id.rcCommon);
        android.widget.ImageView open = grab.getView().findViewById(R.id.iv_open);
        int[] icons = {R.mipmap.icon_check_select, R.mipmap.icon_check_unselect, R.mipmap.icon_check_select};
        for (int i = 0; i < 3; i++) {
            int icon = icons[i];
            waitFor(() -> open.getDrawable() != null && shadowOf(open.getDrawable()).getCreatedFromResId() == icon);
            if (i < 2) click(open);
        }
        deliver("10004", call);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        deliver("10004", call.replace("girlyCall", "girlyCanceCall"));
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        deliver("10004", call);
        waitFor(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0));
        waitForNext(main, VideoActivity.class);
        assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("callType", 0));
        assertTrue(lastCustom("10004").contains("girlyJTCall"));
    }
}
