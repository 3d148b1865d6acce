/*
 * Assigns the six view fields of a SelectPayModePopWindow from a source view and clears them again
 * on unbind.
 */
package com.kj.beautypart.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class SelectPayModePopWindow_ViewBinding implements Unbinder {
  private SelectPayModePopWindow target;

  public SelectPayModePopWindow_ViewBinding(SelectPayModePopWindow target, View source) {
    this.target = target;

    // Each lookup fails, citing the quoted field description, if the id is missing or the view has
    // the wrong type.
    target.ivAliIcon = Utils.findRequiredViewAsType(source, R.id.iv_ali_icon, "field 'ivAliIcon'", ImageView.class);
    target.ivAliCheck = Utils.findRequiredViewAsType(source, R.id.iv_ali_check, "field 'ivAliCheck'", ImageView.class);
    target.ivWxIcon = Utils.findRequiredViewAsType(source, R.id.iv_wx_icon, "field 'ivWxIcon'", ImageView.class);
    target.ivWxCheck = Utils.findRequiredViewAsType(source, R.id.iv_wx_check, "field 'ivWxCheck'", ImageView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectPayModePopWindow target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the window's references to the views.
    target.ivAliIcon = null;
    target.ivAliCheck = null;
    target.ivWxIcon = null;
    target.ivWxCheck = null;
    target.tvPay = null;
    target.tvContent = null;
  }
}
