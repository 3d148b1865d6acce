/*
 * Binds InviteRankActivity's view fields to views in its layout and sends clicks on the four rank
 * tabs to the activity's onClick. The constructor looks up each required view under the source
 * view and stores it on the target. It also keeps the four clickable tab views in its own fields.
 * unbind reverses this: it nulls the target's view fields, detaches the four click listeners and
 * drops the target. Construction must therefore come first, and unbind may run only once.
 */
package com.kj.beautypart.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteRankActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private InviteRankActivity target;

  /**
   * The binding keeps its own reference to each tab view. unbind nulls the activity's fields
   * before it removes the listeners, so these references are what let it still reach the views.
   */
  private View dayClickView;

  private View weekClickView;

  private View monthClickView;

  private View totalClickView;

  /**
   * Binds against the window's decor view. The activity's content must already be set, or every
   * required lookup below fails.
   */
  public InviteRankActivity_ViewBinding(InviteRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteRankActivity_ViewBinding(final InviteRankActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws when the id is absent, and uses the description string in its
    // error message. A layout that lacks any of these ids fails here at bind time, not later as a
    // null field.
    view = Utils.findRequiredView(source, R.id.tv_rank_day, "field 'tvRankDay' and method 'onClick'");
    // castView checks that the found view really is a TextView before it is assigned.
    target.tvRankDay = Utils.castView(view, R.id.tv_rank_day, "field 'tvRankDay'", TextView.class);
    dayClickView = view;
    // All four tabs share the activity's single onClick, which must tell them apart by view id.
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank_week, "field 'tvRankWeek' and method 'onClick'");
    target.tvRankWeek = Utils.castView(view, R.id.tv_rank_week, "field 'tvRankWeek'", TextView.class);
    weekClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank_month, "field 'tvRankMonth' and method 'onClick'");
    target.tvRankMonth = Utils.castView(view, R.id.tv_rank_month, "field 'tvRankMonth'", TextView.class);
    monthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank_total, "field 'tvRankTotal' and method 'onClick'");
    target.tvRankTotal = Utils.castView(view, R.id.tv_rank_total, "field 'tvRankTotal'", TextView.class);
    totalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rest of the views are only assigned, with no listeners. Each findRequiredViewAsType call
    // does the lookup and the type check in one step.
    target.tvRankDayLine = Utils.findRequiredViewAsType(source, R.id.tv_rank_day_line, "field 'tvRankDayLine'", TextView.class);
    target.tvRankWeekLine = Utils.findRequiredViewAsType(source, R.id.tv_rank_week_line, "field 'tvRankWeekLine'", TextView.class);
    target.tvRankMonthLine = Utils.findRequiredViewAsType(source, R.id.tv_rank_month_line, "field 'tvRankMonthLine'", TextView.class);
    target.tvRankTotalLine = Utils.findRequiredViewAsType(source, R.id.tv_rank_total_line, "field 'tvRankTotalLine'", TextView.class);
    target.ivSecondHead = Utils.findRequiredViewAsType(source, R.id.iv_second_head, "field 'ivSecondHead'", ImageView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvRankSecondId = Utils.findRequiredViewAsType(source, R.id.tv_rank_second_id, "field 'tvRankSecondId'", TextView.class);
    target.tvRankSecondInvite = Utils.findRequiredViewAsType(source, R.id.tv_rank_second_invite, "field 'tvRankSecondInvite'", TextView.class);
    target.tvRankSecondMoney = Utils.findRequiredViewAsType(source, R.id.tv_rank_second_money, "field 'tvRankSecondMoney'", TextView.class);
    target.clSecond = Utils.findRequiredViewAsType(source, R.id.cl_second, "field 'clSecond'", ConstraintLayout.class);
    target.ivThirdHead = Utils.findRequiredViewAsType(source, R.id.iv_third_head, "field 'ivThirdHead'", ImageView.class);
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    target.tvRankThirdId = Utils.findRequiredViewAsType(source, R.id.tv_rank_third_id, "field 'tvRankThirdId'", TextView.class);
    target.tvRankThirdInvite = Utils.findRequiredViewAsType(source, R.id.tv_rank_third_invite, "field 'tvRankThirdInvite'", TextView.class);
    target.tvRankThirdMoney = Utils.findRequiredViewAsType(source, R.id.tv_rank_third_money, "field 'tvRankThirdMoney'", TextView.class);
    target.clThird = Utils.findRequiredViewAsType(source, R.id.cl_third, "field 'clThird'", ConstraintLayout.class);
    target.ivFirstHead = Utils.findRequiredViewAsType(source, R.id.iv_first_head, "field 'ivFirstHead'", ImageView.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.tvRankFirstId = Utils.findRequiredViewAsType(source, R.id.tv_rank_first_id, "field 'tvRankFirstId'", TextView.class);
    target.tvRankFirstInvite = Utils.findRequiredViewAsType(source, R.id.tv_rank_first_invite, "field 'tvRankFirstInvite'", TextView.class);
    target.tvRankFirstMoney = Utils.findRequiredViewAsType(source, R.id.tv_rank_first_money, "field 'tvRankFirstMoney'", TextView.class);
    target.clFirst = Utils.findRequiredViewAsType(source, R.id.cl_first, "field 'clFirst'", ConstraintLayout.class);
    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rvRank'", RecyclerView.class);
    target.smlRank = Utils.findRequiredViewAsType(source, R.id.sml_rank, "field 'smlRank'", SmartRefreshLayout.class);
    target.clRank = Utils.findRequiredViewAsType(source, R.id.cl_rank, "field 'clRank'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    InviteRankActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer holds the activity even
    // while the cleanup below runs.
    this.target = null;

    // Nulling every bound field means the activity keeps no views once it is unbound. The list
    // must match the assignments in the constructor one for one.
    target.tvRankDay = null;
    target.tvRankWeek = null;
    target.tvRankMonth = null;
    target.tvRankTotal = null;
    target.tvRankDayLine = null;
    target.tvRankWeekLine = null;
    target.tvRankMonthLine = null;
    target.tvRankTotalLine = null;
    target.ivSecondHead = null;
    target.tvSecond = null;
    target.tvRankSecondId = null;
    target.tvRankSecondInvite = null;
    target.tvRankSecondMoney = null;
    target.clSecond = null;
    target.ivThirdHead = null;
    target.tvThird = null;
    target.tvRankThirdId = null;
    target.tvRankThirdInvite = null;
    target.tvRankThirdMoney = null;
    target.clThird = null;
    target.ivFirstHead = null;
    target.tvFirst = null;
    target.tvRankFirstId = null;
    target.tvRankFirstInvite = null;
    target.tvRankFirstMoney = null;
    target.clFirst = null;
    target.rvRank = null;
    target.smlRank = null;
    target.clRank = null;

    // Each tab's listener is removed first, and then the binding's own reference to that view is
    // dropped.
    dayClickView.setOnClickListener(null);
    dayClickView = null;
    weekClickView.setOnClickListener(null);
    weekClickView = null;
    monthClickView.setOnClickListener(null);
    monthClickView = null;
    totalClickView.setOnClickListener(null);
    totalClickView = null;
  }
}
