/*
 * Shows a reminder popup over an Activity with a title, a message, a confirm button and a cancel
 * button, and dims that Activity's window from the moment it is built. The constructor stores the
 * texts and then runs init, which inflates the layout, fills the views and wires the buttons.
 * Confirm calls the registered RemindPopListener and then dismisses, while cancel only dismisses.
 * Every way of closing goes through the overridden dismiss, which sets the Activity window alpha
 * back to 1.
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
import com.kj.beautypart.util.DisplayUtil;
import com.kj.beautypart.util.ScreenUtils;
import com.kj.beautypart.util.StringUtils;

public class RemindWindow extends PopupWindow {

    private Activity mContext;
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvCancel;
    private TextView tvConfirm;
    private RemindPopListener listener;
    private String title;
    private String content;
    private String cancel;
    private String confirm;

    /**
     * The parameter order is title, content, confirm, cancel. The fields must be assigned before
     * init, because init reads them straight away.
     */
    public RemindWindow(Activity context,String title,String content,String confirm,String cancel){
        super(context);
        this.mContext = context;
        this.title = title;
        this.content = content;
        this.cancel = cancel;
        this.confirm = confirm;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.layout_warm_reminder, null);
        tvTitle = view.findViewById(R.id.tv_tile);
        tvMessage = view.findViewById(R.id.tv_messg);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm = view.findViewById(R.id.tv_confirm);

        tvTitle.setText(title);
        tvMessage.setText(content);
        tvConfirm.setText(confirm);

        // A null or empty cancel leaves whatever text the layout gives the cancel button.
        if (!StringUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        }

        //取消按钮
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //确认按钮
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, confirm acts like cancel and only dismisses.
                if (listener != null) {
                    listener.clickConfirm();
                }
                dismiss();
            }
        });


        setFocusable(true);// 设置允许获取焦点
        setContentView(view);// 设置View

        // The width is the screen width less 50dp converted to pixels by DisplayUtil.dp2px, which
        // leaves a margin split across the two sides.
        setWidth(ScreenUtils.getScreenWidth(mContext) - DisplayUtil.dp2px(mContext, 50));//设置弹出窗口的宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹出窗口的高

        setOutsideTouchable(true);// 设置外部可点击
        setBackgroundDrawable(new ColorDrawable(0)); //这里也需要设置一个透明的背景，不然无法点击消失
        //设置窗口背景色透明度
        setAlpha(0.7f);
    }

    @Override
    public void dismiss() {
        //恢复窗口透明度
        super.dismiss();
        setAlpha(1f);
    }

    /**
     * This changes the alpha of the whole host Activity window, not the popup's. The value 0.7 at
     * construction dims it, and the value 1 in dismiss restores it.
     */
    public void setAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public void setRemindPopListener(RemindPopListener listener){
        this.listener = listener;
    }
    public interface RemindPopListener{
        void clickConfirm();
    }
}
