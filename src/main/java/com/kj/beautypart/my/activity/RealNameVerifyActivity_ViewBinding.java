/*
 * Finds the activity's seven views in a root view and sends taps on the front card image, the back
 * card image and the confirm button to the activity's single onClick. Each clickable view is kept
 * in a field so unbind can detach its listener. unbind also nulls the target's view fields and
 * works only once; a second call throws IllegalStateException.
 */
package com.kj.beautypart.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class RealNameVerifyActivity_ViewBinding implements Unbinder {
  private RealNameVerifyActivity target;

  /**
   * Kept only so unbind can clear its click listener; the other two View fields below serve the
   * same purpose.
   */
  private View view2131231177;

  private View view2131231178;

  private View view2131231842;

  public RealNameVerifyActivity_ViewBinding(RealNameVerifyActivity target) {
    // Uses the activity window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public RealNameVerifyActivity_ViewBinding(final RealNameVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.tvStepOne = Utils.findRequiredViewAsType(source, R.id.tv_step_one, "field 'tvStepOne'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_card_front, "field 'ivCardFront' and method 'onClick'");
    target.ivCardFront = Utils.castView(view, R.id.iv_card_front, "field 'ivCardFront'", ImageView.class);
    view2131231177 = view;
    // DebouncingOnClickListener hands the tap to onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStepTwo = Utils.findRequiredViewAsType(source, R.id.tv_step_two, "field 'tvStepTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_card_reveres, "field 'ivCardReverse' and method 'onClick'");
    target.ivCardReverse = Utils.castView(view, R.id.iv_card_reveres, "field 'ivCardReverse'", ImageView.class);
    view2131231178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edNumber = Utils.findRequiredViewAsType(source, R.id.ed_number, "field 'edNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131231842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RealNameVerifyActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStepOne = null;
    target.ivCardFront = null;
    target.tvStepTwo = null;
    target.ivCardReverse = null;
    target.edName = null;
    target.edNumber = null;
    target.tvConfirm = null;

    view2131231177.setOnClickListener(null);
    view2131231177 = null;
    view2131231178.setOnClickListener(null);
    view2131231178 = null;
    view2131231842.setOnClickListener(null);
    view2131231842 = null;
  }
}
