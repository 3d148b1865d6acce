// Stand-in for the Tencent IM SDK's conversation type enum (the SDK can't run on a JVM).
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, System
}
