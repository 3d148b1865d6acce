/*
 * Connects VisitorListActivity's annotated fields to the views of its layout and later detaches
 * them. The constructor looks up each id under a root view, casts the view to the field's type and
 * stores it in the activity. tvGetVip and smartLayout also get listeners that forward clicks to
 * the activity's onClick. unbind nulls those fields, removes both listeners and may be called only
 * once.
 */
package com.kj.beautypart.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VisitorListActivity_ViewBinding implements Unbinder {
  private VisitorListActivity target;

  /**
   * Kept so that unbind can remove the listener it attached after the activity's fields have been
   * cleared.
   */
  private View tvGetVipClickView;

  private View smartLayoutClickView;

  public VisitorListActivity_ViewBinding(VisitorListActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  public VisitorListActivity_ViewBinding(VisitorListActivity target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing or the view has another type, and names the
    // field in the message.
    target.ivNoVip = Utils.findRequiredViewAsType(source, R.id.ivNoVip, "field 'ivNoVip'", ImageView.class);
    target.tvHello = Utils.findRequiredViewAsType(source, R.id.tvHello, "field 'tvHello'", TextView.class);
    target.tvVistorNum = Utils.findRequiredViewAsType(source, R.id.tv_vistor_num, "field 'tvVistorNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvGetVip, "field 'tvGetVip' and method 'onClick'");
    target.tvGetVip = Utils.castView(view, R.id.tvGetVip, "field 'tvGetVip'", TextView.class);
    tvGetVipClickView = view;
    // Debouncing drops clicks that arrive in quick succession before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlNoVip = Utils.findRequiredViewAsType(source, R.id.rlNoVip, "field 'rlNoVip'", RelativeLayout.class);
    target.rcCommon = Utils.findRequiredViewAsType(source, R.id.rcCommon, "field 'rcCommon'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.smartLayout, "field 'smartLayout' and method 'onClick'");
    target.smartLayout = Utils.castView(view, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    smartLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VisitorListActivity target = this.target;
    // A second call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNoVip = null;
    target.tvHello = null;
    target.tvVistorNum = null;
    target.tvGetVip = null;
    target.rlNoVip = null;
    target.rcCommon = null;
    target.smartLayout = null;

    tvGetVipClickView.setOnClickListener(null);
    tvGetVipClickView = null;
    smartLayoutClickView.setOnClickListener(null);
    smartLayoutClickView = null;
  }
}
