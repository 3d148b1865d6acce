/*
 * Fills one row of the call-record list. The avatar, nickname and online status come from the
 * item's live info, the call type is shown as the message, and the end time is shown as given.
 */
package com.kj.beautypart.message.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.message.model.CallMessageBean;
import com.kj.beautypart.util.GlideUtils;
import com.kj.beautypart.util.LogUtils;

public class MessageTelAdapter extends BaseQuickAdapter<CallMessageBean, BaseViewHolder> {


    public MessageTelAdapter() {
        super(R.layout.item_message_tel_fragment);
    }


    @Override
    protected void convert(BaseViewHolder helper, CallMessageBean item) {
        GlideUtils.loadCircleImage(mContext, item.getLiveinfo().getAvatar(), helper.getView(R.id.iv_head));

        // The nickname goes into tv_msg_type, and the call type text into tv_msg.
        helper.setText(R.id.tv_msg_type, item.getLiveinfo().getUser_nickname());
        helper.setText(R.id.tv_msg, item.getTypes());
        LogUtils.e("TAG","endtime"+item.getEndtime());

        // The end time is displayed as the bean's string, with no date formatting here.
        helper.setText(R.id.tv_time, item.getEndtime());
        LinearLayout llOnline = helper.getView(R.id.ll_online);
        // The online marker is visible only when online equals 3.
        if (item.getLiveinfo().getOnline() == 3) {
            llOnline.setVisibility(View.VISIBLE);
        } else {
            llOnline.setVisibility(View.GONE);
        }
    }




}
