/*
 * Binds five TextViews of a SharePopwindow from an inflated view tree and sends each one's clicks
 * to the popup's single onClick(View), which tells them apart by view id. The constructor stores
 * each view both in the target's field and in a private field here, then attaches a debouncing
 * listener. unbind uses the private fields to detach those listeners and may run only once per
 * binding.
 */
package com.kj.beautypart.pop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class SharePopwindow_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the binding is already released.
   */
  private SharePopwindow target;

  /**
   * Kept so unbind can detach the click listener after the target's own field has been nulled.
   */
  private View view7f080506;

  private View view7f080503;

  private View view7f080529;

  private View view7f080505;

  private View view7f0804e9;

  public SharePopwindow_ViewBinding(final SharePopwindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description if the layout lacks
    // the id, and castView throws if the view is not a TextView, so a layout change fails at bind
    // time rather than at first click.
    view = Utils.findRequiredView(source, R.id.tv_share_wechat, "field 'tvShareWechat' and method 'onClick'");
    target.tvShareWechat = Utils.castView(view, R.id.tv_share_wechat, "field 'tvShareWechat'", TextView.class);
    view7f080506 = view;
    // The debouncing base class ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq, "field 'tvShareQq' and method 'onClick'");
    target.tvShareQq = Utils.castView(view, R.id.tv_share_qq, "field 'tvShareQq'", TextView.class);
    view7f080503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx_circle, "field 'tvWxCircle' and method 'onClick'");
    target.tvWxCircle = Utils.castView(view, R.id.tv_wx_circle, "field 'tvWxCircle'", TextView.class);
    view7f080529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qzone, "field 'tvShareQzone' and method 'onClick'");
    target.tvShareQzone = Utils.castView(view, R.id.tv_share_qzone, "field 'tvShareQzone'", TextView.class);
    view7f080505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onClick'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    view7f0804e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SharePopwindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clears makes a second unbind hit the exception above instead of
    // touching already-nulled views.
    this.target = null;

    target.tvShareWechat = null;
    target.tvShareQq = null;
    target.tvWxCircle = null;
    target.tvShareQzone = null;
    target.tvReport = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer keep the popup reachable.
    view7f080506.setOnClickListener(null);
    view7f080506 = null;
    view7f080503.setOnClickListener(null);
    view7f080503 = null;
    view7f080529.setOnClickListener(null);
    view7f080529 = null;
    view7f080505.setOnClickListener(null);
    view7f080505 = null;
    view7f0804e9.setOnClickListener(null);
    view7f0804e9 = null;
  }
}
