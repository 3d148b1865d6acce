/*
 * Binds say-hello rows with the user's avatar, loaded through loadCircleImage, and the nickname.
 */
package com.kj.beautypart.my.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.my.model.SayHelloUserBean;
import com.kj.beautypart.util.GlideUtils;

/**
 * SayHelloAdapter
 *
 */
public class SayHelloAdapter extends BaseQuickAdapter<SayHelloUserBean, BaseViewHolder> {

    public SayHelloAdapter() {
        super(R.layout.item_say_hello);
    }

    @Override
    protected void convert(BaseViewHolder helper, SayHelloUserBean item) {
        GlideUtils.loadCircleImage(mContext,item.getAvatar(),(ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name,item.getUser_nickname());

    }
}
