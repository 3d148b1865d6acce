package com.tencent.imsdk;

/** For tests: what the IM server does when the signed-in account signs in on another device. */
public class ImAccess {
    public static void forceOffline() {
        TIMManager.getInstance().userConfig.userStatusListener.onForceOffline();
    }
}
