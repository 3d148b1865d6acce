// Stand-in for the Aliyun number-auth SDK's result listener (the SDK is served by no registry).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
