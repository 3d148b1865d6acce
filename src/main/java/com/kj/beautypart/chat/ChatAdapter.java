/*
 * Binds each instant message in the list to one row of a shared layout that holds two mirrored
 * bubble groups, one for the current user and one for the other party. convert compares the sender
 * with MethodUtils.getUserId to pick a side, and registers click and long-click handlers that pass
 * the row's adapter position to a single OnMsgClickAndLongClickListener. It then chooses which
 * views to show from the type of the message's first element: text, image, custom JSON payload or
 * sound. A revoked message shows a notice in the time label instead of a bubble. Otherwise the
 * time label appears only when the gap from the previous message is long enough, and getTimeStr
 * formats it.
 */
package com.kj.beautypart.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.chat.model.AddressMsgBean;
import com.kj.beautypart.chat.model.CustomVideoAndVoiceBean;
import com.kj.beautypart.chat.model.GiftMsgBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.constants.UrlConstants;
import com.kj.beautypart.util.DateUtils;
import com.kj.beautypart.util.GlideUtils;
import com.kj.beautypart.util.JSONUtils;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.SpannableStringUtils;
import com.kj.beautypart.util.StringUtils;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;

import java.util.Date;
import java.util.List;

/**
 * Relies on BaseQuickAdapter's mData list and mContext. Every view of a row is reset on each bind,
 * because rows are reused for messages of different kinds and senders.
 */
public class ChatAdapter extends BaseQuickAdapter<TIMMessage, BaseViewHolder> {

    /**
     * Stays null until setOnClickAndLongClickListener is called. Every handler checks it for null,
     * so taps before that point do nothing.
     */
    private OnMsgClickAndLongClickListener listener;
    /**
     * Used for every message whose sender is not the current user. There is no setter, so the same
     * URL applies to every row for the adapter's lifetime.
     */
    private String otherUserAvatar;
    /**
     * Loaded into the head view of every message sent by the current user.
     */
    private String selfAvatar;

    /**
     * Passes one layout id, so every message type shares the same row layout and the kinds are
     * told apart only by view visibility.
     */
    public ChatAdapter(String otherUserAvatar, String selfAvatar) {
        super(R.layout.item_chat);
        this.otherUserAvatar = otherUserAvatar;
        this.selfAvatar = selfAvatar;
    }

