/*
 * Robolectric tests of the main tab screen after login: tab switching, the IM login, the update
 * dialog, the unread badge driven by EventBus, an IM notice that changes verification state, the
 * back key, the location upload and the greeting popup for new men. The public static helpers
 * newUser, grantAll and call build users, pre-grant permissions and query the backend as an
 * outside client, and they can be reused by other test classes.
 */
package com.kj.beautypart.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kj.beautypart.AppTestBase;
import com.kj.beautypart.R;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.util.SensitiveWordsUtils;
import com.tencent.imsdk.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTestBase {

    /** A new account through the app's own sex screen (sex: R.id.llBoy or R.id.llGirl). */
    public static MainActivity newUser(String mobile, int sex) {
        // A number with no account lands on the sex screen. Its permission request is taken off
        // the queue so that the next started screen after confirming is MainActivity.
        Activity a = loginAs(mobile);
        a.findViewById(sex).performClick();
        shadowOf(a).getNextStartedActivity(); // its permission request
        a.findViewById(R.id.tvSure).performClick();
        waitForNext(a, MainActivity.class);
        return next(a, MainActivity.class);
    }

    /** The permissions the main screen asks for, so that it queues no request screen. */
    public static void grantAll() {
        // Granting every permission the main screen checks keeps it from queueing a request screen
        // that would be mistaken for the next activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Asks the backend directly, as another client would, to see its state. */
    public static JSONObject call(String service, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        // kv alternates names and values; an odd count fails on kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request r = new Request.Builder().url(server.url() + "/appapi/?service=" + service).post(form.build()).build();
        try {
            // Returns only the "data" object of the JSON reply; an IOException becomes an
            // AssertionError, so callers need no throws clause.
            return JSON.parseObject(new OkHttpClient().newCall(r).execute().body().string()).getJSONObject("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsImUpdateBadgeProfileRefreshAndBack() {
        // The installed version code is set to 14 before login so the update check compares
        // against a fixed local version.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.kj.beautypart").versionCode = 14;
        MainActivity main = (MainActivity) loginAs("13800000004");
        // The main screen asks for its permissions with request code 101, and the seed user's IM
        // id is 10004.
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals("10004", TIMManager.getInstance().getLoginUser());
        ViewPager pages = main.findViewById(R.id.vpContent);
        // Clicking tabs[i] must show page (i + 1) % 4: dynamic is 1, messages 2, mine 3, home 0.
        int[] tabs = {R.id.cl_dynamic, R.id.cl_msg, R.id.cl_mine, R.id.cl_home};
        for (int i = 0; i < 4; i++) {
            main.findViewById(tabs[i]).performClick();
            idleFor(10);
            assertEquals((i + 1) % 4, pages.getCurrentItem());
        }
        // Two dialogs are expected to be shown, the latest being the update prompt.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        assertEquals("需要更新软件？", text(ShadowDialog.getLatestDialog(), R.id.tvContent));
        assertTrue(SensitiveWordsUtils.contains("不要赌博"));

        TextView badge = main.tvNum; // the message rows have views with this id too
        EventBusBean unread = new EventBusBean();
        // An event with code 9013 carries the unread count in its message: "3" shows the badge
        // with that number and "0" hides it as GONE.
        unread.setCode(9013);
        unread.setMsg("3");
        EventBus.getDefault().post(unread);
        assertEquals("3", badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "");
        unread.setMsg("0");
        EventBus.getDefault().post(unread);
        assertEquals(View.GONE, badge.getVisibility());
        // isauth is reset to "0" so that the administrator's IM notice is what must raise it to
        // "2".
        UserData.create().changeUserData("isauth", "0");
        TIMMessage notice = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("您的认证审核通过了");
        notice.addElement(text);
        TIMManager.getInstance().deliver("administrator", notice);
        waitFor(() -> UserData.create().get("isauth").equals("2"));

        // The first back press only toasts and must not finish the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再返回一次退出程序", lastToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void firstFixUploadsLocation() {
        grantAll();
        System.setProperty("beautypart.location", "45.75,126.65"); // where the device is
        try {
            loginAs("13800000005");
            // Polls the nearby list at the device's own coordinates until the first user's
            // distance is "0.0km", which holds only once the app has uploaded its fix.
            waitFor(() -> call("Home.GetNearby", "lat", "45.75", "lng", "126.65").getJSONArray("info").getJSONObject(0)
                    .getJSONArray("list").getJSONObject(0).getString("distance").equals("0.0km"));
        } finally {
            System.clearProperty("beautypart.location");
        }
    }

    @Test
    public void newManGreetsTheOfferedUsers() {
        newUser("13912000001", R.id.llBoy);
        // A new man gets a popup listing offered users; its send button greets them all.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView users = pop.getContentView().findViewById(R.id.rv_user);
        waitFor(() -> users.getAdapter().getItemCount() > 0);
        pop.getContentView().findViewById(R.id.iv_send_msg).performClick();
        for (String id : new String[]{"10001", "10002"}) {
            waitFor(() -> {
                // For each of 10001 and 10002 the last C2C message must be from the logged-in user
                // and be the greeting text.
                TIMMessage m = TIMManager.getInstance().getConversation(TIMConversationType.C2C, id).getLastMsg();
                return m != null && m.getSender().equals(TIMManager.getInstance().getLoginUser()) && m.getElement(0) instanceof TIMTextElem
                        && ((TIMTextElem) m.getElement(0)).getText().equals("你好呀，可以认识一下吗？");
            });
        }
    }
}
