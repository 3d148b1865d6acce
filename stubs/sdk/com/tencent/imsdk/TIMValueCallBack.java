// Stand-in for the Tencent IM SDK's value callback (the SDK can't run on a JVM).
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
