/*
 * Tests of the 我的 tab and the pages reached from it, built on a set of helpers. mine logs in,
 * answers the sex screen for a new mobile, finds the MyIndex fragment and stores its view in the
 * static my. started polls an activity's started intents until one targets a class, and open
 * starts that class from it. pick hands a fake image back to a picker, and popup clicks a view in
 * the latest popup. api and me read fields from the backend over plain HTTP, so the tests can
 * check what the app saved, next to toasts and view text.
 */
package com.kj.beautypart.my;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.kj.beautypart.AppTestBase;
import com.kj.beautypart.R;
import com.kj.beautypart.chat.ChatActivity;
import com.kj.beautypart.chat.VideoActivity;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.home.activity.HomePageActivity;
import com.kj.beautypart.login.activity.SexSelectedActivity;
import com.kj.beautypart.main.MainActivity;
import com.kj.beautypart.my.activity.*;
import com.kj.beautypart.util.MD5Util;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyPagesTest extends AppTestBase {
    /** The 我的 tab's view (its ids recur in other tabs). */
    static View my;

    static View my(int id) {
        return my.findViewById(id);
    }

    static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Clicks, then runs the main looper (ButterKnife takes one click per turn). */
    static void click(View v) {
        v.performClick();
        idleFor(0);
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Logs in (a new mobile picks its sex) and opens the 我的 tab once it shows this user. */
    static Activity mine(String mobile, boolean woman) {
        while (app().getNextStartedActivity() != null) ;
        Activity a = loginAs(mobile);
        // A new mobile lands on the sex screen. The girl option is clicked only for a woman;
        // otherwise the screen's default is confirmed.
        if (a instanceof SexSelectedActivity) {
            if (woman) click(a, R.id.llGirl);
            click(a, R.id.tvSure);
            // After the sex is confirmed, the test waits for the MainActivity intent and starts
            // that activity from it.
            a = open(a, MainActivity.class);
        }
        click(a, R.id.cl_mine);
        // If no fragment is a MyIndex, my keeps the view from the previous call.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f instanceof MyIndex) my = f.getView();
        String id = MethodUtils.getUserId(a);
        // Waiting until tvId ends with this user's id makes sure the tab shows the logged-in user
        // and not the previous one.
        waitFor(() -> ((TextView) my(R.id.tvId)).getText().toString().endsWith(id));
        return a;
    }

    /** Waits for a to start cls; the intent stays usable for receiveResult. */
    static Intent started(Activity a, Class<?> cls) {
        // A one-element array lets the lambda hand the matched intent back out.
        Intent[] r = new Intent[1];
        waitFor(() -> {
            // Each poll pops intents off the queue. Intents for other classes are thrown away, so
            // a later started call cannot find them. The assignment inside the return always
            // yields true, because i is not null there.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return (r[0] = i) != null;
            return false;
        });
        return r[0];
    }

    static <T extends Activity> T open(Activity a, Class<T> cls) {
        // Waits for the intent with started, then hands that intent to start for the target class.
        return start(cls, started(a, cls));
    }

    /** Hands one picked image back to the picker a started. */
    static void pick(Activity a) throws Exception {
        // The temp file holds three bytes, which is enough for the app to have a real path to
        // upload.
        File f = File.createTempFile("pick", ".png");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        ArrayList<LocalMedia> l = new ArrayList<>();
        l.add(new LocalMedia(1, "content://media/1", f.getPath(), 1));
        // Returns RESULT_OK with the list under "picture.result" to the request a made for
        // PictureSelectorActivity.
        shadowOf(a).receiveResult(started(a, PictureSelectorActivity.class), Activity.RESULT_OK, new Intent().putExtra("picture.result", l));
    }

    /** Clicks the view in the popup shown last, once there. */
    static void popup(int id) {
        View[] v = new View[1];
        waitFor(() -> {
            PopupWindow p = app().getLatestPopupWindow();
            // The wait goes on while there is no popup, or while the latest one lacks the view.
            return p != null && (v[0] = p.getContentView().findViewById(id)) != null;
        });
        click(v[0]);
    }

    static View row(Activity a, int id, int pos) {
        RecyclerView rv = a.findViewById(id);
        // Waits until the row at pos is bound before its view is returned.
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static int rows(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    static String clip(Activity a) {
        return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** A backend call made directly (another user's doing); answers info[0].key. */
    static String api(String query, String key) throws Exception {
        // The query is appended to the URL as it is, so callers join their parameters with &
        // themselves.
        try (InputStream in = new URL(server.url() + "/appapi/?service=" + query).openStream()) {
            // The \A delimiter makes the Scanner read the whole body as one token. The fields are
            // read from data.info.
            JSONArray info = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data").getJSONArray("info");
            // An empty info array gives null; otherwise the key is read from the first entry.
            return info.isEmpty() ? null : info.getJSONObject(0).getString(key);
        }
    }

    /** My profile as the backend holds it. */
    static String me(Activity a, String key) throws Exception {
        // The uid and token come from the session the app stored at login.
        return api("User.GetBaseInfo&uid=" + MethodUtils.getUserId(a) + "&token=" + MethodUtils.getToken(a), key);
    }

    static void fillProfileAndSave(Activity e) {
        // The name must have loaded, which shows the profile has arrived, before the pickers are
        // used.
        waitFor(() -> !text(e, R.id.tv_name).isEmpty());
        // For each of the eleven rows, the picker is opened and its current choice is confirmed
        // with tv_finish, so every field gets a value.
        for (int id : new int[]{R.id.ll_birthday, R.id.ll_marry, R.id.ll_height, R.id.ll_weight, R.id.ll_job, R.id.ll_income,
                R.id.ll_date, R.id.ll_home, R.id.ll_cohabit, R.id.ll_buy_car, R.id.ll_buy_house}) {
            click(e, id);
            click(e, R.id.tv_finish);
        }
        click(e, R.id.tv_save);
        // The page finishes only once the save is accepted, and that is what the test waits for.
        waitFor(e::isFinishing);
    }

    static void selfie(Activity from) throws Exception {
        AutoDyneActivity d = open(from, AutoDyneActivity.class);
        // The first confirm starts the picker that pick answers; the second confirm submits the
        // picked photo.
        click(d, R.id.tv_confirm);
        pick(d);
        click(d, R.id.tv_confirm);
        waitFor(d::isFinishing);
        assertEquals("提交成功，请等待审核", lastToast());
    }

    @Test
    public void myCardOfManOpensOwnPageAndCopiesId() {
        Activity main = mine("13800000004", false);
        // A man's tab hides the goddess apply, greeting and video chat rows.
        for (int id : new int[]{R.id.llGoddessApply, R.id.llSayHello, R.id.llVideoChat})
            assertEquals(View.GONE, my(id).getVisibility());
        click(my(R.id.ivHead));
        // Tapping the avatar opens the home page with liveuid set to the user's own id.
        assertEquals("10004", started(main, HomePageActivity.class).getStringExtra("liveuid"));
        click(my(R.id.tv_copy));
        assertEquals("10004", clip(main));
    }

    @Test
    public void editProfileSavesEveryFieldAndAvatar() throws Exception {
        Activity main = mine("13617000001", false);
        click(my(R.id.tvEditInfo));
        EditPersonalInfoActivity e = open(main, EditPersonalInfoActivity.class);
        waitFor(() -> !text(e, R.id.tv_name).isEmpty());
        // Saving with an empty birthday is refused first.
        click(e, R.id.tv_save);
        assertEquals("生日不能为空", lastToast());
        click(e, R.id.iv_head);
        // The avatar popup's camera choice starts the picker that pick answers.
        popup(R.id.tv_camera);
        pick(e);
        waitFor(() -> "头像修改成功".equals(lastToast()));
        click(e, R.id.ll_name);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etName)).setText("小新");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        click(e, R.id.ll_income);
        // The income picker is a private field, so reflection is used to reach it and move its
        // selection to index 5.
        Field picker = EditPersonalInfoActivity.class.getDeclaredField("oneListPickerView");
        picker.setAccessible(true);
        ((OptionsPickerView<?>) picker.get(e)).setSelectOptions(5); // the sixth band
        click(e, R.id.tv_finish);
        assertEquals("40-50w", text(e, R.id.tv_income));
        // The remaining fields get the defaults confirmed by fillProfileAndSave. The backend then
        // holds the new nickname, and 单身 as the emotional status.
        fillProfileAndSave(e);
        assertEquals("小新", me(e, "user_nickname"));
        assertEquals("单身", me(e, "emotional"));
    }

    @Test
    public void albumPhotoAddedTakenAsAvatarAndDeleted() throws Exception {
        Activity main = mine("13617000002", true);
        click(my(R.id.tvEditInfo));
        EditPersonalInfoActivity e = open(main, EditPersonalInfoActivity.class);
        click(e, R.id.ll_photo_album);
        EditAlbunActivity album = open(e, EditAlbunActivity.class);
        settle(); // the upload token
        // Row 0 is the add slot. Each picked image adds a row, so the count goes from 1 to 2 to 3.
        click(row(album, R.id.rcCommon, 0).findViewById(R.id.ivBgImage));
        pick(album);
        waitFor(() -> rows(album, R.id.rcCommon) == 2);
        click(row(album, R.id.rcCommon, 1).findViewById(R.id.ivBgImage));
        pick(album);
        // The wait accepts three or more rows, and the assert that follows requires exactly three,
        // so an extra row fails rather than timing out.
        waitFor(() -> rows(album, R.id.rcCommon) >= 3);
        assertEquals(3, rows(album, R.id.rcCommon));

        click(e, R.id.iv_head);
        popup(R.id.tv_photo_album);
        // The avatar chooser is started from the captured request. Its result code and intent are
        // later passed back to e with receiveResult, as the system would do.
        Intent req = started(e, UpLoadHeadImageActivity.class);
        UpLoadHeadImageActivity up = start(UpLoadHeadImageActivity.class, req);
        click(up, R.id._barTvRight);
        // Confirming with no image selected is refused.
        assertEquals("未选择图片", lastToast());
        click(row(up, R.id.rv_image, 0));
        click(up, R.id._barTvRight);
        shadowOf(e).receiveResult(req, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
        waitFor(() -> "头像修改成功".equals(lastToast()));
        // The avatar stored on the backend must equal the "avatar" extra the chooser returned.
        assertEquals(shadowOf(up).getResultIntent().getStringExtra("avatar"), me(e, "avatar"));

        // Row 0 is deleted twice, which leaves only the add slot, and the backend then reports
        // isUpPhoto as "0".
        click(row(album, R.id.rcCommon, 0).findViewById(R.id.ivClear));
        waitFor(() -> rows(album, R.id.rcCommon) == 2);
        click(row(album, R.id.rcCommon, 0).findViewById(R.id.ivClear));
        waitFor(() -> rows(album, R.id.rcCommon) == 1);
        assertEquals("0", me(e, "isUpPhoto"));
    }

    @Test
    public void goddessSetsSwitchesAndPricesOthersAreSentToApply() throws Exception {
        Activity main = mine("13617000005", true);
        // Before approval, the audio price tap shows two confirm popups in a row. The second one
        // leads to GoddessapplyActivity.
        click(my(R.id.tvAudio));
        popup(R.id.tv_confirm);
        popup(R.id.tv_confirm);
        started(main, GoddessapplyActivity.class);
        // After the backend approves the user, mine logs in again so the tab reloads with the
        // goddess settings.
        server.approve(MethodUtils.getUserId(main));
        main = mine("13617000005", true);
        click(my(R.id.iv_voice_switch));
        waitFor(() -> "设置成功".equals(lastToast()));
        click(my(R.id.tvVideo));
        popup(R.id.tv_confirm);
        // Confirming the video price shows 10蜜豆/分钟 on the tab. The backend stores video_value 10
        // and, after the voice switch was turned off, isvoice "0".
        waitFor(() -> ((TextView) my(R.id.tvVideo)).getText().toString().equals("10蜜豆/分钟"));
        assertEquals("0", me(main, "isvoice"));
        assertEquals("10", me(main, "video_value"));
    }

    @Test
    public void greetingGoesToMen() {
        mine("13617000006", true);
        click(my(R.id.llSayHello));
        RecyclerView rv = app().getLatestPopupWindow().getContentView().findViewById(R.id.rv_user);
        // The send button is pressed only once the popup's user list has rows.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        popup(R.id.iv_send_msg);
        TIMConversation c = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10004");
        waitFor(() -> "打招呼成功".equals(lastToast()) && c.getLastMsg() != null);
        // The greeting is checked twice: by its toast, and by the last message in the C2C
        // conversation with 10004.
        assertEquals("你好呀，可以认识一下吗？", ((TIMTextElem) c.getLastMsg().getElement(0)).getText());
    }

    @Test
    public void goddessApplicationWithRealNameCheck() throws Exception {
        Activity main = mine("13617000007", true);
        click(my(R.id.llGoddessApply));
        // Controllers are kept so the test can pause and resume these pages, the way leaving a
        // screen and coming back to it would.
        ActivityController<GoddessapplyActivity> ac = Robolectric.buildActivity(GoddessapplyActivity.class, started(main, GoddessapplyActivity.class)).setup();
        click(ac.get(), R.id.tv_verify);
        ac.pause();
        ActivityController<SubmitQualifyActivity> c = Robolectric.buildActivity(SubmitQualifyActivity.class, started(ac.get(), SubmitQualifyActivity.class)).setup();
        SubmitQualifyActivity q = c.get();
        click(q, R.id.tv_send_request);
        // The request is refused until the profile, selfie and real-name steps are done.
        assertEquals("请完成其他资料后进行认证", lastToast());
        click(q, R.id.ll_edit_data);
        Intent req = started(q, EditPersonalInfoActivity.class);
        EditPersonalInfoActivity e = start(EditPersonalInfoActivity.class, req);
        fillProfileAndSave(e);
        // The edit page's result is handed back to the qualification page that asked for it.
        shadowOf(q).receiveResult(req, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        click(q, R.id.ll_verify_selfie);
        selfie(q);
        click(q, R.id.ll_verify_real);
        // The qualification page is paused here and resumed once real-name verification finishes,
        // so its statuses are read again when it comes back.
        c.pause();
        RealNameVerifyActivity r = open(q, RealNameVerifyActivity.class);
        click(r, R.id.tv_confirm);
        assertEquals("身份证正面未拍摄", lastToast());
        // Both sides of the ID card are picked through the album choice in the popup.
        for (int id : new int[]{R.id.iv_card_front, R.id.iv_card_reveres}) {
            click(r, id);
            popup(R.id.tv_photo_album);
            pick(r);
        }
        ((EditText) r.findViewById(R.id.ed_name)).setText("王小丽");
        ((EditText) r.findViewById(R.id.ed_number)).setText("11010519900307002X");
        click(r, R.id.tv_confirm);
        waitFor(r::isFinishing);
        c.resume();
        waitFor(() -> text(q, R.id.tv_verify_real_status).equals("已完成") && text(q, R.id.tv_mine_selfie_status).equals("已完成"));
        click(q, R.id.tv_send_request);
        waitFor(q::isFinishing);
        // Sending the request also finishes the goddess application page below it.
        assertTrue(ac.get().isFinishing());
        // isauth reads "1" while the application waits. Once the backend approves it and the user
        // logs in again, the apply row is hidden.
        assertEquals("1", me(main, "isauth"));
        server.approve(MethodUtils.getUserId(main));
        mine("13617000007", true);
        assertEquals(View.GONE, my(R.id.llGoddessApply).getVisibility());
    }

    @Test
    public void selfieCheckPutsManUnderReview() throws Exception {
        Activity main = mine("13617000008", false);
        click(my(R.id.llAutoDyne));
        selfie(main);
        // Both the locally stored user data and the backend report isauth "1".
        assertEquals("1", UserData.create().get("isauth"));
        assertEquals("1", me(main, "isauth"));
    }

    @Test
    public void visitorsCountedAndOppositeSexOpensChat() throws Exception {
        Activity main = mine("13617000010", true);
        // Each GetUserHome call made as another uid, with liveuid set to this user, records one
        // visit, so the page counts two visitors.
        for (String uid : new String[]{"10005", "10003"})
            api("User.GetUserHome&uid=" + uid + "&liveuid=" + MethodUtils.getUserId(main), "id");
        click(my(R.id.llVisitor));
        VisitorListActivity v = open(main, VisitorListActivity.class);
        waitFor(() -> text(v, R.id.tv_vistor_num).equals("有2人来看过你"));
        // Without VIP, the tvGetVip button leads to VipActivity.
        click(v, R.id.tvGetVip);
        started(v, VipActivity.class);
        // A second list is started directly with vip "1" so its rows can be tapped. Tapping row 0
        // is refused as same-sex, while row 1 opens a chat with 10005.
        VisitorListActivity vip = start(VisitorListActivity.class, new Intent().putExtra("vip", "1").putExtra("nickName", "x"));
        click(row(vip, R.id.rcCommon, 0));
        assertEquals("同性不能聊天", lastToast());
        click(row(vip, R.id.rcCommon, 1));
        assertEquals("10005", started(vip, ChatActivity.class).getStringExtra("conversationId"));
    }

    @Test
    public void giftsReceivedRefreshAndLoadMore() throws Exception {
        Activity main = mine("13617000011", true);
        // Logs 13800000004 in directly, by requesting a code with a signed mobile and then using
        // the code the server last issued, and sends this user one gift.
        api("Login.GetCode&mobile=13800000004&sign=" + MD5Util.md5("mobile=13800000004&YOUR_SIGN_KEY"), null);
        String token = api("Login.UserLogin&user_login=13800000004&code=" + server.lastCode("13800000004"), "token");
        api("Gift.SendGift&uid=10004&showid=0&giftid=1&token=" + token + "&liveuid=" + MethodUtils.getUserId(main), null);
        click(my(R.id.llGift));
        MyGiftListActivity g = open(main, MyGiftListActivity.class);
        // With one gift received, a refresh and a load more must still leave exactly one row.
        waitFor(() -> rows(g, R.id.rcCommon) == 1);
        SmartRefreshLayout sl = g.findViewById(R.id.smartLayout);
        assertTrue(sl.autoRefresh());
        idleFor(1000);
        waitFor(() -> !sl.isRefreshing());
        assertTrue(sl.autoLoadMore());
        idleFor(1000);
        waitFor(() -> !sl.isLoading());
        assertEquals(1, rows(g, R.id.rcCommon));
    }

    @Test
    public void freeMinutesShareAndFreeVideoCall() {
        Activity main = mine("13617000012", false);
        click(my(R.id.tv_free_time_add));
        popup(R.id.tv_share_wechat);
        // The share reports that WeChat is not installed, and the test expects that toast.
        assertEquals("手机未安装微信，请安装微信后重试", lastToast());
        click(my(R.id.tv_free_time_use));
        UseFreeTimeActivity u = open(main, UseFreeTimeActivity.class);
        click(row(u, R.id.rcCommon, 0));
        HomePageActivity h = open(u, HomePageActivity.class);
        // A home page opened from the free-minutes list hides voice chat.
        assertEquals(View.GONE, h.findViewById(R.id.ll_voice_chat).getVisibility());
        waitFor(() -> !text(h, R.id.tv_name).isEmpty());
        // Camera and microphone are granted first so the video call can start, and it starts with
        // status "1".
        app().grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(h, R.id.ll_video_chat);
        assertEquals("1", started(h, VideoActivity.class).getStringExtra("status"));
    }

    @Test
    public void activityRewardClaimedAfterThreeInvites() throws Exception {
        // Makes a fresh account, then makes three more accounts with high_uid set to it, which
        // gives it the three invites the reward needs.
        String mobile = api("Login.getMobile&accessToken=i17award", "mobile");
        String uid = api("Login.verifyMobileRequest&mobile=" + mobile, "id");
        for (int i = 0; i < 3; i++)
            api("Login.verifyMobileRequest&high_uid=" + uid + "&mobile=" + api("Login.getMobile&accessToken=i17invite" + i, "mobile"), "id");
        Activity main = mine(mobile, false);
        click(my(R.id.llActiveAward));
        ActiveAwardActivity a = open(main, ActiveAwardActivity.class);
        // Row 1 is refused because its condition is not met. Row 0 can be claimed once, and a
        // second claim is refused.
        click(row(a, R.id.rv_active, 1));
        assertEquals("未达到领取奖励条件", lastToast());
        click(row(a, R.id.rv_active, 0));
        waitFor(() -> "领取成功，奖励已存入收益".equals(lastToast()));
        click(row(a, R.id.rv_active, 0));
        assertEquals("已经领取过此奖励", lastToast());
        click(a, R.id._barTvRight);
        // The bar's right button opens a web page with type 3.
        assertEquals(3, started(a, WebViewActivity.class).getIntExtra("type", 0));
        click(a, R.id.tv_invite);
        started(a, InviteActivity.class);
    }

    @Test
    public void servicePhoneBeautyGuardAndRank() {
        Activity main = mine("13617000014", false);
        click(my(R.id.llTeamWork));
        popup(R.id.tv_confirm);
        // Confirming the cooperation popup copies the service number to the clipboard.
        assertTrue(clip(main).contains("400-000-0000"));
        click(my(R.id.llInitBeauty));
        InitBeautyActivity b = open(main, InitBeautyActivity.class);
        click(b, R.id._barTvRight);
        // InitBeauty's right bar button closes the page.
        assertTrue(b.isFinishing());
        click(my(R.id.llGuard));
        GuardActivity g = open(main, GuardActivity.class);
        click(g, R.id._barIvRight);
        ChormRankActivity r = open(g, ChormRankActivity.class);
        click(r, R.id.tvMonth);
        // Tapping tvMonth moves the ranking pager to index 2.
        assertEquals(2, ((ViewPager) r.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
