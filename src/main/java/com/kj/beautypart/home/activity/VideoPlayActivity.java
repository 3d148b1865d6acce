/*
 * Shows a vertically swiped list of videos passed in the launching intent, and plays one at a time
 * in a single shared VideoView that is moved into whichever page becomes current. The pager's
 * selection and drag events drive startPlay and tell the shared PreloadManager when to pause or
 * resume preloading, and in which direction. Adapter callbacks send play, follow, like and share
 * taps back here. Follow and like send server requests and, on success, flip flags in the same
 * mVideoList the adapter was built from. initView must run before any pager callback, since it
 * fills the list and creates the player, controller and preload manager they use.
 */
package com.kj.beautypart.home.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.benben.tiktok.tiktok.PreloadManager;
import com.benben.tiktok.tiktok.TikTokController;
import com.benben.tiktok.tiktok.Utils;
import com.benben.tiktok.videoplayer.player.VideoView;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.dynamic.model.DynamicItemNewBean;
import com.kj.beautypart.home.adapter.VideoPlayAdapter;
import com.kj.beautypart.home.model.DynamicListInfo;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.pop.SharePopwindow;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.ShareUtils;
import com.kj.beautypart.witget.VerticalViewPager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoPlayActivity extends BaseActivity implements VideoPlayAdapter.ClickListener{

    /**
     * Videos from the intent extra "data". The adapter shares this list, and follow and like
     * results change its items in place.
     */
    private ArrayList<DynamicItemNewBean> mVideoList;
    private TikTokController mController;
    /**
     * Position the shared player was last started for. onPageSelected compares against it to skip
     * the page already playing, and starting a drag resets it to the pager's current item.
     */
    private int mCurrentPlayPosition = 0;
    /**
     * One player instance reused for every page. startPlay detaches it from the old page's
     * container and attaches it to the new one.
     */
    private VideoView mVideoView;
    /**
     * Assigned in initView after initViewPager, so it is read only from callbacks that run later.
     */
    private PreloadManager mPreloadManager;
    private VideoPlayAdapter mTiktokAdapter;
    private boolean isSelf; //是否在播我自己的

    @BindView(R.id.vp_video)
    VerticalViewPager vpVideo;


    /**
     * Builds the shared looping player and its controller once. startPlay later adds each page's
     * view to this controller.
     */
    private void initVideoView() {
        mVideoView = new VideoView<>(context);
        mVideoView.setLooping(true);

        mController = new TikTokController(context);
    }

    private void initViewPager() {
        // Keeps four pages on each side attached, so neighbouring pages stay pager children that
        // startPlay can find through their holder tag.
        vpVideo.setOffscreenPageLimit(4);
        mTiktokAdapter = new VideoPlayAdapter(mVideoList,this,isSelf);
        vpVideo.setAdapter(mTiktokAdapter);


        vpVideo.setOverScrollMode(vpVideo.OVER_SCROLL_NEVER);
        vpVideo.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Per-listener state: the page a drag started from and whether the last movement went
            // back toward earlier items.
            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                //position: 当前滑动到的item.
                //是否是反向滑动
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Skips a repeat selection of the page already playing, which would otherwise
                // release and restart it.
                if (position == mCurrentPlayPosition) {
                    return;
                }
                mCurrentPlayPosition = position;
                startPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Starting a drag records the page being left, which onPageScrolled compares
                // against to detect direction.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = vpVideo.getCurrentItem();
                    mCurrentPlayPosition = vpVideo.getCurrentItem();
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //恢复预加载
                    mPreloadManager.resumePreload(mCurrentPlayPosition, mIsReverseScroll);
                } else {
                    //暂停预加载，释放带宽
                    mPreloadManager.pausePreload(mCurrentPlayPosition, mIsReverseScroll);
                }
            }
        });

        // startPlay searches only the pages attached as children, so it runs after the first layout,
        // once the preload manager below is set.
        vpVideo.post(() -> startPlay(0));
    }

    /**
     * Finds the attached page whose holder position matches, then either resumes the paused player
     * already inside it or moves the player there and starts that item's URL. If no attached page
     * has that position, nothing happens.
     */
    public void startPlay(int position) {
        //遍历获取item
        int count = vpVideo.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = vpVideo.getChildAt(i);
            VideoPlayAdapter.ViewHolder viewHolder = (VideoPlayAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition != position) {
                continue;
            }
            // A paused player already attached to this page is resumed as it is; the URL and
            // container are not changed in this branch.
            if (mVideoView.isPause() && mVideoView.getParent() == viewHolder.mPlayerContainer){
                mVideoView.resume();
            }else {
                //移除view
                mVideoView.release();
                Utils.removeViewFormParent(mVideoView);

                DynamicItemNewBean item = mVideoList.get(position);
                //开始播放。（获取播放链接，设置到mVideoView中即可）
                String playUrl = mPreloadManager.getPlayUrl(item.getHref());
                LogUtils.e("TAG",item.getHref());

                mController.addControlComponent(viewHolder.mTikTokView, true);
                //设置视频控制器
                mVideoView.setVideoController(mController);
                //设置视频Url
                mVideoView.setUrl(playUrl);
                // Index 0 places the player beneath the container's other children.
                viewHolder.mPlayerContainer.addView(mVideoView,0);
                //开始播放视频
                mVideoView.start();

                mTiktokAdapter.notifyDataSetChanged();

            }
            // Only the first matching page is handled.
            break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {
        // Both the list and the isSelf flag come from the launching intent.
        mVideoList = getIntent().getParcelableArrayListExtra("data");
        // A missing or empty list finishes here before the player is created, which is why
        // onPause, onResume and onDestroy check mVideoView for null.
        if (mVideoList == null||mVideoList.size()==0) {
            Toast.makeText(context,"数据错误",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        isSelf = getIntent().getBooleanExtra("isSelf", false);
        // The player and controller must exist before the pager is set up, because the pager's
        // posted startPlay(0) uses them.
        initVideoView();
        initViewPager();
        //设置预加载管理器
        mPreloadManager = PreloadManager.getInstance(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while playing. onResume resumes only a paused player, so a player stopped
        // some other way is left alone.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null && mVideoView.isPause()) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initView finished early on bad data.
        if (null != mVideoView) {
            mVideoView.release();
        }
    }

    @Override
    public void clickPlayBtn(int position) {
        startPlay(position);
    }

    @Override
    public void clickUser(int position) {
        AttentionUser(position);
    }
    /**
     * Sends a follow request for the item's uid with the current user's id and token. When the
     * server returns ret 200 and data code 0, it flips the item's isAttention: "0" becomes "1",
     * and any other value becomes "0". Every response with a body shows the server's message.
     */
    private void AttentionUser(final int position){
        Map<String,String > map=new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token",MethodUtils.getToken(context));
        map.put("touid",mVideoList.get(position).getUid());
        OkGoUtil.postRequest(context, "User.SetAttent", map, new JsonCallback<BaseModel<DataBean<String>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<String>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet()== 200) {
                        if (response.body().getData().getCode()==0){
                            if (mVideoList.get(position).getIsAttention().equals("0")){
                                mVideoList.get(position).setIsAttention("1");
                            }else {
                                mVideoList.get(position).setIsAttention("0");
                            }
                            Toast.makeText(context,response.body().getData().getMsg(),Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(context,response.body().getData().getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context,response.body().getData().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<String>>> response) {
                super.onError(response);
            }

        });

    }

    @Override
    public void clickLike(int position) {
        like(position);

    }

    @Override
    protected void initData() {

    }
    /**
     * 点赞
     */
    public void like(final int position){
        // Sends a like toggle for the item. On ret 200 and code 0 it flips islike and moves the
        // like count by one, e.g. likes "12" with islike "0" becomes "13" with islike "1", and the
        // reverse lowers it to "11".
        Map<String,String> map=new HashMap<>();
        map.put("uid",MethodUtils.getUserId(context));
        map.put("token",MethodUtils.getToken(context));
        String id = mVideoList.get(position).getId();
        map.put("dynamicid",mVideoList.get(position).getId());
        // The MD5 sign covers dynamicid and uid, in that order, followed by fixed trailing key
        // text. The token is not included.
        map.put("sign", MD5Util.md5("dynamicid="+id+"&uid="+ MethodUtils.getUserId(context)+"&SIGN_KEY_PLACEHOLDER"));
        OkGoUtil.postRequest(context, "Dynamic.AddLike", map, new JsonCallback<BaseModel<DataBean<DynamicListInfo>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<DynamicListInfo>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200) {
                        if (response.body().getData().getCode()==0){
                            Toast.makeText(context,response.body().getData().getMsg(),Toast.LENGTH_SHORT).show();
                            if (mVideoList.get(position).getIslike().equals("0")){
                                mVideoList.get(position).setIslike("1");
                                // likes must hold a decimal integer string, because it is parsed
                                // here before being written back as text.
                                mVideoList.get(position).setLikes(Integer.parseInt(mVideoList.get(position).getLikes())+1+"");
                            }else {
                                mVideoList.get(position).setIslike("0");
                                mVideoList.get(position).setLikes(Integer.parseInt(mVideoList.get(position).getLikes())-1+"");
                            }
                            // The pager never rebinds a built page, so the shown page's views are set here.
                            for (int i = 0; i < vpVideo.getChildCount(); i++) {
                                VideoPlayAdapter.ViewHolder viewHolder = (VideoPlayAdapter.ViewHolder) vpVideo.getChildAt(i).getTag();
                                if (viewHolder.mPosition == position) {
                                    viewHolder.tvLikeNum.setText(mVideoList.get(position).getLikes());
                                    viewHolder.ivLike.setImageResource(mVideoList.get(position).getIslike().equals("0") ? R.mipmap.video_unsele_like : R.mipmap.video_like);
                                }
                            }
                        }else {
                            Toast.makeText(context,response.body().getData().getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context,response.body().getData().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onError(Response<BaseModel<DataBean<DynamicListInfo>>> response) {
                super.onError(response);

            }
        });

    }

    @Override
    public void clickShare(int position) {
        // Each option shares the item's href and title with an empty third text. The last argument
        // is 1 for the chat and QQ buttons and 2 for the circle and QZone buttons.
        new SharePopwindow(this, new SharePopwindow.CommoditySharePopListener() {
            @Override
            public void clickWechat() {
                ShareUtils.shareWebToWeChat(VideoPlayActivity.this,mVideoList.get(position).getHref(),mVideoList.get(position).getTitle(),"",1);
            }

            @Override
            public void clickQQ() {
                ShareUtils.shareWebToQQ(VideoPlayActivity.this,mVideoList.get(position).getHref(),mVideoList.get(position).getTitle(),"",1);
            }

            @Override
            public void clickQQZone() {
                ShareUtils.shareWebToQQ(VideoPlayActivity.this,mVideoList.get(position).getHref(),mVideoList.get(position).getTitle(),"",2);
            }

            @Override
            public void clickWxCircle() {
                ShareUtils.shareWebToWeChat(VideoPlayActivity.this,mVideoList.get(position).getHref(),mVideoList.get(position).getTitle(),"",2);
            }

            @Override
            public void clickReport() {
                // Reporting opens the complaint-type screen with the item's id and the fixed type
                // 3.
                ComplaintTypeSelectActivity.actionStart(context, mVideoList.get(position).getId(), 3);
            }
        }).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 是否用本身模式
     */
    @Override
    protected int getTitleBarType() {
        return 0;
    }
}
