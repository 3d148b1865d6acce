/*
 * Shows one post passed in through the Intent: its author, pictures, like count and a paged list
 * of comments with nested replies. From this screen the user can like, follow the author, comment
 * or reply, and delete or report the post. initView reads the post and sets up the emoji grid, and
 * initData builds the lists and loads the first page of comments. The fields touid, commentid and
 * parentid hold the current reply target. Tapping a comment or a reply changes that target, and a
 * successful publish resets it. mPageNum tracks top-level comment paging and is rolled back when a
 * load fails.
 */
package com.kj.beautypart.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.chat.adapter.EmojiAdapter;
import com.kj.beautypart.chat.model.EmojiBean;
import com.kj.beautypart.chat.model.EmojiDataModel;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.dynamic.adapter.DynamicCommentOneLevelAdapter;
import com.kj.beautypart.dynamic.adapter.DynamicItemPictureAdapter;
import com.kj.beautypart.dynamic.model.CommentTwoLevelBean;
import com.kj.beautypart.dynamic.model.DynamicCommentBean;
import com.kj.beautypart.dynamic.model.DynamicItemNewBean;
import com.kj.beautypart.home.activity.ComplaintTypeSelectActivity;
import com.kj.beautypart.home.activity.HomePageActivity;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.pop.ReportPopWindow;
import com.kj.beautypart.util.GlideUtils;
import com.kj.beautypart.util.KeyboardUtil;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.SensitiveWordsUtils;
import com.kj.beautypart.util.SpannableStringUtils;
import com.kj.beautypart.util.StringUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the adapter's callback, so taps on nested replies and on their "more" button arrive
 * in clickItemItem and clickMore.
 */
