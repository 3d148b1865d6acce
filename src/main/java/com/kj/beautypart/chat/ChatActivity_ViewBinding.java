/*
 * Finds each view the chat screen needs under a root view, stores it in the matching field of
 * ChatActivity, and routes clicks on ten of them to the activity's single onClick(View) through
 * debouncing listeners. Every lookup is required and fails at once if an id is missing or the view
 * has the wrong type, so the constructor must run after the activity's layout has been set. The
 * View fields keep each clickable view so unbind() can later remove its listener. unbind() undoes
 * the constructor: it clears the activity's view fields, detaches every listener and drops the
 * saved views, and it may be called only once.
 */
package com.kj.beautypart.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; the constructor sets it and unbind() clears it, and unbind() treats null
   * here as a sign that it already ran.
   */
  private ChatActivity target;

  /**
   * Each clickable view is also kept in a field of its own, so unbind() can still reach it to
   * remove its listener after the activity's fields have been nulled.
   */
  private View tvAttentionView;

  private View ivVoiceMsgView;

  private View ivImageMsgView;

  private View ivGiftMsgView;

  private View ivVideoCallView;

  private View ivVoiceCallView;

  private View ivLocationMsgView;

  private View ivEmojiView;

  private View ivMoreView;

  /**
   * The back button has no field on the activity, so this saved reference is the only way unbind()
   * can reach it.
   */
  private View ivBackView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout; the activity must already have a window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    View view;
    // Views that are both a field and a click target are found first, then cast into the field,
    // then saved and given a listener; the quoted text names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    tvAttentionView = view;
    // Each listener passes the clicked view to the same onClick, so the activity tells the buttons
    // apart by the view's id; the debouncing base ignores clicks that arrive before its posted
    // reset runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_voice_msg, "field 'ivVoiceMsg' and method 'onClick'");
    target.ivVoiceMsg = Utils.castView(view, R.id.iv_voice_msg, "field 'ivVoiceMsg'", ImageView.class);
    ivVoiceMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_msg, "field 'ivImageMsg' and method 'onClick'");
    target.ivImageMsg = Utils.castView(view, R.id.iv_image_msg, "field 'ivImageMsg'", ImageView.class);
    ivImageMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift_msg, "field 'ivGiftMsg' and method 'onClick'");
    target.ivGiftMsg = Utils.castView(view, R.id.iv_gift_msg, "field 'ivGiftMsg'", ImageView.class);
    ivGiftMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_call, "field 'ivVideoCall' and method 'onClick'");
    target.ivVideoCall = Utils.castView(view, R.id.iv_video_call, "field 'ivVideoCall'", ImageView.class);
    ivVideoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_call, "field 'ivVoiceCall' and method 'onClick'");
    target.ivVoiceCall = Utils.castView(view, R.id.iv_voice_call, "field 'ivVoiceCall'", ImageView.class);
    ivVoiceCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location_msg, "field 'ivLocationMsg' and method 'onClick'");
    target.ivLocationMsg = Utils.castView(view, R.id.iv_location_msg, "field 'ivLocationMsg'", ImageView.class);
    ivLocationMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only fill fields; none of them gets a click listener here.
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    target.rvEmoji = Utils.findRequiredViewAsType(source, R.id.rv_emoji, "field 'rvEmoji'", RecyclerView.class);
    target.smlChat = Utils.findRequiredViewAsType(source, R.id.sml_chat, "field 'smlChat'", SmartRefreshLayout.class);
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onClick'");
    target.ivEmoji = Utils.castView(view, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    ivEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chatVoiceInput = Utils.findRequiredViewAsType(source, R.id.chat_voice_input, "field 'chatVoiceInput'", Button.class);
    target.voiceRecordingView = Utils.findRequiredViewAsType(source, R.id.voice_recording_view, "field 'voiceRecordingView'", RelativeLayout.class);
    target.recordingIcon = Utils.findRequiredViewAsType(source, R.id.recording_icon, "field 'recordingIcon'", ImageView.class);
    target.recordingTips = Utils.findRequiredViewAsType(source, R.id.recording_tips, "field 'recordingTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up only to wire its click, so no activity field receives it and the error text names
    // just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A second call fails fast here instead of working on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later unbind() call stops at the check
    // above.
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout's views.
    target.tvName = null;
    target.tvAttention = null;
    target.edContent = null;
    target.ivVoiceMsg = null;
    target.ivImageMsg = null;
    target.ivGiftMsg = null;
    target.ivVideoCall = null;
    target.ivVoiceCall = null;
    target.ivLocationMsg = null;
    target.rvChat = null;
    target.rvEmoji = null;
    target.smlChat = null;
    target.clBottom = null;
    target.clParent = null;
    target.ivEmoji = null;
    target.chatVoiceInput = null;
    target.voiceRecordingView = null;
    target.recordingIcon = null;
    target.recordingTips = null;
    target.ivMore = null;

    // Each listener holds the activity, so it is removed from its view before that saved view is
    // dropped.
    tvAttentionView.setOnClickListener(null);
    tvAttentionView = null;
    ivVoiceMsgView.setOnClickListener(null);
    ivVoiceMsgView = null;
    ivImageMsgView.setOnClickListener(null);
    ivImageMsgView = null;
    ivGiftMsgView.setOnClickListener(null);
    ivGiftMsgView = null;
    ivVideoCallView.setOnClickListener(null);
    ivVideoCallView = null;
    ivVoiceCallView.setOnClickListener(null);
    ivVoiceCallView = null;
    ivLocationMsgView.setOnClickListener(null);
    ivLocationMsgView = null;
    ivEmojiView.setOnClickListener(null);
    ivEmojiView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
