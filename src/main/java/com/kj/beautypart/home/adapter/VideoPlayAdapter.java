/*
 * Builds one full-screen page per video entry for a ViewPager: each page is inflated from
 * item_tik_tok, shows the thumbnail and author avatar, and routes taps back to the owner through
 * ClickListener with that page's position. When isSelf is set, the author row and the like, share
 * and video-call views are hidden, and only the play button is wired. A ViewHolder is attached to
 * every page view as its tag, so the owner can later reach a page's player container and views.
 * Each page's video link is handed to PreloadManager as the page is built.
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

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.benben.tiktok.tiktok.PreloadManager;
import com.benben.tiktok.tiktok.TikTokView;
import com.kj.beautypart.R;
import com.kj.beautypart.dynamic.model.DynamicItemNewBean;
import com.kj.beautypart.util.GlideUtils;

import java.util.List;

public class VideoPlayAdapter extends PagerAdapter {

    private List<DynamicItemNewBean> mVideoBeans;
    private ClickListener clickListener;
    private boolean isSelf;

    public VideoPlayAdapter(List<DynamicItemNewBean> videoBeans, ClickListener clickListener, boolean isSelf) {
        mVideoBeans = videoBeans;
        this.clickListener = clickListener;
        this.isSelf = isSelf;

    }

    public List<DynamicItemNewBean> getmVideoBeans() {
        return mVideoBeans;
    }

    /**
     * Only swaps the list reference; the pager keeps its old count until the owner calls
     * notifyDataSetChanged.
     */
    public void setmVideoBeans(List<DynamicItemNewBean> mVideoBeans) {
        this.mVideoBeans = mVideoBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager asks for no pages; instantiateItem itself
        // reads the list without this check.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // comparison is enough here.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        final DynamicItemNewBean videoBean = mVideoBeans.get(position);
        // Inflated with attachToRoot false and added to the container at the end, because a
        // PagerAdapter must add the page itself before returning it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok,
                container, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        viewHolder.mThumb.setVisibility(View.VISIBLE);
        GlideUtils.loadImage(context, videoBean.getThumb(), viewHolder.mThumb);
        GlideUtils.loadCircleImage(context, videoBean.getUserinfo().getAvatar(), viewHolder.ivUserHead);
        // With isSelf set, the author row, like, share and video-call views are hidden and none of
        // their listeners is set; only the play button below stays active.
        if (isSelf) {
            viewHolder.rlUser.setVisibility(View.GONE);
            viewHolder.viewLike.setVisibility(View.GONE);
            viewHolder.viewShare.setVisibility(View.GONE);
            viewHolder.llVideoCall.setVisibility(View.GONE);
        } else {
            //是否关注
            if (videoBean.getIsAttention().equals("0")) {

            } else {

            }
            viewHolder.tvLikeNum.setText(videoBean.getLikes());
            // Only the exact string "0" shows the empty heart; any other value, such as "1", shows
            // the filled one.
            if (videoBean.getIslike().equals("0")) {
                viewHolder.ivLike.setImageResource(R.mipmap.video_unsele_like);
            } else {
                viewHolder.ivLike.setImageResource(R.mipmap.video_like);
            }

            // Each listener captures the position this page was built for, so callbacks report
            // that position even if the list changes later without the page being rebuilt.
            viewHolder.rlUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.clickUser(position);
                }
            });
            viewHolder.viewLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.clickLike(position);
                }
            });
            viewHolder.viewShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.clickShare(position);
                }
            });
        }

        viewHolder.playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.clickPlayBtn(position);
            }
        });

        //请求预加载
        PreloadManager.getInstance(context).addPreloadTask(videoBean.getHref(), position);

        // Stored on the holder so code that fetches the holder from the page's tag can tell which
        // entry the page shows.
        viewHolder.mPosition = position;
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Holds the views of one page; the constructor tags the page view with the holder so it can be
     * found from the view alone.
     */
    public static class ViewHolder {
        public FrameLayout mPlayerContainer;
        public ImageView mThumb;
        public ImageView playBtn;
        public int mPosition;
        public TikTokView mTikTokView;
        public LinearLayout viewLike;
        public RelativeLayout rlUser;
        public ImageView ivUserHead;
        public ImageView ivAttention;
        public TextView tvCity;
        public ImageView ivLike;
        public LinearLayout viewShare;
        public LinearLayout llVideoCall;
        public TextView tvLikeNum;

        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mPlayerContainer = itemView.findViewById(R.id.container);
            // All views except the player container are looked up inside the TikTokView, so their
            // ids must live in its layout rather than elsewhere in item_tik_tok.
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            viewShare = mTikTokView.findViewById(R.id.view_share);
            rlUser = mTikTokView.findViewById(R.id.rl_user);
            ivUserHead = mTikTokView.findViewById(R.id.iv_user_head);
            tvCity = mTikTokView.findViewById(R.id.tv_city);
            tvLikeNum = mTikTokView.findViewById(R.id.tv_like_num);
            viewLike = mTikTokView.findViewById(R.id.view_like);
            llVideoCall = mTikTokView.findViewById(R.id.ll_video_call);
            playBtn = mTikTokView.findViewById(R.id.play_btn);
            ivLike = mTikTokView.findViewById(R.id.iv_like);
            ivAttention = mTikTokView.findViewById(R.id.iv_attention);
            itemView.setTag(this);
        }
    }

    /**
     * Callbacks for page taps; each receives the pager position of the tapped page, which indexes
     * the adapter's list.
     */
    public interface ClickListener {
        void clickUser(int position);

        void clickLike(int position);

        void clickPlayBtn(int position);

        void clickShare(int position);
    }
}
