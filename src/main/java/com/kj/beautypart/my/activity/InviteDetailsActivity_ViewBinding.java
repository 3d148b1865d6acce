/*
 * Connects an invite-details screen's views to the activity's fields and forwards clicks on four
 * of them to its single onClick handler. The constructor looks up each view by id under a root
 * view, casts it, and stores it in a field on the target. It attaches debounced listeners to the
 * clickable views and keeps its own references to them. unbind reverses this once: it clears the
 * target's fields, detaches the listeners and drops every reference.
 */
package com.kj.beautypart.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteDetailsActivity_ViewBinding implements Unbinder {
  private InviteDetailsActivity target;

  /**
   * These copies of the clickable views let unbind detach listeners after the target's fields have
   * been nulled.
   */
  private View tvDetailsView;
  private View tvInviteBoyView;
  private View tvInviteGirlView;
  private View llTimeView;

  /**
   * Uses the window's decor view as the root, so every lookup searches the whole activity layout.
   */
  public InviteDetailsActivity_ViewBinding(InviteDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteDetailsActivity_ViewBinding(final InviteDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_details, "field 'tvDetails' and method 'onClick'");
    target.tvDetails = Utils.castView(view, R.id.tv_details, "field 'tvDetails'", TextView.class);
    tvDetailsView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been dispatched, so one tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_boy, "field 'tvInviteBoy' and method 'onClick'");
    target.tvInviteBoy = Utils.castView(view, R.id.tv_invite_boy, "field 'tvInviteBoy'", TextView.class);
    tvInviteBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_girl, "field 'tvInviteGirl' and method 'onClick'");
    target.tvInviteGirl = Utils.castView(view, R.id.tv_invite_girl, "field 'tvInviteGirl'", TextView.class);
    tvInviteGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call, with no saved reference.
    target.tvDetailsLine = Utils.findRequiredViewAsType(source, R.id.tv_details_line, "field 'tvDetailsLine'", TextView.class);
    target.tvInviteBoyLine = Utils.findRequiredViewAsType(source, R.id.tv_invite_boy_line, "field 'tvInviteBoyLine'", TextView.class);
    target.tvInviteGirlLine = Utils.findRequiredViewAsType(source, R.id.tv_invite_girl_line, "field 'tvInviteGirlLine'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onClick'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    llTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvInviteDetails = Utils.findRequiredViewAsType(source, R.id.rv_invite_details, "field 'rvInviteDetails'", RecyclerView.class);
    target.smlInviteDetails = Utils.findRequiredViewAsType(source, R.id.sml_invite_details, "field 'smlInviteDetails'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InviteDetailsActivity target = this.target;
    // A second call to unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetails = null;
    target.tvInviteBoy = null;
    target.tvInviteGirl = null;
    target.tvDetailsLine = null;
    target.tvInviteBoyLine = null;
    target.tvInviteGirlLine = null;
    target.tvTime = null;
    target.llTime = null;
    target.rvInviteDetails = null;
    target.smlInviteDetails = null;

    // Listeners are removed through the saved views because the target's fields were already
    // cleared above.
    tvDetailsView.setOnClickListener(null);
    tvDetailsView = null;
    tvInviteBoyView.setOnClickListener(null);
    tvInviteBoyView = null;
    tvInviteGirlView.setOnClickListener(null);
    tvInviteGirlView = null;
    llTimeView.setOnClickListener(null);
    llTimeView = null;
  }
}
