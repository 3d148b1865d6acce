/*
 * Lets the user pick one of two payment modes and confirm it. Tapping the clWx or clAli row sets
 * payMode to 1 or 2 and shows only that row's check icon. The pay button closes the popup and
 * reports payMode to the listener. The host Activity is dimmed from construction until dismiss
 * restores it.
 */
package com.kj.beautypart.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kj.beautypart.R;
import com.kj.beautypart.util.ScreenUtils;

public class RechargeSelectPayModePopWindow extends PopupWindow {

    private Activity mContext;

    private OnButtonClickListener onButtonClickListener;
    private TextView tvPay;
    private ImageView ivWx;
    private ImageView ivAli;
    private ConstraintLayout clWx;
    private ConstraintLayout clAli;
    private ImageView ivWxCheck;
    private ImageView ivAliCheck;
    /**
     * Without any tap this stays 2, so confirming straight away reports 2. The check icons'
     * starting visibility comes from the layout, not from this value.
     */
    private int payMode=2;//1微信 2 支付宝

    public RechargeSelectPayModePopWindow(Activity context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.layout_pop_recharge_pay_mode, null);
        tvPay = view.findViewById(R.id.tv_pay);
        ivWx = view.findViewById(R.id.iv_wx_icon);
        ivAli = view.findViewById(R.id.iv_ali_icon);
        ivWxCheck = view.findViewById(R.id.iv_wx_check);
        ivAliCheck = view.findViewById(R.id.iv_ali_check);
        clAli = view.findViewById(R.id.cl_ali);
        clWx = view.findViewById(R.id.cl_wx);
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    // Dismisses before calling the listener, unlike the recharge popup, so the
                    // window alpha is already back to 1.0 when clickConfirm runs. With no listener
                    // the button does nothing.
                    dismiss();
                    onButtonClickListener.clickConfirm(payMode);
                }
            }
        });

        clWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these two row handlers change payMode, and each leaves exactly one check
                // icon visible.
                payMode=1;
                ivWxCheck.setVisibility(View.VISIBLE);
                ivAliCheck.setVisibility(View.GONE);
            }
        });

        clAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMode=2;
                ivWxCheck.setVisibility(View.GONE);
                ivAliCheck.setVisibility(View.VISIBLE);
            }
        });

        setFocusable(true);
        setContentView(view);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        setWidth(screenWidth );
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置背景颜色变暗
        setAlpha(0.7f);
    }

    @Override
    public void dismiss() {
        // Restores the 0.7 dim set in init to full opacity.
        setAlpha(1.0f);
        super.dismiss();
    }
    /**
     * 设置窗口的透明度
     * @param bgAlpha 透明度
     */
    private void setAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void clickConfirm(int payMode);
    }

}
