/*
 * Manages the user's photo album in a three-column grid. initView starts two independent requests:
 * one loads the existing photos and the other fetches an upload token for Qiniu storage. Tapping a
 * grid item opens an image picker. The chosen image is uploaded to Qiniu with the stored token,
 * and the returned URL is registered through Photo.SetPhoto, whose reply is appended to the grid.
 * Tapping the clear icon removes a photo through Photo.DelPhoto. Server photos are kept as
 * LocalMedia objects in imagesUrl, with the thumb URL as real path, the server photo id as id and
 * the photo status. That list is the adapter's data, so every change is followed by
 * notifyDataSetChanged.
 */
package com.kj.beautypart.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.MyApp;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.dynamic.UpLoadPicListener;
import com.kj.beautypart.dynamic.model.QiNiuTokenBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.adapter.MutiImageAdapter;
import com.kj.beautypart.my.model.MyPhotoBean;
import com.kj.beautypart.util.GlideEngine;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.QiNiuUploadUtils;
import com.kj.beautypart.witget.LoadingDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EditAlbunActivity extends BaseActivity {

    private RecyclerView rcCommon;
    /**
     * Backing list of the grid adapter: filled by getMyPhoto and uploadToMyPhotoAlbum, and shrunk
     * by deletePhotp.
     */
    private List<LocalMedia> imagesUrl;
    private List<LocalMedia> getImagesUrlList;
    private MutiImageAdapter adapter;
    /**
     * Stays null until the Upload.GetQiniuToken reply arrives; upLoadPic passes it as it is at
     * upload time.
     */
    private String qiNiuToken;
    /**
     * Replaced with a new dialog on each upload and dismissed in both upload callbacks.
     */
    private LoadingDialog dialog;

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.edit_albun_activity;
    }

    @Override
    protected void initView() {
        setTitleText("我的相册");
        rcCommon = findViewById(R.id.rcCommon);
        imagesUrl = new ArrayList<>();
        // The adapter keeps this same list instance, so changes to imagesUrl show only after a
        // notify call.
        adapter = new MutiImageAdapter(imagesUrl, this);
        rcCommon.setAdapter(adapter);
        rcCommon.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setClickListener(new MutiImageAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The picker runs in multiple-selection mode but is capped at one image, and its
                // result comes back to onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(EditAlbunActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(true)
                        .maxSelectNum(1)
                        .selectionData(getImagesUrlList)
                        .compressQuality(100)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onSelected(View v, int position) {
                // onSelected reports taps on child views inside an item; only the clear icon is
                // handled.
                switch (v.getId()) {
                    case R.id.ivClear:
                        deletePhotp(position);
                        break;
                }
            }
        });
        getQiNiuToken();
        getMyPhoto();
    }

    /**
     * The item is captured before the request and later removed as an object, not by index. An
     * earlier removal or append finishing first therefore cannot shift which photo is taken out.
     */
    private void deletePhotp(int position) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        final LocalMedia item = imagesUrl.get(position);
        // The server photo id was stored in the LocalMedia id field when the list was built.
        params.put("photoid", String.valueOf(item.getId()));
        OkGoUtil.postRequest(context, "Photo.DelPhoto", params, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    // Success needs both the outer ret of 200 and an inner code of 0; any other
                    // combination shows the server's message instead.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        imagesUrl.remove(item);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Asks only for page "1" and appends each result to imagesUrl without clearing it first.
     */
    private void getMyPhoto() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        params.put("p", "1");
        OkGoUtil.postRequest(context, "Photo.MyPhoto", params, new JsonCallback<BaseModel<DataBean<MyPhotoBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<MyPhotoBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        List<MyPhotoBean> photoBeanList = response.body().getData().getInfo();
                        for (int i = 0; i < photoBeanList.size(); i++) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setRealPath(photoBeanList.get(i).getThumb());
                            localMedia.setId(Long.valueOf(photoBeanList.get(i).getId()));
                            localMedia.setStatus(photoBeanList.get(i).getStatus());
                            imagesUrl.add(localMedia);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<MyPhotoBean>>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void getQiNiuToken() {
        // Sends no parameters; the token is taken from the first element of the returned info
        // list.
        OkGoUtil.postRequest(context, "Upload.GetQiniuToken", null, new JsonCallback<BaseModel<DataBean<QiNiuTokenBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<QiNiuTokenBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        qiNiuToken = response.body().getData().getInfo().get(0).getToken();
                    } else {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker returns early, so nothing is uploaded.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                if (localMediaList != null && localMediaList.size() > 0) {
                    // Only the first selected item is used, which matches the one-image cap set on
                    // the picker.
                    String path = MyApp.selectPhotoShow(this, localMediaList.get(0));
                    upLoadPic(path);
                }
                break;
        }
    }


    /**
     * 七牛上传图片
     *
     * @param path
     */
    private void upLoadPic(String path) {
        dialog = new LoadingDialog(context, "图片上传中...");
        dialog.show();
        QiNiuUploadUtils.getInstance().
                upLoadPic(path, MD5Util.md5(new Date().getTime() + "") + ".png", qiNiuToken, new UpLoadPicListener() {
                    @Override
                    public void upLoadSuccess(String url) {
                        LogUtils.e("TAG", "upLoadSuccess" + url);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                        // The uploaded file's URL is saved into the album only after the dialog
                        // closes; a failed upload never reaches this call.
                        uploadToMyPhotoAlbum(url);
                    }

                    @Override
                    public void upLoadFail() {
                        LogUtils.e("TAG", "upLoadFail");
                        Toast.makeText(context, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 将图片保存到我的相册
     *
     * @param thumb
     */
    private void uploadToMyPhotoAlbum(String thumb) {
        // A TreeMap with String.compareTo iterates keys alphabetically, so MapMd5 sees isprivate,
        // thumb and then uid in that order.
        Map<String, String> params = new TreeMap<>(new Comparator<String>() {
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        params.put("uid", MethodUtils.getUserId(context));
        params.put("thumb", thumb);
        params.put("isprivate", "0");
        // The signature is computed before token and coin are added, so only isprivate, thumb and
        // uid are signed. Moving this line later would change the signed set.
        params.put("sign", MD5Util.MapMd5(params));
        params.put("token", MethodUtils.getToken(context));
        params.put("coin", "0");
        OkGoUtil.postRequest(context, "Photo.SetPhoto", params, new JsonCallback<BaseModel<DataBean<MyPhotoBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<MyPhotoBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // The reply's photo list is appended the same way getMyPhoto builds items,
                        // and the server message is shown as confirmation.
                        List<MyPhotoBean> photoBeanList = response.body().getData().getInfo();
                        for (int i = 0; i < photoBeanList.size(); i++) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setRealPath(photoBeanList.get(i).getThumb());
                            localMedia.setId(Long.valueOf(photoBeanList.get(i).getId()));
                            localMedia.setStatus(photoBeanList.get(i).getStatus());
                            imagesUrl.add(localMedia);
                        }
                        adapter.notifyDataSetChanged();
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<MyPhotoBean>>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    protected int getTitleBarType() {
        // Title-bar variant passed to BaseActivity; ChormRankActivity uses 1.
        return 0;
    }
}
