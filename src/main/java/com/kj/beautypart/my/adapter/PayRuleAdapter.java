/*
 * Lists pay rules as level and coin pairs, and leaves the row at adapter position 0 with its
 * layout text.
 */
package com.kj.beautypart.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.my.model.PayRuleBean;

/**
 * PayRuleAdapter
 *
 */
public class PayRuleAdapter extends BaseQuickAdapter<PayRuleBean, BaseViewHolder> {

    public PayRuleAdapter() {
        super(R.layout.item_pay_rule);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayRuleBean item) {
        // Position 0 is skipped, so the item bound there never has its level or coin shown.
        if (helper.getAdapterPosition() != 0) {
            helper.setText(R.id.tv_rule_name, item.getLevel());
            helper.setText(R.id.tv_rule_parice, item.getCoin());
        }

    }
}
