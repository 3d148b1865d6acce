/*
 * Wires DynamicreleaseActivity to its layout. It looks up the required views by id and stores them
 * in the activity's fields. It sends clicks on publish, add-image and close to the activity's
 * onClick through debouncing listeners. unbind reverses this by clearing the fields and listeners,
 * and can run only once.
 */
package com.kj.beautypart.dynamic.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

/**
 * Keeps the clickable views in its own fields so unbind can detach their listeners after the
 * activity's fields are cleared.
 */
public class DynamicreleaseActivity_ViewBinding implements Unbinder {
  private DynamicreleaseActivity target;

  private View tvPublishView;
  private View ivAddImgView;
  private View ivCloseView;

  public DynamicreleaseActivity_ViewBinding(DynamicreleaseActivity target) {
    // The window's decor view serves as the root to search, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DynamicreleaseActivity_ViewBinding(final DynamicreleaseActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error thrown when the view is missing. castView checks
    // that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.tvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'tvWordNum'", TextView.class);
    target.tvAddPic = Utils.findRequiredViewAsType(source, R.id.tv_add_pic, "field 'tvAddPic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAddImg, "field 'ivAddImg' and method 'onClick'");
    target.ivAddImg = Utils.castView(view, R.id.ivAddImg, "field 'ivAddImg'", ImageView.class);
    ivAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    // The close button is only wired for clicks; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicreleaseActivity target = this.target;
    // A second unbind fails fast instead of clearing fields on an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPublish = null;
    target.edContent = null;
    target.tvWordNum = null;
    target.tvAddPic = null;
    target.ivAddImg = null;
    target.rvPic = null;

    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    ivAddImgView.setOnClickListener(null);
    ivAddImgView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
