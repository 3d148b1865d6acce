// Stand-in for the Tencent IM SDK's message-update listener type (the SDK can't run on a JVM);
// only named, never called.
package com.tencent.imsdk;

public interface TIMMessageUpdateListener {
}
