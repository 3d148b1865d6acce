/*
 * Binds WithDrawActivity's three text views by id into its fields and forwards clicks on
 * tv_withdraw to the activity's no-argument onClick. unbind clears the fields and the click
 * listener, and can succeed only once per binding.
 */
package com.kj.beautypart.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
    private WithDrawActivity target;

    private View tvWithdrawView;

    @UiThread
    public WithDrawActivity_ViewBinding(WithDrawActivity target) {
        // The window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the layout has no tv_withdraw, so a missing view fails at bind time
        // rather than later.
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onClick'");
        target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
        tvWithdrawView = view;
        // The debouncing listener drops repeated taps that come in quick succession before they
        // reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvVotes = Utils.findRequiredViewAsType(source, R.id.tv_votes, "field 'tvVotes'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithDrawActivity target = this.target;
        // A second unbind throws because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWithdraw = null;
        target.tvMoney = null;
        target.tvVotes = null;

        // Removing the listener drops its reference to the activity held by the view.
        tvWithdrawView.setOnClickListener(null);
        tvWithdrawView = null;
    }
}
