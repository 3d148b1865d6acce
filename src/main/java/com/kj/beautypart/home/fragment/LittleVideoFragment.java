/*
 * Shows a vertically paged feed of short videos loaded from the server and plays one at a time
 * with a single shared VideoView, which is moved into whichever page becomes selected. The pager
 * listener tracks the selected position and scroll direction, calls startPlay, and pauses or
 * resumes preloading around that position. Visibility callbacks and EventBus events with code 1001
 * pause or resume that same player. Item clicks from the adapter drive like, follow, share,
 * profile and video-call actions, each posting to a named server method and updating the matching
 * list entry before refreshing the adapter. When a call request returns code 1008, a recharge flow
 * opens, and its outcome comes back through the PayResultListener callbacks registered in initView
 * and removed in onDestroy.
 */
package com.kj.beautypart.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;
import androidx.viewpager.widget.ViewPager;

import com.benben.tiktok.tiktok.PreloadManager;
import com.benben.tiktok.tiktok.TikTokController;
import com.benben.tiktok.tiktok.Utils;
import com.benben.tiktok.videoplayer.player.VideoView;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.chat.VideoActivity;
import com.kj.beautypart.chat.model.CustomVideoAndVoiceBean;
import com.kj.beautypart.chat.model.StartCallBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.home.activity.ComplaintTypeSelectActivity;
import com.kj.beautypart.home.activity.HomePageActivity;
import com.kj.beautypart.home.adapter.VideoLiveTiktokAdapter;
import com.kj.beautypart.home.model.ShortVideoBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.pay.AliPayBean;
import com.kj.beautypart.pay.PayListenerUtils;
import com.kj.beautypart.pay.PayResultListener;
import com.kj.beautypart.pay.PayUtils;
import com.kj.beautypart.pay.WxPayBean;
import com.kj.beautypart.pop.RechargePopWindow;
import com.kj.beautypart.pop.RechargeSelectPayModePopWindow;
import com.kj.beautypart.pop.SharePopwindow;
import com.kj.beautypart.util.JSONUtils;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.ShareUtils;
import com.kj.beautypart.witget.VerticalViewPager;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the adapter's click listener and as a pay result listener. Every click callback
 * receives a page index that is used directly as an index into mVideoList.
 */
public class LittleVideoFragment extends BaseVPFragment implements VideoLiveTiktokAdapter.ClickListener, PayResultListener {
    private View view;
    private Context context;
    /**
     * The adapter holds this same list object, so getData fills it in place and then calls
     * notifyDataSetChanged instead of handing over a new list.
     */
    private List<ShortVideoBean> mVideoList = new ArrayList<>();
    private VerticalViewPager mViewPager;
    private VideoLiveTiktokAdapter mTiktokAdapter;
    private PreloadManager mPreloadManager;
    /**
     * Single player instance reused by every page; startPlay detaches it from the previous page's
     * container and inserts it into the selected one.
     */
    private VideoView mVideoView;
    /**
     * One controller shared across pages; startPlay adds the selected page's overlay view to it
     * each time playback moves.
     */
    private TikTokController mController;
    //当前播放的位置
    private int mCurrentPlayPosition = 0;

