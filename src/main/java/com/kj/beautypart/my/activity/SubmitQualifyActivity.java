/*
 * Checklist screen for sending a verification request. It shows whether profile data, photos, the
 * selfie check and the real-name check are done, opens the screen for each step, and posts the
 * request once the required flags all equal "1". The flags start from intent extras, but each
 * onResume refetches user info from the server, overwrites the flags and redraws the labels
 * through setView. A profile-editor result (request 100) and a code-9003 event also set flags
 * locally. EventBus registration is tied to onResume and onPause, so events arrive only while the
 * screen is in front.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.base.UserInfoBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.util.StringUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：提交审核资料
 */
public class SubmitQualifyActivity extends BaseActivity {


    @BindView(R.id.ll_edit_data)
    LinearLayout llEditData;
    @BindView(R.id.ll_upload_pic)
    LinearLayout llUploadPic;
    @BindView(R.id.ll_verify_selfie)
    LinearLayout llVerifySelfie;
    @BindView(R.id.tv_send_request)
    TextView tvSendRequest;
    @BindView(R.id.tv_mine_selfie_status)
    TextView tvMineSelfieStatus;
    @BindView(R.id.tv_mine_pic_status)
    TextView tvMinePiceStatus;
    @BindView(R.id.tv_mine_data_status)
    TextView tvMineDataStatus;

    private String isEdit; // 是否已完成资料：【1已完成，0去完成】
    private String isAuthThumb; // 是否已完成自拍认证：【1已完成，0去完成】
    private String isRealNameAuth; // 是否已完成实名认证：【1已完成，0去完成】

    @BindView(R.id.ll_verify_real)
    LinearLayout llVerifyReal;
    @BindView(R.id.tv_verify_real_status)
    TextView tvVerifyRealStatus;

    /**
     * Photo-upload flag, set only from the fetched user info.
     */
    private String isUpPhoto;

    /**
     * Last user record returned by getUserInfo. It is replaced on each successful fetch.
     */
    private UserInfoBean model;

    public static void actionStart(Context context, String isEdit, String isAuthThumb, String isRealNameAuth, String isUpPhoto) {
        Intent intent = new Intent(context, SubmitQualifyActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("isAuthThumb", isAuthThumb);
        intent.putExtra("isRealNameAuth", isRealNameAuth);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_submit_qualify;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitleText("提交审核资格");
        // These extras seed the flags that onClick checks. The labels are not drawn from them,
        // only from the fetched values in setView.
        isEdit = getIntent().getStringExtra("isEdit");
        isAuthThumb = getIntent().getStringExtra("isAuthThumb");
        isRealNameAuth = getIntent().getStringExtra("isRealNameAuth");
    }



    /**
     * Any value other than "0" counts as done. The photo label is set to done unconditionally.
     */
    private void setView(){
        //是否已完成资料
        if (isEdit.equals("0")) {
            tvMineDataStatus.setText("去完成");
        } else {
            tvMineDataStatus.setText("已完成");
        }
        //是否上传照片
        tvMinePiceStatus.setText("已完成");


        //是否已完成自拍认证
        if (isAuthThumb.equals("0")) {
            tvMineSelfieStatus.setText("去完成");
        } else {
            tvMineSelfieStatus.setText("已完成");
        }

        //是否已完成实名认证
        if (isRealNameAuth.equals("0")) {
            tvVerifyRealStatus.setText("去完成");
        } else {
            tvVerifyRealStatus.setText("已完成");
        }
    }






    public void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        // Sends the current user's id and token, the same pair that requestVerify sends.
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));

        OkGoUtil.postRequest(context, "User.GetBaseInfo", map, new JsonCallback<BaseModel<DataBean<UserInfoBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<UserInfoBean>>> response) {
                if (response != null && response.body() != null) {
                    // Success needs both an outer ret of 200 and an inner code of 0. Otherwise the
                    // server's message is shown as a toast.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Only the first entry of the returned info list is used.
                        model = response.body().getData().getInfo().get(0);

                        isEdit = model.getIsedit();
                        isAuthThumb = model.getIsAuththumb();
                        isRealNameAuth = model.getIsRealNameAuth();
                        isUpPhoto = model.getIsUpPhoto();

                        setView();


                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<UserInfoBean>>> response) {
                super.onError(response);

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the profile editor opened from ll_edit_data. Android delivers this result
        // before onResume, so the refetch in onResume follows and may overwrite these values.
        if (resultCode == RESULT_OK && requestCode == 100) {
            isEdit = "1";
            tvMinePiceStatus.setText("已完成");
            tvMineDataStatus.setText("已完成");
        }
    }

    @OnClick({R.id.ll_edit_data, R.id.ll_upload_pic, R.id.ll_verify_selfie, R.id.tv_send_request, R.id.ll_verify_real})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_edit_data:
                Intent intent = new Intent(context, EditPersonalInfoActivity.class);
                // Passes isResult as true, and the editor is started with request 100 so that its
                // result reaches onActivityResult.
                intent.putExtra("isResult",true);
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_upload_pic:
                Intent intent2 = new Intent(this, EditAlbunActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_verify_selfie:
                AutoDyneActivity.actionStart(context);
                break;
            case R.id.tv_send_request:
                // The profile, selfie and real-name flags must all equal "1". Each isEmpty check
                // sits before the matching equals call in this short-circuit chain.
                if (StringUtils.isEmpty(isAuthThumb) || StringUtils.isEmpty(isEdit) || !isEdit.equals("1") || !isAuthThumb.equals("1") || StringUtils.isEmpty(isRealNameAuth) || !isRealNameAuth.equals("1")) {
                    Toast.makeText(context, "请完成其他资料后进行认证", Toast.LENGTH_SHORT).show();
                } else {
                    requestVerify();
                }
                break;
            case R.id.ll_verify_real:
                // Only "0" opens the real-name screen. Any other value shows the once-only toast.
                if (isRealNameAuth.equals("0")) {
                    RealNameVerifyActivity.actionStart(context);
                } else {
                    Toast.makeText(context, "实名认证只可认证一次", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void requestVerify() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));

        OkGoUtil.postRequest(context, "Auth.pushAyth", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    // Same success rule as getUserInfo: ret 200 and an inner code of 0.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        EventBusBean eventBusBean = new EventBusBean();
                        // Code 9002 is broadcast after a successful request, and then the screen
                        // closes.
                        eventBusBean.setCode(9002);
                        EventBus.getDefault().post(eventBusBean);
                        finish();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(EventBusBean eventBusBean) {
        // Code 9003 marks real-name as done locally. Events posted while this screen is paused are
        // not received, but the refetch in onResume picks up the new state.
        if (eventBusBean.getCode() == 9003) {
            isRealNameAuth = "1";
            tvVerifyRealStatus.setText("已完成");
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause gives each register exactly one matching
        // unregister across resume cycles.
        EventBus.getDefault().register(this);
        // Refetches on every return to the screen, so flags changed on the step screens are picked
        // up.
        getUserInfo();

    }


    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }
}
