/*
 * Lets the user pick a nearby place on an AMap 2D map and returns it to the caller. onCreate sets
 * up the map, puts a marker and the camera on the fixed point in Constants, and starts a paged
 * search for points of interest around that point; each page of results is appended to the list,
 * and load-more asks for the next page. Tapping a row moves the camera and marker there and
 * records the place in checkedPosition. The right title text fetches an upload token, screenshots
 * the map, uploads the PNG and, once the upload succeeds, finishes with the place's name, address,
 * coordinates and image URL as the result.
 */
package com.kj.beautypart.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.chat.adapter.AddressAdapter;
import com.kj.beautypart.constants.Constants;
import com.kj.beautypart.dynamic.UpLoadPicListener;
import com.kj.beautypart.dynamic.model.QiNiuTokenBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.QiNiuUploadUtils;
import com.kj.beautypart.witget.LoadingDialog;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 位置选择页面
 */
public class GaoDeMapActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.sml_address)
    SmartRefreshLayout smlAddress;
    /**
     * One-based page of the search: it starts at 1, load-more raises it, and a failed page lowers
     * it again.
     */
    private int pageNum;
    /**
     * Loaded results in arrival order; the same list is handed to the adapter, and the activity
     * notifies the adapter after appending to it.
     */
    private List<PoiItem> data;
    private AMap aMap;
    private Marker marker;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private AddressAdapter addressAdapter;
    private LoadingDialog dialog;
    /**
     * Place the user has chosen; it stays null until the first page arrives or a row is tapped,
     * and sending stops while it is null.
     */
    private PoiItem checkedPosition;

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_gao_de_map;
    }

    public static void actionStar(Activity activity) {
        // Starts this screen for a result with request code 200; the caller receives RESULT_OK and
        // the place extras only after a successful upload.
        activity.startActivityForResult(new Intent(activity, GaoDeMapActivity.class), 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map object comes from the bound MapView. initRecyclerView must run before
        // getAddressData, because the search callback appends to data and uses the adapter that
        // initRecyclerView creates.
        if (aMap == null) {
            //创建地图对象
            aMap = map.getMap();
        }
        // MapView needs its lifecycle forwarded: onCreate here, and onResume, onPause and
        // onDestroy further down.
        map.onCreate(savedInstanceState);
        setTitleText("选择位置");
        setRightText("发送");
        initUserMarker();
        initRecyclerView();
        getAddressData();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    private void initUserMarker() {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(Constants.LATITUDE, Constants.LONGITUDE));
        markerOption.draggable(false);//设置Marker不可拖动
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_map_mark)));
        marker = aMap.addMarker(markerOption);
        // Centres the camera on the same fixed point at zoom 18, tilt 30 and bearing 0, and
        // animates the move.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Constants.LATITUDE, Constants.LONGITUDE), 18, 30, 0));
        aMap.animateCamera(cameraUpdate);//动画效果移动
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A failure code, a null result or a null list counts as a failed page. The page number is
        // stepped back, but never below 1, so the next load-more asks for the same page again. For
        // example, if page 3 fails, pageNum returns to 2 and the next pull requests page 3 again.
        if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois() == null) {
            if (pageNum > 1) {
                pageNum--;
            }
            smlAddress.finishLoadMore(false);
            Toast.makeText(context, "搜索失败：" + i, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<PoiItem> pois = poiResult.getPois();
        // A non-empty page is appended, and on the first page the first place is selected by
        // default, so sending works without a tap. An empty page means there are no more results,
        // so load-more is switched off.
        if (pois.size() > 0) {
            data.addAll(pois);
            if (pageNum == 1) {
                addressAdapter.setCheckItem(0);
                checkedPosition = data.get(0);
            }
            addressAdapter.notifyDataSetChanged();
            smlAddress.finishLoadMore();
        } else {
            smlAddress.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * Each call builds a new query and search object for the current pageNum, with 20 results per
     * page, no city limit and a 2000-metre radius around the fixed point. Results arrive later in
     * onPoiSearched.
     */
    private void getAddressData() {
        initPOI();
        query.setPageSize(20);
        query.setPageNum(pageNum);
        query.setCityLimit(false);
        //设置周边搜索的中心点以及半径
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Constants.LATITUDE, Constants.LONGITUDE), 2000));
        poiSearch.searchPOIAsyn();//异步搜索
    }

    private void initPOI() {
        // The keyword, type and city are all empty, so only the bound set in getAddressData shapes
        // the search.
        query = new PoiSearch.Query("", "", "");
        poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(this);
    }

    private void initRecyclerView() {
        pageNum = 1;
        data = new ArrayList<>();
        addressAdapter = new AddressAdapter();
        rvAddress.setLayoutManager(new LinearLayoutManager(context));
        rvAddress.setAdapter(addressAdapter);
        addressAdapter.setNewData(data);
        // Pull-to-refresh is off and only load-more is used. Load-more raises pageNum before it
        // searches, which is why onPoiSearched undoes that step when a page fails.
        smlAddress.setEnableRefresh(false);
        smlAddress.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                getAddressData();
            }
        });
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped row becomes the selection, the list is redrawn so the check mark moves,
                // and the camera and marker both move to that place's coordinates.
                checkedPosition = data.get(position);
                addressAdapter.setCheckItem(position);
                adapter.notifyDataSetChanged();
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(checkedPosition.getLatLonPoint().getLatitude(), checkedPosition.getLatLonPoint().getLongitude()), 18, 30, 0));
                aMap.animateCamera(cameraUpdate);//动画效果移动
                marker.setPosition(new LatLng(checkedPosition.getLatLonPoint().getLatitude(), checkedPosition.getLatLonPoint().getLongitude()));
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();//销毁地图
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

    @Override
    protected void rightTextViewClick() {
        super.rightTextViewClick();
        if (checkedPosition == null) {
            Toast.makeText(context, "请选择位置", Toast.LENGTH_SHORT).show();
            return;
        }
        // The send chain starts with the token request; the screenshot and upload follow only if
        // it succeeds.
        getQiNiuToken();
    }

    private void getQiNiuToken() {
        OkGoUtil.postRequest(context, "Upload.GetQiniuToken", null, new JsonCallback<BaseModel<DataBean<QiNiuTokenBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<QiNiuTokenBean>>> response) {
                if (response != null && response.body() != null) {
                    // Success needs ret 200 on the response and code 0 in its data, and the token
                    // is taken from the first info entry. The loading dialog is shown before the
                    // screenshot and is closed by whichever upload callback runs.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        String token = response.body().getData().getInfo().get(0).getToken();
                        dialog = new LoadingDialog(context, "");
                        dialog.show();
                        snapMap(token);
                    } else {
                        // Otherwise the server's message is shown and nothing is uploaded.
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<QiNiuTokenBean>>> response) {
                super.onError(response);
            }
        });
    }

    private void snapMap(String token) {
        // The screenshot arrives asynchronously in this listener and goes straight to the upload
        // along with the token.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override

            public void onMapScreenShot(Bitmap bitmap) {
                uploadPic(token, bitmap);
            }
        });

    }

    private void uploadPic(String token, Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 这里的例子中保存png格式的图片
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] picData = baos.toByteArray();
        // The file name is the MD5 of the current time in milliseconds followed by .png, so sends
        // made in different milliseconds get different names.
        QiNiuUploadUtils.getInstance().upLoadPic(picData, MD5Util.md5(new Date().getTime() + "") + ".png", token, new UpLoadPicListener() {
            @Override
            public void upLoadSuccess(String url) {
                dialog.dismiss();
                // The result carries the title as POIName, the snippet as address, latitude and
                // longitude as doubles, and the uploaded URL as img; finish() then hands it back
                // to the caller.
                Intent intent = new Intent();
                intent.putExtra("POIName", checkedPosition.getTitle());
                intent.putExtra("address", checkedPosition.getSnippet());
                intent.putExtra("lat", checkedPosition.getLatLonPoint().getLatitude());
                intent.putExtra("lng", checkedPosition.getLatLonPoint().getLongitude());
                intent.putExtra("img", url);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void upLoadFail() {
                LogUtils.e("TAG", "upLoadFail");
                // On failure the dialog closes and the user stays on this screen, so sending again
                // starts over with a new token request.
                dialog.dismiss();
                Toast.makeText(context, "上传失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
