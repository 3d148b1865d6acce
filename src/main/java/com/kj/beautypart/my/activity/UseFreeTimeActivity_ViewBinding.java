/*
 * Links UseFreeTimeActivity's rcCommon and smlUser fields to the rcCommon and sml_user views in
 * the source view, and sets both fields back to null on unbind.
 */
package com.kj.beautypart.my.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kj.beautypart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UseFreeTimeActivity_ViewBinding implements Unbinder {
  private UseFreeTimeActivity target;

  @UiThread
  public UseFreeTimeActivity_ViewBinding(UseFreeTimeActivity target) {
    // With no source view given, the views are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseFreeTimeActivity_ViewBinding(UseFreeTimeActivity target, View source) {
    this.target = target;

    target.rcCommon = Utils.findRequiredViewAsType(source, R.id.rcCommon, "field 'rcCommon'", RecyclerView.class);
    target.smlUser = Utils.findRequiredViewAsType(source, R.id.sml_user, "field 'smlUser'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseFreeTimeActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcCommon = null;
    target.smlUser = null;
  }
}
