// Stand-in for Android-PickerView's picker base (the library is not served here). There are no
// wheels: the selection is kept in fields. The caller's layout (or, without one, a bar with
// cancel and submit) is inflated at build time, handed to CustomListener.customLayout, and shown
// at the bottom of an overlay added to the activity's content (android.R.id.content).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;

public abstract class BasePickerView {
    protected final Context context;
    protected final View content;
    private final FrameLayout overlay;
    private OnDismissListener onDismissListener;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener,
                             boolean outSideCancelable, String submitText, String cancelText) {
        this.context = context;
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setClickable(true);
        if (outSideCancelable) {
            overlay.setOnClickListener(v -> dismiss());
        }
        if (layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(layoutRes, overlay, false);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setBackgroundColor(0xFFFFFFFF);
            bar.addView(button(cancelText == null ? "取消" : cancelText, v -> dismiss()),
                    new LinearLayout.LayoutParams(0, -2, 1));
            bar.addView(button(submitText == null ? "确定" : submitText, v -> {
                returnData();
                dismiss();
            }));
            content = bar;
        }
        content.setClickable(true);
        overlay.addView(content, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        if (customListener != null) {
            customListener.customLayout(content);
        }
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setPadding(40, 30, 40, 30);
        tv.setOnClickListener(listener);
        return tv;
    }

    /** Hands the current selection to the select listener. */
    public abstract void returnData();

    public void show() {
        if (overlay.getParent() == null) {
            ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(overlay);
        }
    }

    public boolean isShowing() {
        return overlay.getParent() != null;
    }

    public void dismiss() {
        if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }
}
