/*
 * Binds DynamicItemNewBean entries to item_homepage_dynamic cells: a cover image, a like icon and
 * the like count. The cover is center-cropped and given rounded corners. The type passed to the
 * constructor decides where the cover URL comes from.
 */
package com.kj.beautypart.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.constants.UrlConstants;
import com.kj.beautypart.dynamic.model.DynamicItemNewBean;

public class HomePageDynamicAdapter extends BaseQuickAdapter<DynamicItemNewBean, BaseViewHolder> {

    private int type;

    public HomePageDynamicAdapter(int type) {
        super(R.layout.item_homepage_dynamic);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicItemNewBean bean) {
        ImageView ivBg = holder.getView(R.id.ivBg);
        String url = "";
        // Type 1 uses the first entry of thumbs. It falls back to thumb when thumbs is null or
        // empty, or when its first entry is null or empty. E.g. empty thumbs and thumb "a.jpg"
        // give "a.jpg", which is then rewritten below.
        if (type == 1) {
            if (bean.getThumbs() != null && bean.getThumbs().size() > 0) {
                url = bean.getThumbs().get(0);
            }
            if ((url == null || url.isEmpty()) && bean.getThumb() != null) {
                url = bean.getThumb();
            }
            // A URL without "http" in it goes through UrlConstants.changeImageUrl. This rewriting
            // only happens for type 1.
            if (!url.contains("http")) {
                url = UrlConstants.changeImageUrl(url);
            }
        } else if (type == 2) {
            url = bean.getThumb();//视频封面
        }

        Glide.with(mContext).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                .into(ivBg);
        ImageView ivLike = holder.getView(R.id.iv_like);
        // Only an islike of exactly "0" shows the gray icon. Any other value shows the purple one.
        if (bean.getIslike().equals("0")) {
            ivLike.setImageResource(R.mipmap.icon_like_gray);
        } else {
            ivLike.setImageResource(R.mipmap.icon_like_purple);
        }
        holder.setText(R.id.ivLikes, bean.getLikes());
    }
}
