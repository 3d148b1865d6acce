/*
 * ButterKnife binding for ActiveAwardActivity: it looks up the RecyclerView and invite TextView in
 * the view tree and assigns them to the activity's fields. It also routes invite clicks to the
 * activity's onClick. unbind reverses all of this and can run only once.
 */
package com.kj.beautypart.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class ActiveAwardActivity_ViewBinding implements Unbinder {
    private ActiveAwardActivity target;

    private View tvInviteView;

    public ActiveAwardActivity_ViewBinding(ActiveAwardActivity target) {
        // With no root given, it searches the window's decor view, so the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ActiveAwardActivity_ViewBinding(final ActiveAwardActivity target, View source) {
        this.target = target;

        target.rvActive = Utils.findRequiredViewAsType(source, R.id.rv_active, "field 'rvActive'", RecyclerView.class);
        // findRequiredView throws if no view with this id exists, and the message names the field
        // and method.
        View view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onClick'");
        target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
        tvInviteView = view;
        // ButterKnife's debouncing listener ignores a click that comes too soon after one it has
        // just handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ActiveAwardActivity target = this.target;
        // A second unbind throws, because target is set to null below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvActive = null;
        target.tvInvite = null;

        // Removing the listener drops the reference this click handler holds to the activity.
        tvInviteView.setOnClickListener(null);
        tvInviteView = null;
    }
}
