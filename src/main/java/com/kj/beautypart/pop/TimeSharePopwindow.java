/*
 * Shows a full-width share popup with four TextView options and forwards a tap on any of them to
 * the matching method of a caller-supplied CommoditySharePopListener, then closes the popup. The
 * constructor inflates the layout, binds the views and onClick through ButterKnife, and dims the
 * host activity's window to 0.7 alpha. dismiss restores the window to full opacity.
 */
package com.kj.beautypart.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kj.beautypart.R;

public class TimeSharePopwindow extends PopupWindow {
    private View view;
    private Activity mContext;
    @BindView(R.id.tv_share_wechat)
    TextView tvShareWechat;
    @BindView(R.id.tv_share_circle)
    TextView tvShareCircle;
    @BindView(R.id.tv_share_qq)
    TextView tvShareQq;
    @BindView(R.id.tv_share_zone)
    TextView tvShareZone;
    private CommoditySharePopListener sharePopListener;

    /**
     * mContext must be an Activity because setAlpha writes its window attributes.
     */
    public TimeSharePopwindow(Activity mContext, CommoditySharePopListener sharePopListener) {
        super(mContext);
        this.mContext = mContext;
        this.sharePopListener = sharePopListener;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_pop_time_share, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        // With clipping off, the popup window may extend past the screen edges.
        setClippingEnabled(false);
        setAnimationStyle(R.style.AppTheme);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAlpha(0.7f);
    }

    @OnClick({R.id.tv_share_circle, R.id.tv_share_wechat, R.id.tv_share_qq, R.id.tv_share_zone})
    public void onClick(View view) {
        // Each case calls the listener first and then dismiss, so the window alpha is restored
        // only after the callback returns.
        switch (view.getId()) {
            case R.id.tv_share_circle://朋友圈
                sharePopListener.clickcircle();
                dismiss();
                break;
            case R.id.tv_share_wechat://微信
                sharePopListener.clickWechat();
                dismiss();
                break;
            case R.id.tv_share_qq://qq
                sharePopListener.clickQQ();
                dismiss();
                break;
            case R.id.tv_share_zone://QQ空间
                sharePopListener.clickzone();
                dismiss();
                break;
        }
    }

    public interface CommoditySharePopListener {
        void clickcircle();//朋友圈

        void clickWechat();//微信

        void clickQQ();//qq

        void clickzone();//qq空间

    }

    @Override
    public void dismiss() {
        // Because the reset sits in this override, it also runs when the popup is closed by any
        // other path that calls dismiss().
        super.dismiss();
        setAlpha(1f);
    }


    /**
     * Writes alpha into the host activity's window attributes, dimming or restoring the whole
     * activity behind the popup.
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = alpha;
        mContext.getWindow().setAttributes(params);
    }
}
