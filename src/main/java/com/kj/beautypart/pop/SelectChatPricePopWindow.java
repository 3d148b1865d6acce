/*
 * Popup that lets the user pick a chat price from a list of strings shown in a TestScroller and
 * reports the chosen value. The strings given to the constructor go straight to the selector in
 * init. Confirm reads the current selection with getPrice and passes that string to
 * OnButtonClickListener. It leaves the host Activity window alpha untouched.
 */
package com.kj.beautypart.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kj.beautypart.R;
import com.kj.beautypart.util.ScreenUtils;
import com.kj.beautypart.witget.TestScroller;

import java.util.List;

public class SelectChatPricePopWindow extends PopupWindow {
    private Context mContext;
    ImageView ivClose;
    TestScroller tsSelector;
    TextView tvConfirm;
    private OnButtonClickListener onButtonClickListener;
    private List<String> datas;

    public SelectChatPricePopWindow(Activity context, List<String> datas) {
        super(context);
        this.mContext = context;
        this.datas = datas;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.dialog_charge, null);
        ivClose = view.findViewById(R.id.iv_close);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tsSelector = view.findViewById(R.id.ts_selector);
        // The selector is filled once here, and this class never pushes later changes to the list
        // to it again.
        tsSelector.setData(datas);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only closes the popup when a listener is set. Without one, the tap does
                // nothing and the popup stays open.
                if (onButtonClickListener != null) {
                    onButtonClickListener.clickConfirm(tsSelector.getPrice());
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
    }


    public interface OnButtonClickListener {
        /**
         * 点击确认按钮
         * @param price 选中的价格
         */
        void clickConfirm(String price);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
