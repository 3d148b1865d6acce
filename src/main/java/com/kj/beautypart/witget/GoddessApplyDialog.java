/*
 * Centered dialog built from the center_dialog_apply_goddess layout, with a ClickListenerInterface
 * that can be registered through setClicklistener and a click handler whose ivClose case dismisses
 * the dialog.
 */
package com.kj.beautypart.witget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseCenterDialog;

public class GoddessApplyDialog extends BaseCenterDialog {
    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private ImageView ivClose;

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_apply_goddess;
    }

    @Override
    public void bindView(View v) {
    }

    /**
     * Callback contract: doCancel carries no data, doConfirm carries a string.
     */
    public interface ClickListenerInterface{
        void doCancel();
        void doConfirm(String content);
    }

    /**
     * 设置接口对象
     *
     * @param clickListenerInterface
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        // Replaces any earlier listener.
        this.clickListenerInterface=clickListenerInterface;
    }

    /**
     * Dismisses the dialog when the clicked view has id ivClose; clicks with any other id are
     * ignored.
     */
    private class clickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
         switch (v.getId()){
             case R.id.ivClose:
                 dismiss();
                 break;
         }
        }
    }
}
