/*
 * Presents one page of a shared gift list in a grid. The page index given at construction selects
 * a window of up to eight items, and every count, item and id lookup is offset by that page's
 * start. Rows are inflated once, with their child views cached in a ViewHolder kept as the row's
 * tag. Each call then refills the row with the gift's thumbnail, name and coin cost.
 */
package com.kj.beautypart.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kj.beautypart.R;
import com.kj.beautypart.chat.model.GiftListBean.ListBean;
import com.kj.beautypart.util.GlideUtils;

import java.util.List;

public class GiftGridViewAdapter extends BaseAdapter {
    private List<ListBean> mDatas;

    private LayoutInflater inflater;

    private Context mContext;

    private int curIndex = 0;

    private int pageSize = 8;     //只显示8个pageSize的数据

    public GiftGridViewAdapter(Context mContext, List<ListBean> mDatas, int curIndex) {
        inflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        // Full pages hold pageSize items and the last page holds the remainder; with 19 items on
        // page 2, 19 > 24 is false, so the count is 19 - 16 = 3.
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize
                : mDatas.size() - curIndex * pageSize;
    }

    @Override
    public ListBean getItem(int position) {
        // Maps a page-local position into the whole list; position 3 on page 1 reads item 3 + 8 =
        // 11.
        return mDatas.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's index in the whole list, so ids stay distinct across pages.
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // views looked up once; otherwise the holder cached in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gift_gride_view,
                    parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivGift = (ImageView) convertView
                    .findViewById(R.id.iv_gift);
            viewHolder.tvGiftName = (TextView) convertView
                    .findViewById(R.id.tv_gift_name);
            viewHolder.rlyt_root = (RelativeLayout) convertView
                    .findViewById(R.id.rlyt_root);
            viewHolder.tvBobi=convertView.findViewById(R.id.tv_bobi);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ListBean item = getItem(position);
        GlideUtils.loadImage(mContext,item.getThumb(),viewHolder.ivGift,R.mipmap.default_image);
        // Appending an empty string makes a String, so setText gets text rather than a resource
        // id, and a null value shows as the word null.
        viewHolder.tvGiftName.setText(item.getName() + "");
        viewHolder.tvBobi.setText(item.getNeedcoin()+"");

        return convertView;
    }

    class ViewHolder {
        public ImageView ivGift;

        public TextView tvGiftName;

        public RelativeLayout rlyt_root;

        public TextView tvBobi;

    }

}
