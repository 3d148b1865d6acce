/*
 * Shows one fixed location on a 2D AMap map. The caller passes a place name, an address text and
 * coordinates as Intent extras. onCreate reads them, drops a non-draggable marker at that point
 * and animates the camera onto it. The MapView needs its lifecycle passed on, so onCreate,
 * onResume, onPause and onDestroy each forward the call to it after the superclass.
 */
package com.kj.beautypart.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.util.LogUtils;

public class AddressActivity extends BaseActivity {


    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.map)
    MapView map;

    private String poiName, location;
    private double lat, lng;


    private AMap aMap;

    /**
     * The extra keys written here must match the reads in onCreate. lat and lng are stored as
     * doubles, so getDoubleExtra finds them there.
     */
    public static void actionStar(Context context, String poiName, String location, double lat, double lng) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra("poiName", poiName);
        intent.putExtra("location", location);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        poiName = getIntent().getStringExtra("poiName");
        location = getIntent().getStringExtra("location");
        // A missing coordinate reads back as 0, which the check below treats as bad data.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);

        // Either coordinate being exactly 0 counts as invalid, so a point on the equator or the
        // prime meridian is rejected as well.
        if (lat == 0 || lng == 0) {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
        }

        // The map object is fetched once and kept in aMap, which initUserMarker uses to add the
        // marker and move the camera.
        if (aMap == null) {
            aMap = map.getMap();
        }
        // Passes the saved state to the MapView, which needs this call along with the resume,
        // pause and destroy calls below.
        map.onCreate(savedInstanceState);
        setTitleText("选择位置");
        initUserMarker();
        tvAddress.setText(poiName);
        tvLocation.setText(location);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_address;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }



    private void initUserMarker() {
        LogUtils.e("TAG", "lat" + lat);
        LogUtils.e("TAG", "lng" + lng);


        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(lat, lng));
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory
                        .decodeResource(getResources(), R.mipmap.icon_map_mark)));
        aMap.addMarker(markerOptions);//添加图标
        // CameraPosition takes target, zoom, tilt and bearing, so the camera centres on the marker
        // at zoom 18, tilted 30 degrees, with bearing 0.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition
                ((new CameraPosition(new LatLng(lat, lng), 18, 30, 0)));//定位到当前的经纬度
        aMap.animateCamera(update);//改变当前的位置
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

}
