/*
 * Renders RequestChatBean cards in item_applychat. Each card has a rounded cover, title and
 * content on two lines, type and match-count texts, a bottom bar colored by id, a video or voice
 * icon, and up to three circular user avatars. The avatar slots are first all made visible and
 * then hidden to match the userlist size, so a recycled card never keeps another bean's slot
 * state.
 */
package com.kj.beautypart.home.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.home.model.RequestChatBean;
import com.kj.beautypart.util.GlideUtils;

import java.util.List;

public class RequestChatItemAdapter extends BaseQuickAdapter<RequestChatBean, BaseViewHolder> {

    public RequestChatItemAdapter(List<RequestChatBean> list) {
        super(R.layout.item_applychat, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RequestChatBean bean) {
        ImageView ivBg = baseViewHolder.getView(R.id.ivBg);
        // Corner radius 5 is passed to GlideUtils, with ic_error as the image to show on failure.
        GlideUtils.loadRoundImage(mContext, ivBg, bean.getThumb(), 5, R.mipmap.ic_error);
        // Title and content are joined with a newline, so title "A" and content "B" display as A
        // above B.
        baseViewHolder.setText(R.id.tv_content, new StringBuffer().append(bean.getTitle()).append("\n").append(bean.getContent()).toString());
        // The bean's type field, not a price field, fills tv_price.
        baseViewHolder.setText(R.id.tv_price, bean.getType());
        // nums is joined with a fixed matching suffix in one string, e.g. 5 becomes "5" followed
        // by that suffix.
        baseViewHolder.setText(R.id.tv_match_num, bean.getNums() + "人正在匹配...");
        LinearLayout llbottom = baseViewHolder.getView(R.id.ll_bottom);
        // Ids "1", "2" and "3" each pick a bottom-bar background. Any other id sets none, so a
        // recycled row keeps the background of its previous bean.
        switch (bean.getId()) {
            case "1":
                llbottom.setBackgroundResource(R.drawable.shape_bule_bg_5);
                break;
            case "2":
                llbottom.setBackgroundResource(R.drawable.change_purple_bg_10);
                break;
            case "3":
                llbottom.setBackgroundResource(R.drawable.pink_bg_5);
                break;
        }
        ImageView ivCallType = baseViewHolder.getView(R.id.iv_call_type);
        // The status is compared with the fixed video label. Any other status, including an empty
        // one, shows the voice icon.
        if (bean.getStatus().equals("视频")) {
            ivCallType.setImageResource(R.mipmap.icon_video_purple);
        } else {
            ivCallType.setImageResource(R.mipmap.icon_voice_purple);
        }
        // All three slots are reset to visible first. The branches below only hide slots and never
        // show them again.
        baseViewHolder.setVisible(R.id.iv_one, true);
        baseViewHolder.setVisible(R.id.iv_two, true);
        baseViewHolder.setVisible(R.id.iv_three, true);
        if (bean.getUserlist() != null) {
            // With three or more users only indices 0 to 2 are loaded, and any further users are
            // not shown.
            if (bean.getUserlist().size() >= 3) {
                GlideUtils.loadCircleImageAddWhitStroke(mContext
                        , bean.getUserlist().get(0).getAvatar(), (ImageView) baseViewHolder.getView(R.id.iv_one));
                GlideUtils.loadCircleImageAddWhitStroke(mContext
                        , bean.getUserlist().get(1).getAvatar(), (ImageView) baseViewHolder.getView(R.id.iv_two));
                GlideUtils.loadCircleImageAddWhitStroke(mContext
                        , bean.getUserlist().get(2).getAvatar(), (ImageView) baseViewHolder.getView(R.id.iv_three));
            } else {
                // For sizes 0, 1 and 2, that many avatars are loaded in order and the remaining
                // slots are hidden. E.g. size 1 loads iv_one and hides iv_two and iv_three.
                switch (bean.getUserlist().size()) {
                    case 0:
                        baseViewHolder.setVisible(R.id.iv_one, false);
                        baseViewHolder.setVisible(R.id.iv_two, false);
                        baseViewHolder.setVisible(R.id.iv_three, false);
                        break;
                    case 1:
                        GlideUtils.loadCircleImageAddWhitStroke(mContext
                                , bean.getUserlist().get(0).getAvatar(), (ImageView) baseViewHolder.getView(R.id.iv_one));
                        baseViewHolder.setVisible(R.id.iv_two, false);
                        baseViewHolder.setVisible(R.id.iv_three, false);
                        break;
                    case 2:
                        GlideUtils.loadCircleImageAddWhitStroke(mContext
                                , bean.getUserlist().get(0).getAvatar(), (ImageView) baseViewHolder.getView(R.id.iv_one));
                        GlideUtils.loadCircleImageAddWhitStroke(mContext
                                , bean.getUserlist().get(1).getAvatar(), (ImageView) baseViewHolder.getView(R.id.iv_two));
                        baseViewHolder.setVisible(R.id.iv_three, false);
                        break;
                }
            }
        } else {
            // A null userlist is treated like an empty one, so all three slots are hidden.
            baseViewHolder.setVisible(R.id.iv_one, false);
            baseViewHolder.setVisible(R.id.iv_two, false);
            baseViewHolder.setVisible(R.id.iv_three, false);
        }

    }
}
