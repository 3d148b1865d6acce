/*
 * Binds each CustomVideoAndVoiceBean into an item_grab_chat row for a BaseQuickAdapter list. Each
 * row gets the bean's price text and a circular avatar that GlideUtils loads.
 */
package com.kj.beautypart.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.chat.model.CustomVideoAndVoiceBean;
import com.kj.beautypart.util.GlideUtils;

public class GrabChatItemAdapter extends BaseQuickAdapter<CustomVideoAndVoiceBean, BaseViewHolder> {
    public GrabChatItemAdapter() {
        super(R.layout.item_grab_chat);
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomVideoAndVoiceBean bean) {
        // The price string goes into the view with id tv_name. No name field is bound in this row.
        holder.setText(R.id.tv_name, bean.getPrice());
        GlideUtils.loadCircleImage(mContext, bean.getAvatar(), (ImageView) holder.getView(R.id.iv_head));
    }
}
