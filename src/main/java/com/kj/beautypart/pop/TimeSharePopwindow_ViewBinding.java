/*
 * Binds four TextViews of a TimeSharePopwindow from its inflated layout and sends each one's
 * clicks to the popup's onClick(View), which picks the share action by id. The constructor fills
 * the popup's fields and keeps its own reference to each view. unbind clears the popup's fields,
 * then uses those references to detach the listeners, and can run only once per binding.
 */
package com.kj.beautypart.pop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class TimeSharePopwindow_ViewBinding implements Unbinder {
  private TimeSharePopwindow target;

  private View view7f080506;

  private View view7f0804ff;

  private View view7f080503;

  private View view7f080508;

  public TimeSharePopwindow_ViewBinding(final TimeSharePopwindow target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a TextView throws IllegalStateException here, with the
    // quoted field and method names in the message.
    view = Utils.findRequiredView(source, R.id.tv_share_wechat, "field 'tvShareWechat' and method 'onClick'");
    target.tvShareWechat = Utils.castView(view, R.id.tv_share_wechat, "field 'tvShareWechat'", TextView.class);
    view7f080506 = view;
    // Clicks pass through the debouncing base class, so one arriving before it re-enables itself
    // on the main thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_circle, "field 'tvShareCircle' and method 'onClick'");
    target.tvShareCircle = Utils.castView(view, R.id.tv_share_circle, "field 'tvShareCircle'", TextView.class);
    view7f0804ff = view;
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
    view = Utils.findRequiredView(source, R.id.tv_share_zone, "field 'tvShareZone' and method 'onClick'");
    target.tvShareZone = Utils.castView(view, R.id.tv_share_zone, "field 'tvShareZone'", TextView.class);
    view7f080508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimeSharePopwindow target = this.target;
    // A second call finds target already null and throws, since the next line clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareWechat = null;
    target.tvShareCircle = null;
    target.tvShareQq = null;
    target.tvShareZone = null;

    // Detaching listeners releases the anonymous classes that hold target.
    view7f080506.setOnClickListener(null);
    view7f080506 = null;
    view7f0804ff.setOnClickListener(null);
    view7f0804ff = null;
    view7f080503.setOnClickListener(null);
    view7f080503 = null;
    view7f080508.setOnClickListener(null);
    view7f080508 = null;
  }
}
