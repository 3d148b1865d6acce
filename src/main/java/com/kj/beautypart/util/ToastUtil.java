/*
 * Builds a centred toast from a caller-chosen layout, which must contain a TextView with id
 * tv_toast_text; show displays it.
 */
package com.kj.beautypart.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.kj.beautypart.R;

/**
 * A toast with the app's own layout: the text goes into the layout's R.id.tv_toast_text.
 */
public class ToastUtil {
    private final Toast toast;

    public ToastUtil(Context context, int layoutRes, String text, int duration) {
        // Inflated with no parent, so the layout's root view carries no parent layout params.
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        ((TextView) view.findViewById(R.id.tv_toast_text)).setText(text);
        // The Toast uses the application context, while the view above is inflated from the
        // context passed in.
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void show() {
        toast.show();
    }
}
