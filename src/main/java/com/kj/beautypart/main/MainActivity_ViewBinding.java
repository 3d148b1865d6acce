/*
 * Binds MainActivity's view fields to views found under a root view and sends clicks on the four
 * tab containers to the activity's onClick through debouncing listeners. The constructor does all
 * lookups and listener setup; unbind undoes both. unbind must run at most once after construction,
 * because the cleared target marks the binding as spent.
 */
package com.kj.beautypart.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value here means the bindings were already cleared.
   */
  private MainActivity target;

  /**
   * Each container view is kept separately because unbind nulls the activity's fields before it
   * removes the click listeners.
   */
  private View clHomeView;

  private View clDynamicView;

  private View clMsgView;

  private View clMineView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window through its decor view, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'vpContent'", NoScrollViewPager.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    // The container is found once as a plain View and then cast, so the same instance fills the
    // field and receives the listener.
    view = Utils.findRequiredView(source, R.id.cl_home, "field 'clHome' and method 'onClick'");
    target.clHome = Utils.castView(view, R.id.cl_home, "field 'clHome'", ConstraintLayout.class);
    clHomeView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four containers call the same onClick, so the activity must branch on the clicked
        // view's id.
        target.onClick(p0);
      }
    });
    target.ivDynamic = Utils.findRequiredViewAsType(source, R.id.iv_dynamic, "field 'ivDynamic'", ImageView.class);
    target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_dynamic, "field 'clDynamic' and method 'onClick'");
    target.clDynamic = Utils.castView(view, R.id.cl_dynamic, "field 'clDynamic'", ConstraintLayout.class);
    clDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_msg, "field 'clMsg' and method 'onClick'");
    target.clMsg = Utils.castView(view, R.id.cl_msg, "field 'clMsg'", ConstraintLayout.class);
    clMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_mine, "field 'clMine' and method 'onClick'");
    target.clMine = Utils.castView(view, R.id.cl_mine, "field 'clMine'", ConstraintLayout.class);
    clMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails here instead of clearing fields on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;
    target.ivHome = null;
    target.tvHome = null;
    target.clHome = null;
    target.ivDynamic = null;
    target.tvDynamic = null;
    target.clDynamic = null;
    target.ivMsg = null;
    target.tvMsg = null;
    target.clMsg = null;
    target.ivMine = null;
    target.tvMine = null;
    target.tvNum = null;
    target.clMine = null;

    // The listeners are detached through the stored views, because the activity's fields were
    // nulled just above.
    clHomeView.setOnClickListener(null);
    clHomeView = null;
    clDynamicView.setOnClickListener(null);
    clDynamicView = null;
    clMsgView.setOnClickListener(null);
    clMsgView = null;
    clMineView.setOnClickListener(null);
    clMineView = null;
  }
}
