/*
 * Binds InitBeautyActivity's viewVideo and ivBeauty fields to their layout views and sends
 * ivBeauty clicks to the activity's onClick(View). unbind clears both fields and the listener, and
 * it must be called only once.
 */
package com.kj.beautypart.my.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class InitBeautyActivity_ViewBinding implements Unbinder {
  private InitBeautyActivity target;

  private View ivBeautyView;

  /**
   * Searches the activity's decor view, which covers the whole inflated layout.
   */
  public InitBeautyActivity_ViewBinding(InitBeautyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InitBeautyActivity_ViewBinding(final InitBeautyActivity target, View source) {
    this.target = target;

    View view;
    // The video view is bound for the TRTC preview only, so it gets no click listener.
    target.viewVideo = Utils.findRequiredViewAsType(source, R.id.view_video, "field 'viewVideo'", TXCloudVideoView.class);
    view = Utils.findRequiredView(source, R.id.iv_beauty, "field 'ivBeauty' and method 'onClick'");
    target.ivBeauty = Utils.castView(view, R.id.iv_beauty, "field 'ivBeauty'", ImageView.class);
    ivBeautyView = view;
    // Debounced clicks on the beauty icon call the activity's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InitBeautyActivity target = this.target;
    // A repeated unbind throws, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewVideo = null;
    target.ivBeauty = null;

    // Removing the listener drops the reference that the anonymous class holds to the activity.
    ivBeautyView.setOnClickListener(null);
    ivBeautyView = null;
  }
}
