// Stand-in for the Aliyun number-auth (one-click login) SDK, which no registry serves and which
// needs a real carrier: no carrier is asked and no page is shown. getLoginToken(Context, int)
// inflates the registered XML layout and hands it to its delegate's onViewCreated, then answers
// the listener's onTokenSuccess with {"code":"600000","msg":"success","token":"<token>"}, all on
// the main thread; the token is a random one fixed for this process (one phone, one number).
// The UI config is accepted and ignored.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import java.util.UUID;

public class PhoneNumberAuthHelper {
    private static final String TOKEN = UUID.randomUUID().toString();
    private static PhoneNumberAuthHelper instance;
    private volatile TokenResultListener listener;
    private volatile AuthRegisterXmlConfig xmlConfig;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public void getLoginToken(final Context context, int timeout) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                AuthRegisterXmlConfig config = xmlConfig;
                if (config != null && config.delegate != null) {
                    config.delegate.setRootView(LayoutInflater.from(context).inflate(config.layoutId, null));
                }
                TokenResultListener l = listener;
                if (l != null) {
                    l.onTokenSuccess("{\"code\":\"600000\",\"msg\":\"success\",\"token\":\"" + TOKEN + "\"}");
                }
            }
        });
    }

    public void quitLoginPage() {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }
}
