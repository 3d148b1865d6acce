/*
 * Fills one row of the intimacy list from an IntimateBean's user info and intimacy label. The
 * label text is mapped to a level from 1 to 7, and irreverence turns that level into the matching
 * icon. An online marker is shown when online equals 3.
 */
package com.kj.beautypart.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.message.model.IntimateBean;
import com.kj.beautypart.util.GlideUtils;

public class MessageInteaNacyAdapter extends BaseQuickAdapter<IntimateBean, BaseViewHolder> {


    public MessageInteaNacyAdapter() {
        super(R.layout.item_message_intanacy_fragment);
    }


    @Override
    protected void convert(BaseViewHolder helper, IntimateBean item) {
        // Avatar, nickname and online status all come from getUserinfo(), which must be non-null
        // for every item.
        GlideUtils.loadCircleImage(mContext, item.getUserinfo().getAvatar(), helper.getView(R.id.iv_head));

        helper.setText(R.id.tv_msg_type, item.getUserinfo().getUser_nickname());
        helper.setText(R.id.tv_msg_type, item.getUserinfo().getUser_nickname());
        // The raw intimacy label is shown as the message text and also drives the icon choice
        // below.
        helper.setText(R.id.tv_msg, item.getIntimate());
        ImageView ivIntimate = helper.getView(R.id.iv_intimate);
        LinearLayout llOnline = helper.getView(R.id.ll_online);
        if (item.getUserinfo().getOnline() == 3) {
            llOnline.setVisibility(View.VISIBLE);
        } else {
            llOnline.setVisibility(View.GONE);
        }
        // Each of the seven fixed labels maps to one level, from "初识" at 1 up to "挚爱" at 7; any
        // other label calls nothing and leaves iv_intimate as it was.
        switch (item.getIntimate()) {
            case "初识":
                irreverence(ivIntimate, 1);
                break;
            case "点头":
                irreverence(ivIntimate, 2);
                break;
            case "了解":
                irreverence(ivIntimate, 3);
                break;
            case "亲密":
                irreverence(ivIntimate, 4);
                break;
            case "信赖":
                irreverence(ivIntimate, 5);
                break;
            case "知交":
                irreverence(ivIntimate, 6);
                break;
            case "挚爱":
                irreverence(ivIntimate, 7);
                break;
        }
    }

    /**
     * 按亲密度等级设置图标
     *
     * @param ivArgumentFriend 图片
     * @param i                等级
     */
    private void irreverence(ImageView ivArgumentFriend, int i) {
        // Levels 1 to 7 each set one mipmap icon; any other number changes nothing.
        switch (i) {
            case 1:
                ivArgumentFriend.setImageResource(R.mipmap.icon_chushi);
                break;
            case 2:
                ivArgumentFriend.setImageResource(R.mipmap.icon_diantou);
                break;
            case 3:
                ivArgumentFriend.setImageResource(R.mipmap.icon_liaojie);
                break;
            case 4:
                ivArgumentFriend.setImageResource(R.mipmap.icon_qinmi);
                break;
            case 5:
                ivArgumentFriend.setImageResource(R.mipmap.icon_xinlai);
                break;
            case 6:
                ivArgumentFriend.setImageResource(R.mipmap.icon_zhijiao);
                break;
            case 7:
                ivArgumentFriend.setImageResource(R.mipmap.icon_zhiai);
                break;
            default:
                break;
        }

    }


}
