/*
 * Shows a list of image strings as thumbnails, each loaded with Glide into its picture cell. The
 * feed card adapters use it as their three-column grid.
 */
package com.kj.beautypart.dynamic.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;

import java.util.List;

public class DynamicItemPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DynamicItemPictureAdapter(List<String> data) {
        super(R.layout.item_dynamic_picture,data);


    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivImg=helper.getView(R.id.ivImg);
        // Center-crop runs before rounding, so the 10-pixel corner radius is cut on the cropped
        // frame that fills the view.
        Glide.with(mContext).load(item)
                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(10))).into(ivImg);
    }
}
