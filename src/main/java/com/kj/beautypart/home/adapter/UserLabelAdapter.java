/*
 * Shows a list of strings, setting each as the text of tv_label in an item_user_label row. The
 * list passed to the constructor becomes the adapter's data.
 */
package com.kj.beautypart.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;

import java.util.List;

/**
 * One profile label per row.
 */
public class UserLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UserLabelAdapter(Context context, List<String> data) {
        super(R.layout.item_user_label, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string is shown as is, with no trimming or formatting.
        helper.setText(R.id.tv_label, item);
    }
}
