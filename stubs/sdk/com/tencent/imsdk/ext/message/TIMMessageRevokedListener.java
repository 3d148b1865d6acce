// Stand-in for the Tencent IM SDK's revoke listener (the SDK can't run on a JVM).
package com.tencent.imsdk.ext.message;

public interface TIMMessageRevokedListener {
    void onMessageRevoked(TIMMessageLocator locator);
}
