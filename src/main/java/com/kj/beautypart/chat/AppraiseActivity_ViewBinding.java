/*
 * Connects AppraiseActivity's view fields to the views found by id. Taps on the close icon and the
 * submit text go to the activity's onClick through DebouncingOnClickListener, which drops repeated
 * clicks that arrive before the next frame. unbind clears the fields and detaches both listeners.
 */
package com.kj.beautypart.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

import per.wsj.library.AndRatingBar;

public class AppraiseActivity_ViewBinding implements Unbinder {
  private AppraiseActivity target;

  /**
   * The close view and the submit view are kept so that unbind can remove their click listeners.
   */
  private View ivCloseView;

  private View tvSubmitView;

  public AppraiseActivity_ViewBinding(AppraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppraiseActivity_ViewBinding(final AppraiseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names both the field and the
    // handler method in that error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    // castView throws if the found view is not an ImageView. The same view object is then stored
    // and given the click listener.
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.arbAppraise = Utils.findRequiredViewAsType(source, R.id.arb_appraise, "field 'arbAppraise'", AndRatingBar.class);
    target.rvAppraise = Utils.findRequiredViewAsType(source, R.id.rv_appraise, "field 'rvAppraise'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Works once; a second call throws IllegalStateException. Clearing the listeners stops the views
   * from holding the activity through the anonymous listener classes.
   */
  @Override
  public void unbind() {
    AppraiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.arbAppraise = null;
    target.rvAppraise = null;
    target.tvSubmit = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
