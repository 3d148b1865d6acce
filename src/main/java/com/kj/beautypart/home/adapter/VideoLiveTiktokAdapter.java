/*
 * Supplies full-screen short-video pages to a ViewPager from a list of ShortVideoBean. Each page
 * is inflated from item_tik_tok, filled with thumbnail, avatar, follow, like, price and text data,
 * and queued with PreloadManager for its video URL. Its taps report the page position to the
 * ClickListener given at construction. The page View itself is returned as the key object, which
 * isViewFromObject and destroyItem rely on. A ViewHolder is stored as the page's tag, which gives
 * access to the TikTokView and the player container.
 */
package com.kj.beautypart.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.benben.tiktok.tiktok.PreloadManager;
import com.benben.tiktok.tiktok.TikTokView;
import com.kj.beautypart.R;
import com.kj.beautypart.home.model.ShortVideoBean;
import com.kj.beautypart.util.GlideUtils;

import java.util.List;

public class VideoLiveTiktokAdapter extends PagerAdapter {

    public List<ShortVideoBean> getmVideoBeans() {
        return mVideoBeans;
    }

    /**
     * getCount reads this list live. The pager only picks up a replaced list after
     * notifyDataSetChanged is called.
     */
    public void setmVideoBeans(List<ShortVideoBean> mVideoBeans) {
        this.mVideoBeans = mVideoBeans;
    }

    private List<ShortVideoBean> mVideoBeans;

    private ClickListener clickListener;

    public VideoLiveTiktokAdapter(List<ShortVideoBean> beans, ClickListener listener) {
        mVideoBeans = beans;
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page View as the key, so comparing identity is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        // The listeners below capture this bean and this position, and they read the bean's fields
        // at tap time.
        ShortVideoBean videoBean = mVideoBeans.get(position);
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        viewHolder.mThumb.setVisibility(View.VISIBLE);
        GlideUtils.loadImage(context, videoBean.getThumb(), viewHolder.mThumb);
        GlideUtils.loadCircleImage(context, videoBean.getUserinfo().getAvatar(), viewHolder.ivUserHead);
        // An IsAttention of "0" shows the follow button, and any other value hides it.
        if (videoBean.getIsAttention().equals("0")) {
            viewHolder.ivAttention.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivAttention.setVisibility(View.GONE);
        }
        viewHolder.tvLikeNum.setText(videoBean.getLikes());
        if (videoBean.getIslike().equals("0")) {
            viewHolder.ivLike.setImageResource(R.mipmap.video_unsele_like);
        } else {
            viewHolder.ivLike.setImageResource(R.mipmap.video_like);
        }
        // Queues the page's video href for preloading, tagged with the page position.
        PreloadManager.getInstance(context)
                .addPreloadTask(videoBean.getHref(), position);
        viewHolder.mPosition = position;
        // PagerAdapter requires the page to be added to the container before it is returned.
        container.addView(itemView);
        viewHolder.playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.clickPlayBtn(position);
            }
        });
        viewHolder.ivUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.clickUser(position);
            }
        });
        viewHolder.ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow button is hidden right after the callback returns, whatever the
                // callback did.
                clickListener.clickAttention(position);
                viewHolder.ivAttention.setVisibility(View.GONE);
            }
        });
        viewHolder.viewLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown count comes from the bean's stored likes and islike, which this
                // listener does not change. E.g. likes "12" with islike "0" shows the filled icon
                // and 13, and with islike "1" it shows 11. A non-numeric likes string makes
                // Integer.valueOf throw NumberFormatException.
                clickListener.clickLike(position);
                if (videoBean.getIslike().equals("0")) {
                    viewHolder.ivLike.setImageResource(R.mipmap.video_like);
                    viewHolder.tvLikeNum.setText(String.valueOf(Integer.valueOf(videoBean.getLikes()) + 1));
                } else {
                    viewHolder.ivLike.setImageResource(R.mipmap.video_unsele_like);
                    viewHolder.tvLikeNum.setText(String.valueOf(Integer.valueOf(videoBean.getLikes()) - 1));
                }
            }
        });
        // The price is the uploader's userinfo video_value followed by the per-minute suffix.
        viewHolder.tvPrice.setText(mVideoBeans.get(position).getUserinfo().getVideo_value() + "蜜豆/分钟");
        viewHolder.tvContent.setText(mVideoBeans.get(position).getContent());
        viewHolder.viewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.clickShare(position);
            }
        });
        viewHolder.llVideoCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.clickVideoCall(position);
            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page View that instantiateItem returned as the key object.
        container.removeView((View) object);
    }

    /**
     * Holds one page's views. Most of them are looked up inside the TikTokView rather than the
     * page root, so those ids must exist within that view.
     */
    public static class ViewHolder {
        public FrameLayout mPlayerContainer;
        public ImageView mThumb;
        public ImageView playBtn;
        public TextView tvCity, tvContent, tvLikeNum, tvPrice;
        public LinearLayout viewShare, viewLike, llVideoCall;
        public ImageView ivUserHead;
        public ImageView ivAttention;
        public ImageView ivLike;
        public RelativeLayout rlUser;
        public TikTokView mTikTokView;
        /**
         * The page position this holder was bound to.
         */
        public int mPosition;

        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mPlayerContainer = itemView.findViewById(R.id.container);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            viewShare = mTikTokView.findViewById(R.id.view_share);
            rlUser = mTikTokView.findViewById(R.id.rl_user);
            ivUserHead = mTikTokView.findViewById(R.id.iv_user_head);
            ivAttention = mTikTokView.findViewById(R.id.iv_attention);
            tvCity = mTikTokView.findViewById(R.id.tv_city);
            tvLikeNum = mTikTokView.findViewById(R.id.tv_like_num);
            viewLike = mTikTokView.findViewById(R.id.view_like);
            llVideoCall = mTikTokView.findViewById(R.id.ll_video_call);
            playBtn = mTikTokView.findViewById(R.id.play_btn);
            ivLike = mTikTokView.findViewById(R.id.iv_like);
            tvPrice = mTikTokView.findViewById(R.id.tv_price);
            tvContent = mTikTokView.findViewById(R.id.tv_content);


            // The holder is attached to the page root so it can be read back later with getTag.
            itemView.setTag(this);
        }
    }

    /**
     * Each callback receives the position of the page whose control was tapped. The adapter passes
     * no bean, so implementations index into the same list.
     */
    public interface ClickListener {
        void clickAttention(int position);

        void clickLike(int position);

        void clickPlayBtn(int position);

        void clickShare(int position);

        void clickUser(int position);

        void clickVideoCall(int position);
    }
}
