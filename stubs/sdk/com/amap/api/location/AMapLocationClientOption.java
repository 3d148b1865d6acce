// Stand-in for the AMap location SDK's options (see AMapLocationClient): accepted and ignored.
package com.amap.api.location;

public class AMapLocationClientOption {
    /**
     * Unlike the AMap SDK, whose enums also offer other purposes and location modes, each enum
     * here holds one constant.
     */
    public enum AMapLocationPurpose { SignIn }

    public enum AMapLocationMode { Battery_Saving }

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long millis) {
        return this;
    }

    public AMapLocationClientOption setInterval(long millis) {
        return this;
    }
}
