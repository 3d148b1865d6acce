// Stand-in for the Tencent IM SDK's user status listener (the SDK can't run on a JVM); kept by
// TIMUserConfig, never called by the in-memory replacement.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
