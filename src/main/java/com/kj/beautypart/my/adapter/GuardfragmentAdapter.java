/*
 * Inflates the guard list item layout once for each string in the given list and binds no data, so
 * each row shows only what the layout contains.
 */
package com.kj.beautypart.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;

import java.util.List;

/**
 * GuardfragmentAdapter
 *
 */
public class GuardfragmentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GuardfragmentAdapter(List<String> data) {
        super(R.layout.item_guard_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
