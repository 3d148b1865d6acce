/*
 * Renders TabsModel items into item_tabs_item chips. A selected chip gets a gray rounded
 * background and dark text, while others get no background and light text. The location icon is
 * always hidden, and the top icon appears only on the row at adapter position 4.
 */
package com.kj.beautypart.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.home.model.TabsModel;

import java.util.List;

public class TabsAdapter extends BaseQuickAdapter<TabsModel, BaseViewHolder> {
    public TabsAdapter(List<TabsModel> list) {
        super(R.layout.item_tabs_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabsModel item) {
        LinearLayout llContainer = helper.getView(R.id.llContainter);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        ImageView ivLocation = helper.getView(R.id.ivLocation);
        ImageView ivTop = helper.getView(R.id.ivTop);
        tvTitle.setText(item.getTitle());
        ivLocation.setVisibility(View.GONE);
        // Using INVISIBLE rather than GONE on the other rows keeps the icon's space in their
        // layout.
        if (helper.getAdapterPosition() == 4) {
            ivTop.setVisibility(View.VISIBLE);
        } else {
            ivTop.setVisibility(View.INVISIBLE);
        }
        if (item.getSelected()) {
            llContainer.setBackgroundResource(R.drawable.gray_bg_14);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.gray3));
        } else {
            // Clearing the background matters because a recycled view may still carry the selected
            // drawable.
            llContainer.setBackground(null);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.gray_c8));
        }
    }
}
