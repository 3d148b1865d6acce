/*
 * Fills one row of the conversation list from an IMMessageBean, choosing the avatar, name and time
 * layout by conversation type and peer id. It also shows an unread badge and an online marker, and
 * turns second-based timestamps into short date strings.
 */
package com.kj.beautypart.message.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.chat.model.IMMessageBean;
import com.kj.beautypart.util.DateUtils;
import com.kj.beautypart.util.GlideUtils;
import com.kj.beautypart.util.LogUtils;
import com.tencent.imsdk.TIMConversationType;

import java.util.Date;

public class MessageAdapter extends BaseQuickAdapter<IMMessageBean, BaseViewHolder> {


    public MessageAdapter() {
        super(R.layout.item_message_fragment);
    }


    @Override
    protected void convert(BaseViewHolder helper, IMMessageBean item) {
        helper.setText(R.id.tv_msg, item.getContent());
        TextView tvTime = helper.getView(R.id.tv_time);
        // Only C2C rows whose peer is neither "administrator" nor "1" show a user avatar, nickname
        // and time. System rows get the system icon and label, and all other rows get the
        // official-notice icon and label with the time hidden.
        if (item.getConversationType() == TIMConversationType.C2C && !item.getId().equals("administrator") && !item.getId().equals("1")) {
            GlideUtils.loadCircleImage(mContext, item.getAvatar(), helper.getView(R.id.iv_head));
            helper.setText(R.id.tv_name, item.getUser_nickname());
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(changeTimeToString(item.getTime()));
            LogUtils.e("MessageAdapter","name ="+item.getUser_nickname());
        } else {
            tvTime.setVisibility(View.GONE);
            if (item.getConversationType() == TIMConversationType.System) {
                helper.setText(R.id.tv_msg, item.getContent());
                helper.setImageResource(R.id.iv_head, R.mipmap.icon_system_notify);
                helper.setText(R.id.tv_name, "系统消息");
            } else {
                helper.setImageResource(R.id.iv_head, R.mipmap.icon_system_msg);
                helper.setText(R.id.tv_name, "官方通知");
                helper.setText(R.id.tv_msg, item.getContent());
            }
        }
        TextView tvNum = helper.getView(R.id.tv_num);
        // The badge shows the count only when it is above zero; otherwise it is hidden.
        if (item.getUnReadNum() > 0) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(item.getUnReadNum() + "");
        } else {
            tvNum.setVisibility(View.GONE);
        }
        LinearLayout llOnline = helper.getView(R.id.ll_online);
        // The online marker is shown only when online equals 3.
        if (item.getOnline() == 3) {
            llOnline.setVisibility(View.VISIBLE);
        } else {
            llOnline.setVisibility(View.GONE);
        }

    }

    /**
     * The time is in seconds and is multiplied by 1000 for Date. For example, 1700000000 becomes
     * 1700000000000 ms. When DateUtils.YearsBetween gives 0 the result is "MM-dd"; otherwise it is
     * DateUtils.parseYMD's format.
     */
    private String changeTimeToString(long time) {
        Date messageTime = new Date(time * 1000);
        Date today = new Date();
        long yearBetween = DateUtils.YearsBetween(today, messageTime);
        if (yearBetween == 0) {
            return DateUtils.parseCustomFormat(messageTime, "MM-dd");
        }
        return DateUtils.parseYMD(messageTime);
    }

}
