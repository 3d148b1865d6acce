/*
 * Binds ComplaintSubmitActivity's views by id to its fields and routes taps on the add image to
 * its onClick. unbind undoes all of this. The one-argument constructor searches from the activity
 * window's decor view. unbind works once, and a second call throws IllegalStateException because
 * target has already been cleared.
 */
package com.kj.beautypart.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class ComplaintSubmitActivity_ViewBinding implements Unbinder {
  private ComplaintSubmitActivity target;

  /**
   * Kept so unbind can remove the click listener set on the add image.
   */
  private View view7f0801b8;

  public ComplaintSubmitActivity_ViewBinding(ComplaintSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComplaintSubmitActivity_ViewBinding(final ComplaintSubmitActivity target, View source) {
    this.target = target;

    View view;
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view7f0801b8 = view;
    // Taps reach onClick through ButterKnife's debouncing listener, which drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ComplaintSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.ivAdd = null;
    target.rvPic = null;
    target.llAdd = null;

    // Removes the listener, so the view no longer holds a reference back to the activity.
    view7f0801b8.setOnClickListener(null);
    view7f0801b8 = null;
  }
}
