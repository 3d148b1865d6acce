// Stand-in for the Tencent IM SDK's message locator (the SDK can't run on a JVM): handed to the
// revoke listener; the app reads nothing from it.
package com.tencent.imsdk.ext.message;

public class TIMMessageLocator {
}
