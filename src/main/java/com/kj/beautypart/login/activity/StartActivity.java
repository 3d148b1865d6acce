/*
 * Splash screen that waits until its window first gains focus, then picks a route from saved
 * flags. On a first launch it posts a download-count report and shows an agreement popup. Agreeing
 * saves the flag, initializes OpenInstall and schedules the login screen. On later launches
 * OpenInstall starts at once, and the saved login flag chooses home or login. Every route runs
 * through delayed handler messages, which onDestroy clears.
 */
package com.kj.beautypart.login.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fm.openinstall.OpenInstall;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.home.model.HomePageBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.main.MainActivity;
import com.kj.beautypart.pop.FirstOpenPopWindow;
import com.kj.beautypart.util.PackageInfoUtils;
import com.kj.beautypart.util.SPUtils;
import com.kj.beautypart.util.SharedPreferencesUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StartActivity extends BaseActivity {

    private ImageView ivStartImg;

    private FirstOpenPopWindow popWindow;
    private RelativeLayout rlParent;

    /**
     * Holds 1 until next() reads the installed version code, so goGuide stores 1 if it runs before
     * next().
     */
    private int versionCode = 1;
    /**
     * Guards against window focus being regained later, for example after the popup closes or the
     * user returns, which would otherwise run next() and schedule a second navigation.
     */
    private boolean started;
    private static final long SPLASH_DELAY_MILLIS = 2000;

    private static final int GO_GUIDE = 2;
    private static final int GO_HOME = 1;
    private static final int GO_LOGIN = 3;

    /**
     * Each navigation case calls finish(), so the splash screen leaves the back stack once the
     * next screen opens; GO_GUIDE only closes this screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    MainActivity.actionStart(getContext(), 0);
                    finish();
                    break;
                case GO_LOGIN:
                    LoginAliActivity.actionStart(StartActivity.this);
                    finish();

                    break;
                case GO_GUIDE:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_start;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(false);

    }

    @Override
    protected void initView() {
        ivStartImg = findViewById(R.id.ivStartImg);
        rlParent = findViewById(R.id.rl_parent);

        ivStartImg.setImageResource(R.mipmap.login_bg);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !started) {//窗口获得焦点后再继续启动流程
            started = true;
            next();
        }
    }

    private void next() {
        // versionCode is read here, after focus, so it is set before the agree callback or goGuide
        // can use it.
        versionCode = PackageInfoUtils.getVersionCode(getContext());
        Boolean isFirstOpen = SPUtils.getSharedBooleanData(this, "isFirstOpen");
        // isFirstOpen only becomes true after the popup's agree button is clicked, so false here
        // means the agreement has not been accepted yet.
        if (!isFirstOpen) {
            updateDownLoadNum();
            popFirstOpenWindow();
        } else {
            OpenInstall.init(context);//首次打开时在同意协议后才初始化
            Boolean isLogin = SPUtils.getSharedBooleanData(this, "isLogin");
            if (isLogin) {
                goHome();
            } else {
                goLogin();
            }
        }
    }

    private void popFirstOpenWindow() {
        popWindow = new FirstOpenPopWindow(this);
        popWindow.showAtLocation(rlParent, Gravity.CENTER, 0, 0);
        popWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        popWindow.setOnClickListener(new FirstOpenPopWindow.OnAgreeListener() {
            @Override
            public void clickAgree() {
                // The flag is saved before navigating, so the next launch skips the popup and
                // report and goes straight to the stored login check.
                SPUtils.setSharedBooleanData(StartActivity.this, "isFirstOpen", true);
                OpenInstall.init(context);
                goLogin();
            }
        });
    }

    @Override
    public int getTitleBarType() {
        return -1;
    }

    @Override
    public void onBackPressed() {
        // After the popup has been created, popWindow is never reset, so back presses are ignored
        // for the rest of this screen's life.
        if (popWindow == null) {
            super.onBackPressed();
        }
    }

    private void updateDownLoadNum() {
        Map<String, String> map = new HashMap<>();
        map.put("source", "Android");
        // A fresh random identifier is built on each call, so every launch before agreement
        // reports a new one.
        map.put("identification", UUID.randomUUID().toString().replace("-", ""));
        OkGoUtil.postRequest(context, "Login.setDownloadNums", map, new JsonCallback<BaseModel<DataBean<HomePageBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<HomePageBean>>> response) {
                if (response != null && null != response.body()) {
                    // A toast shows if either the outer ret or the inner code signals failure; for
                    // example, ret 200 with code 1 still shows the server message.
                    if (response.body().getRet() != 200 || response.body().getData().getCode() != 0) {
                        Toast.makeText(StartActivity.this.context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<HomePageBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 跳转到首页
     */
    private void goHome() {
        // Opens the home screen 2000 ms later, giving the splash image time to show.
        handler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
    }

    /**
     * 跳转到登陆页
     */
    private void goLogin() {
        handler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLIS);
    }

    /**
     * 延迟关闭启动页并保存当前版本号
     */
    private void goGuide() {
        // The delayed close is queued first; the version code is then saved under the key
        // "VersionCode".
        handler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
        Map<String, String> map = new HashMap<>();
        map.put("VersionCode", String.valueOf(versionCode));
        SharedPreferencesUtils.saveSharedPreferences(getContext(), map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is left unhandled here, and other keys reach the default handling only when
        // no popup exists.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (popWindow == null) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any GO_* message still waiting, so a destroyed splash screen cannot start another
        // screen.
        handler.removeCallbacksAndMessages(null);
    }
}
