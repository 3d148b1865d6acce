/*
 * Shows a call-control popup with four TextView buttons for camera on/off, camera switch, speaker
 * and microphone, and reports a tap to an OnButtonClickListener before closing. The caller passes
 * the current camera, speaker and mic states so init can label each toggle with the opposite
 * action. The host activity's window stays at 0.7 alpha from construction until dismiss sets it
 * back to 1. The listener is set separately through setOnButtonClickListener, and taps have no
 * effect until it is set.
 */
package com.kj.beautypart.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kj.beautypart.R;

public class VideoCallControPopWindow extends PopupWindow implements View.OnClickListener {
    private Activity mContext;
    private boolean isCameraOpen = true;
    private boolean isCameraFront = true;
    private boolean isOpenSpeaker = true;//默认打开扬声器
    private boolean isOpenMike = true;//默认打开麦克风
    OnButtonClickListener onButtonClickListener;

    private TextView tvOpenCarmera;
    private TextView tvChangeCarmera;
    private TextView tvChangeSpeaker;
    private TextView tvChangeMike;


    /**
     * The arguments override the field defaults; init reads them, so they must be assigned before
     * init runs.
     */
    public VideoCallControPopWindow(Activity mContext, boolean isCameraOpen, boolean isCameraFront, boolean isOpenSpeaker, boolean isOpenMike) {
        super(mContext);
        this.mContext = mContext;
        this.isCameraFront = isCameraFront;
        this.isCameraOpen = isCameraOpen;
        this.isOpenSpeaker = isOpenSpeaker;
        this.isOpenMike = isOpenMike;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.pop_video_call_control, null);
        tvOpenCarmera = view.findViewById(R.id.tv_open_camera);
        tvChangeCarmera = view.findViewById(R.id.tv_change_camera);
        tvChangeSpeaker = view.findViewById(R.id.tv_change_speaker);
        tvChangeMike = view.findViewById(R.id.tv_change_mike);
        // With isCameraOpen true the button offers to close the camera, with false to open it;
        // speaker and mic follow the same rule, while the camera-switch button keeps its layout
        // text.
        tvOpenCarmera.setText(isCameraOpen ? "关闭摄像头" : "开启摄像头");
        tvChangeSpeaker.setText(isOpenSpeaker ? "关闭扬声器" : "开启扬声器");
        tvChangeMike.setText(isOpenMike ? "关闭麦克风" : "开启麦克风");
        tvOpenCarmera.setOnClickListener(this);
        tvChangeCarmera.setOnClickListener(this);
        tvChangeSpeaker.setOnClickListener(this);
        tvChangeMike.setOnClickListener(this);
        setFocusable(true);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An outside touch closes the popup through the dismiss override, which also restores the
        // window alpha.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAlpha(0.7f);
    }

    @Override
    public void dismiss() {
        setAlpha(1f);
        super.dismiss();
    }

    /**
     * Changes the host activity window's alpha, not the popup's own view.
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = alpha;
        mContext.getWindow().setAttributes(params);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap returns here, so the popup also stays open.
        if (onButtonClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_open_camera://开关摄像头
                onButtonClickListener.clickOpenCamera();
                dismiss();
                break;
            case R.id.tv_change_camera://切换摄像头
                onButtonClickListener.clickChangeCamera();
                dismiss();
                break;
            case R.id.tv_change_speaker://切换使用扬声器
                onButtonClickListener.clickChangeSpeaker();
                dismiss();
                break;
            case R.id.tv_change_mike://切换使用麦克风
                onButtonClickListener.clickChangeMike();
                dismiss();
                break;
        }
    }

    //按钮点击回调接口
    public interface OnButtonClickListener {
        void clickOpenCamera();//开关摄像头

        void clickChangeCamera();//点击前后摄像头

        void clickChangeSpeaker();//点击扬声器

        void clickChangeMike();//点击麦克风
    }
}
