/*
 * Sets up the one-tap login page from a custom XML layout plus a UI config for the auth helper.
 * configAuthPage first clears any earlier layout and view registrations, chooses the screen
 * orientation, attaches the layout with a click handler that forwards to the listener's
 * onOtherLogin, and then applies the styling for the number, login button, privacy checkbox and
 * status bar.
 */
package com.kj.beautypart.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.kj.beautypart.R;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class CustomXmlConfig extends BaseUIConfig {

    public CustomXmlConfig(Activity activity, PhoneNumberAuthHelper authHelper, OneLoginTypeListener loginListener) {
        super(activity, authHelper, loginListener);
    }

    @Override
    public void configAuthPage() {
        // Clearing both registrations first stops repeated calls from stacking duplicate layouts
        // or views on the same helper.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        // Sensor portrait is the default; only one exact SDK level switches to following the
        // activity below.
        int authPageScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {//8.0 系统上跟随下层 Activity 的朝向
            authPageScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        // The layout is inflated by the SDK, and the delegate's onViewCreated is the point where
        // its views can be found and wired up.
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_one_login, new AbstractPnsViewDelegate() {

                    @Override
                    public void onViewCreated(View view) {
                        // Only the other-login button is wired here; nothing in this layout
                        // invokes onWxLogin.
                        findViewById(R.id.other_tv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loginTypeListener.onOtherLogin();
                            }
                        });
                    }
                }).build());

        // The number field is offset 370 and the login button 410 on the same vertical axis, so
        // the button sits 40 units below the number. The navigation bar, logo, slogan and
        // switch-account link are all hidden, leaving the custom layout to provide those visuals.
        // The checkbox and button backgrounds are given as resource names rather than IDs.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《用户服务协议》", "服务协议")
                .setAppPrivacyTwo("《用户隐私政策》", "隐私政策")
                .setAppPrivacyColor(Color.WHITE, Color.WHITE)
                .setCheckboxHidden(false)
                .setUncheckedImgPath("rb_white_n")
                .setCheckedImgPath("rb_white_s")
                .setCheckBoxHeight(13)
                .setCheckBoxWidth(13)
                .setLogBtnToastHidden(false)
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setLightColor(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSize(20)
                .setNumFieldOffsetY(370)
                .setNumberSize(20)
                .setNumberColor(Color.WHITE)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogBtnOffsetY(410)
                .setLogBtnMarginLeftAndRight(37)
                .setLogoImgPath("")
                .setLogBtnBackgroundPath("login_bg")
                .setLogBtnText("一键登录")
                .setLogBtnHeight(41)
                .setScreenOrientation(authPageScreenOrientation)
                .create()
        );

    }
}
