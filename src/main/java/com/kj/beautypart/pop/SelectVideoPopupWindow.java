/*
 * Popup that offers camera, photo album or cancel, and reports the first two through
 * OnButtonClickListener. init wires each option and sizes the window to the screen width, and the
 * host Activity window is dimmed to 0.7 at construction. dismiss restores the alpha to 1 before
 * closing, and both option taps dismiss before calling the listener.
 */
package com.kj.beautypart.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kj.beautypart.R;
import com.kj.beautypart.util.ScreenUtils;

public class SelectVideoPopupWindow extends PopupWindow {
    TextView tvCamera;
    TextView tvPhotoAlbum;
    TextView tvCancel;

    /**
     * Must be set before the camera or album option is tapped, because those handlers call it
     * without a null check.
     */
    OnButtonClickListener onButtonClickListener;

    private Activity mContext;

    public SelectVideoPopupWindow(Activity context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.layout_pop_select_video, null);
        tvCamera = view.findViewById(R.id.tv_camera);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing first brings the Activity back to full alpha before the callback runs,
                // since the callback may open another screen.
                dismiss();
                onButtonClickListener.clickCamera();
            }
        });

        tvPhotoAlbum = view.findViewById(R.id.tv_photo_album);
        tvPhotoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onButtonClickListener.clickPhotoAlbum();
            }
        });

        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setFocusable(true);// 设置允许获取焦点
        setContentView(view);// 设置View

        setWidth(ScreenUtils.getScreenWidth(mContext));//设置弹出窗口的宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹出窗口的高

        setOutsideTouchable(true);// 设置外部可点击
        setBackgroundDrawable(new ColorDrawable(0)); //这里也需要设置一个透明的背景，不然无法点击消失
        //设置窗口背景色透明度
        setAlpha(0.7f);
    }

    @Override
    public void dismiss() {
        // Here the alpha is reset before the popup closes, not after.
        setAlpha(1f);
        super.dismiss();
    }

    private void setAlpha(float bgAlpha) {
        // This applies to the whole host Activity window.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }


    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void clickCamera();

        void clickPhotoAlbum();
    }
}
