/*
 * Inflates the rank item layout once for each string in the given list and binds nothing, so every
 * row shows only the layout's own content.
 */
package com.kj.beautypart.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;

import java.util.List;

/**
 * ChormRankfragmentAdapter
 *
 */
public class ChormRankfragmentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {



    public ChormRankfragmentAdapter(List<String> data) {
        super(R.layout.item_chorm_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
