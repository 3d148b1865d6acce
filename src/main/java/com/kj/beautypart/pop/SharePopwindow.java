/*
 * Share popup with four share targets and a report entry. Each one is forwarded to a
 * CommoditySharePopListener method and followed by dismiss. The listener is fixed in the
 * constructor. ButterKnife.bind in init fills the @BindView fields and routes taps on the five ids
 * to onClick. It sets a transparent background but never changes the host window alpha.
 */
package com.kj.beautypart.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kj.beautypart.R;

/**
 * 商品分享弹框
 */
public class SharePopwindow extends PopupWindow {
    @BindView(R.id.tv_share_qzone)
    TextView tvShareQzone;
    @BindView(R.id.tv_share_qq)
    TextView tvShareQq;
    @BindView(R.id.tv_wx_circle)
    TextView tvWxCircle;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_share_wechat)
    TextView tvShareWechat;

    private Activity mContext;
    private View view;
    private CommoditySharePopListener sharePopListener;

    /**
     * The listener must be non-null, because onClick calls it without a check.
     */
    public SharePopwindow(Activity context, CommoditySharePopListener sharePopListener) {
        super(context);
        this.mContext = context;
        this.sharePopListener = sharePopListener;
        init();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.layout_pop_share, null);
        // Must run after inflation. It both assigns the annotated fields and attaches the OnClick
        // handler to the five ids.
        ButterKnife.bind(this, view);
        setContentView(view);
        // Lets the popup extend beyond the screen bounds instead of being clipped to them.
        setClippingEnabled(false);
        setAnimationStyle(R.style.AppTheme);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //这里也需要设置一个透明的背景，不然无法点击消失
    }

    @OnClick({R.id.tv_share_qzone, R.id.tv_share_qq, R.id.tv_wx_circle, R.id.tv_share_wechat,R.id.tv_report})
    public void onClick(View view) {
        // Each id maps to one listener method. The callback runs before dismiss, so it executes
        // while the popup is still showing.
        switch (view.getId()) {
            case R.id.tv_share_qzone:
                sharePopListener.clickQQZone();
                dismiss();
                break;
            case R.id.tv_report:
                sharePopListener.clickReport();
                dismiss();
                break;
            case R.id.tv_share_qq:
                sharePopListener.clickQQ();
                dismiss();
                break;
            case R.id.tv_share_wechat:
                sharePopListener.clickWechat();
                dismiss();
                break;
            case R.id.tv_wx_circle:
                sharePopListener.clickWxCircle();
                dismiss();
                break;
        }
    }

    public interface CommoditySharePopListener{
        //点击QQ空间
        void clickQQZone();
        //点击QQ好友
        void clickQQ();
        //点击微信好友
        void clickWechat();
        //点击朋友圈
        void clickWxCircle();
        //点击举报
        void clickReport();
    }
}
