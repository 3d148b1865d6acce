/*
 * Shows each emoji bean as an image in a list whose row layout the caller supplies; that layout
 * must hold an ImageView with id item_emoji_iv.
 */
package com.kj.beautypart.chat.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.chat.model.EmojiBean;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<EmojiBean, BaseViewHolder> {

    public EmojiAdapter(int layoutResId, List<EmojiBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiBean item) {
        ImageView imageView = helper.getView(R.id.item_emoji_iv);
        imageView.setImageResource(item.getImageId());
    }
}
