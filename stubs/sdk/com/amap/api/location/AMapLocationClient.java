// Stand-in for the AMap location client, which needs the device's location service and the
// maker's servers: a device that reports one fix after each startLocation, on the main thread,
// read from the system property beautypart.location ("lat,lng"), by default 31.2304,121.4737.
// AMapLocation, its option and listener are the location jar's real classes.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    String[] f = System.getProperty("beautypart.location", "31.2304,121.4737").split(",");
                    AMapLocation fix = new AMapLocation("gps");
                    fix.setLatitude(Double.parseDouble(f[0].trim()));
                    fix.setLongitude(Double.parseDouble(f[1].trim()));
                    listener.onLocationChanged(fix);
                }
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }
}
