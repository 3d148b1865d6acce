/*
 * Offers a share sheet with two tabs held in a NoScrollViewPager, a link page and an image page,
 * plus buttons for wx, friend circle, QQ, QQ zone and copy link. addItem builds both pages and
 * fills the image page's horizontal list from the caller's QR code beans. Tapping an image marks
 * it checked and records its index. The tab clicks record which tab is active, and each share
 * button reads that flag. On the link tab a button calls the listener's no-argument method; on the
 * image tab it passes the Bitmap of the selected image.
 */
package com.kj.beautypart.pop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.main.NoScrollViewPager;
import com.kj.beautypart.my.adapter.InvitePopItemAdapter;
import com.kj.beautypart.my.adapter.InvitePopWindowAdapter;
import com.kj.beautypart.my.model.InviteQRCoreBean;
import com.kj.beautypart.util.DisplayUtil;
import com.kj.beautypart.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class InviteSharePopWindow extends PopupWindow {

    private Activity mContext;

    private OnButtonClickListener onButtonClickListener;
    private TextView tvWx;
    private TextView tvFriendCircle;
    private TextView tvQQ;
    private TextView tvQQZone;
    private TextView tvCopyUrl;
    private NoScrollViewPager noScrollViewPager;
    private TextView tvShareHref;
    private TextView tvShareImage;
    /**
     * The caller's list, shown on the image page; item clicks change its check flags in place.
     */
    private List<InviteQRCoreBean> qrCodeList;
    private InvitePopWindowAdapter adapter;
    /**
     * The active tab: 0 for the link page, 1 for the image page. It starts at 0, matching the
     * pager's initial page 0.
     */
    private int hrefCurrentPosition;
    /**
     * Index into qrCodeList of the chosen image. It stays 0 until an image is tapped, so the image
     * tab requests the bitmap at position 0 by default.
     */
    private int imageCurrentPosition;
    private InvitePopItemAdapter itemAdapter;

    public InviteSharePopWindow(Activity context, List<InviteQRCoreBean> qrCodeList) {
        super(context);
        this.mContext = context;
        this.qrCodeList = qrCodeList;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.layout_pop_invite_share, null);
        tvWx = view.findViewById(R.id.tv_share_wx);
        tvFriendCircle = view.findViewById(R.id.tv_share_friend_circle);
        tvQQ = view.findViewById(R.id.tv_share_qq);
        tvQQZone = view.findViewById(R.id.tv_share_qq_zone);
        tvCopyUrl = view.findViewById(R.id.tv_copy_url);
        noScrollViewPager = view.findViewById(R.id.vp_invite);
        tvShareHref = view.findViewById(R.id.tv_share_href);
        tvShareImage = view.findViewById(R.id.tv_share_image);
        // Must run before the listeners below are attached, because it creates adapter, which the
        // tab clicks test, and itemAdapter, which the share buttons read.
        addItem();
        tvShareHref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter!=null) {
                    // Only this flag decides what the share buttons send; the pager page and the
                    // text colors just mirror it.
                    hrefCurrentPosition = 0;
                    noScrollViewPager.setCurrentItem(0);
                    // The selected tab's text is dark and the other tab's is grey.
                    tvShareHref.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    tvShareImage.setTextColor(mContext.getResources().getColor(R.color.color_999));
                }
            }
        });
        tvShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter!=null) {
                    hrefCurrentPosition = 1;
                    noScrollViewPager.setCurrentItem(1);
                    tvShareHref.setTextColor(mContext.getResources().getColor(R.color.color_999));
                    tvShareImage.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                }
            }
        });
        tvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    // On the link tab no bitmap is needed. On the image tab the bitmap for
                    // imageCurrentPosition is fetched from the item adapter at click time and
                    // passed on.
                    if (hrefCurrentPosition==0) {
                        onButtonClickListener.clickWX();
                    }else{
                        Bitmap bitmap = itemAdapter.getBitmap(imageCurrentPosition);
                        onButtonClickListener.clickWX(bitmap);
                    }
                    // Dismisses only after the listener returns, so the Activity window is still
                    // dimmed while the share call runs. With no listener set, nothing happens and
                    // the popup stays open.
                    dismiss();
                }
            }
        });
        tvFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    if (hrefCurrentPosition==0) {
                        onButtonClickListener.clickFriendCircle();
                    }else{
                        Bitmap bitmap = itemAdapter.getBitmap(imageCurrentPosition);
                        onButtonClickListener.clickFriendCircle(bitmap);
                    }
                    dismiss();
                }
            }
        });
        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    if (hrefCurrentPosition==0) {
                        onButtonClickListener.clickQQ();
                    }else{
                        Bitmap bitmap = itemAdapter.getBitmap(imageCurrentPosition);
                        onButtonClickListener.clickQQ(bitmap);
                    }
                    dismiss();
                }
            }
        });
        tvQQZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    if (hrefCurrentPosition==0) {
                        onButtonClickListener.clickQQZone();
                    }else{
                        Bitmap bitmap = itemAdapter.getBitmap(imageCurrentPosition);
                        onButtonClickListener.clickQQZone(bitmap);
                    }
                    dismiss();
                }
            }
        });
        tvCopyUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    // Copy link ignores the active tab and never passes a bitmap.
                    onButtonClickListener.clickCopyUrl();
                    dismiss();
                }
            }
        });
        setFocusable(true);
        setContentView(view);
        // The popup is 24 dp, converted to pixels, narrower than the screen.
        int screenWidth = ScreenUtils.getScreenWidth(mContext) - DisplayUtil.dp2px(mContext, 24);
        setWidth(screenWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background drawable set, a touch outside closes the popup through dismiss(), so
        // the dim is undone.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置背景颜色变暗
        setAlpha(0.7f);
    }

    private void addItem() {
        List<View> views =new ArrayList<>();
        // Page 0 of the pager is the link view, which needs no setup beyond inflation.
        View hrefView = View.inflate(mContext, R.layout.layout_pop_invite_herf, null);
        views.add(hrefView);
        // Page 1 is the image view; its rv_image list is set up below.
        View inflate = View.inflate(mContext, R.layout.layout_pop_invite_image, null);
        views.add(inflate);
        adapter = new InvitePopWindowAdapter(views);
        noScrollViewPager.setAdapter(adapter);

        itemAdapter = new InvitePopItemAdapter();
        RecyclerView rvImage = inflate.findViewById(R.id.rv_image);
        rvImage.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)); // 设置水平布局
        rvImage.setAdapter(itemAdapter);
        itemAdapter.setNewData(qrCodeList);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every bean's check flag before setting the tapped one, so exactly one
                // stays checked. For example, tapping position 2 after position 0 unchecks 0 and
                // checks 2.
                for (int i = 0; i < qrCodeList.size(); i++) {
                    qrCodeList.get(i).setCheck(false);
                }
                imageCurrentPosition = position;
                qrCodeList.get(position).setCheck(true);
                // Rebinds the whole list so both the old and the new selection redraw.
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void dismiss() {
        // Restores the window alpha before closing; the share clicks call this after their
        // listener has run.
        setAlpha(1.0f);
        super.dismiss();
    }

    /**
     * 设置窗口的透明度
     * @param bgAlpha 透明度
     */
    private void setAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Each share channel has a link variant and a bitmap variant; the image tab calls the bitmap
     * one and the link tab calls the other.
     */
    public interface OnButtonClickListener {
        void clickWX();
        void clickWX(Bitmap bitmap);
        void clickFriendCircle();
        void clickFriendCircle(Bitmap bitmap);
        void clickQQ();
        void clickQQ(Bitmap bitmap);
        void clickQQZone();
        void clickQQZone(Bitmap bitmap);
        void clickCopyUrl();
    }

}
