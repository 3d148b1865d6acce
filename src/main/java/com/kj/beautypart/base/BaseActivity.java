/*
 * Supplies the shared lifecycle for the app's screens. onCreate registers the screen with
 * ActivityCollector, sets fade transitions and the status bar, runs the subclass init, optionally
 * inflates a title bar into a vertical wrapper, places the subclass layout below it, binds views
 * and then calls initView. Because setContentView is overridden to append into that wrapper, the
 * title bar from getTitleBarType is set up before the page layout. onResume reloads data through
 * initData and reopens a pending call screen from shared constants. The title bar setters catch
 * their exceptions, so on a screen without the matching view they only print a stack trace.
 */
package com.kj.beautypart.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.kj.beautypart.R;
import com.kj.beautypart.chat.VideoActivity;
import com.kj.beautypart.chat.VoiceActivity;
import com.kj.beautypart.constants.Constants;
import com.kj.beautypart.util.StatusBarUtil;
import com.kj.beautypart.util.StringUtils;
import com.kj.beautypart.util.TIMMessageUtils;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Fade.setDuration takes milliseconds, so 1000 gives a one-second enter and exit fade.
     */
    private final int TRANSITION_TIME = 1000;
    /**
     * getClass runs on the runtime instance, so each subclass gets its own simple name as the tag.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Set to this activity in onCreate; it is null until then.
     */
    public Activity context;
    public Fade mFadeTransition;
    /**
     * Non-null only after a title bar layout was inflated; setContentView checks it to decide
     * whether to append the page under the bar.
     */
    private LinearLayout parentLinearLayout;
    private ViewGroup _barToolbar;
    private ImageView _barBack;
    private TextView _barTitle;
    private TextView _barTvRight;
    private ImageView _barIvRight;

    /**
     * These are the values getTitleBarType may return; any other value matches no case in
     * onCreate's switch and behaves like TITLEBAR_NULL.
     */
    protected final int TITLEBAR_NULL = -1;//没有titlebar
    protected final int TITLEBAR_DEFAULT = 0;//默认titlebar
    protected final int TITLEBAR_DEFAULT_BLUE = 1;//橙色背景的titlebar
    protected final int TITLEBAR_RIGHT_IMG = 2;//带右按钮的titlebar

    public Context getContext() {
        return context;
    }

    /**
     * Starts true, but onCreate sets it false before calling setStatusBar, so the dark-theme
     * branch there is skipped unless a subclass enables it and calls setStatusBar again.
     */
    private boolean isSetStatusBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added here and removed in onDestroy, so ActivityCollector's list holds this screen
        // between those two hooks.
        ActivityCollector.addActivity(this);

        context = this;

        setupWindowAnimation();

        setSteepStatusBar(false);
        // 设置当前页面沉浸式状态栏的可见
        setStatusBar(false);

        // init runs before getTitleBarType and setLayoutResourceID are read, so a subclass can
        // prepare state those methods depend on.
        init(savedInstanceState);

        // Each case inflates a bar layout into the new wrapper and looks up its views; the first
        // two cases find a right text view, the third a right image view instead.
        switch (getTitleBarType()){
            case TITLEBAR_NULL:
                break;
            case TITLEBAR_DEFAULT:
                initContentView(R.layout.layout_toolbar_default);
                _barToolbar = findViewById(R.id._barToolbar);
                _barBack = findViewById(R.id._barBack);
                _barTitle = findViewById(R.id._barTitle);
                _barTvRight = findViewById(R.id._barTvRight);
                break;

            case TITLEBAR_DEFAULT_BLUE:
                initContentView(R.layout.layout_toolbar_default_orange_bg);
                _barToolbar = findViewById(R.id._barToolbar);
                _barBack = findViewById(R.id._barBack);
                _barTitle = findViewById(R.id._barTitle);
                _barTvRight = findViewById(R.id._barTvRight);
                break;

            case TITLEBAR_RIGHT_IMG:
                initContentView(R.layout.layout_toolbar_img_click);
                _barToolbar = findViewById(R.id._barToolbar);
                _barBack = findViewById(R.id._barBack);
                _barTitle = findViewById(R.id._barTitle);
                _barIvRight = findViewById(R.id._barIvRight);
                break;
        }

        // When a bar was inflated, parentLinearLayout is set, so this call goes through the
        // override below and places the page under the bar.
        setContentView(setLayoutResourceID());

        // Binding happens after both layouts are in place, so bound views from the bar and the
        // page can be found.
        ButterKnife.bind(this);

        // Only the TITLEBAR_RIGHT_IMG case assigns _barIvRight, so this listener is attached only
        // for that bar type.
        if (_barIvRight != null) {
            _barIvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightImageViewClick();
                }
            });
        }

        // _barTvRight is assigned only by the two default bar types.
        if (_barTvRight != null) {
            _barTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightTextViewClick();
                }
            });
        }

        // initView runs last, after the layout is set and views are bound.
        initView();
    }

    private void setupWindowAnimation() {
        try {
            // Window enter and exit transitions need API 21 (Lollipop) or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mFadeTransition = new Fade();
                mFadeTransition.setDuration(TRANSITION_TIME);
                getWindow().setEnterTransition(mFadeTransition);
                getWindow().setExitTransition(mFadeTransition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置状态栏是否沉浸，默认沉浸
     * <p>需要在{@link #onCreate(Bundle)}方法中调用</p>
     *
     * @param isSet 沉浸状态栏
     */
    public void setSteepStatusBar(boolean isSet) {
        isSetStatusBar = isSet;
    }

    /**
     * 设置沉浸式状态栏及状态栏颜色
     * <p>需要在{@link #onCreate(Bundle)}方法中调用</p>
     *
     * @param isUseDefaultTitleBar 防止控件或者布局被状态栏遮挡，true：使用预留状态栏高度占位布局；false：不使用占位布局
     */
    protected void setStatusBar(boolean isUseDefaultTitleBar) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, isUseDefaultTitleBar);
        StatusBarUtil.setTranslucentStatus(this);
        // An alpha of 0x55 is 85 of 255, so the fallback color is black at about one third
        // opacity.
        if (isSetStatusBar && !StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    private void initContentView(int resourceId) {
        try {
            // Clears the activity's root content view and installs a vertical LinearLayout, so the
            // bar and the later page layout stack top to bottom.
            ViewGroup content = findViewById(android.R.id.content);
            content.removeAllViews();

            parentLinearLayout = new LinearLayout(this);
            parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
            content.addView(parentLinearLayout);

            // If any step throws, the exception is printed and parentLinearLayout may stay null,
            // which sends setContentView back to the normal path.
            LayoutInflater.from(this).inflate(resourceId, parentLinearLayout, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Without a wrapper the layout replaces the content as usual; with one it is inflated and
        // attached below the title bar.
        if (parentLinearLayout == null) {
            super.setContentView(layoutResID);
        } else
            LayoutInflater.from(this).inflate(layoutResID, parentLinearLayout, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //点击标题栏返回按钮
    public void onTitleBarBackBtnClick(View view) {
        finish();
    }

    protected void rightImageViewClick() {

    }

    protected void rightTextViewClick() {

    }

    //点击标题栏右部按钮
    public void onTitleBarRightClick(View view) {

    }

    protected abstract int setLayoutResourceID();

    protected void setStatusBarColor(int color) {
        StatusBarUtil.setStatusBarColor(this, color);
    }

    /**
     * 设置状态栏为亮色风格/暗色风格
     *
     * @param isDark 是否为暗色风格
     */
    protected void setAndroidNativeLightStatusBar(boolean isDark) {
        StatusBarUtil.setStatusBarDarkTheme(this, isDark);
    }

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract int getTitleBarType();

    @Override
    protected void onResume() {
        // Glide requests are resumed here and paused in onPause, so image loads only run while the
        // screen is in the foreground.
        super.onResume();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                Glide.with(this).resumeRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initData runs on every resume, not only the first, so data is reloaded each time the
        // screen returns to the foreground.
        initData();
        // When a call is pending, CALLING_TYPE 1 opens the video screen and any other value the
        // voice screen. The two starters take the avatar and nickname in opposite order. The call
        // notification is then cancelled.
        if (Constants.HAVE_PHONE_CALLING) {
            if (Constants.CALLING_TYPE == 1) {
                VideoActivity.actionStar(context, 2, Constants.OTHER_ID, Constants.SHOW_ID, Constants.OTHER_AVATAR, Constants.OTHER_NICK_NAME);
            } else {
                VoiceActivity.actionStar(context, 2, Constants.OTHER_ID, Constants.SHOW_ID, Constants.OTHER_NICK_NAME, Constants.OTHER_AVATAR);
            }
            TIMMessageUtils.getInstance().cancelNotify();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                Glide.with(this).pauseRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the screen finishes and leaves the collector's list at once; onDestroy removes
        // it again, and List.remove on an absent element just returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ActivityCollector.removeActivity(this);
        }
        // The key event still goes to the superclass after finish.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * activity之间切换时使用的启动方法
     *
     * @param intent
     */
    public void startActivity(Class<?> intent) {
        startActivity(new Intent(this, intent));
    }

    /**
     * A null bundle starts the target with no extras.
     */
    public void startActivity(Class<?> intent, Bundle bundle) {
        Intent intent_ = new Intent();
        intent_.setClass(this, intent);
        if (bundle != null) {
            intent_.putExtras(bundle);
        }
        startActivity(intent_);

    }

    public void startActivityForResult(Class<?> intent, Bundle bundle, int code) {
        Intent intent_ = new Intent();
        intent_.setClass(this, intent);
        if (bundle != null) {
            intent_.putExtras(bundle);
        }
        startActivityForResult(intent_, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to every fragment in the support fragment manager; with no fragments,
        // nothing is forwarded.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /*
    SetTitleBar
     */

    public void setTitleText(int text_id) {
        try {
            _barTitle.setText(getString(text_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text that StringUtils.isEmpty flags is replaced with an empty string before it is shown.
     */
    public void setTitleText(String text) {
        try {
            if (StringUtils.isEmpty(text))
                text = "";
            _barTitle.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * colorId is a color resource id, resolved through ContextCompat for the current theme.
     */
    public void setTitleBackColor(int colorId) {
        try {
            _barToolbar.setBackgroundColor(ContextCompat.getColor(this, colorId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitleFontColor(int colorId) {
        try {
            _barTitle.setTextColor(ContextCompat.getColor(this, colorId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRightText(String text) {
        try {
            if (StringUtils.isEmpty(text))
                text = "";
            _barTvRight.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRightText(int text_id) {
        try {
            _barTvRight.setText(getString(text_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRightFontColor(int colorId) {
        try {
            _barTvRight.setTextColor(ContextCompat.getColor(this, colorId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRightImg(int imgId) {
        try {
            _barIvRight.setImageResource(imgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null unless the screen uses the TITLEBAR_RIGHT_IMG bar.
     */
    public ImageView getRightImg() {
        return _barIvRight;
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the image keeps its space and the bar layout does
     * not shift.
     */
    public void setRightImgVisible(boolean isVisible) {
        try {
            if (isVisible)
                _barIvRight.setVisibility(View.VISIBLE);
            else
                _barIvRight.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackVisible(boolean isVisible) {
        try {
            if (isVisible)
                _barBack.setVisibility(View.VISIBLE);
            else
                _barBack.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTvRightVisible(boolean isVisible) {
        try {
            if (isVisible)
                _barTvRight.setVisibility(View.VISIBLE);
            else
                _barTvRight.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
