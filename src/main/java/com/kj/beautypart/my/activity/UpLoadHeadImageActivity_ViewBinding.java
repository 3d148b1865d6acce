/*
 * Connects UpLoadHeadImageActivity's rvImage field to the rv_image view, looked up in the window's
 * decor view or in a given source view, and sets the field back to null on unbind.
 */
package com.kj.beautypart.my.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class UpLoadHeadImageActivity_ViewBinding implements Unbinder {
  private UpLoadHeadImageActivity target;

  @UiThread
  public UpLoadHeadImageActivity_ViewBinding(UpLoadHeadImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpLoadHeadImageActivity_ViewBinding(UpLoadHeadImageActivity target, View source) {
    this.target = target;

    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadHeadImageActivity target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImage = null;
  }
}
