/*
 * Binds ChatRountItemBean.ListDTO entries, given at construction, to item_home_chatround cards.
 * Each card gets a rounded thumbnail, a per-minute price line, the signature, an online-status
 * badge color, a VIP badge and a star rating. Every visibility and background is set on each bind,
 * so a recycled card never keeps the previous user's state.
 */
package com.kj.beautypart.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.home.model.ChatRountItemBean;
import com.kj.beautypart.util.StringUtils;

import java.util.List;

import per.wsj.library.AndRatingBar;

public class HomeRoundItemAdapter extends BaseQuickAdapter<ChatRountItemBean.ListDTO, BaseViewHolder> {

    public HomeRoundItemAdapter(List<ChatRountItemBean.ListDTO> list) {
        super(R.layout.item_home_chatround, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatRountItemBean.ListDTO bean) {
        ImageView ivBg = holder.getView(R.id.ivBg);
        ImageView ivVip = holder.getView(R.id.ivVip);
        TextView tv_online = holder.getView(R.id.tv_online);
        AndRatingBar andRatingBar = holder.getView(R.id.start);
        // CenterCrop runs before RoundedCorners(10), so the corners are rounded on the cropped
        // image rather than on the source.
        Glide.with(mContext).load(bean.getThumb())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                .into(ivBg);
        TextView tvMM = holder.getView(R.id.tvmm);
        // Sex "1" hides the price. Otherwise video_value is preferred over voice_value, and the
        // price is hidden only when both are empty (a recycled row shows it again).
        if (bean.getSex().equals("1")) {
            tvMM.setVisibility(View.INVISIBLE);
        } else {
            tvMM.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(bean.getVideo_value())) {
                tvMM.setText(bean.getVideo_value() + "蜜豆/分钟");
            } else if (!StringUtils.isEmpty(bean.getVoice_value())) {
                tvMM.setText(bean.getVoice_value() + "蜜豆/分钟");
            } else {
                tvMM.setVisibility(View.INVISIBLE);
            }
        }

        holder.setText(R.id.tv_sign, bean.getSignature());
        // Only an online value of 3 gives the green badge background. Every other value, including
        // 0, gives gray.
        if (bean.getOnline() == 3)
            tv_online.setBackgroundResource(R.drawable.shape_green_bg_8);
        else
            tv_online.setBackgroundResource(R.drawable.shape_gray_bg_8);
        // An isVip of 0 removes the VIP icon from the layout with GONE. Any non-zero value shows
        // it.
        if (bean.getIsVip() == 0) ivVip.setVisibility(View.GONE);
        else ivVip.setVisibility(View.VISIBLE);
        // The star value is cast to float for AndRatingBar, e.g. 4 becomes a 4.0 rating.
        andRatingBar.setRating((float) bean.getStar());
    }
}
