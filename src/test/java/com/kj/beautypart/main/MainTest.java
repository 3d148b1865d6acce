package com.kj.beautypart.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kj.beautypart.AppTestBase;
import com.kj.beautypart.R;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.login.activity.SexSelectedActivity;
import com.kj.beautypart.util.SensitiveWordsUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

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

    /** A new account of the given sex ("1" man, "2" woman) through the app's own sex screen. */
    public static MainActivity newUser(String mobile, int sexView) {
        SexSelectedActivity sex = (SexSelectedActivity) loginAs(mobile);
        sex.findViewById(sexView).performClick();
        shadowOf(sex).getNextStartedActivity();
        sex.findViewById(R.id.tvSure).performClick();
        waitForNext(sex, MainActivity.class);
        return next(sex, MainActivity.class);
    }

    /** Asks the backend directly (to see its state), as another client would. */
    public static JSONObject call(String service, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request r = new Request.Builder().url(server.url() + "/appapi/?service=" + service).post(form.build()).build();
        try {
            return JSON.parseObject(new OkHttpClient().newCall(r).execute().body().string()).getJSONObject("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static TextView dialogText(Dialog d, int id) {
        return (TextView) d.findViewById(id);
    }

    @Test
    public void tabsSwitchImLogsInAndBackAsksTwice() {
        MainActivity main = (MainActivity) loginAs("13800000004");
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals("10004", TIMManager.getInstance().getLoginUser());
        ViewPager pages = main.findViewById(R.id.vpContent);
        int[] tabs = {R.id.cl_dynamic, R.id.cl_msg, R.id.cl_mine, R.id.cl_home};
        for (int i = 0; i < 4; i++) {
            main.findViewById(tabs[i]).performClick();
            idleFor(10);
            assertEquals((i + 1) % 4, pages.getCurrentItem());
        }
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("为了方便您接收消息，请您在系统设置中打开消息通知？", dialogText(tip, R.id.tvContent).getText().toString());
        tip.findViewById(R.id.tvConfirm).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再返回一次退出程序", lastToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void firstFixUploadsLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loginAs("13800000005");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.75);
        fix.setLongitude(126.65);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(() -> "0.0km".equals(call("Home.GetNearby", "lat", "45.75", "lng", "126.65").getJSONArray("info")
                .getJSONObject(0).getJSONArray("list").getJSONObject(0).getString("distance")));
        assertEquals("10005", call("Home.GetNearby", "lat", "45.75", "lng", "126.65").getJSONArray("info")
                .getJSONObject(0).getJSONArray("list").getJSONObject(0).getString("id"));
    }

    @Test
    public void olderInstallMustUpdateAndWordsLoad() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.kj.beautypart").versionCode = 14;
        loginAs("13800000004");
        waitFor(() -> ShadowDialog.getShownDialogs().size() > 1);
        assertEquals("需要更新软件？", dialogText(ShadowDialog.getLatestDialog(), R.id.tvContent).getText().toString());
        assertTrue(SensitiveWordsUtils.contains("不要赌博"));
    }

    @Test
    public void menAreAskedToGreetOnce() {
        MainActivity main = newUser("13912000001", R.id.llBoy);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) pop.getContentView().findViewById(R.id.rv_user)).getAdapter().getItemCount() > 0);
        pop.getContentView().findViewById(R.id.iv_send_msg).performClick();
        waitFor(() -> {
            TIMMessage last = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10001").getLastMsg();
            return last != null && last.getSender().equals(TIMManager.getInstance().getLoginUser());
        });
        TIMMessage last = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10002").getLastMsg();
        assertEquals("你好呀，可以认识一下吗？", ((TIMTextElem) last.getElement(0)).getText());
    }

    @Test
    public void unreadBadgeAndAuthNoticeRefreshProfile() {
        MainActivity main = newUser("13912000002", R.id.llBoy);
        TextView badge = main.findViewById(R.id.tv_num);
        EventBusBean unread = new EventBusBean();
        unread.setCode(9013);
        unread.setMsg("3");
        EventBus.getDefault().post(unread);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        unread.setMsg("0");
        EventBus.getDefault().post(unread);
        assertEquals(View.GONE, badge.getVisibility());

        server.approve(com.kj.beautypart.common.MethodUtils.getUserId(main));
        TIMMessage notice = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("您的认证审核通过了");
        notice.addElement(text);
        TIMManager.getInstance().deliver("administrator", notice);
        waitFor(() -> UserData.create().get("isauth").equals("2"));
    }
}
