/*
 * Modal dialog for editing a nickname: it shows a title and an edit field prefilled with the given
 * text, and reports the user's choice through ClickListenerInterface. onCreate builds the views,
 * and the cancel and confirm buttons forward to doCancel and doConfirm, which receives the trimmed
 * field text. Neither button closes the dialog itself. The listener set with setClicklistener must
 * be present before either button is tapped, and it decides whether to dismiss.
 */
package com.kj.beautypart.witget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.kj.beautypart.R;

public class NickNameDialog extends Dialog {
    private ClickListenerInterface clickListenerInterface;
    private Context context;
    private String title;
    private String content ="";


    public NickNameDialog(Context context,String title, String content) {
        super(context, R.style.custom_dialog_style);
        this.context = context;
        this.title = title;
        this.content=content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Must come before setContentView, because the framework rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the soft keyboard from opening on its own when the dialog appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.dialog_person_nickname_edit);
        TextView tvTitle = findViewById(R.id.tvTitle);
        EditText etName = findViewById(R.id.etName);
        TextView tvCancel = findViewById(R.id.tvCancel);
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvTitle.setText(title);
        etName.setText(content);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doCancel();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing whitespace is dropped, so "  abc " arrives as "abc" and a
                // field of only spaces arrives as an empty string.
                clickListenerInterface.doConfirm(etName.getText().toString().trim());
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    public interface ClickListenerInterface {
        void doCancel();

        void doConfirm(String content);
    }


    /**
     * 设置接口对象
     *
     * @param clickListenerInterface
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        // Replaces any earlier listener; both button handlers call whichever one is set when they
        // are tapped.
        this.clickListenerInterface = clickListenerInterface;
    }
}
