/*
 * Renders blocked users with name, an age label beside a sex icon, city and avatar, and passes
 * taps on the remove button to a listener the owner sets.
 */
package com.kj.beautypart.my.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.my.model.BlackListBean;
import com.kj.beautypart.util.GlideUtils;

/**
 * BlackBandListAdapter
 *
 */
public class BlackBandListAdapter extends BaseQuickAdapter<BlackListBean, BaseViewHolder> {

    public BlackBandListAdapter() {
        super(R.layout.item_blackband_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListBean item) {
        helper.setText(R.id.tv_name, item.getUser_nickname());
        TextView tvAge = helper.getView(R.id.tv_age);
        tvAge.setText(item.getAge());
        Drawable drawable;
        // Only "1" picks the boy icon; every other value, including an empty string, picks the
        // girl icon, and a null sex throws because equals is called on it.
        if (item.getSex().equals("1")) {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_sex_boy);
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_sex_girl);
        }
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // its minimum size first; with no bounds set it would draw at zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        tvAge.setCompoundDrawables(drawable, null, null, null);
        helper.setText(R.id.tv_city, item.getCity());
        GlideUtils.loadCircleImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_head));

        // The listener is attached again on every bind and reads the adapter position at tap time,
        // so a reused row reports its current position; with no listener set the tap does nothing.
        helper.getView(R.id.tv_out_black_list)
                .setOnClickListener(v -> {
                    if (listener != null) {
                        listener.outBlackList(helper.getAdapterPosition());
                    }
                });


    }


    private ClickListener listener;

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void outBlackList(int pos);
    }
}
