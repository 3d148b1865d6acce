/*
 * Binds SystemNoticeActivity's two @BindView fields by finding the required views by id, either in
 * the activity's decor view or in a given source view. unbind clears both fields and the stored
 * target.
 */
package com.kj.beautypart.message.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kj.beautypart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SystemNoticeActivity_ViewBinding implements Unbinder {
  private SystemNoticeActivity target;

  public SystemNoticeActivity_ViewBinding(SystemNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemNoticeActivity_ViewBinding(SystemNoticeActivity target, View source) {
    this.target = target;

    target.rvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rvNotice'", RecyclerView.class);
    target.smlSystem = Utils.findRequiredViewAsType(source, R.id.sml_system, "field 'smlSystem'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SystemNoticeActivity target = this.target;
    // A second call to unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNotice = null;
    target.smlSystem = null;
  }
}
