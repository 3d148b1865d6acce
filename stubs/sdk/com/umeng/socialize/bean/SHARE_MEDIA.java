// Stand-in for the UMeng SDK's platform enum (the SDK is served by no registry).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE
}