public class DynamicDetailActivity extends BaseActivity implements View.OnClickListener, DynamicCommentOneLevelAdapter.ItemItemClickListener {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_commont_num)
    TextView tvCommontNum;
    @BindView(R.id.rcImg)
    RecyclerView rcImg;
    @BindView(R.id.rcCommon)
    RecyclerView rcCommon;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.rv_emoji)
    RecyclerView rvEmoji;
    @BindView(R.id.sml_comment)
    SmartRefreshLayout smlComment;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * The post being shown, read from the Intent extra "data". Like and comment counts are changed
     * on this copy so the screen can update without reloading.
     */
    private DynamicItemNewBean data;
    /**
     * touid, commentid and parentid together choose what publishComment replies to; "0" for all
     * three means a top-level comment on the post.
     */
    private String touid;
    private String commentid;
    private String parentid;
    private boolean isSelf;
    /**
     * The same list instance is handed to the adapter through setNewData, so code changes it in
     * place and then calls notifyDataSetChanged instead of replacing it.
     */
    private List<DynamicCommentBean.CommentlistBean> mComments;
    /**
     * 1-based page of top-level comments; page 1 replaces the list, higher pages append to it.
     */
    private int mPageNum = 1;
    private DynamicCommentOneLevelAdapter adapter;
    private List<EmojiBean> emojiData;
    private String dynamicId;

    /**
     * Entry point for other screens: the post travels as a Parcelable under the key "data", which
     * initView reads back.
     */
    public static void actionStart(Context context,DynamicItemNewBean dynamicItemNewBean){
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("data",dynamicItemNewBean);
        context.startActivity(intent);
    }



    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);

    }


    //--start 表情

    @Override
    protected void initView() {
        setTitleText("动态详情");
        setRightImg(R.mipmap.icon_intanacy_rule);
        // Without a post there is nothing to show, so the screen closes; the return stops the
        // author checks below from dereferencing null.
        data = getIntent().getParcelableExtra("data");
        if (data == null){
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The viewer is the author when the post's user id equals the logged-in user id; authors
        // get no follow button and no like controls.
        isSelf = data.getUserinfo().getId().equals(MethodUtils.getUserId(context));
        if (isSelf){
            tvAttention.setVisibility(View.GONE);
            ivLike.setVisibility(View.GONE);
            tvLikeNum.setVisibility(View.GONE);
        }else{
            // The follow button shows only when isattent is empty or "0"; any other value counts
            // as already following.
            if (StringUtils.isEmpty(data.getUserinfo().getIsattent()) || data.getUserinfo().getIsattent().equals("0")){
                tvAttention.setVisibility(View.VISIBLE);
            }else{
                tvAttention.setVisibility(View.GONE);
            }
            // Only islike "1" shows the purple liked icon; null or any other value shows grey.
            if (!"1".equals(data.getIslike())){
                ivLike.setImageResource(R.mipmap.icon_like_gray);
            }else{
                ivLike.setImageResource(R.mipmap.icon_like_purple);
            }
            tvLikeNum.setText(data.getLikes());
        }


        initEmojiRecycylerView();


    }

    /**
     * 填充表情数据
     */
    private void initEmojiRecycylerView() {
        // Kept in a field so the click handler can map a grid position back to its EmojiBean.
        emojiData = new EmojiDataModel().getData();

        // Seven emoji per row.
        rvEmoji.setLayoutManager(new GridLayoutManager(context,7));
        EmojiAdapter emojiAdapter = new EmojiAdapter(R.layout.item_emoji_layout, emojiData);
        rvEmoji.setAdapter(emojiAdapter);
        emojiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EmojiBean emojiBean = emojiData.get(position);
                // The emoji key is inserted at the trimmed text length, which puts it before
                // trailing spaces: "hi " becomes "hi" + key + " ", and the trim on the next line
                // then drops the space.
                edContent.getText().insert(edContent.getText().toString().trim().length(), emojiBean.getImageKey());
                // The plain text, emoji keys included, is turned into a spannable by
                // SpannableStringUtils and written back; setText moves the cursor, so the next
                // line puts it at the end again.
                CharSequence spannableString = SpannableStringUtils.getInstance().replace(edContent.getText().toString().trim(), context);
                edContent.setText(spannableString);
                edContent.setSelection(edContent.getText().length());//将光标移动最后一个字符后面

            }
        });
    }


    //-end 表情




    @Override
    protected void rightImageViewClick() {
        super.rightImageViewClick();
        // The popup is told whether the viewer is the post's author; its two callbacks lead to
        // reporting or deleting.
        ReportPopWindow popWindow = new ReportPopWindow(this,data.getUserinfo().getId().equals(MethodUtils.getUserId(context)));
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        popWindow.setOnButtonClickListener(new ReportPopWindow.OnButtonClickListener() {
            @Override
            public void clickReport() {
                // Reporting passes the post id and the fixed type value 2 to the complaint screen.
                ComplaintTypeSelectActivity.actionStart(DynamicDetailActivity.this,dynamicId,2);
            }

            @Override
            public void clickDelete() {
                deleteDynamic();

            }
        });

    }

    /**
     * 删除动态
     */
    private void deleteDynamic() {
        // The delete request is sent with uid, token and the post id.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("dynamicid", dynamicId);
        OkGoUtil.postRequest(context, "Dynamic.DelDynamic", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    // As with every request here, success means ret 200 and data code 0; the
                    // server message is shown either way.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        // The post is gone, so the detail screen closes.
                        finish();

                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                super.onError(response);
            }
        });
    }


    @Override
    protected void initData() {

        // Copied first because the delete, reply and report paths use dynamicId.
        dynamicId = data.getId();
        initDynamicRecyclerView();
        initCommentRecyclerView();
        initSmartRefreshLayout();
        initEdittextListener();
        // Loads page 1 of comments; the refresh layout must already be set up because the callback
        // finishes its load-more state.
        getCommentData();

    }

    /**
     * 软键盘相关监听
     */
    private void initEdittextListener() {
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action publishes the comment; returning true consumes the
                // event so the IME takes no default action.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    LogUtils.e("TAG", "**********");
                    publishComment();
                    return true;
                }
                return false;
            }
        });
        edContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input hides the emoji grid so it and the soft keyboard are not both
                // open.
                rvEmoji.setVisibility(View.GONE);//隐藏表情
            }
        });
    }

    /**
     * 发布评论
     */
    private void publishComment() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("dynamicid", dynamicId);
        // Sends the current reply target: all "0" after the comment icon or a publish, or the ids
        // of the tapped comment or reply.
        map.put("touid", touid);
        map.put("commentid", commentid);
        map.put("parentid", parentid);
        // Before sending, words found by SensitiveWordsUtils are replaced with "***".
        map.put("content", SensitiveWordsUtils.replaceSensitiveWord(edContent.getText().toString(),"***"));
        // A text comment: type "0" with empty voice and length.
        map.put("type", "0");
        map.put("voice", "");
        map.put("length", "");
        OkGoUtil.postRequest(context, "Dynamic.SetComment", map, new JsonCallback<BaseModel<DataBean<CommentTwoLevelBean<DynamicCommentBean.CommentlistBean.ReplylistBean>>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<CommentTwoLevelBean<DynamicCommentBean.CommentlistBean.ReplylistBean>>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Reloads from page 1 so the new comment appears; page 1 clears the list,
                        // so older pages are dropped.
                        mPageNum = 1;
                        getCommentData();//重新获取评论数据
                        edContent.setText("");
                        // A reply answers once: the next comment goes to the dynamic itself.
                        parentid = "0";
                        commentid = "0";
                        touid = "0";
                        edContent.setHint("说点什么...");
                        // The shown count goes up locally: "5" becomes "6".
                        data.setComments((Integer.valueOf(data.getComments()) + 1) + "");
                        tvCommontNum.setText(data.getComments());

                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<CommentTwoLevelBean<DynamicCommentBean.CommentlistBean.ReplylistBean>>>> response) {
                super.onError(response);
            }
        });

    }

    /**
     * 初始化SmartRefreshLayout
     */
    private void initSmartRefreshLayout() {
        // Only load-more is enabled; a fresh list comes from resetting mPageNum to 1 in code.
        smlComment.setEnableRefresh(false);//不开启下拉刷新
        smlComment.setOnLoadMoreListener(refreshLayout -> {
            // The page is increased before the request; finishCommentLoadFailed takes it back if
            // the load fails.
            mPageNum++;
            getCommentData();
        });
    }

    @Override
    public void clickItemItem(int parentPosition, int childPosition) {
        // Replying to a nested reply: the hint names its author, and the target takes that reply's
        // uid and commentid, with its own id as parentid.
        edContent.setHint("回复 " + mComments.get(parentPosition).getReplylist().get(childPosition).getUserinfo().getUser_nickname() + ":");
        touid = mComments.get(parentPosition).getReplylist().get(childPosition).getUid();
        commentid = mComments.get(parentPosition).getReplylist().get(childPosition).getCommentid();
        parentid = mComments.get(parentPosition).getReplylist().get(childPosition).getId();
        KeyboardUtil.showKeyboard(context);
        edContent.setFocusable(true);
    }

    @Override
    public void clickMore(int position) {
        // Set by getTwoLevelCommentData when a request returns no replies, so later taps stop at
        // this toast.
        if (mComments.get(position).isReplysNoMoreData()){
            Toast.makeText(context, "没有更多数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each top-level comment keeps its own reply page, increased here before the request that
        // uses it.
        mComments.get(position).setPage(mComments.get(position).getPage() + 1);//页码+1
        getTwoLevelCommentData(position);
    }

    /**
     * 初始化comment的RecyclerView
     */
    private void initCommentRecyclerView() {
        mComments = new ArrayList<>();
        adapter = new DynamicCommentOneLevelAdapter(this);
        adapter.setNewData(mComments);
        rcCommon.setLayoutManager(new LinearLayoutManager(context));
        rcCommon.setAdapter(adapter);
        //item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //回复
                edContent.setHint("回复 " + mComments.get(position).getUserinfo().getUser_nickname() + ":");
                touid = mComments.get(position).getUid();
                commentid = mComments.get(position).getCommentid();
                parentid = mComments.get(position).getId();
                KeyboardUtil.showKeyboard(context);
                // requestFocus puts the cursor in the input so typing goes straight into the
                // reply.
                edContent.requestFocus();

            }
        });
    }

    /**
     * 获取二级评论数据
     */
    private void getTwoLevelCommentData(int position) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        // Replies are requested by parent comment id, the id of the last reply already loaded and
        // the page number; this reads the last element of the reply list.
        map.put("commentid", mComments.get(position).getId());
        map.put("last_replyid", mComments.get(position).getReplylist().get(mComments.get(position).getReplylist().size() - 1).getId());
        map.put("p", mComments.get(position).getPage() + "");
        OkGoUtil.postRequest(context, "Dynamic.GetReplys", map, new JsonCallback<BaseModel<DataBean<CommentTwoLevelBean<DynamicCommentBean.CommentlistBean.ReplylistBean>>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<CommentTwoLevelBean<DynamicCommentBean.CommentlistBean.ReplylistBean>>>> response) {
                LogUtils.e(TAG, "onSuccess");

                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        if (response.body().getData().getInfo() != null && response.body().getData().getInfo().size() > 0) {
                            // New replies are appended to the parent's reply list, and a full
                            // refresh redraws the nested list inside it.
                            mComments.get(position).getReplylist().addAll(response.body().getData().getInfo().get(0).getLists());
                            adapter.notifyDataSetChanged();
                        }else{
                            // An empty result marks this comment as having no more replies.
                            mComments.get(position).setReplysNoMoreData(true);
                        }

                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<CommentTwoLevelBean<DynamicCommentBean.CommentlistBean.ReplylistBean>>>> response) {
                super.onError(response);
                LogUtils.e(TAG, "onError =" + response.getException().getMessage());

            }
        });
    }

    /**
     * 获取一级评论数据
     */
    private void getCommentData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("dynamicid", data.getId());
        map.put("p", mPageNum + "");
        OkGoUtil.postRequest(context, "Dynamic.GetComments", map, new JsonCallback<BaseModel<DataBean<DynamicCommentBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<DynamicCommentBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Data counts as present only when info has a first element whose
                        // commentlist is not empty; otherwise load-more is closed as having no
                        // more data.
                        if (response.body().getData().getInfo().size() > 0 && response.body().getData().getInfo().get(0).getCommentlist().size() > 0) {
                            // Page 1 replaces what is shown, as when reloading after a new
                            // comment; later pages append.
                            if (mPageNum == 1) {
                                mComments.clear();
                            }
                            mComments.addAll(response.body().getData().getInfo().get(0).getCommentlist());
                            adapter.notifyDataSetChanged();
                            smlComment.finishLoadMore();//完成加载
                        } else {
                            smlComment.finishLoadMoreWithNoMoreData();//没有更多数据
                        }


                    } else {
                        // An error from the server is handled like a network error: the message is
                        // shown and the page is rolled back.
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        finishCommentLoadFailed();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<DynamicCommentBean>>> response) {
                super.onError(response);
                finishCommentLoadFailed();
            }
        });
    }

    /**
     * Takes the page back so the next load-more asks for the same page: if page 3 fails, mPageNum
     * drops to 2 and the next pull requests 3 again. Page 1 is never lowered, and the refresh
     * layout is told that the load failed.
     */
    private void finishCommentLoadFailed() {
        if (mPageNum > 1) {
            mPageNum--;
        }
        smlComment.finishLoadMore(false);
    }

    /**
     * 初始化动态相关数据
     */
    private void initDynamicRecyclerView() {
        // The post's thumbnails go in a three-column vertical grid.
        DynamicItemPictureAdapter itemAdapter = new DynamicItemPictureAdapter(data.getThumbs());
        rcImg.setAdapter(itemAdapter);
        rcImg.setLayoutManager(new GridLayoutManager(context,3,RecyclerView.VERTICAL,false));
        tvCommontNum.setText(data.getComments());
        GlideUtils.loadCircleImage(context,data.getUserinfo().getAvatar_thumb(),ivHead);
        tvName.setText(data.getUserinfo().getUser_nickname());
        tvAge.setText(data.getUserinfo().getAge());
        // Sex "1" shows the boy icon next to the age; any other value shows the girl icon.
        if (data.getUserinfo().getSex().equals("1")){//男
            tvAge.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_sex_boy),null,null,null);
        }else{
            tvAge.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_sex_girl),null,null,null);
        }
        tvCity.setText(data.getCity());
        tvTime.setText(data.getDatetime());
    }

    /**
     * 关注用户
     */
    private void AttentionUser() {
        // Follows the post's author; this screen has no unfollow, so on success the button is just
        // hidden.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("touid", data.getUserinfo().getId());
        OkGoUtil.postRequest(context, "User.SetAttent", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                        tvAttention.setVisibility(View.GONE);

                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 点赞
     */
    public void like() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("dynamicid", data.getId());
        // The request is signed with the MD5 of a string built from the post id, the user id and a
        // fixed suffix.
        map.put("sign", MD5Util.md5("dynamicid=" + data.getId() + "&uid=" + MethodUtils.getUserId(context) + "&YOUR_SIGN_KEY"));
        OkGoUtil.postRequest(context, "Dynamic.AddLike", map, new JsonCallback<BaseModel<DataBean<DynamicItemNewBean>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<DynamicItemNewBean>>> response) {
                if (response != null && response.body() != null) {
                    // Only ret 200 with code 0 changes the screen; with ret 200 and another code
                    // nothing is shown.
                    if (response.body().getRet() == 200) {
                        if (response.body().getData().getCode() == 0) {
                            Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                            // The server reply body is not read; the like state flips from its
                            // local value. Not liked with likes "10" becomes liked with "11", and
                            // liked with "11" goes back to "10".
                            if (!"1".equals(data.getIslike())) {
                                data.setIslike("1");
                                data.setLikes((Integer.parseInt(data.getLikes()) + 1 + ""));
                                ivLike.setImageResource(R.mipmap.icon_like_purple);
                            } else {
                                data.setIslike("0");
                                data.setLikes((Integer.parseInt(data.getLikes()) - 1 + ""));
                                ivLike.setImageResource(R.mipmap.icon_like_gray);
                            }
                            tvLikeNum.setText(data.getLikes());
                        }
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<DynamicItemNewBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Serves both the View.OnClickListener interface and the ButterKnife bindings for the five
     * listed views.
     */
    @Override
    @OnClick({R.id.iv_head, R.id.iv_like, R.id.iv_comment, R.id.iv_emoji, R.id.tv_attention})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_like:
                like();
                break;
            case R.id.iv_comment:
                // The comment icon clears any reply target, so the next publish comments on the
                // post itself.
                parentid = "0";
                commentid = "0";
                touid = "0";
                edContent.setHint("说点什么...");
                KeyboardUtil.showKeyboard(context);
                edContent.requestFocus();
                break;
            case R.id.iv_emoji:
                showEmojis();
                break;
            case R.id.tv_attention:
                AttentionUser();
                break;
            case R.id.iv_head:
                // Opens the author's home page with the post's uid and the author's nickname.
                HomePageActivity.actionStart(context, data.getUid(),data.getUserinfo().getUser_nickname());

                break;

        }
    }

    /**
     * 显示表情
     */
    private void showEmojis(){
        // Closes the keyboard first, then shows or hides the emoji grid.
        KeyboardUtil.close(this);
        if (rvEmoji.getVisibility() == View.GONE){//隐藏 需要展示
            rvEmoji.setVisibility(View.VISIBLE);
        }else{
            rvEmoji.setVisibility(View.GONE);
        }
    }
    @Override
    protected int getTitleBarType() {
        // Picks the base activity's title bar style; the value 2 is passed through as is.
        return 2;
    }

    @Override
    protected int setLayoutResourceID() {
        // Layout holding every view bound by the BindView fields above.
        return R.layout.activity_dynamic_detail;
    }
}
