/*
 * Binds HiddenActivity's ivSwitch field to the iv_switch view and sends its clicks to the
 * activity's no-argument onClick. unbind clears the field and the listener, and it may be called
 * once.
 */
package com.kj.beautypart.my.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class HiddenActivity_ViewBinding implements Unbinder {
  private HiddenActivity target;

  private View ivSwitchView;

  /**
   * Searches the whole decor view for the switch.
   */
  public HiddenActivity_ViewBinding(HiddenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HiddenActivity_ViewBinding(final HiddenActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onClick'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    ivSwitchView = view;
    // Clicks call onClick() with no arguments, not the empty onClick(View). Quick repeat taps are
    // filtered out by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HiddenActivity target = this.target;
    // Calling unbind a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSwitch = null;

    // Detaching the listener stops the view from holding the activity through the anonymous class.
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
  }
}
