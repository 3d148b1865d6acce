// Stand-in for the Tencent IM SDK's element type enum (the SDK can't run on a JVM).
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Image, Sound, Video, Custom, Face
}
