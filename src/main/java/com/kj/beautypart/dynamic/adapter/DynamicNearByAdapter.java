/*
 * Binds one nearby-user card from a chat-room list entry: avatar, nickname, age badge, distance,
 * signature, last-active time and online badge. The age badge gets a sex icon on its left and a
 * blue or pink background, chosen from the sex field. Text values are set as given, with no
 * formatting or defaults.
 */
package com.kj.beautypart.dynamic.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.home.model.ChatRountItemBean;
import com.kj.beautypart.util.PictureUtils;

import java.util.List;

public class DynamicNearByAdapter extends BaseQuickAdapter<ChatRountItemBean.ListDTO, BaseViewHolder> {

    public DynamicNearByAdapter( List<ChatRountItemBean.ListDTO> data) {
        super(R.layout.item_dynamic_nearby,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRountItemBean.ListDTO item) {
        ImageView ivHead=helper.getView(R.id.ivHead);
        Glide.with(mContext).load(item.getAvatar()).apply(new RequestOptions().transform(new PictureUtils())).into(ivHead);
        helper.setText(R.id.tvNickName,item.getUser_nickname());
        TextView tvAge =  helper.getView(R.id.tvAge);
        // getSex must not be null; "1" picks the boy icon and blue background, and any other value
        // picks the girl icon and pink background.
        if (item.getSex().equals("1")) {
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.icon_sex_boy);
            // Bounds must be set before setCompoundDrawables, or the icon has no size.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvAge.setCompoundDrawables(nav_up, null, null, null);
            tvAge.setBackgroundResource(R.drawable.shape_bule_bg_5);
        } else {
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.icon_sex_girl);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvAge.setCompoundDrawables(nav_up, null, null, null);
            tvAge.setBackgroundResource(R.drawable.pink_bg_5);
        }
        // Unlike the feed cards, a null or empty age is not replaced with "0" here.
        helper.setText(R.id.tvAge,item.getAge());
        helper.setText(R.id.tvDistance,item.getDistance());
        helper.setText(R.id.tvQianming,item.getSignature());
        helper.setText(R.id.tvTime,item.getLasttime());
        LinearLayout llOnline = helper.getView(R.id.ll_online);
        // Only 3 shows the online badge; both branches set visibility, so recycled rows stay
        // right.
        if (item.getOnline() == 3) llOnline.setVisibility(View.VISIBLE);
        else  llOnline.setVisibility(View.GONE);
    }
}
