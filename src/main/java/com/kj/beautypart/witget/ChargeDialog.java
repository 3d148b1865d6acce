/*
 * Centered dialog built from the dialog_charge layout: bindView attaches a click handler to the
 * close icon, and a ClickListenerInterface can be registered through setClicklistener.
 */
package com.kj.beautypart.witget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseCenterDialog;

public class ChargeDialog extends BaseCenterDialog {
    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private ImageView ivClose;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_charge;
    }

    @Override
    public void bindView(View v) {
        ivClose=v.findViewById(R.id.ivClose);
        // ivClose is looked up in the view passed to bindView, so the layout must contain that id
        // or this call fails.
        ivClose.setOnClickListener(new clickListener());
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

    private class clickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
           switch (v.getId()){
               case R.id.ivClose:

                   break;
           }
        }
    }
}
