/*
 * Binds CallEndIncomeActivity's four text views by id and routes confirm taps to its onClick
 * through a debouncing listener; unbind reverses both steps.
 */
package com.kj.beautypart.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class CallEndIncomeActivity_ViewBinding implements Unbinder {
  private CallEndIncomeActivity target;

  /**
   * Held only so that unbind can detach its click listener.
   */
  private View tvConfirmView;

  public CallEndIncomeActivity_ViewBinding(CallEndIncomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallEndIncomeActivity_ViewBinding(final CallEndIncomeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCallIncome = Utils.findRequiredViewAsType(source, R.id.tv_call_income, "field 'tvCallIncome'", TextView.class);
    target.tvGiftIncome = Utils.findRequiredViewAsType(source, R.id.tv_gift_income, "field 'tvGiftIncome'", TextView.class);
    // The confirm view is looked up once, then cast and stored in the field and given the
    // listener. castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call finds target already null and throws IllegalStateException; otherwise the fields
   * are nulled and the listener is removed.
   */
  @Override
  public void unbind() {
    CallEndIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvCallIncome = null;
    target.tvGiftIncome = null;
    target.tvConfirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
