/*
 * Renders one reply under a comment, showing the author name, avatar, time and a line starting
 * with "回复". When the reply names a target user, that user's nickname goes between the prefix and
 * the text.
 */
package com.kj.beautypart.dynamic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.dynamic.model.DynamicCommentBean;
import com.kj.beautypart.util.GlideUtils;

public class DynamicCommentTwoLevelAdapter extends BaseQuickAdapter<DynamicCommentBean.CommentlistBean.ReplylistBean, BaseViewHolder> {
    public DynamicCommentTwoLevelAdapter() {
        super(R.layout.item_comment_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicCommentBean.CommentlistBean.ReplylistBean item) {
        helper.setText(R.id.tv_name,item.getUserinfo().getUser_nickname());
        helper.setText(R.id.tv_time,item.getDatetime());
        GlideUtils.loadCircleImage(mContext,item.getUserinfo().getAvatar_thumb(), (ImageView) helper.getView(R.id.iv_head));
        // With no target user, content "hi" shows as "回复 :hi"; with target nickname "Ann" it shows
        // as "回复 Ann :hi".
        if(item.getTouserinfo()==null){
            helper.setText(R.id.tv_content, "回复 :"+item.getContent());
        }else{
            helper.setText(R.id.tv_content, "回复 "+item.getTouserinfo().getUser_nickname()+" :"+item.getContent());
        }

    }
}
