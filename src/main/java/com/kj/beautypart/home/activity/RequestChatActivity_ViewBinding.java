/*
 * Connects RequestChatActivity's annotated fields to their views by id and sends close-button
 * clicks to its onClick; unbind later clears those links.
 */
package com.kj.beautypart.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class RequestChatActivity_ViewBinding implements Unbinder {
  private RequestChatActivity target;

  private View ivCloseView;

  /**
   * Uses the window's decor view as the root for looking up the views.
   */
  public RequestChatActivity_ViewBinding(RequestChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RequestChatActivity_ViewBinding(final RequestChatActivity target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    View view;
    // The close view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // Kept so that unbind can detach the click listener.
    ivCloseView = view;
    // The debouncing wrapper ignores clicks that arrive in quick succession before passing them to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
  }

  @Override
  public void unbind() {
    RequestChatActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivClose = null;
    target.text = null;
    target.tvTimer = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
