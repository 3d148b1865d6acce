/*
 * Binds each reward-activity row, choosing between a not-yet-earned look that shows the friends
 * still needed and a claimed look, and restores the label text that a recycled row may have
 * overwritten.
 */
package com.kj.beautypart.my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.my.model.ActiveBean;

/**
 * ActiveAdapter
 *
 */
public class ActiveAdapter extends BaseQuickAdapter<ActiveBean, BaseViewHolder> {

    public ActiveAdapter() {
        super(R.layout.item_active);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveBean item) {
        ImageView bg = helper.getView(R.id.iv_bg);
        TextView tvText = helper.getView(R.id.tv_text);
        // The layout's original label is stored in a tag keyed by the view id on the view's first
        // bind, so a row reused from a claimed item can show that label again.
        if (tvText.getTag(R.id.tv_text) == null) {
            tvText.setTag(R.id.tv_text, tvText.getText());
        }
        // Isopens 0 means not earned; any other value is shown as claimed.
        if (item.getIsopens() == 0) {
            bg.setImageResource(R.mipmap.icon_active_not_award);
            tvText.setText((CharSequence) tvText.getTag(R.id.tv_text));
            helper.setText(R.id.tv_money, item.getMoney() + "元");
            helper.setText(R.id.tv_friend_num, "差" + item.getDiffer() + "人");
        } else {
            bg.setImageResource(R.mipmap.icon_red_packge_award);
            helper.setText(R.id.tv_money, item.getMoney() + "元");
            helper.setText(R.id.tv_text, "恭喜领取奖励");
            helper.setText(R.id.tv_friend_num, "已领取");
        }


    }
}
