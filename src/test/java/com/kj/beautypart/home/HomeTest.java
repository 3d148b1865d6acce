/*
 * Robolectric UI tests for the home area: each test signs in or creates a user through the
 * statically imported MainTest helpers, then drives activities and fragments by clicking views and
 * checks toasts, started intents and IM messages. The static helpers find fragments by class
 * through nested fragment managers, and read the prices the list rows show. They also read and
 * inject custom IM messages through the TIMManager singleton and build the intent an album picker
 * would return. Each click is followed by a short idle, so consecutive clicks in a test are
 * handled one at a time.
 */
package com.kj.beautypart.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.benben.tiktok.videoplayer.player.VideoView;
import com.kj.beautypart.AppTestBase;
import com.kj.beautypart.R;
import com.kj.beautypart.chat.ChatActivity;
import com.kj.beautypart.chat.VideoActivity;
import com.kj.beautypart.chat.model.CustomVideoAndVoiceBean;
import com.kj.beautypart.dynamic.model.DynamicItemNewBean;
import com.kj.beautypart.home.activity.*;
import com.kj.beautypart.home.adapter.VideoPlayAdapter;
import com.kj.beautypart.home.fragment.*;
import com.kj.beautypart.my.activity.WebViewActivity;
import com.kj.beautypart.pop.RechargePopWindow;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.kj.beautypart.main.MainTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * Depth-first search over fragments and their child managers, returning the first instance of
     * c or null; a matching fragment is returned without searching its own children.
     */
    static <T extends Fragment> T frag(FragmentManager fm, Class<T> c) {
        for (Fragment f : fm.getFragments()) {
            T t = c.isInstance(f) ? c.cast(f) : frag(f.getChildFragmentManager(), c);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Casts to FragmentActivity and dereferences the found fragment and its view, so a missing
     * fragment or a fragment without a created view throws instead of returning null.
     */
    static <T extends View> T view(Activity a, Class<? extends Fragment> c, int id) {
        return frag(((FragmentActivity) a).getSupportFragmentManager(), c).getView().findViewById(id);
    }

    /**
     * The group must be a ViewGroup or this throws ClassCastException; an index outside the
     * children yields null from getChildAt.
     */
    static View child(View group, int i) {
        return ((ViewGroup) group).getChildAt(i);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void click(View v) {
        v.performClick();
        idleFor(10); // lets ButterKnife take the next click
    }

    /**
     * Robolectric's record of the most recently shown popup; callers read it right after the click
     * that opens one, so an earlier popup is never picked up by mistake.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The prices the grid shows ("-" where hidden). */
    static String prices(RecyclerView rv) {
        StringBuilder s = new StringBuilder();
        // Walks only the rows currently laid out as children, not every adapter item; each entry
        // ends in a comma, so one visible "30蜜豆/分钟" row and one hidden price give "30蜜豆/分钟,-,".
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tvmm);
            s.append(t.getVisibility() == View.VISIBLE ? t.getText() : "-").append(',');
        }
        return s.toString();
    }

    /**
     * Returns "" when the C2C conversation has no last message or its first element is not custom,
     * so contains() checks simply fail until the expected message arrives; bytes are decoded with
     * the default charset, as deliver encodes them.
     */
    static String lastCustom(String peer) {
        TIMMessage m = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getLastMsg();
        return m == null || !(m.getElement(0) instanceof TIMCustomElem) ? "" : new String(((TIMCustomElem) m.getElement(0)).getData());
    }

    /**
     * Wraps the JSON in a single custom element and hands it to TIMManager.deliver under the given
     * sender id, the inverse of what lastCustom reads.
     */
    static void deliver(String from, String json) {
        TIMMessage m = new TIMMessage();
        TIMCustomElem e = new TIMCustomElem();
        e.setData(json.getBytes());
        m.addElement(e);
        TIMManager.getInstance().deliver(from, m);
    }

    /** What the picker hands back: media files written to the cache folder. */
    static Intent picked(String... names) throws Exception {
        // Each name becomes a cache file whose content is the name's own bytes, overwritten if it
        // exists; ids run 1..n from list.size() + 1, so picked("1.png", "2.png") yields ids 1 and
        // 2.
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (String name : names) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(f.toPath(), name.getBytes());
            list.add(new LocalMedia(list.size() + 1, f.getPath(), f.getPath(), 1));
        }
        return new Intent().putExtra("picture.result", list);
    }

    /** Picks a reason and sends a complaint (with pictures, if given). */
    static void report(Activity types, Intent pictures) {
        ViewGroup reasons = types.findViewById(R.id.rv_reason);
        // The reason list fills asynchronously, so the first row is only clicked once one exists.
        waitFor(() -> reasons.getChildCount() > 0);
        click(reasons.getChildAt(0));
        Activity submit = next(types, ComplaintSubmitActivity.class);
        // Submitting before any content is typed must be refused with a toast, which checks the
        // empty-content rule before the real submit.
        click(submit.findViewById(R.id._barTvRight));
        assertEquals("投诉内容未填写", lastToast());
        ((TextView) submit.findViewById(R.id.ed_content)).setText("骚扰");
        if (pictures != null) {
            click(submit.findViewById(R.id.iv_add));
            // Feeds the picker result back against the very intent iv_add started, as if the user
            // picked the files.
            shadowOf(submit).receiveResult(shadowOf(submit).getNextStartedActivity(), Activity.RESULT_OK, pictures);
        }
        click(submit.findViewById(R.id._barTvRight));
        waitFor(submit::isFinishing);
        assertEquals("举报成功，我们会尽快处理", lastToast());
    }

    /**
     * Recommend list prices, banner and row navigation, then the llPrice3 filter on each tab,
     * visiting tab 2, 1 and 0 in that order; the ternary maps tab 0, 1 and 2 to the recommend, hot
     * and new fragments.
     */
    @Test
    public void listsShowUsersAndBannerAndFilterTheShownTab() {
        Activity main = loginAs("13800000004");
        RecyclerView recommend = view(main, ChatRoundRecommendFragment.class, R.id.rcCommon);
        waitFor(() -> prices(recommend).contains("30蜜豆/分钟"));
        click(child(child(view(main, ChatRoundRecommendFragment.class, R.id.banner), 0), 0));
        assertEquals(4, next(main, WebViewActivity.class).getIntent().getIntExtra("type", 0));
        click(recommend.getChildAt(0));
        next(main, HomePageActivity.class);
        View tabs = view(main, ChatRoundFragment.class, R.id.rcTab);
        for (int tab = 2; tab >= 0; tab--) {
            Class<? extends Fragment> list = tab == 0 ? ChatRoundRecommendFragment.class : tab == 1 ? ChatRoundHotFragment.class : ChatRoundNewFragment.class;
            click(child(tabs, tab));
            settle(); // the tab's own first load has answered
            ((SmartRefreshLayout) view(main, list, R.id.smartLayout)).autoLoadMore(); // the filter then starts again at page 1
            idleFor(1000);
            settle();
            click(view(main, ChatRoundFragment.class, R.id.ivScreen));
            Dialog filter = ShadowDialog.getLatestDialog();
            click(filter.findViewById(R.id.llPrice3));
            click(filter.findViewById(R.id.tvSure));
            RecyclerView shown = view(main, list, R.id.rcCommon);
            // Every visible price must be at least 60: "60蜜豆/分钟," and "120蜜豆/分钟," match,
            // "30蜜豆/分钟," does not, and a hidden "-" entry fails the whole match.
            waitFor(() -> prices(shown).matches("(([6-9]\\d|\\d{3,})蜜豆/分钟,)+"));
        }
    }

    /**
     * A man's match request reaches two girls in turn; 10001's girlyJTCall answer opens a call of
     * type 3 and cancels 10002. A girl account then toggles the open switch and sees a request row
     * appear, vanish on cancel and answer on tap.
     */
    @Test
    public void manRequestsAMatchAndGirlsGrabIt() {
        grantAll();
        Activity main = loginAs("13800000004");
        click(child(view(main, HomeIndex.class, R.id.top_bar), 1));
        RecyclerView rows = view(main, GrabChatFragment.class, R.id.rcCommon);
        waitFor(() -> rows.getChildCount() > 0);
        click(rows.getChildAt(0));
        waitForNext(main, RequestChatActivity.class);
        RequestChatActivity request = next(main, RequestChatActivity.class);
        for (String girl : new String[]{"10001", "10002"}) {
            idleFor(girl.equals("10001") ? 1000 : 5000);
            waitFor(() -> lastCustom(girl).contains("girlyCall"));
        }
        // The call text sent to 10001 serves both as the template for her answer and as the
        // request later replayed to the girl account as if from 10004.
        String call = lastCustom("10001");
        CustomVideoAndVoiceBean answer = JSON.parseObject(call, CustomVideoAndVoiceBean.class);
        answer.setMethod("girlyJTCall");
        answer.setId("10001");
        deliver("10001", JSON.toJSONString(answer));
        waitForNext(request, VideoActivity.class);
        assertEquals(3, shadowOf(request).getNextStartedActivity().getIntExtra("callType", 0));
        assertTrue(lastCustom("10002").contains("girlyCanceCall"));
        assertTrue(request.isFinishing());

        Activity girl = loginAs("13800000001");
        click(child(view(girl, HomeIndex.class, R.id.top_bar), 1));
        ImageView open = view(girl, GrabChatFragment.class, R.id.iv_open);
        // Expected icon after 0, 1 and 2 taps: selected, unselected, selected again; only the
        // first two iterations tap.
        int[] icons = {R.mipmap.icon_check_select, R.mipmap.icon_check_unselect, R.mipmap.icon_check_select};
        for (int i = 0; i < 3; i++) {
            int icon = icons[i];
            waitFor(() -> open.getDrawable() != null && shadowOf(open.getDrawable()).getCreatedFromResId() == icon);
            if (i < 2) click(open);
        }
        RecyclerView grab = view(girl, GrabChatFragment.class, R.id.rcCommon);
        deliver("10004", call);
        waitFor(() -> grab.getAdapter().getItemCount() == 1);
        // Rewriting the method to girlyCanceCall turns the replayed request into its cancellation,
        // which must empty the list.
        deliver("10004", call.replace("girlyCall", "girlyCanceCall"));
        waitFor(() -> grab.getAdapter().getItemCount() == 0);
        deliver("10004", call);
        // Waits on laid-out children rather than adapter count, because the next step clicks the
        // row's view.
        waitFor(() -> grab.getChildCount() == 1);
        click(grab.getChildAt(0));
        waitForNext(girl, VideoActivity.class);
        assertEquals(3, shadowOf(girl).getNextStartedActivity().getIntExtra("callType", 0));
        assertTrue(lastCustom("10004").contains("girlyJTCall"));
    }

    /**
     * Someone else's profile: follow toggles to "已关注" and back to "关注", then blacklist add and
     * remove. Text chat starts ChatActivity, video chat sends a custom "call" message to 10002,
     * and a complaint is sent with two pictures.
     */
    @Test
    public void profileFollowBlacklistChatCallAndComplaint() throws Exception {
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
            click(popup().getContentView().findViewById(R.id.llAddBlack));
            // Only adding to the blacklist asks for confirmation in a dialog; removing shows its
            // toast directly.
            if (toast.startsWith("已加入")) click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
            waitFor(() -> toast.equals(lastToast()));
        }
        click(profile.findViewById(R.id.iv_text_chat));
        assertEquals(ChatActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        click(profile.findViewById(R.id.ll_video_chat));
        waitForNext(profile, VideoActivity.class);
        assertTrue(lastCustom("10002").contains("\"method\":\"call\""));
        click(profile.findViewById(R.id.ivMore));
        click(popup().getContentView().findViewById(R.id.llComplaint));
        report(next(profile, ComplaintTypeSelectActivity.class), picked("1.png", "2.png"));
    }

    /**
     * A new male user on the third top tab: like raises the count by exactly one, then follow, and
     * the avatar opens the profile. Share→report opens complaint type 3, and a video call shows
     * the recharge popup.
     */
    @Test
    public void shortVideoFeedLikeFollowShareAndCall() {
        grantAll();
        Activity main = newUser("13912000003", R.id.llBoy);
        click(child(view(main, HomeIndex.class, R.id.top_bar), 2));
        ViewGroup pager = view(main, LittleVideoFragment.class, R.id.vp_video);
        waitFor(() -> pager.getChildCount() > 0);
        View page = pager.getChildAt(0);
        String likes = text(page, R.id.tv_like_num);
        click(page.findViewById(R.id.view_like));
        waitFor(() -> "点赞成功".equals(lastToast()));
        assertEquals(Integer.parseInt(likes) + 1, Integer.parseInt(text(page, R.id.tv_like_num)));
        click(page.findViewById(R.id.iv_attention));
        waitFor(() -> "关注成功".equals(lastToast()));
        click(page.findViewById(R.id.iv_user_head));
        next(main, HomePageActivity.class);
        click(page.findViewById(R.id.view_share));
        click(popup().getContentView().findViewById(R.id.tv_report));
        assertEquals(3, next(main, ComplaintTypeSelectActivity.class).getIntent().getIntExtra("type", 0));
        click(page.findViewById(R.id.ll_video_call));
        waitFor(() -> popup() instanceof RechargePopWindow);
    }

    @Test
    public void womanPublishesAShortVideoFromHerProfile() throws Exception {
        HomePageActivity profile = videoPickerOnOwnProfile("13912000004");
        Intent video = picked("clip.mp4");
        // Registers a bitmap frame at time 1 for the clip's path, unlike the noframe.mp4 test
        // below, which registers none and expects the upload-failed toast.
        ShadowMediaMetadataRetriever.addFrame(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4").getPath(),
                1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, video);
        waitForNext(profile, PublishVideoActivity.class);
        Activity publish = next(profile, PublishVideoActivity.class);
        click(publish.findViewById(R.id.tv_publish_video));
        // Publishing with title and description empty must be refused before any upload is
        // attempted.
        assertEquals("请输入视频标题和描述", lastToast());
        ((TextView) publish.findViewById(R.id.ed_title)).setText("周末");
        ((TextView) publish.findViewById(R.id.ed_content)).setText("海边");
        click(publish.findViewById(R.id.tv_publish_video));
        waitFor(publish::isFinishing);
        assertEquals("发布成功", lastToast());
    }

    /**
     * Another user's video grid opens a player whose first video plays; like, a follow toggle
     * tracked on the adapter's bean, and a complaint without pictures.
     */
    @Test
    public void playerOfAUsersVideosLikesFollowsAndReports() {
        grantAll();
        Activity main = newUser("13912000005", R.id.llBoy);
        HomePageActivity.actionStart(main, "10001", "小雨");
        HomePageActivity profile = next(main, HomePageActivity.class);
        click(child(profile.findViewById(R.id.top_bar), 1));
        click(view(profile, HomePageVideoFragment.class, R.id.tvMore));
        Activity grid = next(profile, VideoListActivity.class);
        ViewGroup videos = grid.findViewById(R.id.rv_video);
        waitFor(() -> videos.getChildCount() > 0);
        click(videos.getChildAt(0));
        Activity player = next(grid, VideoPlayActivity.class);
        ViewPager pager = player.findViewById(R.id.vp_video);
        View page = child(pager, 0);
        // The player view is added into the page's container later, so its type is awaited before
        // checking that it plays.
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0) instanceof VideoView);
        assertTrue(((VideoView<?>) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0)).isPlaying()); // the first video starts
        String likes = text(page, R.id.tv_like_num);
        click(page.findViewById(R.id.view_like));
        waitFor(() -> "点赞成功".equals(lastToast()));
        assertEquals(Integer.parseInt(likes) + 1, Integer.parseInt(text(page, R.id.tv_like_num)));
        // The adapter's own bean is held so each follow tap can be checked against its isAttention
        // value, "1" after following and "0" after unfollowing.
        DynamicItemNewBean video = ((VideoPlayAdapter) pager.getAdapter()).getmVideoBeans().get(0);
        for (String toast : new String[]{"关注成功", "已取消关注"}) { // the state the page reads follows each tap
            // Counting toasts makes the wait end on the toast from this tap, not on the like toast
            // or the previous follow toast still on record.
            int shown = ShadowToast.shownToastCount();
            click(page.findViewById(R.id.rl_user));
            waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals(toast, lastToast());
            assertEquals(toast.equals("关注成功") ? "1" : "0", video.getIsAttention());
        }
        click(page.findViewById(R.id.view_share));
        click(popup().getContentView().findViewById(R.id.tv_report));
        report(next(player, ComplaintTypeSelectActivity.class), null);
    }

    /**
     * One picture is picked, then removed with the first grid child's iv_del; the complaint must
     * still be submitted and finish with the success toast.
     */
    @Test
    public void aComplaintWhosePicturesWereAllDeletedIsStillSent() throws Exception {
        Activity main = newUser("13912000006", R.id.llBoy);
        ComplaintSubmitActivity.actionStart(main, 1, "10002");
        Activity submit = next(main, ComplaintSubmitActivity.class);
        ((TextView) submit.findViewById(R.id.ed_content)).setText("骚扰");
        click(submit.findViewById(R.id.iv_add));
        shadowOf(submit).receiveResult(shadowOf(submit).getNextStartedActivity(), Activity.RESULT_OK, picked("3.png"));
        RecyclerView grid = submit.findViewById(R.id.rv_pic);
        // After one picked picture the grid is expected to hold two children; deletion targets the
        // first.
        waitFor(() -> grid.getChildCount() == 2);
        click(grid.getChildAt(0).findViewById(R.id.iv_del));
        click(submit.findViewById(R.id._barTvRight));
        waitFor(submit::isFinishing);
        assertEquals("举报成功，我们会尽快处理", lastToast());
    }

    @Test
    public void aVideoWithNoFrameToGrabFailsItsUploadWithAMessage() throws Exception {
        HomePageActivity profile = videoPickerOnOwnProfile("13912000007");
        // noframe.mp4 has no frame registered with the metadata shadow, and the flow must end in
        // the "上传失败，请重试" toast.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, picked("noframe.mp4"));
        waitFor(() -> "上传失败，请重试".equals(lastToast()));
    }

    /** A new woman opens her own profile's video tab and the album picker of "publish video". */
    private HomePageActivity videoPickerOnOwnProfile(String phone) {
        grantAll();
        Activity main = newUser(phone, R.id.llGirl);
        click(main.findViewById(R.id.cl_mine));
        // The llHomePage click is repeated on each poll until an activity start is pending, so a
        // click that starts nothing does not stall the test.
        waitFor(() -> {
            click(main.findViewById(R.id.llHomePage));
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        HomePageActivity profile = next(main, HomePageActivity.class);
        // The "编辑" label is what the profile shows for the signed-in user's own page, as opposed
        // to the follow labels on someone else's.
        waitFor(() -> text(profile, R.id.tv_attention_or_edit).equals("编辑"));
        click(child(profile.findViewById(R.id.top_bar), 1));
        click(profile.findViewById(R.id.tv_publish_video));
        // Callers answer the album choice by receiving a result for the profile's next started
        // activity.
        click(popup().getContentView().findViewById(R.id.tv_photo_album));
        return profile;
    }
}
