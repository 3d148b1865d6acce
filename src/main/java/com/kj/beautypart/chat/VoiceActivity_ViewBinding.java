/*
 * Attaches VoiceActivity's view fields to the views under a source view and forwards clicks on the
 * controls to target.onClick. The constructor resolves each id, casts it to the field type and
 * assigns it on the activity. Clickable views are also kept privately and given a forwarding
 * listener. unbind clears the target, then every activity field, then each kept view's listener; a
 * repeat call throws IllegalStateException.
 */
package com.kj.beautypart.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

/**
 * Binds the views of VoiceActivity and routes clicks on eleven of them to its onClick(View).
 */
public class VoiceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the binding is already released.
   */
  private VoiceActivity target;

  /**
   * Each of these holds the same view as its matching activity field, kept so unbind can remove
   * listeners after the activity's fields are nulled.
   */
  private View llCancelWaitingView;

  private View llRefuseWaitingView;

  private View llAnswerWaitingView;

  private View ivHangView;

  private View ivPicView;

  private View llSendPicView;

  private View ivGiftView;

  private View llSendGiftView;

  private View ivRechargeView;

  private View ivSetVolumeView;

  private View ivMuteView;

  @UiThread
  public VoiceActivity_ViewBinding(VoiceActivity target) {
    // Searches from the decor view, so the content layout must already be set; otherwise each
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceActivity_ViewBinding(final VoiceActivity target, View source) {
    this.target = target;

    View view;
    // The waiting-screen header views come first as plain bindings. A missing id or type mismatch
    // throws IllegalStateException naming the field and stops construction before later views are
    // bound.
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
    target.ivHeadWaiting = Utils.findRequiredViewAsType(source, R.id.iv_head_waiting, "field 'ivHeadWaiting'", ImageView.class);
    target.tvNameWaiting = Utils.findRequiredViewAsType(source, R.id.tv_name_waiting, "field 'tvNameWaiting'", TextView.class);
    target.tvTextWaiting = Utils.findRequiredViewAsType(source, R.id.tv_text_waiting, "field 'tvTextWaiting'", TextView.class);
    target.tvPriceWaiting = Utils.findRequiredViewAsType(source, R.id.tv_price_waiting, "field 'tvPriceWaiting'", TextView.class);
    // Clickable bindings repeat one pattern: find the required view, cast it to the field type,
    // keep it for unbind and attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.ll_cancel_waiting, "field 'llCancelWaiting' and method 'onClick'");
    target.llCancelWaiting = Utils.castView(view, R.id.ll_cancel_waiting, "field 'llCancelWaiting'", LinearLayout.class);
    llCancelWaitingView = view;
    // The debouncing wrapper ignores a click that arrives before the previous one's re-enable runs
    // on the main thread, so a quick double tap on cancel yields a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One onClick serves all eleven controls here, so it has to tell them apart from the
        // clicked view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refuse_waiting, "field 'llRefuseWaiting' and method 'onClick'");
    target.llRefuseWaiting = Utils.castView(view, R.id.ll_refuse_waiting, "field 'llRefuseWaiting'", LinearLayout.class);
    llRefuseWaitingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answer_waiting, "field 'llAnswerWaiting' and method 'onClick'");
    target.llAnswerWaiting = Utils.castView(view, R.id.ll_answer_waiting, "field 'llAnswerWaiting'", LinearLayout.class);
    llAnswerWaitingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain binding with no listener, so it is not kept for unbind.
    target.clWait = Utils.findRequiredViewAsType(source, R.id.cl_wait, "field 'clWait'", ConstraintLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // ivHang is clickable and must be an ImageView, or castView throws.
    view = Utils.findRequiredView(source, R.id.iv_hang, "field 'ivHang' and method 'onClick'");
    target.ivHang = Utils.castView(view, R.id.iv_hang, "field 'ivHang'", ImageView.class);
    ivHangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain binding of the chat list; it has no click handler.
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    ivPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llSendPic and ivPic are separate click targets, each with its own listener, though both
    // reach the same onClick.
    view = Utils.findRequiredView(source, R.id.ll_send_pic, "field 'llSendPic' and method 'onClick'");
    target.llSendPic = Utils.castView(view, R.id.ll_send_pic, "field 'llSendPic'", LinearLayout.class);
    llSendPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'onClick'");
    target.ivGift = Utils.castView(view, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    ivGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_gift, "field 'llSendGift' and method 'onClick'");
    target.llSendGift = Utils.castView(view, R.id.ll_send_gift, "field 'llSendGift'", LinearLayout.class);
    llSendGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recharge, "field 'ivRecharge' and method 'onClick'");
    target.ivRecharge = Utils.castView(view, R.id.iv_recharge, "field 'ivRecharge'", ImageView.class);
    ivRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The volume and mute controls are both clickable ImageViews bound by the same pattern.
    view = Utils.findRequiredView(source, R.id.iv_set_volume, "field 'ivSetVolume' and method 'onClick'");
    target.ivSetVolume = Utils.castView(view, R.id.iv_set_volume, "field 'ivSetVolume'", ImageView.class);
    ivSetVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'ivMute' and method 'onClick'");
    target.ivMute = Utils.castView(view, R.id.iv_mute, "field 'ivMute'", ImageView.class);
    ivMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last binding: once construction returns without throwing, every field has been set.
    target.clVoice = Utils.findRequiredViewAsType(source, R.id.cl_voice, "field 'clVoice'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceActivity target = this.target;
    // Enforces single use; a repeat call fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity access to these views throws NullPointerException.
    target.clParent = null;
    target.ivHeadWaiting = null;
    target.tvNameWaiting = null;
    target.tvTextWaiting = null;
    target.tvPriceWaiting = null;
    target.llCancelWaiting = null;
    target.llRefuseWaiting = null;
    target.llAnswerWaiting = null;
    target.clWait = null;
    target.tvName = null;
    target.ivHang = null;
    target.rvChat = null;
    target.ivPic = null;
    target.llSendPic = null;
    target.ivGift = null;
    target.llSendGift = null;
    target.ivRecharge = null;
    target.ivSetVolume = null;
    target.ivMute = null;
    target.clVoice = null;

    // The listeners hold a reference to target; clearing them on the kept views lets the activity
    // be released.
    llCancelWaitingView.setOnClickListener(null);
    llCancelWaitingView = null;
    llRefuseWaitingView.setOnClickListener(null);
    llRefuseWaitingView = null;
    llAnswerWaitingView.setOnClickListener(null);
    llAnswerWaitingView = null;
    ivHangView.setOnClickListener(null);
    ivHangView = null;
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    llSendPicView.setOnClickListener(null);
    llSendPicView = null;
    ivGiftView.setOnClickListener(null);
    ivGiftView = null;
    llSendGiftView.setOnClickListener(null);
    llSendGiftView = null;
    ivRechargeView.setOnClickListener(null);
    ivRechargeView = null;
    ivSetVolumeView.setOnClickListener(null);
    ivSetVolumeView = null;
    ivMuteView.setOnClickListener(null);
    ivMuteView = null;
  }
}
