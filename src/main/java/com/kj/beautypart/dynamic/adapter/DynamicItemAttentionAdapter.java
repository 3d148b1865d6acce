/*
 * Each string entry becomes a card with a three-column picture grid. The grid is filled from four
 * empty strings made at bind time, and the entry's own string is not read.
 */
package com.kj.beautypart.dynamic.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicItemAttentionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Not set by the constructor; it is replaced with a new list on each bind.
     */
    private List<String> data;
    public DynamicItemAttentionAdapter(List<String> data) {
        super(R.layout.item_dynamic_item,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RecyclerView recyclerView=helper.getView(R.id.rcCommon);
        // Building the list per bind keeps it at exactly four entries.
        data=new ArrayList<>();
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        DynamicItemPictureAdapter dynamicItemPictureAdapter=new DynamicItemPictureAdapter(data);
        recyclerView.setAdapter(dynamicItemPictureAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3,RecyclerView.VERTICAL,false));
    }
}