    @Override
    protected void convert(BaseViewHolder helper, TIMMessage item) {
        if (item == null) {
            LogUtils.e("TAG", "item == null");
            return;
        }
        TextView tvSelfMsg = helper.getView(R.id.tv_self_msg);
        TextView tvOtherMsg = helper.getView(R.id.tv_other_msg);
        ImageView ivSelfHead = helper.getView(R.id.iv_self_head);
        ImageView ivOtherHead = helper.getView(R.id.iv_other_head);
        TextView tvTime = helper.getView(R.id.tv_time);
        ImageView ivSelfImage = helper.getView(R.id.iv_self_image);
        ImageView ivOtherImage = helper.getView(R.id.iv_other_image);
        RelativeLayout rlSelf = helper.getView(R.id.rl_self);
        RelativeLayout rlOther = helper.getView(R.id.rl_other);
        RelativeLayout rlOtherAddress = helper.getView(R.id.rl_other_address);
        RelativeLayout rlSelfAddress = helper.getView(R.id.rl_self_address);
        ImageView ivOtherAddress = helper.getView(R.id.iv_other_address);
        ImageView ivSelfAddress = helper.getView(R.id.iv_self_address);
        TextView tvOtherAddress = helper.getView(R.id.tv_other_address);
        TextView tvOtherLocation = helper.getView(R.id.tv_other_location);
        TextView tvSelfAddress = helper.getView(R.id.tv_self_address);
        TextView tvSelfLocation = helper.getView(R.id.tv_self_location);
        RelativeLayout rlOtherGift = helper.getView(R.id.rl_other_gift);
        RelativeLayout rlSelfGift = helper.getView(R.id.rl_self_gift);
        TextView tvOtherGiftNum = helper.getView(R.id.tv_other_gift_num);
        TextView tvOtherGiftName = helper.getView(R.id.tv_other_gift_name);
        ImageView ivOtherGift = helper.getView(R.id.iv_other_gift);
        TextView tvSelfGiftNum = helper.getView(R.id.tv_self_gift_num);
        TextView tvSelfGiftName = helper.getView(R.id.tv_self_gift_name);
        ImageView ivSelfGift = helper.getView(R.id.iv_self_gift);
        RelativeLayout rlOtherVoice = helper.getView(R.id.rl_other_voice);
        RelativeLayout rlSelfVoice = helper.getView(R.id.rl_self_voice);
        TextView tvSelfVoiceLength = helper.getView(R.id.tv_self_voice_length);
        ImageView ivSelfVoice = helper.getView(R.id.iv_self_voice);
        TextView tvOtherVoiceLength = helper.getView(R.id.tv_other_voice_length);
        ImageView ivOtherVoice = helper.getView(R.id.iv_other_voice);
        // Precondition: getSender() must be non-null, since equals is called on it. This flag
        // chooses between the self-side and other-side view groups in every branch below.
        boolean self = item.getSender().equals(MethodUtils.getUserId(mContext));

        // Handlers are set again on each bind and replace the ones left on the reused view. They
        // read getAdapterPosition() at click time, so a row that has moved reports its current
        // index. voiceMsgClick also receives this row's voice icon view.
        rlSelfVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.voiceMsgClick(helper.getAdapterPosition(),ivSelfVoice);
                    LogUtils.e("TAG","---------");
                }
            }
        });
        rlOtherVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.voiceMsgClick(helper.getAdapterPosition(),ivOtherVoice);
                }
            }
        });
        // Both head views call the same headClick with only the position, so the receiver must
        // look up the message to know whose head was tapped.
        ivSelfHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.headClick(helper.getAdapterPosition());
                }
            }
        });
        ivOtherHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.headClick(helper.getAdapterPosition());
                }
            }
        });
        // Image clicks from either side go to imageMsgClick with the position only; the image URL
        // is not passed.
        ivSelfImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.imageMsgClick(helper.getAdapterPosition());
                }
            }
        });
        ivOtherImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.imageMsgClick(helper.getAdapterPosition());
                }
            }
        });
        // Address bubbles on either side report through addressMsgClick with the position only.
        rlSelfAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.addressMsgClick(helper.getAdapterPosition());
                }
            }
        });
        rlOtherAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.addressMsgClick(helper.getAdapterPosition());
                }
            }
        });
        // Returning true consumes the long press, so on views that also have a click listener
        // the click does not fire when the finger lifts.
        rlSelfVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.voiceMsgLongClick(rlSelfVoice,helper.getAdapterPosition());
                }
                return true;
            }
        });
        rlOtherVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.voiceMsgLongClick(rlOtherVoice,helper.getAdapterPosition());
                }
                return true;
            }
        });
        // Returns false, so the long press is not consumed. After textMsgLongClick runs, the
        // TextView may still go on to its default long-press handling, such as a context menu.
        tvOtherMsg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.textMsgLongClick(tvOtherMsg,helper.getAdapterPosition());
                }
                return false;
            }
        });
        tvSelfMsg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.textMsgLongClick(tvSelfMsg,helper.getAdapterPosition());
                }
                return false;
            }
        });
        // Image long presses return true, so the image's click listener does not also fire when
        // the finger lifts.
        ivOtherImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.imageMsgLongClick(ivOtherImage,helper.getAdapterPosition());
                }
                return true;
            }
        });
        ivSelfImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.imageMsgLongClick(ivSelfImage,helper.getAdapterPosition());
                }
                return true;
            }
        });
        // The address bubble is the view passed to addressMsgLongClick, so the receiver gets the
        // whole bubble rather than an inner text view.
        rlOtherAddress.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.addressMsgLongClick(rlOtherAddress,helper.getAdapterPosition());
                }
                return true;
            }
        });
        rlSelfAddress.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.addressMsgLongClick(rlSelfAddress,helper.getAdapterPosition());
                }
                return true;
            }
        });
        // Logging only, and only for the row third from the end. With 10 messages that is position
        // 7. It reads element 0 and, for custom elements, decodes the payload, but changes no
        // view.
        if (helper.getAdapterPosition() == mData.size()-3) {
            LogUtils.e("ChatAdapter","item.getSender ="+item.getSender());
            if (item.getElement(0) != null) {
                TIMElem element= item.getElement(0);
                LogUtils.e("ChatAdapter","element.gettype ="+element.getType());
                if (element.getType() == TIMElemType.Custom) {
                    TIMCustomElem customElem = (TIMCustomElem) element;
                    String str = new String(customElem.getData());
                    LogUtils.e("ChatAdapter","str ="+str);
                }
            }
        }
        if (item != null) {
            // A revoked message hides both bubbles and puts a notice in the time label: "you
            // recalled a message" for self, "the other party recalled a message" otherwise. It
            // returns before the time-gap and content logic, so no bubble of the original content
            // is shown.
            if (item.status() == TIMMessageStatus.HasRevoked) {
                tvTime.setVisibility(View.VISIBLE);
                LogUtils.e("TAG","撤回");
                if (self) {
                    tvTime.setText("您撤回了一条消息");
                }
                else {
                    tvTime.setText("对方撤回了一条消息");
                }
                rlOther.setVisibility(View.GONE);
                rlSelf.setVisibility(View.GONE);
                return;
            }
            // The first row compares against 0, so its gap is the whole timestamp and its time
            // label is always shown for any real timestamp.
            long lastMsgSendTime = 0;
            if (helper.getAdapterPosition() > 0) {
                // Uses the previous entry in mData, so the list is assumed to be in ascending time
                // order. If a newer message came first, the difference would be negative and the
                // label would stay hidden.
                lastMsgSendTime= mData.get(helper.getAdapterPosition() - 1).timestamp();
            }
            // Timestamps are in seconds (getTimeStr multiplies by 1000), so dividing by 60 gives
            // whole minutes, truncated. Example: previous 1000 and current 1330 gives 330/60 = 5,
            // which is not above 5, so the label is hidden. Current 1360 gives 6, so it is shown.
            long time = (item.timestamp() - lastMsgSendTime) / 60;
            if (time > 5) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(getTimeStr(item.timestamp()));
            }
            else {
                tvTime.setVisibility(View.GONE);
            }
            // Only the first element of a message is rendered and any further elements are
            // ignored. getElement(0) must be non-null, or getType() throws.
            TIMElemType elemType = item.getElement(0).getType();
            TIMElem elem = item.getElement(0);
            // Rows are recycled, so both sides are hidden first and each branch shows the views it
            // uses; a message that no branch handles shows no bubble.
            rlOther.setVisibility(View.GONE);
            rlSelf.setVisibility(View.GONE);
            // Within a side, sub-views are not reset before the switch. Each branch therefore sets
            // the visibility of every sibling bubble (text, image, address, gift, voice)
            // explicitly. A new message kind would need its own view hidden in all the other
            // branches as well.
            switch (elemType) {
                //文本消息
                case Text:
                    // The raw text goes through SpannableStringUtils.replace with the context
                    // before display, so what the bubble shows can differ from getText().
                    TIMTextElem extElem = (TIMTextElem) elem;
                    if (self) {
                        rlOther.setVisibility(View.GONE);
                        rlSelf.setVisibility(View.VISIBLE);
                        ivSelfHead.setVisibility(View.VISIBLE);
                        tvSelfMsg.setVisibility(View.VISIBLE);
                        ivSelfImage.setVisibility(View.GONE);
                        rlSelfAddress.setVisibility(View.GONE);
                        rlSelfGift.setVisibility(View.GONE);
                        rlSelfVoice.setVisibility(View.GONE);
                        tvSelfMsg.setText(SpannableStringUtils.getInstance().replace(extElem.getText(), mContext));
                        GlideUtils.loadCircleImage(mContext, selfAvatar, ivSelfHead);
                    }
                    else {
                        rlSelf.setVisibility(View.GONE);
                        rlOther.setVisibility(View.VISIBLE);
                        ivOtherHead.setVisibility(View.VISIBLE);
                        tvOtherMsg.setVisibility(View.VISIBLE);
                        ivOtherImage.setVisibility(View.GONE);
                        rlOtherAddress.setVisibility(View.GONE);
                        rlOtherGift.setVisibility(View.GONE);
                        rlOtherVoice.setVisibility(View.GONE);
                        tvOtherMsg.setText(SpannableStringUtils.getInstance().replace(extElem.getText(),mContext));
                        LogUtils.e("TAG","extElem.getText() ="+extElem.getText());
                        GlideUtils.loadCircleImage(mContext, otherUserAvatar, ivOtherHead);
                    }
                    break;
                case Image:
                    // Takes the first entry of the image list. An empty list makes get(0) throw
                    // IndexOutOfBoundsException and the row fails to bind.
                    TIMImageElem imageElem = (TIMImageElem)elem;
                    List<TIMImage> imageList = imageElem.getImageList();
                    TIMImage timImage = imageList.get(0);
                    String url = timImage.getUrl();
                    LogUtils.e("TAG","URL ="+url);
                    if (self) {
                        rlOther.setVisibility(View.GONE);
                        rlSelf.setVisibility(View.VISIBLE);
                        ivSelfHead.setVisibility(View.VISIBLE);
                        ivSelfImage.setVisibility(View.VISIBLE);
                        tvSelfMsg.setVisibility(View.GONE);
                        rlSelfAddress.setVisibility(View.GONE);
                        rlSelfGift.setVisibility(View.GONE);
                        rlSelfVoice.setVisibility(View.GONE);
                        GlideUtils.loadCircleImage(mContext, selfAvatar, ivSelfHead);
                        // The head uses the circular loader and the message image the plain
                        // loader, into the same side's image view.
                        GlideUtils.loadImage(mContext, url, ivSelfImage);
                    }
                    else {
                        rlOther.setVisibility(View.VISIBLE);
                        rlSelf.setVisibility(View.GONE);
                        ivOtherHead.setVisibility(View.VISIBLE);
                        ivOtherImage.setVisibility(View.VISIBLE);
                        tvOtherMsg.setVisibility(View.GONE);
                        rlOtherAddress.setVisibility(View.GONE);
                        rlOtherGift.setVisibility(View.GONE);
                        rlOtherVoice.setVisibility(View.GONE);
                        GlideUtils.loadCircleImage(mContext, otherUserAvatar, ivOtherHead);
                        GlideUtils.loadImage(mContext, url, ivOtherImage);
                    }
                    break;
                case Custom:
                    // The payload bytes are decoded with the platform default charset by new
                    // String(byte[]). The JSON field "method" selects one of four layouts:
                    // address, gift, call or tip.
                    TIMCustomElem customElem = (TIMCustomElem) elem;
                    String str = new String(customElem.getData());
                    String method = JSONUtils.getNoteJson(str, "method");
                    // a custom message without a method is shown as an address message
                    if (StringUtils.isEmpty(method) || method.equals("address")) {
                        // The POI name fills the title line and the address fills the second line.
                        // The image URL goes through UrlConstants.changeImageUrl before loading,
                        // unlike the gift and call image URLs.
                        AddressMsgBean addressMsgBean = JSONUtils.jsonString2Bean(str, AddressMsgBean.class);
                        if (self) {
                            rlOther.setVisibility(View.GONE);
                            rlSelf.setVisibility(View.VISIBLE);
                            ivSelfHead.setVisibility(View.VISIBLE);
                            tvSelfMsg.setVisibility(View.GONE);
                            ivSelfImage.setVisibility(View.GONE);
                            rlSelfAddress.setVisibility(View.VISIBLE);
                            rlSelfGift.setVisibility(View.GONE);
                            rlSelfVoice.setVisibility(View.GONE);
                            tvSelfAddress.setText(addressMsgBean.getPOIName());
                            tvSelfLocation.setText(addressMsgBean.getAddress());
                            GlideUtils.loadImage(mContext, UrlConstants.changeImageUrl(addressMsgBean.getImg()), ivSelfAddress);
                            // The self-side address branch loads the head with
                            // loadHeadCircleImage, while every other branch uses loadCircleImage.
                            GlideUtils.loadHeadCircleImage(mContext, selfAvatar, ivSelfHead);
                        }
                        else {
                            rlOther.setVisibility(View.VISIBLE);
                            rlSelf.setVisibility(View.GONE);
                            ivOtherHead.setVisibility(View.VISIBLE);
                            tvOtherMsg.setVisibility(View.GONE);
                            ivOtherImage.setVisibility(View.GONE);
                            rlOtherAddress.setVisibility(View.VISIBLE);
                            rlOtherGift.setVisibility(View.GONE);
                            rlOtherVoice.setVisibility(View.GONE);
                            tvOtherAddress.setText(addressMsgBean.getPOIName());
                            tvOtherLocation.setText(addressMsgBean.getAddress());
                            GlideUtils.loadImage(mContext, UrlConstants.changeImageUrl(addressMsgBean.getImg()), ivOtherAddress);
                            GlideUtils.loadCircleImage(mContext, otherUserAvatar, ivOtherHead);
                        }
                        break;
                    }
                    else if (method.equals("sendgift")) {
                        // The gift count is shown with a "×" prefix, so a count of 3 displays
                        // "×3". The icon URL is loaded as given.
                        GiftMsgBean giftMsgBean = JSONUtils.jsonString2Bean(str, GiftMsgBean.class);
                        if (self) {
                            rlOther.setVisibility(View.GONE);
                            rlSelf.setVisibility(View.VISIBLE);
                            ivSelfHead.setVisibility(View.VISIBLE);
                            tvSelfMsg.setVisibility(View.GONE);
                            ivSelfImage.setVisibility(View.GONE);
                            rlSelfAddress.setVisibility(View.GONE);
                            rlSelfVoice.setVisibility(View.GONE);
                            rlSelfGift.setVisibility(View.VISIBLE);
                            tvSelfGiftNum.setText("×"+giftMsgBean.getGiftcount());
                            tvSelfGiftName.setText(giftMsgBean.getGiftname());
                            GlideUtils.loadImage(mContext, giftMsgBean.getGifticon(), ivSelfGift);
                            GlideUtils.loadCircleImage(mContext, selfAvatar, ivSelfHead);
                        }
                        else {
                            rlOther.setVisibility(View.VISIBLE);
                            rlSelf.setVisibility(View.GONE);
                            ivOtherHead.setVisibility(View.VISIBLE);
                            tvOtherMsg.setVisibility(View.GONE);
                            ivOtherImage.setVisibility(View.GONE);
                            rlOtherAddress.setVisibility(View.GONE);
                            rlOtherVoice.setVisibility(View.GONE);
                            rlOtherGift.setVisibility(View.VISIBLE);
                            tvOtherGiftNum.setText("×"+giftMsgBean.getGiftcount());
                            tvOtherGiftName.setText(giftMsgBean.getGiftname());
                            GlideUtils.loadImage(mContext, giftMsgBean.getGifticon(), ivOtherGift);
                            GlideUtils.loadCircleImage(mContext, otherUserAvatar, ivOtherHead);
                        }
                        break;
                    }
                    else if (method.equals("call")) {
                        // Call events reuse the text bubble. Type 1 gives video labels and type 2
                        // voice labels. Actions 0 and 2 map to "started", 1, 3, 5 and 7 to "not
                        // answered", 4 and 6 to "answered", and 8 and 9 to "ended". Example: type
                        // 2 with action 5 shows the voice-call "not answered" text. Any other type
                        // or action leaves the text empty, giving a blank bubble.
                        CustomVideoAndVoiceBean bean = JSONUtils.jsonString2Bean(str, CustomVideoAndVoiceBean.class);
                        if (self) {
                            rlOther.setVisibility(View.GONE);
                            rlSelf.setVisibility(View.VISIBLE);
                            ivSelfHead.setVisibility(View.VISIBLE);
                            tvSelfMsg.setVisibility(View.VISIBLE);
                            ivSelfImage.setVisibility(View.GONE);
                            rlSelfAddress.setVisibility(View.GONE);
                            rlSelfGift.setVisibility(View.GONE);
                            rlSelfVoice.setVisibility(View.GONE);
                            String text = "";
                            if (bean.getType() == 1) {
                                if (bean.getAction() == 0 || bean.getAction() == 2) {
                                    text = "发起视频通话";
                                }
                                else if (bean.getAction() == 1 || bean.getAction() == 3 || bean.getAction() == 5 || bean.getAction() == 7) {
                                    text = "视频通话未接听";
                                }
                                else if (bean.getAction() == 4 || bean.getAction() == 6) {
                                    text = "接听视频通话";
                                }
                                else if (bean.getAction() == 8 || bean.getAction() == 9) {
                                    text = "视频通话结束";
                                }
                            }
                            else if (bean.getType() == 2) {
                                if (bean.getAction() == 0 || bean.getAction() == 2) {
                                    text = "发起语音通话";
                                }
                                else if (bean.getAction() == 1 || bean.getAction() == 3 || bean.getAction() == 5 || bean.getAction() == 7) {
                                    text = "语音通话未接听";
                                }
                                else if (bean.getAction() == 4 || bean.getAction() == 6) {
                                    text = "接听语音通话";
                                }
                                else if (bean.getAction() == 8 || bean.getAction() == 9) {
                                    text = "语音通话结束";
                                }
                            }
                            // The label is built the same way for both sides; only the target
                            // views differ.
                            tvSelfMsg.setText(text);
                            GlideUtils.loadImage(mContext, bean.getAvatar(), ivSelfAddress);
                            GlideUtils.loadCircleImage(mContext, selfAvatar, ivSelfHead);
                        }
                        else {
                            rlOther.setVisibility(View.VISIBLE);
                            rlSelf.setVisibility(View.GONE);
                            ivOtherHead.setVisibility(View.VISIBLE);
                            tvOtherMsg.setVisibility(View.VISIBLE);
                            ivOtherImage.setVisibility(View.GONE);
                            rlOtherAddress.setVisibility(View.GONE);
                            rlOtherGift.setVisibility(View.GONE);
                            rlOtherVoice.setVisibility(View.GONE);
                            // Same type and action mapping as the self-side branch. A change to
                            // the call labels has to be made in both places.
                            String text = "";
                            if (bean.getType() == 1) {
                                if (bean.getAction() == 0 || bean.getAction() == 2) {
                                    text = "发起视频通话";
                                }
                                else if (bean.getAction() == 1 || bean.getAction() == 3 || bean.getAction() == 5 || bean.getAction() == 7) {
                                    text = "视频通话未接听";
                                }
                                else if (bean.getAction() == 4 || bean.getAction() == 6) {
                                    text = "接听视频通话";
                                }
                                else if (bean.getAction() == 8 || bean.getAction() == 9) {
                                    text = "视频通话结束";
                                }
                            }
                            else if (bean.getType() == 2) {
                                if (bean.getAction() == 0 || bean.getAction() == 2) {
                                    text = "发起语音通话";
                                }
                                else if (bean.getAction() == 1 || bean.getAction() == 3 || bean.getAction() == 5 || bean.getAction() == 7) {
                                    text = "语音通话未接听";
                                }
                                else if (bean.getAction() == 4 || bean.getAction() == 6) {
                                    text = "接听语音通话";
                                }
                                else if (bean.getAction() == 8 || bean.getAction() == 9) {
                                    text = "语音通话结束";
                                }
                            }
                            tvOtherMsg.setText(text);
                            GlideUtils.loadImage(mContext, bean.getAvatar(), ivOtherAddress);
                            GlideUtils.loadCircleImage(mContext, otherUserAvatar, ivOtherHead);
                        }
                        break;
                    }
                    else if (method.equals("tip")) {
                        // A tip message shows nothing at all in the row. Both bubbles and the time
                        // label are hidden, even when the time gap would have shown a time.
                        rlOther.setVisibility(View.GONE);
                        rlSelf.setVisibility(View.GONE);
                        tvTime.setVisibility(View.GONE);
                    }
                    // A method value that matches none of the tests above reaches this break with
                    // both sides still hidden from before the switch, so the row is empty.
                    break;
                case Sound:
                    // The duration is printed as a bare number with no unit, so 12 displays "12".
                    TIMSoundElem soundElem = (TIMSoundElem) elem;
                    if (self) {
                        rlOther.setVisibility(View.GONE);
                        rlSelf.setVisibility(View.VISIBLE);
                        ivSelfHead.setVisibility(View.VISIBLE);
                        tvSelfMsg.setVisibility(View.GONE);
                        ivSelfImage.setVisibility(View.GONE);
                        rlSelfAddress.setVisibility(View.GONE);
                        rlSelfVoice.setVisibility(View.VISIBLE);
                        rlSelfGift.setVisibility(View.GONE);
                        tvSelfVoiceLength.setText(soundElem.getDuration()+"");
                        // The icon is reset to this fixed drawable on every bind, so an image set
                        // on ivSelfVoice elsewhere does not survive the row being rebound.
                        ivSelfVoice.setImageResource(R.drawable.ease_chatto_voice_playing_f3);
                        GlideUtils.loadCircleImage(mContext, selfAvatar, ivSelfHead);
                    }
                    else {
                        rlOther.setVisibility(View.VISIBLE);
                        rlSelf.setVisibility(View.GONE);
                        ivOtherHead.setVisibility(View.VISIBLE);
                        tvOtherMsg.setVisibility(View.GONE);
                        ivOtherImage.setVisibility(View.GONE);
                        rlOtherAddress.setVisibility(View.GONE);
                        rlOtherVoice.setVisibility(View.VISIBLE);
                        rlOtherGift.setVisibility(View.GONE);
                        tvOtherVoiceLength.setText(soundElem.getDuration()+"");
                        ivOtherVoice.setImageResource(R.drawable.ease_chatto_voice_playing_f3);
                        GlideUtils.loadCircleImage(mContext, otherUserAvatar, ivOtherHead);
                    }
                    break;
            }
        }
        else {
            rlOther.setVisibility(View.GONE);
            rlSelf.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * Converts the seconds timestamp to milliseconds. When DateUtils.YearsBetween reports 0
     * against now, it uses "MM-dd HH:mm", for example "03-14 09:05". Otherwise it uses
     * DateUtils.parseYMD, which includes the year.
     */
    private String getTimeStr(long timestamp) {
        // timestamp is a long, so the multiplication by 1000 is done in long arithmetic and does
        // not overflow for real timestamps.
        Date sendDate = new Date(timestamp*1000);
        LogUtils.e("TAG","sendDate ="+sendDate.getTime());
        Date nowDate = new Date();
        long l = DateUtils.YearsBetween(nowDate, sendDate);
        if (l == 0) {
            return DateUtils.parseCustomFormat(sendDate,"MM-dd HH:mm");
        }
        return DateUtils.parseYMD(sendDate);
    }

    /**
     * Replaces the single listener used by every row. Passing null turns all callbacks off,
     * because each handler checks for null.
     */
    public void setOnClickAndLongClickListener(OnMsgClickAndLongClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback carries the adapter position of the pressed row, and long-press callbacks
     * also carry the pressed view. voiceMsgClick takes position first and the view second, the
     * reverse of the long-press methods.
     */
    public interface OnMsgClickAndLongClickListener {

        /**
         * Fired for both the self and the other head view, so the position is the only way to tell
         * whose head was tapped.
         */
        void headClick(int position);

        void imageMsgClick(int position);

        /**
         * Receives the image view on whichever side was pressed. The long press is consumed, so
         * the image click does not also fire.
         */
        void imageMsgLongClick(View view,int position);

        /**
         * Fired for taps on either side's address bubble. The receiver has to read the address
         * data from the message at the given position.
         */
        void addressMsgClick(int position);

        void addressMsgLongClick(View view,int position);

        /**
         * The ImageView is the voice icon of the tapped row, either the self one or the other one.
         */
        void voiceMsgClick(int position,ImageView voice);

        /**
         * Receives the whole voice bubble layout, not the icon. The long press is consumed, so
         * voiceMsgClick does not also fire on release.
         */
        void voiceMsgLongClick(View view,int position);

        /**
         * Receives the pressed TextView. Unlike the other long presses, this event is not consumed
         * by the adapter.
         */
        void textMsgLongClick(View view,int position);
    }

}
