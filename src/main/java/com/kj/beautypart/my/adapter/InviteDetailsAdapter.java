/*
 * Fills each invite detail row from the invited user's nested info: avatar, name, age, earned
 * total and time, with the age badge styled by sex.
 */
package com.kj.beautypart.my.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.my.model.InviteDetailsBean;
import com.kj.beautypart.util.GlideUtils;

/**
 * InviteDetails
 *
 */
public class InviteDetailsAdapter extends BaseQuickAdapter<InviteDetailsBean, BaseViewHolder> {


    public InviteDetailsAdapter() {
        super(R.layout.item_invite_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteDetailsBean item) {
        // Every field except total and addtime is read through getUserinfo, so each item needs a
        // non-null userinfo.
        GlideUtils.loadCircleImage(mContext,item.getUserinfo().getAvatar(),(ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name,item.getUserinfo().getUser_nickname());
        helper.setText(R.id.tv_age,item.getUserinfo().getAge());
        helper.setText(R.id.tv_money,item.getTotal());
        helper.setText(R.id.tv_time,item.getAddtime());
        TextView tvAge=helper.getView(R.id.tv_age);
        // Sex "1" gets the boy icon on a blue badge, and any other value gets the girl icon on a
        // pink badge. Both branches set the icon and the background, so a reused row never keeps
        // the other style.
        if (item.getUserinfo().getSex().equals("1")) {
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.icon_sex_boy);
            // Bounds are set to the minimum size because setCompoundDrawables uses the drawable's
            // current bounds rather than its intrinsic size.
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
