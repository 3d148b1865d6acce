/*
 * Binds one post card from a DynamicItemNewBean: author avatar, nickname, sex icon, age, city,
 * time, title, comment count and a three-column picture grid. The isSelf flag given at
 * construction decides whether the like icon, like count and follow button are shown at all. When
 * they are shown, their state comes from the post's like and follow fields. Taps on the like icon
 * are registered as child clicks, so the host handles them through the base adapter's child click
 * listener.
 */
package com.kj.beautypart.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.dynamic.model.DynamicItemNewBean;
import com.kj.beautypart.util.PictureUtils;

public class DynamicItem1Adapter extends BaseQuickAdapter<DynamicItemNewBean, BaseViewHolder> {
    /**
     * Fixed for the adapter's life; true hides the like and follow controls on every row.
     */
    private boolean isSelf;
    public DynamicItem1Adapter(boolean isSelf) {
        super(R.layout.item_dynamic_item1);
        this.isSelf=isSelf;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicItemNewBean item) {
        RecyclerView recyclerView=helper.getView(R.id.rcCommon);
        ImageView ivHead= helper.getView(R.id.ivHead);
        ImageView ivIsLike= helper.getView(R.id.ivIsLike);
        ImageView ivSex= helper.getView(R.id.ivSex);
        TextView tvLikes= helper.getView(R.id.tvLikes);
        TextView tvAtten= helper.getView(R.id.tvAtten);
        Glide.with(mContext).load(item.getUserinfo().getAvatar()).apply(new RequestOptions().transform(new PictureUtils())).into(ivHead);
        // Both branches set visibility explicitly, so a recycled row never carries over the other
        // mode's state.
        if(isSelf){
            ivIsLike.setVisibility(View.GONE);
            tvLikes.setVisibility(View.GONE);
            tvAtten.setVisibility(View.GONE);
        }else {
            ivIsLike.setVisibility(View.VISIBLE);
            tvLikes.setVisibility(View.VISIBLE);
            tvAtten.setVisibility(View.VISIBLE);
            // "0".equals keeps a null like flag from throwing; null and any value other than "0"
            // show the purple icon.
            if("0".equals(item.getIslike())){
                ivIsLike.setImageResource(R.mipmap.icon_like_gray);
            }else{
                ivIsLike.setImageResource(R.mipmap.icon_like_purple);
            }
            helper.setText(R.id.tvLikes,item.getLikes());
            // Only the exact string "1" hides the follow button; null or anything else shows it.
            if(item.getUserinfo().getIsattent()!=null && item.getUserinfo().getIsattent().equals("1")) helper.getView(R.id.tvAtten).setVisibility(View.GONE);
            else helper.getView(R.id.tvAtten).setVisibility(View.VISIBLE);
        }
        // getSex must not be null; any value other than "1" shows the girl icon.
        if(item.getUserinfo().getSex().equals("1")){
            ivSex.setImageResource(R.mipmap.icon_sex_boy);
        }else{
            ivSex.setImageResource(R.mipmap.icon_sex_girl);
        }

        helper.setText(R.id.tvComments, item.getComments());
        helper.setText(R.id.tvNickName,item.getUserinfo().getUser_nickname());
        helper.setText(R.id.tvLocation,item.getCity());
        helper.setText(R.id.tvCreateTime,item.getUptime());
        helper.setText(R.id.tvTitle,item.getTitle());
        // Registered for every row, even when isSelf has hidden the icon.
        helper.addOnClickListener(R.id.ivIsLike);
        // A null or empty age from the bean shows as "0" rather than a blank.
        String age="0";
        if (item.getUserinfo().getAge() != null&&!item.getUserinfo().getAge().equals("")){
            age=item.getUserinfo().getAge();
        }
        helper.setText(R.id.tvAge,age);
        //设置九宫格图像
        DynamicItemPictureAdapter dynamicItemPictureAdapter=new DynamicItemPictureAdapter(item.getThumbs());
        recyclerView.setAdapter(dynamicItemPictureAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3,RecyclerView.VERTICAL,false));
    }
}
