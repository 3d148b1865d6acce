/*
 * Full-width menu for a chat partner with go-home, clear-history, follow toggle, blacklist toggle
 * and report items. The follow and blacklist labels are chosen once at construction from string
 * flags, where "0" means not followed or not blacklisted. Every item forwards to the optional
 * ClickButtonListener and then dismisses. init lowers the host window's alpha to 0.7, and dismiss
 * restores it.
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
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.ScreenUtils;

public class ChatMorePopWindow extends PopupWindow {

    private Activity mContext;

    private TextView tvGoHome, tvClearHistory, tvAttention, tvInBlack, tvReport;

    private ClickButtonListener onButtonClickListener;

    private String isAttention;

    private String isBlack;


    /**
     * Both flags must be non-null, since equals is called on them in init; any value other than
     * "0", such as "1", selects the undo label.
     */
    public ChatMorePopWindow(Activity context, String isAttention, String isBlack) {
        mContext = context;
        this.isAttention = isAttention;
        this.isBlack = isBlack;
        init();
    }

    private void init() {

        View itemView = View.inflate(mContext, R.layout.layout_pop_chat_more, null);
        tvGoHome = itemView.findViewById(R.id.tv_go_home_page);
        tvClearHistory = itemView.findViewById(R.id.tv_clear_history);
        tvAttention = itemView.findViewById(R.id.tv_attention);
        tvInBlack = itemView.findViewById(R.id.tv_in_black);
        tvReport = itemView.findViewById(R.id.tv_report);

        // For example isAttention "0" shows the follow label, while "1" shows the unfollow label;
        // the label is not updated later if the state changes.
        if (isAttention.equals("0")) {
            tvAttention.setText("关注");
        } else {

            tvAttention.setText("取消关注");
        }

        if (isBlack.equals("0")) {
            tvInBlack.setText("加入黑名单");
        } else {
            tvInBlack.setText("取消加入黑名单");
        }


        // Each handler reads the listener field at click time, so setOnClickButtonListener may be
        // called after construction.
        tvGoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onButtonClickListener != null) {
                    onButtonClickListener.clickGoHome();
                }
                // dismiss runs whether or not a listener is set, so a tap always closes the menu.
                dismiss();
            }
        });
        tvClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onButtonClickListener != null) {
                    onButtonClickListener.clickClearHistory();
                }
                dismiss();
            }
        });
        tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onButtonClickListener != null) {
                    onButtonClickListener.clickAttention();
                }
                dismiss();
            }
        });
        tvInBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two log calls show that the tap arrived and whether a listener was present.
                LogUtils.e("tvInBlack", "1111111111");
                if (onButtonClickListener != null) {
                    LogUtils.e("tvInBlack", "2222222");
                    onButtonClickListener.clickInBlackList();
                }
                dismiss();
            }
        });
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onButtonClickListener != null) {
                    onButtonClickListener.clickReport();
                }
                dismiss();
            }
        });
        setFocusable(true);
        setContentView(itemView);
        // Spans the full screen width; the height wraps the inflated layout.
        setWidth(ScreenUtils.getScreenWidth(mContext));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Dimming starts at construction and lasts until dismiss.
        setAlpha(0.7f);

    }

    private void setAlpha(float f) {
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = f;
        mContext.getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Resetting alpha here covers item taps and outside touches alike, because both end in
        // dismiss.
        setAlpha(1f);
        super.dismiss();
    }

    public void setOnClickButtonListener(ClickButtonListener listener) {
        onButtonClickListener = listener;
    }

    /**
     * Called when the matching item is tapped, just before the popup closes.
     */
    public interface ClickButtonListener {
        //主页
        void clickGoHome();

        //清空聊天记录
        void clickClearHistory();

        //关注
        void clickAttention();

        //添加到黑名单列表
        void clickInBlackList();

        //投诉
        void clickReport();
    }
}
