/*
 * Binds each gift entry of HomePageBean into an item_homepage_gift cell. The cell loads the gift's
 * thumb image with GlideUtils and shows its name.
 */
package com.kj.beautypart.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.home.model.HomePageBean;
import com.kj.beautypart.util.GlideUtils;

public class HomePageGiftAdapter extends BaseQuickAdapter<HomePageBean.GiftListDTO, BaseViewHolder> {
    public HomePageGiftAdapter() {
        super(R.layout.item_homepage_gift);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomePageBean.GiftListDTO gift) {
        ImageView iv_gift = holder.getView(R.id.iv_gift);
        // No placeholder or transform is passed here. The result depends only on what
        // GlideUtils.loadImage applies.
        GlideUtils.loadImage(mContext, gift.getThumb(), iv_gift);
        holder.setText(R.id.tv_gift_name, gift.getName());
    }
}
