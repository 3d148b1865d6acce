/*
 * Shows a dialog with the custom_dialog_style theme. The constructor stores the texts, and
 * onCreate, which runs when the dialog is first shown, puts them into the dialog_warning layout.
 * Each button forwards its click to the listener set through setClicklistener, so that listener
 * has to be set before the user can click.
 */
package com.kj.beautypart.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kj.beautypart.R;

/**
 * Confirmation dialog with a title (hidden when empty), a message and two buttons; the buttons
 * only call the listener, which dismisses the dialog when it wants.
 */
public class WarningDialog extends Dialog {
    private final String content;
    private final String cancelText;
    private final String confirmText;
    private final String title;
    /**
     * Set through setClicklistener; both click handlers call it without a null check.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doCancel();

        void doConfirm();
    }

    public WarningDialog(Context context, String content, String cancelText, String confirmText, String title) {
        super(context, R.style.custom_dialog_style);
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate reads the fields, so their values are fixed when the dialog is first created.
        setContentView(R.layout.dialog_warning);
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvCancel = findViewById(R.id.tvCancel);
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvTitle.setText(title);
        // A null or "" title hides the view, and the layout then has no gap where it was; a
        // whitespace title still shows.
        tvTitle.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tvContent)).setText(content);
        tvCancel.setText(cancelText);
        tvConfirm.setText(confirmText);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss the dialog; the listener must call dismiss itself.
                clickListenerInterface.doCancel();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like cancel, the dialog stays open unless doConfirm dismisses it.
                clickListenerInterface.doConfirm();
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
