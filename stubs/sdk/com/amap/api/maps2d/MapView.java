// Stand-in for the AMap 2D map view, whose renderer fetches tiles and a licence from the maker's
// servers: a plain view. Only MapView and AMap are replaced; the map jar's model classes
// (LatLng, MarkerOptions, Marker, CameraPosition, CameraUpdateFactory, ...) are the real ones.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
