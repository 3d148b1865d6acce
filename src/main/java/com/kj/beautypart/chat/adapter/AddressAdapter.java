/*
 * Binds map place results into list rows, showing each place's title and snippet. A check mark
 * appears only on the row whose adapter position equals the stored check position, which callers
 * change through setCheckItem.
 */
package com.kj.beautypart.chat.adapter;

import android.view.View;
import android.widget.ImageView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;

public class AddressAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    /**
     * Starts at 1, so the second row is marked until setCheckItem is called; a value that matches
     * no row marks nothing.
     */
    private int checkPosition = 1;

    public AddressAdapter() {
        super(R.layout.item_address);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PoiItem bean) {
        ImageView iv_check = baseViewHolder.getView(R.id.iv_check);
        baseViewHolder.setText(R.id.tv_address, bean.getTitle());
        baseViewHolder.setText(R.id.tv_location, bean.getSnippet());
        if (checkPosition == baseViewHolder.getAdapterPosition()) {
            iv_check.setVisibility(View.VISIBLE);
        } else {
            iv_check.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the position and does not redraw, so the caller must notify the adapter for the
     * mark to move.
     */
    public void setCheckItem(int checkPosition) {
        this.checkPosition = checkPosition;
    }
}
