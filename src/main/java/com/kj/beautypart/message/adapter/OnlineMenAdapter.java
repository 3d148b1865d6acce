/*
 * Fills one row of the online-users list with the nickname, consumption amount and round avatar
 * taken from an OnlineMenBean.
 */
package com.kj.beautypart.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.message.model.OnlineMenBean;
import com.kj.beautypart.util.GlideUtils;

public class OnlineMenAdapter extends BaseQuickAdapter<OnlineMenBean, BaseViewHolder> {
    public OnlineMenAdapter() {
        super(R.layout.item_online_men);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineMenBean item) {
        helper.setText(R.id.tv_name, item.getUser_nickname());
        // Appending "" turns the consumption value into text before it is set.
        helper.setText(R.id.tv_money, item.getConsumption() + "");
        GlideUtils.loadHeadCircleImage(mContext, item.getAvatar(), helper.getView(R.id.iv_head));
    }
}
