/*
 * Inflates the homepage gift item layout once for each string in the list. convert binds nothing,
 * so every row looks the same whatever its string.
 */
package com.kj.beautypart.dynamic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;

import java.util.List;

public class GiftListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GiftListAdapter(List<String> data) {
        super(R.layout.item_homepage_gift,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }

}
