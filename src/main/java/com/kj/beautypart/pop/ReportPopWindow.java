/*
 * Action popup with one main action and a cancel button. When the content belongs to the current
 * user (isSelf), the action deletes; otherwise it reports. isSelf is fixed at construction and
 * picks both the button label and which OnButtonClickListener method runs. The Activity window is
 * dimmed to 0.7 alpha while the popup exists and set back to 1 in dismiss.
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

/**
 * 举报
 */
public class ReportPopWindow extends PopupWindow {

    TextView tvCancel;
    TextView tvReport;
    OnButtonClickListener onButtonClickListener;
    private Activity mContext;
    /**
     * Label and callback are chosen from this same flag, so the text shown always matches the
     * method that gets called.
     */
    private boolean isSelf;

    public ReportPopWindow(Activity context, boolean isSelf) {
        super(context);
        this.mContext = context;
        this.isSelf = isSelf;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.layout_pop_report, null);
        tvReport = view.findViewById(R.id.tv_report);
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first restores the Activity alpha before the callback runs, so
                // anything the callback opens starts from an undimmed window.
                dismiss();
                // Without a listener, the tap only closes the popup.
                if (onButtonClickListener != null) {
                    if (isSelf) {
                        onButtonClickListener.clickDelete();
                    } else {
                        onButtonClickListener.clickReport();
                    }
                }
            }
        });

        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        if (isSelf) {
            tvReport.setText("删除");
        } else {
            tvReport.setText("举报");
        }

        setFocusable(true);// 设置允许获取焦点
        setContentView(view);// 设置View

        setWidth(ScreenUtils.getScreenWidth(mContext));//设置弹出窗口的宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹出窗口的高

        setOutsideTouchable(true);// 设置外部可点击
        setBackgroundDrawable(new ColorDrawable(0)); //这里也需要设置一个透明的背景，不然无法点击消失
        //设置窗口背景色透明度
        setAlpha(0.7f);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    private void setAlpha(float bgAlpha) {
        // When the context is null, the alpha is left unchanged.
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            mContext.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setAlpha(1f);
    }

    public interface OnButtonClickListener {
        void clickReport();

        void clickDelete();
    }
}
