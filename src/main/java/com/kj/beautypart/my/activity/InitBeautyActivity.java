/*
 * A beauty-settings screen that previews the camera with effects applied. initTRTCCloud starts a
 * TRTC local preview into viewVideo and installs a frame hook. Each frame's texture goes through
 * TiSDKManager.renderTexture2D, and the returned texture becomes the output frame. A full-screen
 * TiPanelLayout is added over the layout for adjusting effects, and the iv_beauty button calls its
 * popBeautyPreview. onDestroy stops the preview, removes the listener and destroys the shared TRTC
 * instance.
 */
package com.kj.beautypart.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tillusory.sdk.TiSDKManager;
import cn.tillusory.sdk.bean.TiRotation;
import cn.tillusory.tiui.TiPanelLayout;
import cn.tillusory.tiui.model.TiBeauty;
import cn.tillusory.tiui.model.TiFaceShape;
import cn.tillusory.tiui.model.TiFaceTrim;
import cn.tillusory.tiui.model.TiQuickBeauty;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.util.LogUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InitBeautyActivity extends BaseActivity {


    private TiPanelLayout tiPanelLayout;
    /**
     * Set in initTRTCCloud and reset to null in onDestroy.
     */
    private TRTCCloud mTRTCCloud;

    @BindView(R.id.view_video)
    TXCloudVideoView viewVideo;
    @BindView(R.id.iv_beauty)
    ImageView ivBeauty;

    /**
     * quickBeautyList is filled in initView with every TiQuickBeauty value.
     */
    private List<TiQuickBeauty> quickBeautyList = new ArrayList<>();
    private List<TiBeauty> beautyList = new ArrayList<>();
    private List<TiFaceShape> list = new ArrayList<>();
    private List<TiFaceTrim> faceTrimList = new ArrayList<>();


    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_init_beauty;
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected void initView() {
        setTitleText("美颜设置");
        setRightText("保存");
        // The preview starts before the panel is added, so the panel is layered over a running
        // camera view.
        initTRTCCloud();
        // addContentView places the panel above the inflated layout at full width and height. The
        // field keeps it for the iv_beauty click.
        addContentView(tiPanelLayout = new TiPanelLayout(this).init(TiSDKManager.getInstance()), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Clearing first keeps the list at one copy of each enum value if initView runs again.
        quickBeautyList.clear();
        quickBeautyList.addAll(Arrays.asList(TiQuickBeauty.values()));
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initTRTCCloud assigned the instance.
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.setListener(null);
        }
        mTRTCCloud = null;
        // Releasing the shared instance means the next sharedInstance call builds a new one, not
        // one still tied to this screen's listener.
        TRTCCloud.destroySharedInstance();
    }

    @Override
    protected void rightTextViewClick() {
        // The "保存" button runs the base handling and then closes the screen.
        super.rightTextViewClick();
        finish();
    }

    private void initTRTCCloud() {
        // The application context is passed to the process-wide shared instance, so it does not
        // keep this activity.
        mTRTCCloud = TRTCCloud.sharedInstance(this.getApplicationContext());
        mTRTCCloud.setListener(new TRTCCloudImplListener(this));
        // Texture 2D pixel format, texture buffer type: frames are rendered through the beauty SDK
        mTRTCCloud.setLocalVideoProcessListener(2, 3, new TRTCCloudListener.TRTCVideoFrameListener() {

            @Override
            public void onGLContextCreated() {
            }

            @Override
            public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame) {
                // Takes the source texture id with the frame's width, height and rotation, and
                // writes the effect-applied texture id into dstFrame. Returning 0 hands the
                // processed frame back to TRTC.
                int texture = TiSDKManager.getInstance().renderTexture2D(srcFrame.texture.textureId, srcFrame.width, srcFrame.height, TiRotation.fromValue(srcFrame.rotation), true);
                dstFrame.texture.textureId = texture;
                return 0;
            }

            @Override
            public void onGLContextDestory() {
                // The beauty SDK is torn down when the GL context goes away, because the textures
                // it renders belong to that context.
                TiSDKManager.getInstance().destroy();
            }

        });
        // The first argument selects the front camera, and frames are drawn into the bound
        // viewVideo.
        mTRTCCloud.startLocalPreview(true, viewVideo);
    }

    /**
     * Mostly logs TRTC callbacks. onError is the only callback that changes state: it shows a
     * toast and closes the screen.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {

        public TRTCCloudImplListener(InitBeautyActivity activity) {
            super();
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            LogUtils.e(TAG, "onUserVideoAvailable =");

        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // Any TRTC error code leads to the same toast and finish, whatever errCode is.
            Toast.makeText(context, "组件不可用，请升级最新版本或联系客服", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            LogUtils.e(TAG, "onEnterRoom =" + result);
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            super.onWarning(warningCode, warningMsg, extraInfo);
            LogUtils.e(TAG, "onWarning =" + warningMsg);
        }

        @Override
        public void onSendFirstLocalAudioFrame() {
            super.onSendFirstLocalAudioFrame();
            LogUtils.e(TAG, "onSendFirstLocalAudioFrame =");
        }

        @Override
        public void onSendFirstLocalVideoFrame(int streamType) {
            super.onSendFirstLocalVideoFrame(streamType);
            LogUtils.e(TAG, "onSendFirstLocalVideoFrame =");
        }


    }

    @OnClick(R.id.iv_beauty)
    public void onClick(View view) {
        // Only iv_beauty is handled. It brings up the beauty preview panel added in initView.
        switch (view.getId()) {
            case R.id.iv_beauty:
                tiPanelLayout.popBeautyPreview();
                break;
        }
    }

}
