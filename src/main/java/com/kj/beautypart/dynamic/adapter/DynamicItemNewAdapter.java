/*
 * Binds one feed post card: author avatar, nickname, age badge coloured by sex, posting time,
 * title, like and comment counts, online badge, follow button and a three-column thumbnail grid.
 * The follow button and like icon are registered as child clicks for the host to handle. Taps on a
 * thumbnail go to the ItemImageClickListener set through setItemImageClickListener, tagged with
 * the post's row position and the image index. Posts whose author id is "1" hide the follow button
 * and the age, location and bottom sections.
 */
package com.kj.beautypart.dynamic.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.dynamic.model.DynamicItemNewBean;
import com.kj.beautypart.util.DateUtils;
import com.kj.beautypart.util.PictureUtils;

import java.util.Date;
import java.util.List;

public class DynamicItemNewAdapter extends BaseQuickAdapter<DynamicItemNewBean, BaseViewHolder> {
    /**
     * Optional; image taps are dropped while it is null.
     */
    private ItemImageClickListener listener;
    public DynamicItemNewAdapter(List<DynamicItemNewBean> data) {
        super(R.layout.item_dynamic_item, data);

    }

    public void setItemImageClickListener(ItemImageClickListener itemImageClickListener) {
        this.listener = itemImageClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicItemNewBean item) {
        ImageView ivHead = helper.getView(R.id.ivHead);
        ImageView ivIsLike = helper.getView(R.id.ivIsLike);
        Glide.with(mContext).load(item.getUserinfo().getAvatar()).apply(new RequestOptions().transform(new PictureUtils())).into(ivHead);
        // The like icon is set again from the same flag further down, and that later setting is
        // what shows.
        if ("0".equals(item.getIslike())) {
            ivIsLike.setImageResource(R.mipmap.icon_like_gray);
        } else {
            ivIsLike.setImageResource(R.mipmap.icon_like_purple);
        }
        helper.setText(R.id.tvComments, item.getComments());
        helper.setText(R.id.tvLikes, item.getLikes());
        helper.setText(R.id.tvNickName, item.getUserinfo().getUser_nickname());
        // uptime is a count of seconds held as a string, and multiplying by 1000 gives the
        // milliseconds Date expects, so "60" becomes 60000 ms. Long.valueOf throws
        // NumberFormatException on null or non-numeric text.
        helper.setText(R.id.tvCreateTime, DateUtils.parseYmdHms(new Date(Long.valueOf(item.getUptime()) * 1000)));
        helper.setText(R.id.tv_content, item.getTitle());
        helper.addOnClickListener(R.id.tvAtten);
        helper.addOnClickListener(R.id.ivIsLike);
        LinearLayout llOnline = helper.getView(R.id.ll_online);
        // Only the value 3 shows the online badge.
        if (item.getOnline() == 3) llOnline.setVisibility(View.VISIBLE);
        else llOnline.setVisibility(View.GONE);
        if (item.getUserinfo().getIsattent() != null && item.getUserinfo().getIsattent().equals("1"))
            helper.getView(R.id.tvAtten).setVisibility(View.GONE);
        else helper.getView(R.id.tvAtten).setVisibility(View.VISIBLE);
        // This check decides the icon that shows: only "1" gives purple, so null or any other
        // value ends up gray.
        if (item.getIslike() != null && item.getIslike().equals("1")) {
            helper.setImageResource(R.id.ivIsLike, R.mipmap.icon_like_purple);
        } else {
            helper.setImageResource(R.id.ivIsLike, R.mipmap.icon_like_gray);
        }
        String age = "0";
        // A null or empty age shows as "0".
        if (item.getUserinfo().getAge() != null && !item.getUserinfo().getAge().equals("")) {
            age = item.getUserinfo().getAge();
        }
        helper.setText(R.id.tvAge, age);
        TextView tvAge = helper.getView(R.id.tvAge);
        if (item.getUserinfo().getSex().equals("1")) {
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.icon_sex_boy);
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are sized to
            // the drawable's own minimum width and height.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvAge.setCompoundDrawables(nav_up, null, null, null);
            tvAge.setBackgroundResource(R.drawable.shape_bule_bg_5);
        } else {
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.icon_sex_girl);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvAge.setCompoundDrawables(nav_up, null, null, null);
            tvAge.setBackgroundResource(R.drawable.pink_bg_5);
        }
        RecyclerView recyclerView = helper.getView(R.id.rcCommon);
        // A new grid adapter on each bind means recycled rows never keep another post's pictures.
        DynamicItemPictureAdapter dynamicItemPictureAdapter = new DynamicItemPictureAdapter(item.getThumbs());
        recyclerView.setAdapter(dynamicItemPictureAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
        dynamicItemPictureAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // The row position is read at tap time, so it stays correct after the list
                    // changes.
                    listener.clickImage(helper.getAdapterPosition(), position);
                }
            }
        });

        // getId must not be null. The else branch leaves the follow button alone because its
        // visibility was already set from the follow flag above.
        if(item.getUserinfo().getId().equals("1")){
            helper.setVisible(R.id.tvAtten,false);
            helper.setVisible(R.id.ll_age,false);
            helper.setVisible(R.id.ll_locaion,false);
            helper.setVisible(R.id.ll_bottom,false);

        } else {
            helper.setVisible(R.id.ll_age,true);
            helper.setVisible(R.id.ll_locaion,true);
            helper.setVisible(R.id.ll_bottom,true);
        }
    }

    /**
     * itemPosition indexes the tapped post's thumbnail list.
     */
    public interface ItemImageClickListener {
        void clickImage(int parentPosition, int itemPosition);
    }
}
