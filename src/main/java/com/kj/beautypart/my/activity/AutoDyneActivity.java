/*
 * Selfie verification screen. First it loads an example image from Auth.getGestrue. The confirm
 * button has two modes: before a photo exists it opens the camera; afterwards it uploads. A
 * captured photo is shown beside the example, and the flow then runs getQiNiuToken, upLoadPic,
 * verify in sequence. verify sends the uploaded URL to Auth.setGestrue, and on success sets the
 * local "isauth" value to "1" and closes the screen. isUploading blocks a second upload from
 * starting while one is still running.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.MyApp;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.dynamic.UpLoadPicListener;
import com.kj.beautypart.dynamic.model.QiNiuTokenBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.model.VerifyExampleBean;
import com.kj.beautypart.util.GlideUtils;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.PhotoSelectSingleUtile;
import com.kj.beautypart.util.QiNiuUploadUtils;
import com.kj.beautypart.witget.LoadingDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.lzy.okgo.model.Response;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoDyneActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_example2)
    ImageView ivExample2;
    @BindView(R.id.iv_example)
    ImageView ivExample;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_again)
    TextView tvAgain;

    @BindView(R.id.iv_my_photo)
    ImageView ivMyPhoto;
    /**
     * Set to true only once a photo result has arrived. From then on, tv_confirm uploads instead
     * of opening the camera.
     */
    private boolean isSelfie = false;
    /**
     * thumb is the example image URL, reused for ivExample2 after capture. path is the local photo
     * to upload, replaced by each new capture.
     */
    private String thumb, path;
    private LoadingDialog dialog;
    /**
     * Set when the token request starts. It is cleared on every token failure and when the upload
     * succeeds or fails.
     */
    private boolean isUploading = false;

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected void init(Bundle bundle) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_autodyne;
    }

    @Override
    protected void initView() {
        setTitleText("自拍认证");
        getVerifyExampleData();
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AutoDyneActivity.class);
        context.startActivity(intent);
    }

    private void getVerifyExampleData() {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("uid", MethodUtils.getUserId(context));
        dataMap.put("token", MethodUtils.getToken(context));
        OkGoUtil.postRequest(context, "Auth.getGestrue", dataMap, new JsonCallback<BaseModel<DataBean<VerifyExampleBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<VerifyExampleBean>>> response) {

                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                    // Only the first element of info is used.
                    thumb = response.body().getData().getInfo().get(0).getThumb();
                    GlideUtils.loadImage(context, response.body().getData().getInfo().get(0).getThumb(), ivExample);

                } else {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<VerifyExampleBean>>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a cancelled capture, leave the screen as it was. An empty
        // selection does too.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList;
            selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() == 0) {
                return;
            }
            path = MyApp.selectPhotoShow(this, selectList.get(0));
            GlideUtils.loadImage(context, path, ivMyPhoto);
            llPic.setVisibility(View.VISIBLE);
            // Swaps the single example view for a side-by-side pair: the user's photo in ivMyPhoto
            // and the example in ivExample2.
            ivExample.setVisibility(View.GONE);
            GlideUtils.loadImage(context, thumb, ivExample2);
            isSelfie = true;
            tvConfirm.setText("确定上传");
            tvAgain.setVisibility(View.VISIBLE);
        }
    }

    private void upLoadPic(String qiNiuToken) {
        // The remote name is the MD5 of the current millisecond time as a string, plus ".png". Two
        // uploads in the same millisecond would get the same name.
        QiNiuUploadUtils.getInstance().upLoadPic(path, MD5Util.md5(new Date().getTime() + "") + ".png", qiNiuToken, new UpLoadPicListener() {
            @Override
            public void upLoadSuccess(String url) {
                LogUtils.e("TAG", "upLoadSuccess" + url);
                // The flag and dialog are cleared before verify is sent. So the verify request
                // runs with no loading dialog, and with the guard already open again.
                isUploading = false;
                dialog.dismiss();
                verify(url);
            }

            @Override
            public void upLoadFail() {
                LogUtils.e("TAG", "upLoadFail");
                isUploading = false;
                dialog.dismiss();
                Toast.makeText(context, "上传失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //自拍认证
    private void verify(String thumb) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("uid", MethodUtils.getUserId(context));
        dataMap.put("token", MethodUtils.getToken(context));
        dataMap.put("video_href", thumb);
        OkGoUtil.postRequest(context, "Auth.setGestrue", dataMap, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {

                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    // Updates the locally stored user data before finishing, so other screens
                    // reading "isauth" see "1".
                    UserData.create().changeUserData("isauth", "1");
                    finish();
                } else {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                super.onError(response);
            }
        });

    }

    private void getQiNiuToken() {
        if (isUploading) {
            return;
        }
        isUploading = true;
        // No parameters are sent, so no uid or token.
        OkGoUtil.postRequest(context, "Upload.GetQiniuToken", null, new JsonCallback<BaseModel<DataBean<QiNiuTokenBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<QiNiuTokenBean>>> response) {
                if (response == null || response.body() == null) {
                    isUploading = false;
                    return;
                }
                if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                    String qiNiuToken = response.body().getData().getInfo().get(0).getToken();
                    // The dialog is created only here, after a token arrives. upLoadPic's
                    // callbacks dismiss this same instance.
                    dialog = new LoadingDialog(context, "图片上传中...");
                    dialog.show();
                    upLoadPic(qiNiuToken);
                } else {
                    isUploading = false;
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<QiNiuTokenBean>>> response) {
                isUploading = false;
                super.onError(response);
            }
        });
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.tv_confirm, R.id.tv_again})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // When tv_confirm is pressed again after a capture, it uploads and does not reopen
                // the camera.
                if (isSelfie) {
                    getQiNiuToken();
                    return;
                }
                PhotoSelectSingleUtile.cameraPhoto(this, PictureMimeType.ofImage());
                break;
            case R.id.tv_again:
                // Retaking sends the new result through onActivityResult, which replaces path and
                // the preview.
                PhotoSelectSingleUtile.cameraPhoto(this, PictureMimeType.ofImage());
                break;
            default:
                break;
        }
    }
}
