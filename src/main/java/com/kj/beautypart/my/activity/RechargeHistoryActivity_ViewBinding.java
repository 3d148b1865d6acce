/*
 * Finds the income tab, the expense tab and the web view in a root view, and sends taps on the two
 * tabs to the activity's onClick. The clickable views are kept so unbind can detach their
 * listeners. unbind also nulls the target's fields and throws IllegalStateException if called
 * again.
 */
package com.kj.beautypart.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;
import com.kj.beautypart.witget.TopProgressWebView;

public class RechargeHistoryActivity_ViewBinding implements Unbinder {
  private RechargeHistoryActivity target;

  /**
   * Held only so unbind can clear the income tab's listener; the next field does the same for the
   * expense tab.
   */
  private View view2131231882;

  private View view2131231858;

  public RechargeHistoryActivity_ViewBinding(RechargeHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeHistoryActivity_ViewBinding(final RechargeHistoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_income, "field 'tvIncome' and method 'onClick'");
    target.tvIncome = Utils.castView(view, R.id.tv_income, "field 'tvIncome'", TextView.class);
    view2131231882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expend, "field 'tvExpend' and method 'onClick'");
    target.tvExpend = Utils.castView(view, R.id.tv_expend, "field 'tvExpend'", TextView.class);
    view2131231858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The web view gets no listener, so unbind only nulls its field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webVi_message_details, "field 'webView'", TopProgressWebView.class);
  }

  @Override
  public void unbind() {
    RechargeHistoryActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIncome = null;
    target.tvExpend = null;
    target.webView = null;

    view2131231882.setOnClickListener(null);
    view2131231882 = null;
    view2131231858.setOnClickListener(null);
    view2131231858 = null;
  }
}
