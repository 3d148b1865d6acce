/*
 * Shows one homepage dynamic tile per list entry. Each tile loads the same bundled login
 * background image, centre-cropped with 10-pixel rounded corners, and the entry's string is not
 * read.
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

public class LittleVideoListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LittleVideoListAdapter(List<String> data) {
        super(R.layout.item_homepage_dynamic,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivBg=helper.getView(R.id.ivBg);
        // The crop runs before rounding, so the corners are cut on the frame that fills the tile.
        Glide.with(mContext).load(R.mipmap.login_bg)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(ivBg);
    }
}
