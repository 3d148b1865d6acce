package com.kj.beautypart.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kj.beautypart.AppTestBase;
import com.kj.beautypart.R;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.home.activity.ComplaintSubmitActivity;
import com.kj.beautypart.home.activity.ComplaintTypeSelectActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.kj.beautypart.home.activity.HomePageActivity;
import com.kj.beautypart.home.fragment.LittleVideoFragment;
import com.kj.beautypart.main.MainTest;
import com.kj.beautypart.pop.RechargePopWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.kj.beautypart.home.HomeTest.click;
import static com.kj.beautypart.home.HomeTest.frag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppTestBase {

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void shortVideoFeedLikeFollowShareReportAndCall() {
        HomeTest.grantAll();
        Activity main = MainTest.newUser("13912000003", R.id.llBoy);
        click(frag(main, HomeIndex.class).getView().<ViewGroup>findViewById(R.id.top_bar).getChildAt(2));
        ViewGroup pager = frag(main, LittleVideoFragment.class).getView().findViewById(R.id.vp_video);
        waitFor(() -> pager.getChildCount() > 0);
        View page = pager.getChildAt(0);
        TextView likes = page.findViewById(R.id.tv_like_num);
        String before = likes.getText().toString();
        click(page.findViewById(R.id.view_like));
        waitFor(() -> "点赞成功".equals(lastToast()));
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(likes.getText().toString()));
        click(page.findViewById(R.id.iv_attention));
        waitFor(() -> "关注成功".equals(lastToast()));
        click(page.findViewById(R.id.iv_user_head));
        assertEquals(HomePageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(page.findViewById(R.id.view_share));
        click(popup().getContentView().findViewById(R.id.tv_report));
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(ComplaintTypeSelectActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(3, report.getIntExtra("type", 0));
        click(page.findViewById(R.id.ll_video_call));
        waitFor(() -> popup() instanceof RechargePopWindow);
    }

    @Test
    public void womanPublishesAShortVideoFromHerProfile() throws Exception {
        HomeTest.grantAll();
        Activity main = MainTest.newUser("13912000004", R.id.llGirl);
        click(main.findViewById(R.id.cl_mine));
        View home = main.findViewById(R.id.llHomePage);
        waitFor(() -> {
            click(home);
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        HomePageActivity profile = next(main, HomePageActivity.class);
        waitFor(() -> text(profile, R.id.tv_attention_or_edit).equals("编辑"));
        click(profile.<ViewGroup>findViewById(R.id.top_bar).getChildAt(1));
        click(profile.findViewById(R.id.tv_publish_video));
        click(popup().getContentView().findViewById(R.id.tv_photo_album));
        java.io.File video = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1,
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        picked.add(new com.luck.picture.lib.entity.LocalMedia(1, video.getPath(), video.getPath(), 1));
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("picture.result", picked));
        waitForNext(profile, com.kj.beautypart.home.activity.PublishVideoActivity.class);
        Activity publish = next(profile, com.kj.beautypart.home.activity.PublishVideoActivity.class);
        click(publish.findViewById(R.id.tv_publish_video));
        assertEquals("请输入视频标题和描述", lastToast());
        ((TextView) publish.findViewById(R.id.ed_title)).setText("周末");
        ((TextView) publish.findViewById(R.id.ed_content)).setText("海边");
        click(publish.findViewById(R.id.tv_publish_video));
        waitFor(publish::isFinishing);
        assertEquals("发布成功", lastToast());
    }

    @Test
    public void playerOfAUsersVideosLikesFollowsAndReports() {
        HomeTest.grantAll();
        Activity main = MainTest.newUser("13912000005", R.id.llBoy);
        HomePageActivity.actionStart(main, "10001", "小雨");
        HomePageActivity profile = next(main, HomePageActivity.class);
        click(profile.<ViewGroup>findViewById(R.id.top_bar).getChildAt(1));
        click(frag(profile, com.kj.beautypart.home.fragment.HomePageVideoFragment.class).getView().findViewById(R.id.tvMore));
        Activity grid = next(profile, com.kj.beautypart.home.activity.VideoListActivity.class);
        ViewGroup videos = grid.findViewById(R.id.rv_video);
        waitFor(() -> videos.getChildCount() > 0);
        click(videos.getChildAt(0));
        Activity player = next(grid, com.kj.beautypart.home.activity.VideoPlayActivity.class);
        View page = player.<ViewGroup>findViewById(R.id.vp_video).getChildAt(0);
        click(page.findViewById(R.id.view_like));
        waitFor(() -> "点赞成功".equals(lastToast()));
        click(page.findViewById(R.id.rl_user));
        waitFor(() -> MainTest.call("User.GetFollowsList", "uid", MethodUtils.getUserId(player), "token",
                MethodUtils.getToken(player)).getJSONArray("info").size() == 1);
        click(page.findViewById(R.id.view_share));
        click(popup().getContentView().findViewById(R.id.tv_report));
        report(next(player, ComplaintTypeSelectActivity.class), null);
    }

    static void report(Activity types, java.util.ArrayList<LocalMedia> pictures) {
        ViewGroup reasons = types.findViewById(R.id.rv_reason);
        waitFor(() -> reasons.getChildCount() > 0);
        click(reasons.getChildAt(0));
        Activity submit = next(types, ComplaintSubmitActivity.class);
        click(submit.findViewById(R.id._barTvRight));
        assertEquals("投诉内容未填写", lastToast());
        ((TextView) submit.findViewById(R.id.ed_content)).setText("骚扰");
        if (pictures != null) {
            click(submit.findViewById(R.id.iv_add));
            shadowOf(submit).receiveResult(shadowOf(submit).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("picture.result", pictures));
        }
        click(submit.findViewById(R.id._barTvRight));
        waitFor(submit::isFinishing);
        assertEquals("举报成功，我们会尽快处理", lastToast());
    }

    @Test
    public void complaintAboutAUserWithPictures() throws Exception {
        HomeTest.grantAll();
        Activity main = loginAs("13800000005");
        ComplaintTypeSelectActivity.actionStart(main, "10003", 1);
        java.util.ArrayList<LocalMedia> pictures = new java.util.ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), i + ".png");
            java.nio.file.Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            pictures.add(new LocalMedia(i, f.getPath(), f.getPath(), i));
        }
        report(next(main, ComplaintTypeSelectActivity.class), pictures);
    }
}
