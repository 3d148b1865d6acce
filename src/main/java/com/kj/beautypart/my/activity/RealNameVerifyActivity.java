/*
 * Collects photos of both sides of an ID card plus a typed name and card number, uploads both
 * photos, then submits everything with the user's credentials for real-name verification. Tapping
 * a card image records the side in type and opens a camera/album popup. The picker result comes
 * back through onActivityResult, which stores the photo path for that side. Confirm runs
 * checkData, fetches an upload token, then starts both uploads one after the other. needUploadNum
 * counts down from 2, and the success callback that brings it to zero calls realVerify.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.base.MyApp;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.dynamic.UpLoadPicListener;
import com.kj.beautypart.dynamic.model.QiNiuTokenBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.pop.SelectVideoPopupWindow;
import com.kj.beautypart.util.GlideUtils;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.PhotoSelectSingleUtile;
import com.kj.beautypart.util.QiNiuUploadUtils;
import com.kj.beautypart.util.StringUtils;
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

import org.greenrobot.eventbus.EventBus;

public class RealNameVerifyActivity extends BaseActivity {

    @BindView(R.id.tv_step_one)
    TextView tvStepOne;
    @BindView(R.id.iv_card_front)
    ImageView ivCardFront;
    @BindView(R.id.tv_step_two)
    TextView tvStepTwo;
    @BindView(R.id.iv_card_reveres)
    ImageView ivCardReverse;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_number)
    EditText edNumber;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Set by onClick before the picker opens and read in onActivityResult; any value other than 1
     * sends the picked photo to the reverse side.
     */
    private int type;//1：正面，2反面

    /**
     * The local paths come from the picker, name and number are captured by checkData, and the two
     * URLs are filled by the upload callbacks; realVerify sends the last four.
     */
    String cardPathFront, cardPathReverse, name, number, cardUrlReverse, cardUlrFront;
    private List<LocalMedia> mSelectList;
    private LoadingDialog dialog;
    /**
     * Uploads still pending: set to 2 on confirm and decremented by each success callback, so
     * submission waits until both sides have succeeded.
     */
    private int needUploadNum;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, RealNameVerifyActivity.class));
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_real_name_verify;
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        setTitleText("证件照片上传");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_card_front, R.id.iv_card_reveres, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_card_front://正面证件
                type = 1;
                popCameraOrAlbumWindow();
                break;
            case R.id.iv_card_reveres://反面证件
                type = 2;
                popCameraOrAlbumWindow();
                break;
            // Confirm is disabled before the token request so that a second tap cannot start
            // another round; the failure branches below re-enable it.
            case R.id.tv_confirm:
                if (checkData()) {
                    needUploadNum = 2;
                    tvConfirm.setEnabled(false);
                    getQiNiuToken();

                }
                break;
        }
    }

    /**
     * 获取七牛的token
     */
    private void getQiNiuToken() {
        // Posts with no parameters. Success needs ret 200 and data code 0, and then the first info
        // entry's token is used for both uploads.
        OkGoUtil.postRequest(context, "Upload.GetQiniuToken", null, new JsonCallback<BaseModel<DataBean<QiNiuTokenBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<QiNiuTokenBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        String token = response.body().getData().getInfo().get(0).getToken();
                        // The loading dialog is created before either upload starts, so the upload
                        // callbacks that dismiss it have a dialog to close.
                        dialog = new LoadingDialog(context, "图片上传中...");
                        dialog.show();

                        upLoadCardFront(token);
                        upLoadCardReverse(token);
                    } else {
                        // The server rejected the request: confirm is re-enabled and the server's
                        // message is shown.
                        tvConfirm.setEnabled(true);
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onError(Response<BaseModel<DataBean<QiNiuTokenBean>>> response) {
                super.onError(response);
                tvConfirm.setEnabled(true);

            }
        });


    }

    private void upLoadCardReverse(String token) {
        // Remote name is the MD5 of the current time in milliseconds and "reverse" plus ".png", so
        // it differs from the front's name made in the same millisecond.
        QiNiuUploadUtils.getInstance().upLoadPic(cardPathReverse, MD5Util.md5(new Date().getTime() + "reverse") + ".png", token, new UpLoadPicListener() {
            @Override
            public void upLoadSuccess(String urlPath) {
                LogUtils.e("TAG", "upLoadSuccess" + urlPath);
                // This counter is shared with the front upload's callback; whichever success
                // arrives second sees zero, closes the dialog and submits.
                needUploadNum--;
                cardUrlReverse = urlPath;
                LogUtils.e("TAG", "upLoadSuccess" + cardPathReverse);
                if (needUploadNum == 0) {
                    dialog.dismiss();
                    realVerify();
                }

            }

            @Override
            public void upLoadFail() {
                LogUtils.e("TAG", "upLoadFail");
                dialog.dismiss();
                tvConfirm.setEnabled(true);
                Toast.makeText(context, "上传失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the stored user id and token along with the name, card number and both uploaded URLs.
     * On ret 200 and code 0 it shows the server message, posts an EventBusBean with code 9003 to
     * the default EventBus and finishes; any other result re-enables confirm.
     */
    private void realVerify() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        params.put("name", name);
        params.put("card", number);
        params.put("card_front", cardUlrFront);
        params.put("card_reverse", cardUrlReverse);
        OkGoUtil.postRequest(context, "Auth.setCard", params, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();

                        EventBusBean bean = new EventBusBean();
                        bean.setCode(9003);
                        EventBus.getDefault().post(bean);
                        finish();

                    } else {
                        tvConfirm.setEnabled(true);
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();

                    }
                }

            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                super.onError(response);
                tvConfirm.setEnabled(true);
            }
        });
    }

    private void upLoadCardFront(String token) {
        // The remote name is the MD5 of the millisecond timestamp alone plus ".png". At time 1000
        // the hashed input here is "1000", while the reverse upload hashes "1000reverse".
        QiNiuUploadUtils.getInstance().upLoadPic(cardPathFront, MD5Util.md5(new Date().getTime() + "") + ".png", token, new UpLoadPicListener() {
            @Override
            public void upLoadSuccess(String urlPath) {
                LogUtils.e("TAG", "upLoadSuccess" + urlPath);
                needUploadNum--;
                cardUlrFront = urlPath;
                LogUtils.e("TAG", "upLoadSuccess" + cardPathFront);
                if (needUploadNum == 0) {
                    dialog.dismiss();
                    realVerify();
                }
            }

            @Override
            public void upLoadFail() {
                LogUtils.e("TAG", "upLoadFail");
                dialog.dismiss();
                tvConfirm.setEnabled(true);
                Toast.makeText(context, "上传失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks the front photo, the back photo, the name and then the number, stopping with a toast
     * at the first gap. Name and number are trimmed and stored in fields, so a name of only spaces
     * becomes empty and fails.
     */
    private boolean checkData() {
        if (StringUtils.isEmpty(cardPathFront)) {
            Toast.makeText(context, "身份证正面未拍摄", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(cardPathReverse)) {
            Toast.makeText(context, "身份证反面未拍摄", Toast.LENGTH_SHORT).show();
            return false;
        }
        name = edName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(context, "真实姓名未填写", Toast.LENGTH_SHORT).show();
            return false;
        }
        number = edNumber.getText().toString().trim();
        if (StringUtils.isEmpty(number)) {
            Toast.makeText(context, "证件号码未填写", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only PictureConfig.CHOOSE_REQUEST is handled. Any other result, or a result that is not
                // RESULT_OK, leaves both photos unchanged.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    // An empty selection returns without changing either side. Otherwise only the
                    // first item is used, turned by MyApp.selectPhotoShow into the path that is
                    // both displayed and later uploaded.
                    if (list.size() == 0) {
                        return;
                    }
                    //图片、视频、音频选择结果回调
                    if (type == 1) {
                        cardPathFront = MyApp.selectPhotoShow(this, list.get(0));
                        GlideUtils.loadImage(context, cardPathFront, ivCardFront);
                    } else {
                        cardPathReverse = MyApp.selectPhotoShow(this, list.get(0));
                        GlideUtils.loadImage(context, cardPathReverse, ivCardReverse);
                    }

                    break;
            }
        }
    }

    /**
     * Shows a popup at the bottom of the window. Both buttons start image-only selection through
     * PhotoSelectSingleUtile. The result comes back through onActivityResult, which relies on
     * onClick having set type already.
     */
    private void popCameraOrAlbumWindow() {
        SelectVideoPopupWindow selectVideoPopupWindow = new SelectVideoPopupWindow(this);
        selectVideoPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        selectVideoPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        selectVideoPopupWindow.setOnButtonClickListener(new SelectVideoPopupWindow.OnButtonClickListener() {

            @Override
            public void clickCamera() {
                PhotoSelectSingleUtile.cameraPhoto(RealNameVerifyActivity.this, PictureMimeType.ofImage());
            }

            @Override
            public void clickPhotoAlbum() {
                PhotoSelectSingleUtile.selectPhoto(RealNameVerifyActivity.this, PictureMimeType.ofImage(), mSelectList, 1);
            }
        });
    }
}