    /**
     * Stores the given string under the "string" argument key; nothing in this class reads it
     * back.
     */
    public static LittleVideoFragment newInstance(final String string) {
        Bundle bundle = new Bundle();
        bundle.putString("string", string);
        LittleVideoFragment tab1 = new LittleVideoFragment();
        tab1.setArguments(bundle);
        return tab1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field, so a recreated fragment view returns the same
        // view and players, and initView runs only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_littlevideo, container, false);
            context = getActivity();
            initView();
        }
        return view;
    }

    /**
     * Order matters: the adapter must exist before getData's callback notifies it, and
     * mPreloadManager is assigned before any user scroll can reach the listener that uses it.
     */
    public void initView() {
        PayListenerUtils.getInstance(context).addListener(this);
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(context);
        getData();
    }

    private void initVideoView() {
        mVideoView = new VideoView(context);
        // Looping keeps the current clip repeating until the user pages away.
        mVideoView.setLooping(true);

        mController = new TikTokController(context);
    }

    private void initViewPager() {
        mViewPager = view.findViewById(R.id.vp_video);
        // Keeps up to four pages on each side of the current one attached, which is what lets
        // startPlay find the selected page among the pager's children.
        mViewPager.setOffscreenPageLimit(4);
        mTiktokAdapter = new VideoLiveTiktokAdapter(mVideoList,this);
        mViewPager.setAdapter(mTiktokAdapter);
        // 去掉ViewPager的过度滑动效果
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            /**
             * ViewPager是否反向滑动
             */
            private boolean mIsReverseScroll;
            // Page index captured when a drag starts; onPageScrolled compares against it to set
            // mIsReverseScroll.
            private int mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Example: dragging back from page 3 reports position 2, so the flag becomes true.
                // Dragging forward from page 3 reports position 3, equal to mCurItem, so the
                // method returns and leaves the flag as it was.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Ignores re-selection of the page already playing. The dragging branch below
                // resets mCurrentPlayPosition to the current item, so a drag that settles back on
                // the same page does not restart it.
                if (position == mCurrentPlayPosition) {
                    return;
                }
                mCurrentPlayPosition = position;
                //播放操作
                startPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // At drag start, both the direction baseline and the play position are synced to
                // the page under the finger.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                    mCurrentPlayPosition = mViewPager.getCurrentItem();
                }
                // 停止滑动时恢复预加载，滑动中暂停预加载
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Preloading resumes around the settled page in the recorded direction. During
                    // both the dragging and settling states it stays paused.
                    mPreloadManager.resumePreload(mCurrentPlayPosition, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurrentPlayPosition, mIsReverseScroll);
                }
            }
        });
    }

    //播放操作
    public void startPlay(int position) {
        // Only the pager's attached children are searched, each matched through the ViewHolder
        // stored in its tag. If the page for position is not attached, the loop ends without
        // playing anything.
        int childCount = mViewPager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View itemView = mViewPager.getChildAt(i);
            // Every child's tag is expected to be the adapter's ViewHolder, whose mPosition is the
            // list index that page shows.
            VideoLiveTiktokAdapter.ViewHolder viewHolder = (VideoLiveTiktokAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition != position) {
                continue;
            }
            // A paused player already attached to this page is resumed without being rebuilt or moved.
            if (mVideoView.isPause() && mVideoView.getParent() == viewHolder.mPlayerContainer) {
                mVideoView.resume();
            } else {
                // The player is released and removed from its old parent before it is
                // reconfigured. A view can have only one parent, so addView below would throw if
                // it were still attached elsewhere.
                mVideoView.release();
                Utils.removeViewFormParent(mVideoView);

                ShortVideoBean tikTokBean = mVideoList.get(position);
                // The raw href goes through the preload manager, which returns the URL that is
                // actually handed to the player.
                String playUrl = mPreloadManager.getPlayUrl(tikTokBean.getHref());
                LogUtils.e("TAG", tikTokBean.getHref());
                //把controller重新添加进去
                mController.addControlComponent(viewHolder.mTikTokView, true);
                mVideoView.setVideoController(mController);
                mVideoView.setUrl(playUrl);
                // Index 0 puts the player first in the container, so the container's other
                // children draw over it.
                viewHolder.mPlayerContainer.addView(mVideoView, 0);
                mVideoView.start();

                mTiktokAdapter.notifyDataSetChanged();
            }
            // Stops after the first matching child, so at most one page is started per call.
            break;
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // EventBus registration follows the resumed state: registered in onResume and unregistered
        // here, so changeData receives events only while the fragment is resumed.
        EventBus.getDefault().unregister(this);
        // mVideoView is non-null only after initView has run from onCreateView.
        if (null != mVideoView && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

    }

    private void getData() {
        // Requests one batch of videos for the signed-in user, identified by uid and token.
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));

        OkGoUtil.postRequest(context, "Video.getVideo", params, new JsonCallback<BaseModel<DataBean<ShortVideoBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<ShortVideoBean>>> response) {
                // The batch is appended to mVideoList rather than replacing it. Playback is not
                // started here; the first page is started by onFragmentFirstVisible through
                // startPlay(0).
                mVideoList.addAll(response.body().getData().getInfo());
                mTiktokAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<BaseModel<DataBean<ShortVideoBean>>> response) {
                super.onError(response);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(EventBusBean eventBusBean) {
        LogUtils.e("TAG", "///////////");
        // Only code 1001 is handled. isVisible then chooses between resuming a paused player and
        // pausing a playing one, the same rule as onFragmentVisibleChange.
        if (eventBusBean.getCode() == 1001) {
            if (eventBusBean.isVisible()) {
                if (null != mVideoView && mVideoView.isPause()) {
                    mVideoView.resume();
                }
            } else {
                if (null != mVideoView && mVideoView.isPlaying()) {
                    mVideoView.pause();
                }
            }

        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        LogUtils.e("dsfasdfs", "msg onFragmentVisibleChange =" + isVisible);
        // Each branch checks the player state first, so a player that was never started is neither
        // resumed nor paused.
        if (isVisible) {
            if (null != mVideoView && mVideoView.isPause()) {
                mVideoView.resume();
            }
        } else {
            if (null != mVideoView && mVideoView.isPlaying()) {
                mVideoView.pause();
            }
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        // Runs once, when the fragment first becomes visible, and starts the page at index 0.
        startPlay(0);
    }

    @Override
    public void clickPlayBtn(int position) {
        LogUtils.e("TAG", "clickPlayBtn");
        startPlay(position);
    }

    @Override
    public void clickUser(int position) {
        LogUtils.e("TAG", "clickUser");
        // Opens the uploader's profile using the uid and nickname from that list entry.
        HomePageActivity.actionStart(context, mVideoList.get(position).getUid(), mVideoList.get(position).getUserinfo().getUser_nickname());

    }

    private void AttentionUser(int position) {
        // Sends a follow toggle for the uploader of the video at position. The local flag is
        // flipped rather than read back from the server.
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        params.put("touid", mVideoList.get(position).getUid());

        OkGoUtil.postRequest(context, "User.SetAttent", params, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                // Every response that has a body shows the server's message. Local state changes
                // only when ret is 200 and the data code is 0.
                if (null != response && null != response.body()) {
                    if (response.body().getRet() == 200) {
                        if (response.body().getData().getCode() == 0) {
                            // Any value other than "0" counts as followed and flips to "0"; "0"
                            // flips to "1".
                            if (mVideoList.get(position).getIsAttention().equals("0")) {
                                mVideoList.get(position).setIsAttention("1");
                            } else {
                                mVideoList.get(position).setIsAttention("0");
                            }
                            mTiktokAdapter.notifyDataSetChanged();
                            Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        }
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
    public void clickLike(int position) {
        LogUtils.e("TAG", "clickLike");
        like(position);

    }

    /**
     * Sends a like toggle for the video at position. On success, islike and the likes count string
     * are adjusted locally.
     */
    public void like(int position) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        String id = mVideoList.get(position).getId();
        params.put("videoid", mVideoList.get(position).getId());
        // The sign is the MD5 of the text uid=<uid>&videoid=<id>& followed by a fixed suffix,
        // built in exactly that field order.
        params.put("sign", MD5Util.md5("uid=" + MethodUtils.getUserId(context) + "&videoid=" + id + "&" + "SIGN_KEY_PLACEHOLDER"));

        OkGoUtil.postRequest(context, "Video.AddLike", params, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet() == 200) {
                        if (response.body().getData().getCode() == 0) {
                            Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                            // Example: islike "0" with likes "12" becomes islike "1" and likes
                            // "13", and a second like returns it to "0" and "12". The count goes
                            // through Integer.parseInt, so a non-numeric likes string throws.
                            if (mVideoList.get(position).getIslike().equals("0")) {
                                mVideoList.get(position).setIslike("1");
                                mVideoList.get(position).setLikes(Integer.parseInt(mVideoList.get(position).getLikes()) + 1 + "");
                            } else {
                                mVideoList.get(position).setIslike("0");
                                mVideoList.get(position).setLikes(Integer.parseInt(mVideoList.get(position).getLikes()) - 1 + "");
                            }
                            mTiktokAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        }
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
    public void clickShare(int position) {
        // Each share target uses the tapped video's href, title and content. The last int argument
        // (1 or 2) chooses between the two destinations offered by each ShareUtils helper.
        SharePopwindow commodityOnSalePop = new SharePopwindow(getActivity(),
                new SharePopwindow.CommoditySharePopListener() {

                    @Override
                    public void clickWechat() {
                        ShareUtils.shareWebToWeChat(getActivity(), mVideoList.get(position).getHref(),
                                mVideoList.get(position).getTitle(), mVideoList.get(position).getContent(), 1);

                    }

                    @Override
                    public void clickQQ() {
                        ShareUtils.shareWebToQQ(getActivity(), mVideoList.get(position).getHref(),
                                mVideoList.get(position).getTitle(), mVideoList.get(position).getContent(), 1);
                    }

                    @Override
                    public void clickQQZone() {
                        ShareUtils.shareWebToQQ(getActivity(), mVideoList.get(position).getHref(),
                                mVideoList.get(position).getTitle(), mVideoList.get(position).getContent(), 2);
                    }

                    @Override
                    public void clickWxCircle() {
                        ShareUtils.shareWebToWeChat(getActivity(), mVideoList.get(position).getHref(),
                                mVideoList.get(position).getTitle(), mVideoList.get(position).getContent(), 2);
                    }

                    @Override
                    public void clickReport() {
                        // Report opens the complaint screen with the video id and type 3.
                        ComplaintTypeSelectActivity.actionStart(context, mVideoList.get(position).getId(), 3);
                    }

                });

        // Anchored to the activity's decor view, so the pop-up appears at the bottom of the whole
        // window.
        commodityOnSalePop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        commodityOnSalePop.setAnimationStyle(R.style.popwindow_center_anim_style);
    }

    /**
     * 检查是否有权限
     *
     * @return true 有权限
     */
    private boolean checkCarmeraAndMicorphomePermission() {
        try {
            // Runtime permissions start at API 23; on lower versions this check is skipped and the
            // method returns true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } catch (Exception e) {
            // Any exception thrown by the check counts as not granted.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void clickVideoCall(int position) {
        // Blocks the call when the stored sex is "2" and isauth is not "2". All other users go on
        // to the permission check.
        if (!UserData.create().get("isauth").equals("2") && UserData.create().get("sex").equals("2")) {
            Toast.makeText(context, "未进行女神认证，不能拨打语音电话", Toast.LENGTH_SHORT).show();
            return;
        }


        // When either camera or microphone permission is missing, the app's system settings page
        // opens instead of an in-place permission request.
        if (checkCarmeraAndMicorphomePermission()) {

            getVideoRoomId(mVideoList.get(position).getUid(), position);

        } else {
            Toast.makeText(context, "需要使用摄像头和麦克风权限", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            startActivity(intent);
        }

    }

    @Override
    public void clickAttention(int position) {
        AttentionUser(position);
    }

    private void getVideoRoomId(String touid, int position) {

        // The user's sex chooses both the server method and the name of the target-id field: "1"
        // uses Live.Checklive with liveuid, and any other value uses Live.AnchorLaunch with touid.
        String urlMethod = UserData.create().get("sex").equals("1") ? "Live.Checklive" : "Live.AnchorLaunch";
        String idParams = UserData.create().get("sex").equals("1") ? "liveuid" : "touid";

        // The TreeMap keeps keys sorted ascending, so any iteration over it, including the one in
        // MD5Util.MapMd5, visits token, touid, type, uid, or liveuid, token, type, uid.
        TreeMap<String, String> map = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                // 升序排序
                return obj1.compareTo(obj2);
            }
        });
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put(idParams, touid);
        map.put("type", "1");
        // sign is inserted only after MapMd5 returns, so the hash covers uid, token, the id field
        // and type, but not sign itself.
        map.put("sign", MD5Util.MapMd5(map));

        OkGoUtil.postRequest(context, urlMethod, map, new JsonCallback<BaseModel<DataBean<StartCallBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<StartCallBean>>> response) {
                if (null != response && null != response.body()) {
                    // On success, the invite goes out through sendCustomVideoMsg with the first
                    // info entry's showid and the callee's avatar and nickname taken from the list
                    // entry.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        String avatar = mVideoList.get(position).getUserinfo().getAvatar();
                        String userNickname = mVideoList.get(position).getUserinfo().getUser_nickname();
                        sendCustomVideoMsg(touid, response.body().getData().getInfo().get(0).getShowid(), avatar, userNickname);
                    } else if (response.body().getData().getCode() == 1008) {
                        if (UserData.create().get("sex").equals("1")) {
                            popRechargeWindow();
                        }
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void onError(Response<BaseModel<DataBean<StartCallBean>>> response) {
                super.onError(response);
            }
        });

    }

    /**
     * First step of a recharge: the chosen package's money, changeId and coin are passed unchanged
     * to the pay-mode pop-up.
     */
    private void popRechargeWindow() {
        RechargePopWindow mRechargePopWindow = new RechargePopWindow(getActivity());

        mRechargePopWindow.showAtLocation(this.getActivity().getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        mRechargePopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        mRechargePopWindow.setOnButtonClickListener(new RechargePopWindow.OnButtonClickListener() {
            @Override
            public void clickConfirm(String money, String changeId, String coin) {
                popSelectPayModeWindow(money, changeId, coin);
            }
        });
    }


    private void popSelectPayModeWindow(String money, String changeid, String coin) {
        RechargeSelectPayModePopWindow mRechargeSelectPayModePopWindow = new RechargeSelectPayModePopWindow(getActivity());
        mRechargeSelectPayModePopWindow.showAtLocation(this.getActivity().getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        mRechargeSelectPayModePopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        mRechargeSelectPayModePopWindow.setOnButtonClickListener(new RechargeSelectPayModePopWindow.OnButtonClickListener() {
            @Override
            public void clickConfirm(int payType) {
                // payType 1 creates a WX order; every other value creates an Ali order.
                if (payType == 1) {
                    createWXOrder(money, changeid, coin);
                } else {
                    createAliOrder(money, changeid, coin);
                }
            }
        });
    }

    /**
     * Both order methods send the same fields and differ only in the server method and in what
     * they hand to PayUtils. The pay outcome reaches this fragment through the listener registered
     * in initView, and each callback only shows a toast.
     */
    private void createWXOrder(String money, String changeId, String coin) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        params.put("changeid", changeId);
        params.put("coin", coin);
        params.put("money", money);

        OkGoUtil.postRequest(context, "Charge.getWxOrder", params, new JsonCallback<BaseModel<DataBean<WxPayBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<WxPayBean>>> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Only the first info entry is used to start the WX payment.
                        PayUtils.getInstance(context).toWXPay(response.body().getData().getInfo().get(0));

                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<WxPayBean>>> response) {
                super.onError(response);
            }
        });
    }

    private void createAliOrder(String money, String changeId, String coin) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        params.put("changeid", changeId);
        params.put("coin", coin);
        params.put("money", money);

        OkGoUtil.postRequest(context, "Charge.getAliOrder", params, new JsonCallback<BaseModel<DataBean<AliPayBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<AliPayBean>>> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // The Ali payment takes only the order id from the first info entry.
                        PayUtils.getInstance(context).toAliPay(response.body().getData().getInfo().get(0).getOrderid());
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<AliPayBean>>> response) {
                super.onError(response);
            }
        });
    }

    private void sendCustomVideoMsg(String userId, int showId, String head, String nickName) {
        // Builds a call invitation from the current user's stored nickname, avatar and id,
        // together with the room's showid, then serialises it to JSON.
        CustomVideoAndVoiceBean customVideoAndVoiceBean = new CustomVideoAndVoiceBean();
        customVideoAndVoiceBean.setContent("邀请你通话");
        customVideoAndVoiceBean.setMethod("call");
        customVideoAndVoiceBean.setType(1);
        customVideoAndVoiceBean.setUser_nickname(UserData.create().get("nick_name"));
        customVideoAndVoiceBean.setAction(0);
        customVideoAndVoiceBean.setAvatar(UserData.create().get("headLink"));
        customVideoAndVoiceBean.setShowid(showId + "");
        customVideoAndVoiceBean.setId(MethodUtils.getUserId(context));

        String jsonMsg = JSONUtils.toJsonString(customVideoAndVoiceBean);

        final TIMMessage msg = new TIMMessage();

        TIMCustomElem e = new TIMCustomElem();
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        e.setData(jsonMsg.getBytes());
        // A non-zero result from addElement means the element was not added; in that case nothing
        // is sent and no call screen opens.
        if (msg.addElement(e) != 0) {
            LogUtils.e("TAG", "add Custom Element failed");
            return;
        }

        // The invitation goes to a one-to-one conversation with userId.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId);
        conversation.sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("TAG", "send gift Custom msg fail,error  code =" + i + " ,msg =" + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // The call screen opens only after the send succeeds, with type 1 and the same
                // showid that was placed in the invitation.
                VideoActivity.actionStar(context, 1, userId, showId + "", head, nickName);
            }
        });
    }

    @Override
    public void onPaySuccess() {
        Toast.makeText(context, "充值成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPayError() {
        Toast.makeText(context, "充值失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPayCancel() {
        Toast.makeText(context, "充值取消", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onDestroy() {
        // Releases the shared player and removes this fragment from the pay listener list it
        // joined in initView, so later pay results are not delivered to it.
        super.onDestroy();

        if (null != mVideoView) {
            mVideoView.release();
        }
        PayListenerUtils.getInstance(context).removeListener(this);
    }

}
