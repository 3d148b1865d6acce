// Stand-in for the AMap location SDK's fix (see AMapLocationClient): a point with no address.
package com.amap.api.location;

public class AMapLocation {
    private final double latitude, longitude;

    AMapLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getPoiName() {
        return "";
    }
}
