/*
 * Binds visitor rows with an avatar loaded through loadCircleImage, nickname, age and city, and
 * gives the age label an icon and a background chosen by sex.
 */
package com.kj.beautypart.my.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.base.UserInfoBean;
import com.kj.beautypart.util.GlideUtils;

/**
 * MyVisitorListAdapter
 *
 */
public class MyVisitorListAdapter extends BaseQuickAdapter<UserInfoBean, BaseViewHolder> {

    public MyVisitorListAdapter() {
        super(R.layout.item_visitor_me);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoBean item) {
        GlideUtils.loadCircleImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.ivHead));
        helper.setText(R.id.tvNickName, item.getUser_nickname());
        helper.setText(R.id.tv_age, item.getAge());
        helper.setText(R.id.tv_city, item.getCity());
        TextView tvAge = helper.getView(R.id.tv_age);
        // Only "1" picks the boy icon on a blue badge; every other value takes the girl icon on a
        // pink badge, and a null sex throws because equals is called on it. Both branches set the
        // icon and the background, so a reused row is always restyled.
        if (item.getSex().equals("1")) {
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.icon_sex_boy);
            // Bounds must be set before setCompoundDrawables, which draws with the drawable's
            // existing bounds rather than its intrinsic size.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvAge.setCompoundDrawables(nav_up, null, null, null);
            tvAge.setBackgroundResource(R.drawable.shape_bule_bg_5);
        } else {
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.icon_sex_girl);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvAge.setCompoundDrawables(nav_up, null, null, null);
            tvAge.setBackgroundResource(R.drawable.pink_bg_5);
        }
    }

}
