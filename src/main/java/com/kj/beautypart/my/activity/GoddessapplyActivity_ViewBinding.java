/*
 * Connects GoddessapplyActivity's annotated fields to views in its layout. It also sends clicks on
 * tv_verify and tv_re_verify to the activity's onClick(View). The constructor looks up each view
 * by id and assigns it straight to the target's package-private fields. unbind clears those fields
 * and the two click listeners.
 */
package com.kj.beautypart.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class GoddessapplyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it as the marker for whether bindings are
   * still live.
   */
  private GoddessapplyActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View tvVerifyView;

  private View tvReVerifyView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  public GoddessapplyActivity_ViewBinding(GoddessapplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoddessapplyActivity_ViewBinding(final GoddessapplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_verify, "field 'tvVerify' and method 'onClick'");
    target.tvVerify = Utils.castView(view, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    tvVerifyView = view;
    // The debouncing listener drops a second click that arrives before the first one has finished.
    // A quick double tap therefore opens the form once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlNotVerify = Utils.findRequiredViewAsType(source, R.id.rl_not_verify, "field 'rlNotVerify'", RelativeLayout.class);
    target.ivVerifyStatus = Utils.findRequiredViewAsType(source, R.id.iv_verify_status, "field 'ivVerifyStatus'", ImageView.class);
    target.tvVerifyIn = Utils.findRequiredViewAsType(source, R.id.tv_verify_in, "field 'tvVerifyIn'", TextView.class);
    target.tvVerifyFail = Utils.findRequiredViewAsType(source, R.id.tv_verify_fail, "field 'tvVerifyFail'", TextView.class);
    target.rlVerifyIn = Utils.findRequiredViewAsType(source, R.id.rl_verify_in, "field 'rlVerifyIn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_re_verify, "field 'tvReVerify' and method 'onClick'");
    target.tvReVerify = Utils.castView(view, R.id.tv_re_verify, "field 'tvReVerify'", TextView.class);
    tvReVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoddessapplyActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVerify = null;
    target.rlNotVerify = null;
    target.ivVerifyStatus = null;
    target.tvVerifyIn = null;
    target.tvVerifyFail = null;
    target.rlVerifyIn = null;
    target.tvReVerify = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    tvVerifyView.setOnClickListener(null);
    tvVerifyView = null;
    tvReVerifyView.setOnClickListener(null);
    tvReVerifyView = null;
  }
}
