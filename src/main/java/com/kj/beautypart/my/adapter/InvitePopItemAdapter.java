package com.kj.beautypart.my.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.my.model.InviteQRCoreBean;
import com.kj.beautypart.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * InvitePopItemAdapter
 *
 */
public class InvitePopItemAdapter extends BaseQuickAdapter<InviteQRCoreBean, BaseViewHolder> {

    /**
     * Card views are stored at the data position of the item they are bound to, and getBitmap
     * indexes into this list by that position. A slot whose view was rebound elsewhere is null.
     */
    private List<ConstraintLayout> bitmapList = new ArrayList<>();

    public InvitePopItemAdapter() {
        super(R.layout.layout_pop_invite_image_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteQRCoreBean item) {
        ImageView ivBg = helper.getView(R.id.iv_bg);
        ImageView qrCode = helper.getView(R.id.iv_qr_code);
        ImageView check = helper.getView(R.id.check);
        ConstraintLayout clImage = helper.getView(R.id.cl_image);

        GlideUtils.loadImage(mContext, item.getBackImg(), ivBg);
        GlideUtils.loadImage(mContext, item.getCodeImg(), qrCode);


        int index = helper.getLayoutPosition();
        int old = bitmapList.indexOf(clImage);
        if (old >= 0) {
            bitmapList.set(old, null);
        }
        while (bitmapList.size() <= index) {
            bitmapList.add(null);
        }
        bitmapList.set(index, clImage);

        if (item.isCheck()) {
            check.setImageResource(R.mipmap.icon_check_invite);
        } else {
            check.setImageResource(R.mipmap.icon_no_check_invite);
        }
    }

    /**
     * 获取bitmap
     */
    public Bitmap getBitmap(int position) {
        // The position is the item's data position. A value past the list size
        // throws IndexOutOfBoundsException.
        View view = bitmapList.get(position);
        return convertBitmap(view);
    }

    /**
     * Renders the view at its current laid-out size. Before layout, width or height is 0 and
     * createBitmap throws.
     */
    private Bitmap convertBitmap(View view) {
        Bitmap bitmap = Bitmap
                .createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first makes transparent areas of the card come out white in the
        // bitmap.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

}
