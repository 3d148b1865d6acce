package com.kj.beautypart.util;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

/**
 * One-click (carrier number) login for one screen: shows the auth page laid out by
 * CustomXmlConfig and hands the token on. getInstance gives the same object while called from the
 * same activity.
 */
public class OneLoginUtils {
    /**
     * Placeholder for the number-auth SDK's secret of this app.
     */
    private static final String AUTH_SECRET = "YOUR_ONE_LOGIN_SECRET";
    private static final String CODE_SUCCESS = "600000";
    private static OneLoginUtils instance;
    private final Activity activity;
    private final PhoneNumberAuthHelper authHelper;
    private final BaseUIConfig uiConfig;
    private TokenListener tokenListener;

    public interface TokenListener {
        void onTokenSuccess(String token);

        void onTokenError();

        void phoneLogin();

        void selectWxLogin();
    }

    private OneLoginUtils(Activity activity) {
        this.activity = activity;
        authHelper = PhoneNumberAuthHelper.getInstance(activity, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                // Other success codes only report the auth page's state.
                if (CODE_SUCCESS.equals(JSONUtils.getNoteJson(ret, "code")) && tokenListener != null) {
                    tokenListener.onTokenSuccess(JSONUtils.getNoteJson(ret, "token"));
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                LogUtils.e("OneLoginUtils", "onTokenFailed " + ret);
                quit();
                if (tokenListener != null) {
                    tokenListener.onTokenError();
                }
            }
        });
        authHelper.setAuthSDKInfo(AUTH_SECRET);
        uiConfig = BaseUIConfig.init(1001, activity, authHelper, new BaseUIConfig.OneLoginTypeListener() {
            @Override
            public void onWxLogin() {
                tokenListener.selectWxLogin();
            }

            @Override
            public void onOtherLogin() {
                tokenListener.phoneLogin();
            }
        });
    }

    public static synchronized OneLoginUtils getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new OneLoginUtils(activity);
        }
        return instance;
    }

    public void getLoginToken(TokenListener listener) {
        tokenListener = listener;
        uiConfig.configAuthPage();
        authHelper.getLoginToken(activity, 5000);
    }

    public void onResume() {
        uiConfig.onResume();
    }

    public void quit() {
        authHelper.quitLoginPage();
    }
}
