// Stand-in for the AMap location SDK's client: the real one runs under Robolectric but, with no
// cell or Wi-Fi data and no network, never gets a fix. This one is a device that knows where it
// is: each startLocation answers the listener once (a single sign-in fix), on the main thread,
// with the point in the system property beautypart.location ("lat,lng"), else 39.9,116.4.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private AMapLocationListener listener;
    private int run;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        final int id = ++run;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (id == run && listener != null) {
                    String[] p = System.getProperty("beautypart.location", "39.9,116.4").split(",");
                    listener.onLocationChanged(new AMapLocation(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())));
                }
            }
        });
    }

    public void stopLocation() {
        run++;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
