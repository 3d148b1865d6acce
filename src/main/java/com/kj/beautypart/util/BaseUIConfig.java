/*
 * Defines the shared base for configuring the one-tap phone-number login page: it holds the
 * activity, its application context, the auth helper and a listener for switching to other login
 * types. The static factory picks a concrete subclass by a numeric type, and callers then run
 * configAuthPage to apply it.
 */
package com.kj.beautypart.util;

import android.app.Activity;
import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public abstract class BaseUIConfig {
    public interface OneLoginTypeListener {
        void onWxLogin();
        void onOtherLogin();
    }

    public OneLoginTypeListener loginTypeListener;
    public Activity mActivity;
    public Context mContext;
    public PhoneNumberAuthHelper mAuthHelper;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper, OneLoginTypeListener listener) {
        this.mActivity = activity;
        this.mContext = mActivity.getApplicationContext();
        this.mAuthHelper = authHelper;
        this.loginTypeListener = listener;
    }

    /**
     * Only type 1001 produces a config (CustomXmlConfig); any other value returns null, so callers
     * must check the result before calling configAuthPage.
     */
    public static BaseUIConfig init(int type, Activity activity, PhoneNumberAuthHelper authHelper, OneLoginTypeListener listener) {
        BaseUIConfig config = null;
        switch (type) {
            case 1001:
                config = new CustomXmlConfig(activity, authHelper, listener);
                break;
            default:
                break;
        }
        return config;
    }

    /**
     * Empty hook that subclasses may override; the base version does nothing.
     */
    public void onResume() {

    }

    public abstract void configAuthPage();

}
