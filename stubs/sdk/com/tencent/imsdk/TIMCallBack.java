// Stand-in for the Tencent IM SDK's callback (the SDK can't run on a JVM).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
