/*
 * Renders each withdrawal record into item_withdraw_history as three texts taken straight from the
 * bean.
 */
package com.kj.beautypart.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.my.model.WithdrawHistoryBean;

/**
 * One withdrawal: amount, time and status.
 */
public class WithdrawHistoryAdapter extends BaseQuickAdapter<WithdrawHistoryBean, BaseViewHolder> {

    public WithdrawHistoryAdapter() {
        super(R.layout.item_withdraw_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawHistoryBean item) {
        // The prefix is joined to the raw money string, so a null amount shows as 提现null.
        helper.setText(R.id.tv_money, "提现" + item.getMoney());
        helper.setText(R.id.tv_time, item.getAddtime());
        // The status text is displayed as received, with no mapping from codes to labels.
        helper.setText(R.id.tv_status, item.getStatus());
    }
}
