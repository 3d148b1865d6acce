/*
 * Looks up the layout views of an AutoDyneActivity by id and stores them in its fields. Clicks on
 * the confirm and again views are sent to its onClick through debounced listeners. The two
 * clickable views are also kept here so unbind can detach their listeners before it nulls every
 * field it filled. A binding can be unbound only once.
 */
package com.kj.beautypart.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class AutoDyneActivity_ViewBinding implements Unbinder {
  private AutoDyneActivity target;

  private View tvConfirmView;

  private View tvAgainView;

  /**
   * Searches the window's decor view, so it can only find the views once the activity's content
   * has been set; any missing id makes the lookup throw.
   */
  public AutoDyneActivity_ViewBinding(AutoDyneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutoDyneActivity_ViewBinding(final AutoDyneActivity target, View source) {
    this.target = target;

    View view;
    target.ivExample2 = Utils.findRequiredViewAsType(source, R.id.iv_example2, "field 'ivExample2'", ImageView.class);
    target.ivMyPhoto = Utils.findRequiredViewAsType(source, R.id.iv_my_photo, "field 'ivMyPhoto'", ImageView.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    target.ivExample = Utils.findRequiredViewAsType(source, R.id.iv_example, "field 'ivExample'", ImageView.class);
    // The looked-up view is both cast into the target field and kept in tvConfirmView, because
    // unbind needs this raw reference to remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onClick'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
    tvAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AutoDyneActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivExample2 = null;
    target.ivMyPhoto = null;
    target.llPic = null;
    target.ivExample = null;
    target.tvConfirm = null;
    target.tvAgain = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvAgainView.setOnClickListener(null);
    tvAgainView = null;
  }
}
