/*
 * Sets up process-wide state when the application starts. It stores the static instance behind
 * getContext(), creates and registers the WeChat API object in iWXApi, and installs lifecycle
 * callbacks that count started activities. Only the started and stopped callbacks act; the rest
 * are empty because the interface requires them. selectPhotoShow is a stateless helper over one
 * picked media item.
 */
package com.kj.beautypart.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.kj.beautypart.constants.Constants;
import com.kj.beautypart.util.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the WeChat API and the application context, and keeps Constants.isForeground true while
 * any of the app's activities is started.
 */
public class MyApp extends Application {
    /**
     * The same id is passed to createWXAPI and to registerApp, so both calls always use one value.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static IWXAPI iWXApi;
    private static MyApp instance;
    /**
     * Counts activities between onStart and onStop. Example: A starts (1), B starts (2), A stops
     * (1, still foreground), B stops (0, false). The callbacks run on the main thread, so this
     * plain int needs no locking.
     */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, so getContext() is non-null from here on; before onCreate
        // it returns null.
        instance = this;
        iWXApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        iWXApi.registerApp(WX_APP_ID);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The increment happens before the compare, so the very first start yields 1 > 0
                // and sets the flag true.
                Constants.isForeground = ++startedActivities > 0;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Constants.isForeground = --startedActivities > 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * The file path of a picked item to show or upload; the picker's path (a content uri) when it
     * has none.
     */
    public static String selectPhotoShow(Context context, LocalMedia media) {
        return StringUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
    }
}
