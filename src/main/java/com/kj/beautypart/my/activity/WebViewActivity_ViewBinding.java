/*
 * Looks up the web view by id under the activity's decor view, or under a given root, and assigns
 * it to webViMessageDetails. unbind clears the field and throws if called a second time.
 */
package com.kj.beautypart.my.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kj.beautypart.R;
import com.kj.beautypart.witget.TopProgressWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Throws with the field name if the layout lacks this id or the view is not a
    // TopProgressWebView.
    target.webViMessageDetails = Utils.findRequiredViewAsType(source, R.id.webVi_message_details, "field 'webViMessageDetails'", TopProgressWebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViMessageDetails = null;
  }
}
