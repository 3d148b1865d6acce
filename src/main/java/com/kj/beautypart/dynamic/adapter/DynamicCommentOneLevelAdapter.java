/*
 * Renders the top-level comments of a post. Each row shows the author, avatar, time and text, and
 * adds a second RecyclerView of replies when the reply count is not "0". The nested list gets a
 * fresh DynamicCommentTwoLevelAdapter on each bind, fed from the row's reply list. Taps on a reply
 * or on the "more" view go back through the ItemItemClickListener given to the constructor, tagged
 * with the comment row's adapter position.
 */
package com.kj.beautypart.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.dynamic.model.DynamicCommentBean;
import com.kj.beautypart.util.GlideUtils;
import com.kj.beautypart.util.SpannableStringUtils;

public class DynamicCommentOneLevelAdapter extends BaseQuickAdapter<DynamicCommentBean.CommentlistBean, BaseViewHolder> {
    /**
     * May be null; every callback checks it before calling.
     */
    private ItemItemClickListener listener;
    public DynamicCommentOneLevelAdapter(ItemItemClickListener listener) {
        super(R.layout.item_comment);
        this.listener=listener;
    }
    @Override
    protected void convert(BaseViewHolder helper, DynamicCommentBean.CommentlistBean item) {
        helper.setText(R.id.tv_name,item.getUserinfo().getUser_nickname());
        helper.setText(R.id.tv_content, SpannableStringUtils.getInstance().replace(item.getContent(),mContext));
        helper.setText(R.id.tv_time,item.getDatetime());
        GlideUtils.loadCircleImage(mContext,item.getUserinfo().getAvatar_thumb(), (ImageView) helper.getView(R.id.iv_head));
        RecyclerView rv_secondComment=helper.getView(R.id.rv_second_comment);
        TextView tv_more=helper.getView(R.id.tv_more);
        // The reply count is compared as a string, so getReplys() must not be null; any value
        // other than "0", including "" or "00", shows the replies section.
        if(item.getReplys().equals("0")){
            rv_secondComment.setVisibility(View.GONE);
            tv_more.setVisibility(View.GONE);
        }else{
            rv_secondComment.setVisibility(View.VISIBLE);
            tv_more.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are made on every bind, so a recycled row never
            // keeps another comment's replies.
            DynamicCommentTwoLevelAdapter dynamicCommentTwoLevelAdapter=new DynamicCommentTwoLevelAdapter();
            rv_secondComment.setLayoutManager(new LinearLayoutManager(mContext));
            rv_secondComment.setAdapter(dynamicCommentTwoLevelAdapter);
            dynamicCommentTwoLevelAdapter.setNewData(item.getReplylist());
            dynamicCommentTwoLevelAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(listener!=null){
                        // getAdapterPosition is read at tap time, not captured at bind, so the
                        // parent index stays right after rows above are inserted or removed;
                        // tapping the second reply under the fourth comment reports (3, 1).
                        listener.clickItemItem(helper.getAdapterPosition(),position);
                    }
                }
            });
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.clickMore(helper.getAdapterPosition());
                    }
                }
            });
        }


    }
    /**
     * Positions passed to both methods are adapter positions in this outer comment list.
     */
    public  interface ItemItemClickListener {
        void clickMore(int position);
        /**
         * itemPosition indexes into the tapped comment's reply list.
         */
        void clickItemItem(int parentPosition,int itemPosition);
    }
}
