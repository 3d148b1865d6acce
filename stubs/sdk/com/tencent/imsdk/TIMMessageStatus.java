// Stand-in for the Tencent IM SDK's message status enum (the SDK can't run on a JVM).
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Init, SendSucc, HasRevoked
}
