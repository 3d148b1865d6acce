/*
 * Connects InviteActivity's fields to the views in its layout and sends clicks on nine of those
 * views to the activity's onClick(View). The constructor looks up each view by id, casts it, and
 * stores it in the activity. For each clickable view it also keeps its own reference so that
 * unbind() can later remove that listener. unbind() must be called at most once: it clears every
 * field it filled, detaches the listeners, and drops its own reference to the activity.
 */
package com.kj.beautypart.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class InviteActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being filled until unbind() runs; a null value marks the binding as already
   * cleared.
   */
  private InviteActivity target;

  /**
   * This and the eight other *View fields keep the clickable views so unbind() can remove their
   * listeners; the activity's own fields are nulled first and cannot be used for that.
   */
  private View tvRankDayView;

  private View tvRankWeekView;

  private View tvRankMonthView;

  private View tvRankTotalView;

  private View llRankMoreView;

  private View tvInviteDetailsView;

  private View tvInviteRuleDetailsView;

  private View tvInviteView;

  private View tvWithdrawView;

  /**
   * Uses the window's decor view as the search root, so any view anywhere in the activity's window
   * can be found.
   */
  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order, and ButterKnife's findRequiredView throws if an id is absent from
   * source, using the quoted description in the message. Fields assigned before the failing lookup
   * stay set on the activity.
   */
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used instead of findRequiredViewAsType here because the same raw view is
    // needed twice: once for the typed field and once for attaching the listener.
    view = Utils.findRequiredView(source, R.id.tv_rank_day, "field 'tvRankDay' and method 'onClick'");
    target.tvRankDay = Utils.castView(view, R.id.tv_rank_day, "field 'tvRankDay'", TextView.class);
    tvRankDayView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Every clickable view forwards to the
    // same target.onClick with the clicked view, and the activity tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank_week, "field 'tvRankWeek' and method 'onClick'");
    target.tvRankWeek = Utils.castView(view, R.id.tv_rank_week, "field 'tvRankWeek'", TextView.class);
    tvRankWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank_month, "field 'tvRankMonth' and method 'onClick'");
    target.tvRankMonth = Utils.castView(view, R.id.tv_rank_month, "field 'tvRankMonth'", TextView.class);
    tvRankMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank_total, "field 'tvRankTotal' and method 'onClick'");
    target.tvRankTotal = Utils.castView(view, R.id.tv_rank_total, "field 'tvRankTotal'", TextView.class);
    tvRankTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here through rvRank, the views only fill fields and get no listener, so the binder
    // keeps no reference to them.
    target.tvRankDayLine = Utils.findRequiredViewAsType(source, R.id.tv_rank_day_line, "field 'tvRankDayLine'", TextView.class);
    target.tvRankWeekLine = Utils.findRequiredViewAsType(source, R.id.tv_rank_week_line, "field 'tvRankWeekLine'", TextView.class);
    target.tvRankMonthLine = Utils.findRequiredViewAsType(source, R.id.tv_rank_month_line, "field 'tvRankMonthLine'", TextView.class);
    target.tvRankTotalLine = Utils.findRequiredViewAsType(source, R.id.tv_rank_total_line, "field 'tvRankTotalLine'", TextView.class);
    target.ivSecondHead = Utils.findRequiredViewAsType(source, R.id.iv_second_head, "field 'ivSecondHead'", ImageView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvRankSecondId = Utils.findRequiredViewAsType(source, R.id.tv_rank_second_id, "field 'tvRankSecondId'", TextView.class);
    target.tvRankSecondInvite = Utils.findRequiredViewAsType(source, R.id.tv_rank_second_invite, "field 'tvRankSecondInvite'", TextView.class);
    target.tvRankSecondMoney = Utils.findRequiredViewAsType(source, R.id.tv_rank_second_money, "field 'tvRankSecondMoney'", TextView.class);
    target.ivThirdHead = Utils.findRequiredViewAsType(source, R.id.iv_third_head, "field 'ivThirdHead'", ImageView.class);
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    target.tvRankThirdId = Utils.findRequiredViewAsType(source, R.id.tv_rank_third_id, "field 'tvRankThirdId'", TextView.class);
    target.tvRankThirdInvite = Utils.findRequiredViewAsType(source, R.id.tv_rank_third_invite, "field 'tvRankThirdInvite'", TextView.class);
    target.tvRankThirdMoney = Utils.findRequiredViewAsType(source, R.id.tv_rank_third_money, "field 'tvRankThirdMoney'", TextView.class);
    target.ivFirstHead = Utils.findRequiredViewAsType(source, R.id.iv_first_head, "field 'ivFirstHead'", ImageView.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.tvRankFirstId = Utils.findRequiredViewAsType(source, R.id.tv_rank_first_id, "field 'tvRankFirstId'", TextView.class);
    target.tvRankFirstInvite = Utils.findRequiredViewAsType(source, R.id.tv_rank_first_invite, "field 'tvRankFirstInvite'", TextView.class);
    target.tvRankFirstMoney = Utils.findRequiredViewAsType(source, R.id.tv_rank_first_money, "field 'tvRankFirstMoney'", TextView.class);
    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rvRank'", RecyclerView.class);
    // ll_rank_more is the only LinearLayout that receives a click listener here; its field is cast
    // to LinearLayout, not TextView.
    view = Utils.findRequiredView(source, R.id.ll_rank_more, "field 'llRankMore' and method 'onClick'");
    target.llRankMore = Utils.castView(view, R.id.ll_rank_more, "field 'llRankMore'", LinearLayout.class);
    llRankMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The invite count, rank and reward views are display-only, so they are bound without a
    // listener.
    target.tvInviteNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'tvInviteNum'", TextView.class);
    target.tvInviteRank = Utils.findRequiredViewAsType(source, R.id.tv_invite_rank, "field 'tvInviteRank'", TextView.class);
    target.tvInviteReward = Utils.findRequiredViewAsType(source, R.id.tv_invite_reward, "field 'tvInviteReward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_details, "field 'tvInviteDetails' and method 'onClick'");
    target.tvInviteDetails = Utils.castView(view, R.id.tv_invite_details, "field 'tvInviteDetails'", TextView.class);
    tvInviteDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_rule_details, "field 'tvInviteRuleDetails' and method 'onClick'");
    target.tvInviteRuleDetails = Utils.castView(view, R.id.tv_invite_rule_details, "field 'tvInviteRuleDetails'", TextView.class);
    tvInviteRuleDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onClick'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onClick'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    tvWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three ConstraintLayouts are bound display-only, in third, first, second order; the order
    // has no effect because each lookup is independent.
    target.clThird = Utils.findRequiredViewAsType(source, R.id.cl_third, "field 'clThird'", ConstraintLayout.class);
    target.clFirst = Utils.findRequiredViewAsType(source, R.id.cl_first, "field 'clFirst'", ConstraintLayout.class);
    target.clSecond = Utils.findRequiredViewAsType(source, R.id.cl_second, "field 'clSecond'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind() call throws IllegalStateException instead of failing on the already-nulled
    // *View fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each activity field removes the activity's references to the view tree, so after
    // this the activity must not touch these views.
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
    target.ivThirdHead = null;
    target.tvThird = null;
    target.tvRankThirdId = null;
    target.tvRankThirdInvite = null;
    target.tvRankThirdMoney = null;
    target.ivFirstHead = null;
    target.tvFirst = null;
    target.tvRankFirstId = null;
    target.tvRankFirstInvite = null;
    target.tvRankFirstMoney = null;
    target.rvRank = null;
    target.llRankMore = null;
    target.tvInviteNum = null;
    target.tvInviteRank = null;
    target.tvInviteReward = null;
    target.tvInviteDetails = null;
    target.tvInviteRuleDetails = null;
    target.tvInvite = null;
    target.tvWithdraw = null;
    target.clThird = null;
    target.clFirst = null;
    target.clSecond = null;

    // Each listener captures the activity, so it is cleared before the reference is dropped. This
    // way a view that outlives the activity does not keep the activity alive.
    tvRankDayView.setOnClickListener(null);
    tvRankDayView = null;
    tvRankWeekView.setOnClickListener(null);
    tvRankWeekView = null;
    tvRankMonthView.setOnClickListener(null);
    tvRankMonthView = null;
    tvRankTotalView.setOnClickListener(null);
    tvRankTotalView = null;
    llRankMoreView.setOnClickListener(null);
    llRankMoreView = null;
    tvInviteDetailsView.setOnClickListener(null);
    tvInviteDetailsView = null;
    tvInviteRuleDetailsView.setOnClickListener(null);
    tvInviteRuleDetailsView = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;
  }
}
