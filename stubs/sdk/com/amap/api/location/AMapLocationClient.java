// Stand-in for the AMap location SDK (com.amap.api:location), whose client gives no fix on a JVM
// (it asks the maker's servers). This one hands on the fixes of Android's own LocationManager (all
// enabled providers, at the option's interval) on the main thread; without a location permission
// or an enabled provider it reports an error (code 1).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private final LocationManager manager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            report(new AMapLocation(fix, 0, ""));
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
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
        this.option = option;
    }

    public void startLocation() {
        List<String> providers = manager.getProviders(true);
        try {
            for (String p : providers) {
                manager.requestLocationUpdates(p, option.interval, 0, fixes, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            providers.clear();
        }
        if (providers.isEmpty()) {
            report(new AMapLocation(new Location(""), 1, "no location permission or provider"));
        }
    }

    public void stopLocation() {
        manager.removeUpdates(fixes);
    }

    private void report(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
