/*
 * Robolectric tests for the dynamics feature: the nearby feed, publishing with picture upload,
 * comments and replies on the detail screen, a user's dynamics and gifts on the profile, and
 * deleting one's own post. Most tests start from fresh, which logs in a new number, picks a sex
 * and returns the main screen. Helpers then find nested fragments, lay out lists so rows exist,
 * and read a BaseQuickAdapter's backing list by reflection. The api helper posts straight to the
 * test server with the current uid and token, both to seed data and to check what the server
 * stored. lastFirst swaps the upload helper's singleton so the publish test can reorder upload
 * answers.
 */
package com.kj.beautypart.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.AppTestBase;
import com.kj.beautypart.R;
import com.kj.beautypart.chat.PhotoViewActivity;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.dynamic.activity.DynamicDetailActivity;
import com.kj.beautypart.dynamic.activity.DynamicListActivity;
import com.kj.beautypart.dynamic.activity.DynamicreleaseActivity;
import com.kj.beautypart.dynamic.activity.GiftListActivity;
import com.kj.beautypart.dynamic.fragment.DynamicFragment;
import com.kj.beautypart.dynamic.fragment.DynamicItemNearFragment;
import com.kj.beautypart.dynamic.model.DynamicCommentBean;
import com.kj.beautypart.dynamic.model.DynamicItemNewBean;
import com.kj.beautypart.home.activity.ComplaintTypeSelectActivity;
import com.kj.beautypart.home.activity.HomePageActivity;
import com.kj.beautypart.home.fragment.HomePageDynamicFragment;
import com.kj.beautypart.home.fragment.HomePageGiftFragment;
import com.kj.beautypart.main.MainActivity;
import com.kj.beautypart.my.MyIndex;
import com.kj.beautypart.my.activity.AutoDyneActivity;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.QiNiuUploadUtils;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DynamicTest extends AppTestBase {

    /**
     * Searches depth-first. A fragment of the class is returned; otherwise the child manager of
     * each added fragment is searched. The first match in list order wins, and null means none was
     * found.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            T t = cls.isInstance(f) ? cls.cast(f) : f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (t != null) return t;
        }
        return null;
    }

    /** The row at position of a list, laid out as on a phone screen. */
    private static View row(RecyclerView rv, int position) {
        // An exact 9000 px height gives holders to many rows. A position below the laid-out area
        // still has no holder, and the call fails.
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(9000, EXACTLY));
        rv.layout(0, 0, 1080, 9000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap, then the main looper idles (ButterKnife's click debounce clears in a posted task). */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String t(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView rv) {
        try {
            Field f = BaseQuickAdapter.class.getDeclaredField("mData");
            f.setAccessible(true);
            return (List<T>) f.get(rv.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the list only after it holds at least one item.
     */
    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** A new account of the sex chosen by id (R.id.llBoy / llGirl), on the main screen. */
    private static FragmentActivity fresh(String mobile, int sex) {
        // Clears stale started screens, so that next finds MainActivity and not a screen left over
        // from an earlier step.
        drain();
        Activity s = loginAs(mobile);
        drain(); // the permission request
        s.findViewById(sex).performClick();
        s.findViewById(R.id.tvSure).performClick();
        waitForNext(s, MainActivity.class);
        return next(s, MainActivity.class);
    }

    /** Taps the publish button of the dynamics tab. */
    private static void release(FragmentActivity main) {
        // Switches to the dynamics tab first, so DynamicFragment is added and find can reach it.
        main.findViewById(R.id.cl_dynamic).performClick();
        find(main.getSupportFragmentManager(), DynamicFragment.class).getView().findViewById(R.id.ivDynamicRelease).performClick();
    }

    /**
     * Returns the content view of the latest popup in the application.
     */
    private static View pop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Drops the screens started so far (the record is application-wide). */
    private static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** The "nearby" feed of the dynamics tab, loaded. */
    private static RecyclerView feed(FragmentActivity main) {
        // Switching tabs lets the nearby fragment load. find searches child managers, so it can
        // reach a fragment nested under another.
        main.findViewById(R.id.cl_dynamic).performClick();
        RecyclerView rv = find(main.getSupportFragmentManager(), DynamicItemNearFragment.class).getView().findViewById(R.id.rcCommon);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /**
     * Returns the index of the first item whose poster's nickname equals the name. A missing name
     * fails the test.
     */
    private static int at(RecyclerView feed, String nickname) {
        List<DynamicItemNewBean> l = data(feed);
        for (int i = 0; i < l.size(); i++) if (l.get(i).getUserinfo().getUser_nickname().equals(nickname)) return i;
        throw new AssertionError(nickname + " not in the feed");
    }

    /**
     * Opens the detail of that nickname's post by tapping its row in the nearby feed.
     */
    private static DynamicDetailActivity detail(FragmentActivity main, String nickname) {
        RecyclerView rv = feed(main);
        row(rv, at(rv, nickname)).performClick();
        return next(main, DynamicDetailActivity.class);
    }

    /**
     * Reaches a user's profile through the avatar on the detail of one of that user's posts.
     */
    private static HomePageActivity profile(FragmentActivity main, String nickname) {
        DynamicDetailActivity d = detail(main, nickname);
        d.findViewById(R.id.iv_head).performClick();
        return next(d, HomePageActivity.class);
    }

    /** A service called straight on the backend as the logged-in user (setup and checks). */
    private static JSONObject api(String service, String... kv) throws IOException {
        Context c = RuntimeEnvironment.getApplication();
        FormBody.Builder b = new FormBody.Builder().add("uid", MethodUtils.getUserId(c)).add("token", MethodUtils.getToken(c));
        // kv holds name, value pairs. An odd count leaves the last name without a value, and the
        // array read throws.
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        Request r = new Request.Builder().url(server.url() + "/appapi/?service=" + service).post(b.build()).build();
        // Returns only the response's data object, parsed with fastjson.
        return JSON.parseObject(new OkHttpClient().newCall(r).execute().body().string()).getJSONObject("data");
    }

    /**
     * Publishes a text dynamic of type 1 as the current user. The sign is an MD5 over the type,
     * the uid and a fixed suffix, sent in the same form.
     */
    private static void post(String title) throws IOException {
        String uid = MethodUtils.getUserId(RuntimeEnvironment.getApplication());
        api("Dynamic.setDynamic", "title", title, "type", "1", "sign", MD5Util.md5("type=1&uid=" + uid + "&YOUR_SIGN_SALT"));
    }

    @Test
    public void feedFollowsLikesOpensPhotosAndDetail() {
        FragmentActivity main = fresh("13913000001", R.id.llBoy);
        RecyclerView rv = feed(main);
        int i = at(rv, "安琪");
        DynamicItemNewBean b = DynamicTest.<DynamicItemNewBean>data(rv).get(i);
        // The expected likes are the row's count plus one, computed before the tap; for example, 7
        // becomes 8.
        String likes = String.valueOf(Integer.parseInt(b.getLikes()) + 1);
        row(rv, i).findViewById(R.id.tvAtten).performClick();
        waitFor(() -> row(rv, i).findViewById(R.id.tvAtten).getVisibility() == View.GONE);
        row(rv, i).findViewById(R.id.ivIsLike).performClick();
        waitFor(() -> t(row(rv, i), R.id.tvLikes).equals(likes));
        // Tapping the first picture of the nested grid opens the viewer, whose urls must equal the
        // post's thumbs.
        row((RecyclerView) row(rv, i).findViewById(R.id.rcCommon), 0).performClick();
        assertEquals(b.getThumbs(), next(main, PhotoViewActivity.class).getIntent().getStringArrayListExtra("urls"));
        row(rv, i).performClick();
        assertEquals("安琪", text(next(main, DynamicDetailActivity.class), R.id.tv_name));
    }

    @Test
    public void unverifiedManIsSentToSelfieCheck() {
        FragmentActivity main = fresh("13913000002", R.id.llBoy);
        release(main);
        View pop = pop();
        assertEquals("请先进行认证", t(pop, R.id.tv_messg));
        pop.findViewById(R.id.tv_confirm).performClick();
        next(main, AutoDyneActivity.class);
    }

    /** Taps "add picture" and hands back n picked files (first byte 1..n) as the picker does. */
    private static void pick(DynamicreleaseActivity rel, int n) throws IOException {
        tap(rel, R.id.ivAddImg);
        ShadowActivity.IntentForResult p = shadowOf(rel).getNextStartedActivityForResult();
        // The publish screen must ask for the picker with request code 188.
        assertEquals(188, p.requestCode);
        assertEquals(PictureSelectorActivity.class.getName(), p.intent.getComponent().getClassName());
        ArrayList<LocalMedia> l = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            // Each temp file holds a single byte, its index, so the server copies can later be
            // matched to the pick order. For n 4 the bytes are 1, 2, 3, 4.
            File f = File.createTempFile("pic", ".png");
            Files.write(f.toPath(), new byte[]{(byte) i});
            l.add(new LocalMedia(i, "content://media/external/images/media/" + i, f.getPath(), 1));
        }
        shadowOf(rel).receiveResult(p.intent, Activity.RESULT_OK, new Intent().putExtra("picture.result", l));
    }

    /** On: the uploads' answers reach the app last picture first, once all have come. Off: as they come. */
    private static void lastFirst(boolean on) throws ReflectiveOperationException {
        List<Runnable> answers = new ArrayList<>();
        // Replaces the upload helper's static instance by reflection. Off writes null into that
        // field.
        Field f = QiNiuUploadUtils.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, !on ? null : new QiNiuUploadUtils() {
            @Override
            public void upLoadPic(String path, String key, String token, UpLoadPicListener l) {
                // Each upload takes the next slot in call order, and the null placeholder marks an
                // answer not yet received.
                int i = answers.size();
                answers.add(null);
                super.upLoadPic(path, key, token, new UpLoadPicListener() {
                    @Override
                    public void upLoadSuccess(String url) {
                        answers.set(i, () -> l.upLoadSuccess(url));
                        // Once no slot is empty, every stored answer runs from the last slot back
                        // to the first. Three uploads answered in the order 1, 0, 2 reach the app
                        // as 2, 1, 0.
                        if (!answers.contains(null)) for (int j = answers.size() - 1; j >= 0; j--) answers.get(j).run();
                    }

                    @Override
                    public void upLoadFail() {
                        // Failures are passed on at once, out of the ordering.
                        l.upLoadFail();
                    }
                });
            }
        });
    }

    @Test
    public void publishUploadsPicturesAndMasksWords() throws Exception {
        FragmentActivity main = fresh("13913000003", R.id.llGirl);
        release(main);
        DynamicreleaseActivity rel = next(main, DynamicreleaseActivity.class);
        tap(rel, R.id.tv_publish);
        // With empty text, the publish tap only shows a toast.
        assertEquals("未填写动态", lastToast());
        ((EditText) rel.findViewById(R.id.ed_content)).setText("周末去赌博吗");
        pick(rel, 1);
        RecyclerView grid = rel.findViewById(R.id.rv_pic);
        // Deleting the only picture hides the grid, and publishing with no pictures then shows a
        // toast.
        row(grid, 0).findViewById(R.id.iv_del).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        tap(rel, R.id.tv_publish);
        assertEquals("未选择图片", lastToast());
        pick(rel, 4);
        // After picking four, deleting the first leaves files 2 to 4.
        row(grid, 0).findViewById(R.id.iv_del).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(4, grid.getAdapter().getItemCount()); // three pictures and the add cell
        // The answers are reversed, so a correct result shows that the stored order follows the
        // pick order and not the order of the answers.
        lastFirst(true);
        tap(rel, R.id.tv_publish);
        waitFor(rel::isFinishing);
        // Restores the helper once publishing is done, so later uploads are not held back.
        lastFirst(false);
        assertEquals("发布成功", lastToast());
        JSONObject d = api("Dynamic.getHomeDynamic", "liveuid", MethodUtils.getUserId(rel)).getJSONArray("info").getJSONObject(0);
        // The stored title has the filtered word masked with three asterisks.
        assertEquals("周末去***吗", d.getString("title"));
        String stored = "";
        // Fetches each stored thumb and appends its first byte as a decimal number. Files 2, 3 and
        // 4 in pick order give 234.
        for (Object u : d.getJSONArray("thumbs")) stored += new OkHttpClient().newCall(new Request.Builder().url((String) u).build()).execute().body().bytes()[0];
        assertEquals("234", stored); // the second to fourth file, uploaded, in the order picked
    }

    @Test
    public void detailCommentsRepliesAndReport() {
        FragmentActivity main = fresh("13913000004", R.id.llBoy);
        DynamicDetailActivity d = detail(main, "小雨");
        RecyclerView rv = list(d, R.id.rcCommon);
        // n is the comment count shown before posting.
        int n = Integer.parseInt(text(d, R.id.tv_commont_num));
        EditText ed = d.findViewById(R.id.ed_content);
        d.findViewById(R.id.iv_emoji).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.rv_emoji).getVisibility());
        ed.setText("拍得真好");
        row((RecyclerView) d.findViewById(R.id.rv_emoji), 0).performClick();
        String sent = ed.getText().toString(); // the text and the emoji's key
        ed.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The new comment must appear at row 0, and the count must rise by one.
        waitFor(() -> t(row(rv, 0), R.id.tv_content).equals(sent));
        assertEquals(String.valueOf(n + 1), text(d, R.id.tv_commont_num));
        // two replies to the first seeded comment (it has one): the row shows two, "more" the third
        for (String reply : new String[]{"谢谢", "再见"}) {
            // Row 1 is now the first seeded comment, pushed down by the new one. Tapping it turns
            // the input into a reply, and the hint names the comment's author.
            row(rv, 1).performClick();
            assertEquals("回复 阿杰:", ed.getHint().toString());
            ed.setText(reply);
            ed.onEditorAction(EditorInfo.IME_ACTION_SEND);
            // An emptied input marks each reply as posted.
            waitFor(() -> ed.getText().length() == 0);
        }
        // The adapter's data keeps the comment's reply count as the string 3.
        waitFor(() -> DynamicTest.<DynamicCommentBean.CommentlistBean>data(rv).get(1).getReplys().equals("3"));
        RecyclerView replies = row(rv, 1).findViewById(R.id.rv_second_comment);
        assertEquals(2, replies.getAdapter().getItemCount());
        // The first tap on more loads the third reply, and that reply's row shows no name before
        // the colon.
        row(rv, 1).findViewById(R.id.tv_more).performClick();
        waitFor(() -> replies.getAdapter().getItemCount() == 3);
        assertEquals("回复 :再见", t(row(replies, 2), R.id.tv_content));
        // A second tap finds nothing more and sets the no-more flag, so a third tap only shows a
        // toast.
        row(rv, 1).findViewById(R.id.tv_more).performClick();
        waitFor(() -> DynamicTest.<DynamicCommentBean.CommentlistBean>data(rv).get(1).isReplysNoMoreData());
        row(rv, 1).findViewById(R.id.tv_more).performClick();
        assertEquals("没有更多数据", lastToast());
        assertEquals("说点什么...", ed.getHint().toString()); // a posted reply ends the reply
        ed.setText("再来一条");
        ed.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> t(row(rv, 0), R.id.tv_content).equals("再来一条"));
        // On another user's post, the title bar menu offers report, which opens the complaint
        // screen with type 2.
        d.findViewById(R.id._barIvRight).performClick();
        View pop = pop();
        assertEquals("举报", t(pop, R.id.tv_report));
        pop.findViewById(R.id.tv_report).performClick();
        Intent complaint = shadowOf(d).getNextStartedActivity();
        assertEquals(ComplaintTypeSelectActivity.class.getName(), complaint.getComponent().getClassName());
        assertEquals(2, complaint.getIntExtra("type", 0));
    }

    @Test
    public void ownDynamicCommentsPageAndDelete() throws Exception {
        FragmentActivity main = fresh("13913000005", R.id.llGirl);
        post("我的第一条动态");
        String id = api("Dynamic.getHomeDynamic", "liveuid", MethodUtils.getUserId(main)).getJSONArray("info").getJSONObject(0).getString("id");
        // 21 comments are seeded straight through the api, so the detail list needs a second page:
        // 20 comments, then 1.
        for (int i = 0; i < 21; i++) api("Dynamic.SetComment", "dynamicid", id, "content", "评论" + i);
        main.findViewById(R.id.cl_mine).performClick();
        View my = find(main.getSupportFragmentManager(), MyIndex.class).getView();
        waitFor(() -> t(my, R.id.tvNickName).length() > 0);
        my.findViewById(R.id.llHomePage).performClick();
        HomePageActivity home = next(main, HomePageActivity.class);
        // From the own profile's preview, the more button opens the full list of one's own posts.
        find(home.getSupportFragmentManager(), HomePageDynamicFragment.class).getView().findViewById(R.id.tvMore).performClick();
        DynamicListActivity own = next(home, DynamicListActivity.class);
        row(list(own, R.id.rcCommon), 0).performClick();
        DynamicDetailActivity d = next(own, DynamicDetailActivity.class);
        RecyclerView rv = list(d, R.id.rcCommon);
        ((SmartRefreshLayout) d.findViewById(R.id.sml_comment)).autoLoadMore();
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        EditText ed = d.findViewById(R.id.ed_content);
        ed.setText("最新评论");
        // A new comment reloads the list, and the newest comment must lead it.
        ed.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> t(row(rv, 0), R.id.tv_content).equals("最新评论"));
        assertEquals(20, rv.getAdapter().getItemCount()); // page 1 again, no page 2 appended twice
        // On one's own post, the same menu item reads delete. Deleting finishes the screen, and
        // afterwards the server lists no posts for the user.
        d.findViewById(R.id._barIvRight).performClick();
        View pop = pop();
        assertEquals("删除", t(pop, R.id.tv_report));
        pop.findViewById(R.id.tv_report).performClick();
        waitFor(d::isFinishing);
        assertEquals("删除成功", lastToast());
        assertEquals(0, api("Dynamic.getHomeDynamic", "liveuid", MethodUtils.getUserId(main)).getJSONArray("info").size());
    }

    @Test
    public void userDynamicsPreviewListAndLike() throws Exception {
        loginAs("13800000004");
        // One seeded account makes four posts; then a new account opens that account's profile.
        for (int i = 0; i < 4; i++) post("第" + i + "条");
        HomePageActivity home = profile(fresh("13913000006", R.id.llBoy), "阿杰");
        HomePageDynamicFragment preview = find(home.getSupportFragmentManager(), HomePageDynamicFragment.class);
        RecyclerView grid = preview.getView().findViewById(R.id.rcCommon);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // The profile preview shows exactly the four posts. The full list, titled with the
        // nickname, holds at least five.
        assertEquals(4, grid.getAdapter().getItemCount());
        preview.getView().findViewById(R.id.tvMore).performClick();
        DynamicListActivity l = next(home, DynamicListActivity.class);
        assertEquals("阿杰的动态", text(l, R.id._barTitle));
        RecyclerView rv = list(l, R.id.rcCommon);
        assertTrue(rv.getAdapter().getItemCount() >= 5);
        // The newest post shows the just-now time label, and liking it from zero shows 1.
        assertEquals("刚刚", t(row(rv, 0), R.id.tvCreateTime));
        row(rv, 0).findViewById(R.id.ivIsLike).performClick();
        waitFor(() -> t(row(rv, 0), R.id.tvLikes).equals("1"));
    }

    @Test
    public void giftListFromProfile() throws Exception {
        loginAs("13800000004");
        // Sends gift id 1 through the api to user 10003, so that user's profile has a gift to
        // list.
        api("Gift.SendGift", "liveuid", "10003", "giftid", "1", "nums", "1");
        HomePageActivity home = profile(fresh("13913000007", R.id.llBoy), "糖糖");
        ((ViewGroup) home.findViewById(R.id.top_bar)).getChildAt(2).performClick(); // 打赏
        // The gift fragment's more button opens the full list, and its first row must be the gift
        // just sent.
        find(home.getSupportFragmentManager(), HomePageGiftFragment.class).getView().findViewById(R.id.tvMore).performClick();
        GiftListActivity gifts = next(home, GiftListActivity.class);
        assertEquals("玫瑰", t(row(list(gifts, R.id.rv_reason), 0), R.id.tv_gift_name));
    }

    @Test
    public void pickerCancelledFromAddCellKeepsEveryPicture() throws Exception {
        FragmentActivity main = fresh("13913000008", R.id.llGirl);
        release(main);
        DynamicreleaseActivity rel = next(main, DynamicreleaseActivity.class);
        ((EditText) rel.findViewById(R.id.ed_content)).setText("两张照片");
        pick(rel, 2);
        // Position 2 is the add cell after the two pictures. Cancelling the picker opened from it
        // must not clear them, so both pictures are published.
        row(rel.findViewById(R.id.rv_pic), 2).findViewById(R.id.iv_add).performClick();
        shadowOf(rel).receiveResult(shadowOf(rel).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        tap(rel, R.id.tv_publish);
        waitFor(rel::isFinishing);
        JSONObject d = api("Dynamic.getHomeDynamic", "liveuid", MethodUtils.getUserId(rel)).getJSONArray("info").getJSONObject(0);
        assertEquals(2, d.getJSONArray("thumbs").size());
    }
}
