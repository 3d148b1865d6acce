/*
 * Binds ranking rows with user id, today's invite count, total amount and avatar, and numbers each
 * row from its adapter position.
 */
package com.kj.beautypart.my.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.my.model.InviteRankBean;
import com.kj.beautypart.util.GlideUtils;

/**
 * InviteRankAdapter
 *
 */
public class InviteRankAdapter extends BaseQuickAdapter<InviteRankBean, BaseViewHolder> {

    public InviteRankAdapter() {
        super(R.layout.item_invite_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteRankBean item) {
        // Numbering is offset by 4: position 0 shows "4" and position 2 shows "6".
        helper.setText(R.id.tv_ranking, String.valueOf(helper.getAdapterPosition() + 4));
        // The id and the avatar come from the nested userinfo, which must be non-null.
        helper.setText(R.id.tv_user_id, item.getUserinfo().getId());
        helper.setText(R.id.tv_invite_num, "今天邀请了" + item.getNums() + "人");
        helper.setText(R.id.tv_money, "￥" + item.getTotal());
        GlideUtils.loadCircleImage(mContext, item.getUserinfo().getAvatar(), (ImageView) helper.getView(R.id.iv_head));

    }
}
