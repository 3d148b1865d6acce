/*
 * Lets a new user pick a sex and submits it together with the location last written to Constants,
 * then opens the main screen. On start it checks storage and location permissions and, once
 * location may be used, starts an AMap client whose listener copies each successful fix into the
 * static Constants fields that submitSex reads. A submit made before any fix sends whatever those
 * fields hold at that moment. The location client is released in onDestroy.
 */
package com.kj.beautypart.login.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.constants.Constants;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.login.model.SexSetBean;
import com.kj.beautypart.main.MainActivity;
import com.kj.beautypart.util.LogUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 性别选择页面
 */
public class SexSelectedActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llGirl, llBoy;
    private ImageView ivBoySelected, ivGirlSelected;
    private TextView tvSure;
    /**
     * Defaults to "1", the value the boy option sets, so submitting without a tap sends it; "2" is
     * girl.
     */
    private String sex = "1";

    /**
     * 启动性别选择页面
     */
    public static void actionStart(Context activity){
        Intent intent=new Intent(activity, SexSelectedActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_sexselected;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        llGirl = findViewById(R.id.llGirl);
        ivBoySelected = findViewById(R.id.ivBoySelected);
        ivGirlSelected = findViewById(R.id.ivGirlSelected);
        tvSure = findViewById(R.id.tvSure);
        llBoy = findViewById(R.id.llBoy);
        // Method references route all three views to the same switch in onClick.
        llGirl.setOnClickListener(this::onClick);
        llBoy.setOnClickListener(this::onClick);
        tvSure.setOnClickListener(this::onClick);
        // Started from initView so the location can be fetched while the user is still choosing.
        checkLocalPermission();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llBoy:
                sex = "1";
                ivBoySelected.setVisibility(View.VISIBLE);
                ivGirlSelected.setVisibility(View.INVISIBLE);
                break;
            case R.id.llGirl:
                sex = "2";
                ivGirlSelected.setVisibility(View.VISIBLE);
                ivBoySelected.setVisibility(View.INVISIBLE);
                break;
            case R.id.tvSure:
                submitSex();
                break;
        }
    }

    public void submitSex(){
        Map<String,String> mMap = new HashMap<>();
        // uid and token are read through MethodUtils for the logged-in user.
        mMap.put("uid",MethodUtils.getUserId(SexSelectedActivity.this));
        mMap.put("token",MethodUtils.getToken(SexSelectedActivity.this));
        mMap.put("sex",sex);
        mMap.put("province", Constants.USER_PROVINCE);
        mMap.put("city",Constants.USER_CITY);
        // District is always sent empty; province, city and coordinates are the Constants values,
        // with the numbers turned to text by concatenation.
        mMap.put("district","");
        mMap.put("lng",Constants.LONGITUDE+"");
        mMap.put("lat",Constants.LATITUDE+"");
        OkGoUtil.postRequest(this, "User.setSex", mMap, new JsonCallback<BaseModel<DataBean<SexSetBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<SexSetBean>>> response) {
                if (response != null && response.body() != null){
                    if(response.body().getRet() == 200){
                        // On code 0 the isset value of the first info entry is stored under "sex"
                        // in UserData, the main screen opens with argument 0 and this screen
                        // closes.
                        if(response.body().getData().getCode() == 0){
                            UserData.create(SexSelectedActivity.this).changeUserData("sex",response.body().getData().getInfo().get(0).getIsset()+"");
                            MainActivity.actionStart(SexSelectedActivity.this,0);
                            finish();
                        }
                    }else{
                        // This toast is reached only when ret is not 200; a ret of 200 with a
                        // nonzero code changes nothing on screen.
                        Toast.makeText(context,response.body().getData().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<SexSetBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 检查权限
     *
     */
    private void checkLocalPermission() {
        // The check runs only on API 23 and up; on older versions neither branch runs, so the
        // location client is not started from here. Exceptions are printed and ignored.
        try {
            // Marshmallow权限检测
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //判断文件读写和定位权限是否已授予
                if (PermissionChecker.checkSelfPermission(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(
                        this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(
                        this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(
                        this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Location starts right away only when all four of write storage, read
                    // storage, coarse location and fine location are already granted.
                    setLocatiomListener();
                } else {
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                            .permission.READ_EXTERNAL_STORAGE, Manifest.permission
                            .REQUEST_INSTALL_PACKAGES, Manifest.permission.CAMERA, Manifest
                            .permission.ACCESS_COARSE_LOCATION, Manifest.permission
                            .ACCESS_FINE_LOCATION};
                    // Requests six permissions under code 200, which onRequestPermissionsResult
                    // matches; the list also holds install and camera permissions that the granted
                    // check above does not test.
                    ActivityCompat.requestPermissions(this, perms, 200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            LogUtils.e("TAG", permissions.length + "");
            LogUtils.e("TAG", grantResults.length + "");
            for (int i = 0; i < permissions.length; i++) {
                // Scans results in order and starts location at the first granted coarse or fine
                // entry; the break keeps it from building a second client when both are granted,
                // and storage results are not looked at.
                if(permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)){
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
                        setLocatiomListener();
                        // 只启动一次定位
                        break;
                    }
                }
            }
        }
    }




    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Called by the client for each fix at the set interval; an error code of 0 means the fix
        // succeeded.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if(amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    LogUtils.e("TAG", "LATITUDE+" + amapLocation.getLatitude());//获取纬度
                    LogUtils.e("TAG", "LONGITUDE+" + amapLocation.getLongitude());//获取经度
                    LogUtils.e("TAG", "USER_CITY+" + amapLocation.getCity());//获取城市
                    // Overwrites the shared Constants on every successful fix, so submitSex reads
                    // the latest one; failed fixes leave the old values in place.
                    Constants.LATITUDE = amapLocation.getLatitude();
                    Constants.LONGITUDE = amapLocation.getLongitude();
                    Constants.USER_CITY = amapLocation.getCity();
                    Constants.POI_NAME = amapLocation.getPoiName();
                    Constants.USER_PROVINCE = amapLocation.getProvince();
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }

        }
    };

    /**
     * Builds a new client on each call; the break in onRequestPermissionsResult keeps this to one
     * per permission result.
     */
    private void setLocatiomListener() {
        //初始化定位
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();

        // The SignIn purpose is set before the option is handed to the client.
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        if(null != mLocationClient){
            mLocationClient.setLocationOption(mLocationOption);
            //停止定位后，本地定位服务并不会被销毁
            mLocationClient.stopLocation();
            //设置定位模式为低功耗模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //设置请求超时时间和定位间隔,单位毫秒
            mLocationOption.setHttpTimeOut(20000);
            // Asks for a fix every 2000 ms with a 20000 ms network timeout, in the low-power mode
            // set above.
            mLocationOption.setInterval(2000);
            //开启定位
            mLocationClient.startLocation();
        }



    }

    /**
     * 销毁定位
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener before stopping and destroying the client, then drops the
        // reference; the null check skips all of this when location was never started.
        if (mLocationClient != null){
            //删除定位监听
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

    }

    @Override
    protected int getTitleBarType() {
        return -1;
    }
}
