/*
 * Wires VipActivity's seven view fields to views found in the source view. Clicks on tv_open_now
 * and tv_pay are routed to VipActivity.onClick through debouncing listeners, which filter rapid
 * repeat clicks. The binding keeps its own references to those two clickable views so unbind can
 * detach their listeners after clearing the activity's fields.
 */
package com.kj.beautypart.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  /**
   * Kept so unbind can remove the click listener from the open-now view after the activity field
   * is cleared.
   */
  private View viewOpenNow;

  private View viewPay;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvVipPower = Utils.findRequiredViewAsType(source, R.id.tv_vip_power, "field 'tvVipPower'", TextView.class);
    // findRequiredView is used here because the same view both fills tvOpenNow and receives a
    // click listener, so it is fetched once and cast separately.
    view = Utils.findRequiredView(source, R.id.tv_open_now, "field 'tvOpenNow' and method 'onClick'");
    target.tvOpenNow = Utils.castView(view, R.id.tv_open_now, "field 'tvOpenNow'", TextView.class);
    viewOpenNow = view;
    // doClick forwards the clicked view itself, so onClick can tell the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvVip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'rvVip'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvVipPower = null;
    target.tvOpenNow = null;
    target.rvVip = null;
    target.tvPay = null;

    // Listeners are removed as well as the fields cleared, so these views no longer hold listeners
    // that reference the activity.
    viewOpenNow.setOnClickListener(null);
    viewOpenNow = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
  }
}
