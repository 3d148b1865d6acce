/*
 * First-launch consent popup whose body text gets two tappable links, one to the service agreement
 * and one to the privacy policy; they open WebViewActivity with types 1 and 2. Confirm calls the
 * optional OnAgreeListener and then dismisses. Cancel ends the whole process. The link spans are
 * attached after the layout is inflated and sized, by rebuilding the text as a SpannableString.
 */
package com.kj.beautypart.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kj.beautypart.R;
import com.kj.beautypart.my.activity.WebViewActivity;
import com.kj.beautypart.util.DisplayUtil;
import com.kj.beautypart.util.ScreenUtils;

public class FirstOpenPopWindow extends PopupWindow {

    private Activity mContext;

    private TextView tvConfirm, tvCancel, tvContent;

    private OnAgreeListener listener;

    public FirstOpenPopWindow(Activity context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {

        View itemView = View.inflate(mContext, R.layout.layout_pop_first_open, null);
        tvConfirm = itemView.findViewById(R.id.tv_confirm);
        tvCancel = itemView.findViewById(R.id.tv_cancel);
        tvContent = itemView.findViewById(R.id.tv_content);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.clickAgree();
                }

                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // System.exit ends the process rather than finishing just this activity, so
                // declining closes the app.
                System.exit(0);
            }
        });
        setFocusable(true);
        setContentView(itemView);
        // Screen width minus 30dp, converted to pixels by DisplayUtil.
        setWidth(ScreenUtils.getScreenWidth(mContext) - DisplayUtil.dp2px(mContext, 30));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches are not enabled here, unlike the app's other popups.
        setOutsideTouchable(false);

        setBackgroundDrawable(new ColorDrawable(0x00000000));


        setAgreementTextClick();

    }

    private void setAgreementTextClick() {
        String content = tvContent.getText().toString();
        SpannableString string = new SpannableString(content);
        //使用自己定义的点击事件类覆盖默认的
        MyClickText click1 = new MyClickText(mContext, 0);
        MyClickText click2 = new MyClickText(mContext, 1);
        // indexOf finds the first occurrence of each title and 6 is the title's length including
        // its brackets, so if the title starts at index 10 the span covers 10 to 16; the text must
        // contain both titles, because a missing one gives -1 and setSpan rejects it.
        string.setSpan(click1, content.indexOf("《服务协议》"), content.indexOf("《服务协议》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(click2, content.indexOf("《隐私政策》"), content.indexOf("《隐私政策》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(string);//重新设置文本内容,只有这样写过的文本才能有点击事件.
        tvContent.setHighlightColor(mContext.getResources().getColor(R.color.transparent));//设置点击后的颜色为透明
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }


    /**
     * Link span drawn in purple with no underline; type 0 opens page type 1, and any other value
     * opens page type 2.
     */
    private class MyClickText extends ClickableSpan {
        private Context context;//上下文

        private int type = 0;//类型

        public MyClickText(Activity c, int type) {
            this.context = c;
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The stored context is used only to look up the color; onClick uses the outer
            // activity.
            ds.setColor(context.getResources().getColor(R.color.purple));
            ds.setUnderlineText(false);//是否需要下划线.

        }

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            //跳转Activity
            if (type == 0) {
                //协议
                WebViewActivity.actionStar(mContext, 1, "");
            } else {
                //隐私
                WebViewActivity.actionStar(mContext, 2, "");
            }
        }


    }

    public void setOnClickListener(OnAgreeListener mListener) {
        listener = mListener;
    }

    public interface OnAgreeListener {

        void clickAgree();
    }
}
