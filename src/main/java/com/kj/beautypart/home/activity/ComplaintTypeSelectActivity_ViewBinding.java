/*
 * Connects ComplaintTypeSelectActivity's rvReason field to the rv_reason view and clears it again
 * on unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.kj.beautypart.home.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class ComplaintTypeSelectActivity_ViewBinding implements Unbinder {
    private ComplaintTypeSelectActivity target;

    @UiThread
    public ComplaintTypeSelectActivity_ViewBinding(ComplaintTypeSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComplaintTypeSelectActivity_ViewBinding(ComplaintTypeSelectActivity target, View source) {
        this.target = target;

        target.rvReason = Utils.findRequiredViewAsType(source, R.id.rv_reason, "field 'rvReason'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ComplaintTypeSelectActivity target = this.target;
        // unbind works once, because the first call nulls target and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvReason = null;
    }
}
