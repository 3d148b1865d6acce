/*
 * Renders recharge options with a coin amount and a price. The checked option gets a purple
 * background and white text, and every other option gets a gray background and dark text.
 */
package com.kj.beautypart.my.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.my.model.PaymentGetBean;

/**
 * PayMentAdapter
 *
 */
public class PayMentAdapter extends BaseQuickAdapter<PaymentGetBean.RulesDTO, BaseViewHolder> {

    public PayMentAdapter() {
        super(R.layout.item_payment_activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentGetBean.RulesDTO item) {
        TextView tvMiDou = helper.getView(R.id.tvMiDouNumber);
        TextView tvNum = helper.getView(R.id.tv_text);
        TextView tvMoney = helper.getView(R.id.tvMoney);

        helper.setText(R.id.tvMiDouNumber, item.getCoin());
        // The price gets a yuan sign in front, so a money value of 6 shows as ￥6.
        helper.setText(R.id.tvMoney, "￥" + item.getMoney());

        LinearLayout layout = helper.getView(R.id.ll_bg);

        // Both branches restyle the background and all three labels, so a reused row never keeps
        // the previous item's highlight. The selection state lives only in each item's checked
        // flag.
        if (item.isChecked()) {
            layout.setBackgroundResource(R.drawable.shape_purple_bg_14);
            tvNum.setTextColor(mContext.getResources().getColor(R.color.white));
            tvMiDou.setTextColor(mContext.getResources().getColor(R.color.white));
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            layout.setBackgroundResource(R.drawable.gray_bg_10);
            tvNum.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvMiDou.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
    }
}
