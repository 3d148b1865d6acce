/*
 * Binds each string item to the iv_photo view of the item_photo_view layout through
 * GlideUtils.loadImage, passing the string unchanged along with the adapter's mContext.
 */
package com.kj.beautypart.chat.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.util.GlideUtils;

/**
 * One full-screen image per URL.
 */
public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PhotoAdapter() {
        super(R.layout.item_photo_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideUtils.loadImage(mContext, item, (ImageView) helper.getView(R.id.iv_photo));
    }
}
