/*
 * Fills one row of a user list: round avatar, age tag tinted by sex, city, nickname, online marker
 * and an attention button. The button's text and style depend on the type given to the
 * constructor. Taps on the button are passed to the adapter's child-click listener.
 */
package com.kj.beautypart.message.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.message.model.MyFriendsBean;
import com.kj.beautypart.util.GlideUtils;

public class RelativeAttentionAdapter extends BaseQuickAdapter<MyFriendsBean, BaseViewHolder> {
    /**
     * Row mode fixed at construction. 2 shows follow state from u2t, 3 always shows "关注", and 4
     * hides the button; other values leave the button as the layout defines it.
     */
    private int type;

    public RelativeAttentionAdapter(int type) {
        super(R.layout.item_relative_attention);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFriendsBean item) {
        GlideUtils.loadCircleImage(mContext, item.getAvatar(), helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_age, item.getAge());
        TextView tvAge = helper.getView(R.id.tv_age);
        // A sex of "1" gets the boy icon and blue background; any other value gets the girl icon
        // and pink background.
        if (item.getSex().equals("1")) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_sex_boy);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAge.setCompoundDrawables(drawable, null, null, null);
            tvAge.setBackgroundResource(R.drawable.shape_bule_bg_5);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_sex_girl);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAge.setCompoundDrawables(drawable, null, null, null);
            tvAge.setBackgroundResource(R.drawable.pink_bg_5);
        }
        helper.setText(R.id.tv_location, item.getCity());
        helper.setText(R.id.tv_name, item.getUser_nickname());
        LinearLayout llOnline = helper.getView(R.id.ll_online);
        if (item.getOnline() == 3) {
            llOnline.setVisibility(View.VISIBLE);
        } else {
            llOnline.setVisibility(View.GONE);
        }
        TextView tvAttention = helper.getView(R.id.tv_attention);
        // The click listener is registered for every row, including mode 4 where the button is
        // hidden.
        helper.addOnClickListener(R.id.tv_attention);
        if (type==2) {
            // Only u2t values "0" and "1" restyle the button; any other value leaves its previous
            // text and style.
            if (item.getU2t().equals("0")) {
                tvAttention.setText("关注");
                tvAttention.setTextColor(Color.WHITE);
                tvAttention.setBackgroundResource(R.drawable.shape_purple_bg_14);
            } else if (item.getU2t().equals("1")) {
                tvAttention.setText("已关注");
                tvAttention.setTextColor(Color.parseColor("#ff999999"));
                tvAttention.setBackgroundResource(R.drawable.gray_bg_14);
            }
        }else if (type==3){
            tvAttention.setTextColor(Color.WHITE);
            tvAttention.setText("关注");
            tvAttention.setBackgroundResource(R.drawable.shape_purple_bg_14);
        }else if (type==4){
            tvAttention.setVisibility(View.GONE);
        }

    }
}
