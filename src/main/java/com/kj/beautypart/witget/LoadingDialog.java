/*
 * Modal loading indicator: a ProgressDialog with a custom layout that shows an animated image
 * loaded by Glide and a text message. The constructor stores the host activity and the message,
 * and onCreate runs init, which makes the dialog non-cancelable, fills the views and sizes the
 * window to its content. setMsg changes the text later and works only after init has run.
 */
package com.kj.beautypart.witget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kj.beautypart.R;

public class LoadingDialog extends ProgressDialog {
    /**
     * Held as an Activity so that init can check isFinishing before starting Glide.
     */
    private Activity context;
    private String msg;
    private TextView tvLoading;

    public LoadingDialog(Activity context, String msg) {
        super(context, R.style.LoadingDialog);
        this.context = context;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_loading);
        ImageView imageView = findViewById(R.id.ivLoading);
        tvLoading = findViewById(R.id.tvLoading);
        // Glide is asked to load only while the host activity is not finishing; otherwise the
        // image view stays empty.
        if (context != null && !context.isFinishing()) {
            Glide.with(context).load(R.mipmap.loading_progross).into(imageView);
        }
        if ("".equals(msg)) {
            tvLoading.setText("");
        } else {
            tvLoading.setText(msg);
        }
        // Applied after setContentView so that the window shrinks to the size of the inflated
        // layout.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * tvLoading is assigned in init, which runs from onCreate, so calling this before the dialog
     * is first shown hits a null field.
     */
    public void setMsg(String msg) {
        tvLoading.setText(msg);
    }

    @Override
    public void show() {
        super.show();
    }
}
