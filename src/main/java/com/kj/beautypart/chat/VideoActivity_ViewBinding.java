/*
 * Attaches VideoActivity's view fields to the views found under a source view and wires click
 * handling. The constructor resolves each id in turn, casts it to the field's declared type and
 * stores it on the activity. For clickable ids it also keeps the view privately and sets a
 * listener that forwards to target.onClick. unbind undoes this in a fixed order (target, then the
 * activity's fields, then each kept view's listener) and can succeed only once.
 */
package com.kj.beautypart.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Binds the views of VideoActivity and routes clicks on eleven of them to its onClick(View).
 */
public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind reads that null as the sign that the binding was already cleared.
   */
  private VideoActivity target;

  /**
   * Clickable views are held here as well as on the activity, so unbind can still detach their
   * listeners after it has nulled the activity's own fields.
   */
  private View llCancelWaitingView;

  private View llRefuseWaitingView;

  private View llAnswerWaitingView;

  private View viewSelfVideoView;

  private View ivEmojiView;

  private View tvMoreView;

  private View ivRechargeView;

  private View rlCloseView;

  private View rlBeautyView;

  private View rlGiftView;

  private View rlTextView;

  /**
   * Uses the window's decor view as the search root, so it works only once the activity's content
   * view is set; before that, the required lookups throw.
   */
  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id throws IllegalStateException at once, naming the field
   * from the description string, so a layout that drops any of these ids fails here instead of
   * later as a null field.
   */
  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_cancel_waiting, "field 'llCancelWaiting' and method 'onClick'");
    // castView throws IllegalStateException if the id resolves to something other than a
    // LinearLayout, for example after the layout swaps it for a FrameLayout.
    target.llCancelWaiting = Utils.castView(view, R.id.ll_cancel_waiting, "field 'llCancelWaiting'", LinearLayout.class);
    llCancelWaitingView = view;
    // DebouncingOnClickListener ignores a click that lands before the previous click's re-enable
    // has been posted back to the main thread. All such listeners share that guard, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven click handlers call this same method, so onClick must work out which control
        // fired from the view p0.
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
    // The remote video view takes no clicks, so it is looked up and cast in one call and is not
    // kept for listener removal.
    target.viewOtherVideo = Utils.findRequiredViewAsType(source, R.id.view_other_video, "field 'viewOtherVideo'", TXCloudVideoView.class);
    view = Utils.findRequiredView(source, R.id.view_self_video, "field 'viewSelfVideo' and method 'onClick'");
    // Unlike the remote view, the local video view is clickable; a view of another type at this id
    // makes castView throw.
    target.viewSelfVideo = Utils.castView(view, R.id.view_self_video, "field 'viewSelfVideo'", TXCloudVideoView.class);
    viewSelfVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The plain bindings from here on only set fields. A missing id or a wrong type still throws
    // IllegalStateException during construction.
    target.clVideo = Utils.findRequiredViewAsType(source, R.id.cl_video, "field 'clVideo'", ConstraintLayout.class);
    target.clWait = Utils.findRequiredViewAsType(source, R.id.cl_wait, "field 'clWait'", ConstraintLayout.class);
    target.ivHeadWaiting = Utils.findRequiredViewAsType(source, R.id.iv_head_waiting, "field 'ivHeadWaiting'", ImageView.class);
    target.ivHeadCalling = Utils.findRequiredViewAsType(source, R.id.iv_head_calling, "field 'ivHeadCalling'", ImageView.class);
    target.tvNameWaiting = Utils.findRequiredViewAsType(source, R.id.tv_name_waiting, "field 'tvNameWaiting'", TextView.class);
    target.tvPriceWaiting = Utils.findRequiredViewAsType(source, R.id.tv_price_waiting, "field 'tvPriceWaiting'", TextView.class);
    target.tvTextWaiting = Utils.findRequiredViewAsType(source, R.id.tv_text_waiting, "field 'tvTextWaiting'", TextView.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onClick'");
    target.ivEmoji = Utils.castView(view, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    ivEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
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
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_beauty, "field 'rlBeauty' and method 'onClick'");
    target.rlBeauty = Utils.castView(view, R.id.rl_beauty, "field 'rlBeauty'", RelativeLayout.class);
    rlBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gift, "field 'rlGift' and method 'onClick'");
    target.rlGift = Utils.castView(view, R.id.rl_gift, "field 'rlGift'", RelativeLayout.class);
    rlGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // edContent sits between two click bindings. Each lookup is independent, so their order only
    // decides which missing id is reported first.
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_text, "field 'rlText' and method 'onClick'");
    target.rlText = Utils.castView(view, R.id.rl_text, "field 'rlText'", RelativeLayout.class);
    rlTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvEmoji = Utils.findRequiredViewAsType(source, R.id.rv_emoji, "field 'rvEmoji'", RecyclerView.class);
    target.ivAnswerWaiting = Utils.findRequiredViewAsType(source, R.id.iv_answer_waiting, "field 'ivAnswerWaiting'", ImageView.class);
    // Construction returns only after this last lookup, so once binding finishes the activity can
    // rely on every field being non-null.
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind throws here instead of failing further down on views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that touches a bound view throws
    // NullPointerException.
    target.llCancelWaiting = null;
    target.llRefuseWaiting = null;
    target.llAnswerWaiting = null;
    target.viewOtherVideo = null;
    target.viewSelfVideo = null;
    target.clVideo = null;
    target.clWait = null;
    target.ivHeadWaiting = null;
    target.ivHeadCalling = null;
    target.tvNameWaiting = null;
    target.tvPriceWaiting = null;
    target.tvTextWaiting = null;
    target.llInput = null;
    target.tvTime = null;
    target.rvChat = null;
    target.ivEmoji = null;
    target.tvMore = null;
    target.ivRecharge = null;
    target.rlClose = null;
    target.rlBeauty = null;
    target.rlGift = null;
    target.edContent = null;
    target.rlText = null;
    target.rvEmoji = null;
    target.ivAnswerWaiting = null;
    target.clParent = null;

    // The anonymous listeners capture target. Removing them from the kept views breaks that
    // reference, and nulling the kept fields then releases the views themselves.
    llCancelWaitingView.setOnClickListener(null);
    llCancelWaitingView = null;
    llRefuseWaitingView.setOnClickListener(null);
    llRefuseWaitingView = null;
    llAnswerWaitingView.setOnClickListener(null);
    llAnswerWaitingView = null;
    viewSelfVideoView.setOnClickListener(null);
    viewSelfVideoView = null;
    ivEmojiView.setOnClickListener(null);
    ivEmojiView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    ivRechargeView.setOnClickListener(null);
    ivRechargeView = null;
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    rlBeautyView.setOnClickListener(null);
    rlBeautyView = null;
    rlGiftView.setOnClickListener(null);
    rlGiftView = null;
    rlTextView.setOnClickListener(null);
    rlTextView = null;
  }
}
