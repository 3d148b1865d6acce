/*
 * Shows the user's photos for picking a head image. Each tile loads the thumbnail through
 * loadRoundImage, shows an under-review badge on photos whose status is not 1, and shows a check
 * mark reflecting selection on status 1 photos.
 */
package com.kj.beautypart.my.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.my.model.MyPhotoBean;
import com.kj.beautypart.util.GlideUtils;

/**
 * SelectHeadImageAdapter
 *
 */
public class SelectHeadImageAdapter extends BaseQuickAdapter<MyPhotoBean, BaseViewHolder> {

    public SelectHeadImageAdapter() {
        super(R.layout.item_select_head_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPhotoBean item) {
        GlideUtils.loadRoundImage(mContext,
                (ImageView) helper.getView(R.id.iv_iamge),
                item.getThumb(),
                5,
                R.mipmap.ic_error);

        ImageView inAudit = helper.getView(R.id.iv_in_audit);
        ImageView check = helper.getView(R.id.iv_check);
        // Status 1 shows the check mark and hides the badge, and any other status does the
        // reverse, so only status 1 photos can show a selection mark.
        if (item.getStatus() == 1) {
            check.setVisibility(View.VISIBLE);
            inAudit.setVisibility(View.GONE);
        } else {
            check.setVisibility(View.GONE);
            inAudit.setVisibility(View.VISIBLE);
        }

        // Selection is read from each item's own flag; the adapter keeps no selected position
        // itself.
        if (item.isSelected()) {
            check.setImageResource(R.mipmap.icon_check_invite);
        } else {
            check.setImageResource(R.mipmap.icon_no_check_invite);
        }


    }
}
