// Stand-in for the Tencent IM SDK's connection listener (the SDK can't run on a JVM); kept by
// TIMUserConfig, never called by the in-memory replacement.
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
