/*
 * Renders each VIP plan row from item_vip: the plan name, the coin_money value behind a yuan sign,
 * and a purple or gray border chosen by the item's selected flag.
 */
package com.kj.beautypart.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.my.model.VipBean;

/**
 * One VIP plan: name and price, highlighted when selected.
 */
public class VipAdapter extends BaseQuickAdapter<VipBean.ListBean, BaseViewHolder> {

    public VipAdapter() {
        super(R.layout.item_vip);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_money, "￥" + item.getCoin_money());
        // convert runs only when a row is bound, so after flipping isSelected the adapter must be
        // notified for the border to redraw.
        helper.getView(R.id.ll_bg).setBackgroundResource(item.isSelected() ? R.drawable.shape_stroke_purple : R.drawable.shape_stroke_gray);
    }
}
