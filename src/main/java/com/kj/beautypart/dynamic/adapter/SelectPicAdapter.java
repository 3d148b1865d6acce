/*
 * Shows the slots of a picture picker as a grid of square cells, each either a chosen LocalMedia
 * or the add button. An entry whose bucket id is -1 is drawn as the add button; every other entry
 * shows its image with a delete icon. Taps on either go to the OnClickListener set through
 * setOnClickListener, with the row's current position and its entry.
 */
package com.kj.beautypart.dynamic.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.base.MyApp;
import com.kj.beautypart.util.GlideUtils;
import com.kj.beautypart.util.ScreenUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 功能：添加图片 适配器
 */
public class SelectPicAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    /**
     * Must be set before the user taps a cell, because the click handlers call it without a null
     * check.
     */
    private OnClickListener onClickListener;

    public SelectPicAdapter() {
        super(R.layout.item_select_picture);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LocalMedia localMedia) {
        RoundedImageView ivImg = baseViewHolder.getView(R.id.iv_img);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivImg.getLayoutParams();
        // Three cells share the screen width less 56 dp, so a 1080 px screen where 56 dp is 168 px
        // gives (1080 - 168) / 3 = 304 px. The same value is used for the height to make the cells
        // square.
        layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 56)) / 3;
        layoutParams.height = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 56)) / 3;
        ivImg.setLayoutParams(layoutParams);

        ImageView ivDel = baseViewHolder.getView(R.id.iv_del);
        ImageView ivAdd = baseViewHolder.getView(R.id.iv_add);
        // Both views get the same params object, so the add button takes the picture's square
        // size.
        ivAdd.setLayoutParams(layoutParams);

        // An entry with bucket id -1 shows only the add button; any other id shows the picture and
        // its delete icon.
        if (localMedia.getBucketId() != -1){
            ivImg.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, MyApp.selectPhotoShow(null,localMedia), ivImg);
            ivDel.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.GONE);
        } else {
            ivDel.setVisibility(View.GONE);
            ivImg.setVisibility(View.GONE);
            ivAdd.setVisibility(View.VISIBLE);
        }
        // Both listeners are attached on every bind, but a view set to GONE receives no taps, so
        // only the visible one fires.
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.clickAdd(baseViewHolder.getAdapterPosition(),localMedia);
            }
        });
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.clickDelete(baseViewHolder.getAdapterPosition(),localMedia);
            }
        });

    }
    public interface OnClickListener{
        void clickAdd(int position, LocalMedia bean);
        void clickDelete(int position,LocalMedia data);
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
