/*
 * Binds received-gift rows with the sender's avatar and nickname from the nested userinfo, the
 * time, a count such as ×3, and the gift thumbnail.
 */
package com.kj.beautypart.my.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.my.model.GiftBean;
import com.kj.beautypart.util.GlideUtils;

/**
 * MyGiftListAdapter
 *
 */
public class MyGiftListAdapter extends BaseQuickAdapter<GiftBean.ListBean, BaseViewHolder> {

    public MyGiftListAdapter() {
        super(R.layout.item_mygift_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean.ListBean item) {
        // The nickname and the avatar are read through getUserinfo, so each item needs a non-null
        // userinfo.
        helper.setText(R.id.tv_name, item.getUserinfo().getUser_nickname());
        helper.setText(R.id.tv_time, item.getAddtime());
        // The count gets a multiplication sign in front, so a count of 3 shows as ×3.
        helper.setText(R.id.tv_num, "×" + item.getNums());

        GlideUtils.loadCircleImage(mContext,item.getUserinfo().getAvatar(),(ImageView) helper.getView(R.id.iv_head));
        GlideUtils.loadImage(mContext,item.getThumb(),(ImageView) helper.getView(R.id.iv_gift));


    }
}
