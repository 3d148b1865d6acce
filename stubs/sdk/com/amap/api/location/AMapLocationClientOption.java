// Stand-in for the AMap location SDK (see AMapLocationClient): only the interval is used.
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;

    public enum AMapLocationMode { Battery_Saving }

    public enum AMapLocationPurpose { SignIn }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }

    public void setHttpTimeOut(long millis) {
    }

    public void setInterval(long millis) {
        interval = millis;
    }
}
