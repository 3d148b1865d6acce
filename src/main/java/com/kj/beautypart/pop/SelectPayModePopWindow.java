/*
 * Payment chooser popup for a VIP purchase. It shows the price and validity period, lets the user
 * toggle between two pay types with the icons, and returns the chosen type when pay is pressed.
 * payType holds the selection, and the two check images mirror it, with one visible and one gone.
 * init looks up the views with findViewById. The Activity window is dimmed to 0.7 while the popup
 * exists and restored to 1 by dismiss.
 */
package com.kj.beautypart.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.kj.beautypart.R;
import com.kj.beautypart.util.ScreenUtils;

/**
 * 选择支付方式
 */
public class SelectPayModePopWindow extends PopupWindow {

    @BindView(R.id.iv_ali_icon)
    ImageView ivAliIcon;
    @BindView(R.id.iv_ali_check)
    ImageView ivAliCheck;
    @BindView(R.id.iv_wx_icon)
    ImageView ivWxIcon;
    @BindView(R.id.iv_wx_check)
    ImageView ivWxCheck;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    OnButtonClickListener onButtonClickListener;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private Activity mContext;
    /**
     * Starts at 2, so pressing pay without touching either icon reports 2.
     */
    private int payType = 2; //1微信支付，2支付宝支付
    private View view;
    private String price;
    private String time;

    public SelectPayModePopWindow(Activity context,String price,String time) {
        super(context);
        this.mContext = context;
        this.price = price;
        this.time = time;
        init();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.layout_pop_select_pay_mode, null);
        tvPay = view.findViewById(R.id.tv_pay);
        tvContent = view.findViewById(R.id.tv_content);
        ivAliIcon = view.findViewById(R.id.iv_ali_icon);
        ivAliCheck = view.findViewById(R.id.iv_ali_check);
        ivWxIcon = view.findViewById(R.id.iv_wx_icon);
        ivWxCheck = view.findViewById(R.id.iv_wx_check);

        // price and time are joined into the text as given, with no formatting. Java string
        // concatenation turns a null into the text null.
        tvPay.setText("立即支付￥" + price);
        tvContent.setText("您正在购买VIP会员，有效期\n" + time + "，金额" + price +"元");

        ivAliIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果点击的不是同一个图标
                if (payType != 2) {
                    // Tapping the icon that is already selected changes nothing. Otherwise the
                    // check marks swap, so exactly one of them is visible.
                    payType = 2;
                    ivAliCheck.setVisibility(View.VISIBLE);
                    ivWxCheck.setVisibility(View.GONE);
                }
            }
        });

        ivWxIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果点击的不是同一个图标
                if (payType != 1) {
                    payType = 1;
                    ivAliCheck.setVisibility(View.GONE);
                    ivWxCheck.setVisibility(View.VISIBLE);
                }
            }
        });

        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onButtonClickListener != null) {
                    // Passes 1 or 2, the only values payType can take. Without a listener, the tap
                    // neither reports nor closes the popup.
                    onButtonClickListener.clickPay(payType);
                    dismiss();
                }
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

    /**
     * This affects the whole host Activity window, not the popup.
     */
    private void setAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        //恢复窗口透明度
        super.dismiss();
        setAlpha(1f);
    }

    public interface OnButtonClickListener {
        void clickPay(int payType);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
