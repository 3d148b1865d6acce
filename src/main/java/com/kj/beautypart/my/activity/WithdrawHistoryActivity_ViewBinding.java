/*
 * Binds WithdrawHistoryActivity's time label, time row, list and refresh layout by id into its
 * fields, each lookup failing at bind time if the view is absent. Clicks on the time row reach the
 * activity's onClick(View) with the clicked view, and that method switches on its id. unbind
 * clears every field and the click listener, and can succeed only once per binding.
 */
package com.kj.beautypart.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WithdrawHistoryActivity_ViewBinding implements Unbinder {
    private WithdrawHistoryActivity target;

    private View llTimeView;

    @UiThread
    public WithdrawHistoryActivity_ViewBinding(WithdrawHistoryActivity target) {
        // The window's decor view is the root searched for all four ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawHistoryActivity_ViewBinding(final WithdrawHistoryActivity target, View source) {
        this.target = target;

        View view;
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // One lookup serves both the llTime field and the click wiring, so the same view object is
        // stored and listened to.
        view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onClick'");
        target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
        llTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so that the activity's switch on view ids can
                // tell which view was tapped.
                target.onClick(p0);
            }
        });
        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
        target.smlHistory = Utils.findRequiredViewAsType(source, R.id.sml_history, "field 'smlHistory'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawHistoryActivity target = this.target;
        // A second unbind throws because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.llTime = null;
        target.rvHistory = null;
        target.smlHistory = null;

        // Removing the listener drops the reference from the time row back to the activity.
        llTimeView.setOnClickListener(null);
        llTimeView = null;
    }
}
