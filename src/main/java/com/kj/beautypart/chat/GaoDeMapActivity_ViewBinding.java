/*
 * Finds the map, the address list and its refresh layout under a root view and stores them in
 * GaoDeMapActivity's fields; unbind() clears the fields and may run only once, because the null
 * target shows that it already ran.
 */
package com.kj.beautypart.chat;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.kj.beautypart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GaoDeMapActivity_ViewBinding implements Unbinder {
  private GaoDeMapActivity target;

  @UiThread
  public GaoDeMapActivity_ViewBinding(GaoDeMapActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set and each
    // id must be present, or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GaoDeMapActivity_ViewBinding(GaoDeMapActivity target, View source) {
    this.target = target;

    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.smlAddress = Utils.findRequiredViewAsType(source, R.id.sml_address, "field 'smlAddress'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GaoDeMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map = null;
    target.rvAddress = null;
    target.smlAddress = null;
  }
}
