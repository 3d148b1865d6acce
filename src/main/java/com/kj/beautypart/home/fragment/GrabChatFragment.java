/*
 * Shows one of two lists in a single RecyclerView, chosen by the stored "sex" value. When it is
 * "1", the fragment loads match categories from Match.getMatchList and opens RequestChatActivity
 * after a successful Match.checkMatch call. Otherwise it shows an on/off switch kept in step with
 * Match.getOpenType and Match.openMatch, and a list of incoming calls filled by
 * CustomVideoAndVoiceBean events from EventBus. Tapping an incoming call posts Live.AnchorAnswer
 * and, on success, sends a chat message and opens the video or voice screen. grabType holds the
 * switch state shared by the request callbacks and setView, and events arrive only between
 * onResume and onPause.
 */
package com.kj.beautypart.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.chat.VideoActivity;
import com.kj.beautypart.chat.VoiceActivity;
import com.kj.beautypart.chat.model.CustomVideoAndVoiceBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.constants.Constants;
import com.kj.beautypart.home.activity.RequestChatActivity;
import com.kj.beautypart.home.adapter.GrabChatItemAdapter;
import com.kj.beautypart.home.adapter.RequestChatItemAdapter;
import com.kj.beautypart.home.model.GrabOpenTypeBean;
import com.kj.beautypart.home.model.RequestChatBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.TIMMessageUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrabChatFragment extends BaseVPFragment {

    private SmartRefreshLayout smartLayout;
    private RecyclerView rcCommon;
    private View view;
    private Context context;
    private LinearLayout llGrabChatOpen;
    private ImageView ivOpen;

    /**
     * Switch state as last reported by the server, or flipped after a confirmed toggle; setView
     * shows the unselected icon for 0 and the selected icon for any other value.
     */
    private int grabType;
    /**
     * Stays true until onFragmentFirstVisible runs, so visibility changes reported before then are
     * not written to the shared Constants flag.
     */
    private boolean isFirstVisible = true;

    //请求聊天适配器
    private RequestChatItemAdapter requestAdapter;
    /**
     * Rows for the "1" branch; the same list object is handed to RequestChatItemAdapter's
     * constructor and is later refilled in place by getData.
     */
    private List<RequestChatBean> requestChatData;


    /**
     * Incoming call rows for the other branch; the list is only created in
     * initGrabChatAdapterAndData, so it stays null when the stored sex is "1".
     */
    private List<CustomVideoAndVoiceBean> grabData;
    private GrabChatItemAdapter grabAdapter;

    /**
     * Stores param in the arguments bundle under the key "string".
     */
    public static GrabChatFragment newInstance(String param) {
        Bundle args = new Bundle();
        args.putString("string", param);
        GrabChatFragment fragment = new GrabChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFragmentFirstVisible() {
        isFirstVisible = false;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Publishes this fragment's visibility to Constants.GRAB_FRAGMENT_INDEX_IS_VISIBLE, which
        // addItemOrNotify reads together with Constants.HOME_INDEX_IS_VISIBLE.
        if (!isFirstVisible) {
            Constants.GRAB_FRAGMENT_INDEX_IS_VISIBLE = isVisible;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView call returns the same view and
        // initView runs only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_fragment_grab_chat, container, false);
            context = getActivity();
            initView();
        }
        return view;
    }

    public void initView() {
        smartLayout = view.findViewById(R.id.smartLayout);
        rcCommon = view.findViewById(R.id.rcCommon);
        llGrabChatOpen = view.findViewById(R.id.ll_grab_chat_open);

        ivOpen = view.findViewById(R.id.iv_open);
        ivOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeGrabChatType();
            }
        });
        // Chooses the branch once per view; the listeners, adapter and refresh settings set here
        // are not switched again anywhere in this class.
        if (UserData.create().get("sex").equals("1")) {
            llGrabChatOpen.setVisibility(View.GONE);
            smartLayout.setEnableLoadMore(false);
            smartLayout.setEnableRefresh(true);
            initWantChatAdapterAndData();
        } else {
            llGrabChatOpen.setVisibility(View.VISIBLE);
            smartLayout.setEnableLoadMore(false);
            // In this branch both pull-to-refresh and load-more are off, and the list changes only
            // through EventBus events and item taps.
            smartLayout.setEnableRefresh(false);
            getGrabChatType();
            initGrabChatAdapterAndData();
        }
    }

    private void changeGrabChatType() {
        Map<String, String> mHashMap = new HashMap<>();
        mHashMap.put("uid", MethodUtils.getUserId(context));
        mHashMap.put("token", MethodUtils.getToken(context));
        // Asks the server for the opposite of the current state: grabType 0 sends "1", and any
        // other value sends "0".
        mHashMap.put("status", (grabType == 0 ? "1" : "0"));
        OkGoUtil.postRequest(context, "Match.openMatch", mHashMap, new JsonCallback<BaseModel<DataBean<GrabOpenTypeBean>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<GrabOpenTypeBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // The local state flips only after the server confirms, so 0 becomes 1 and
                        // setView shows the selected icon; on failure the server message is
                        // toasted and grabType keeps its old value.
                        grabType = grabType == 0 ? 1 : 0;
                        setView();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                smartLayout.finishRefresh();
            }

            @Override
            public void onError(Response<BaseModel<DataBean<GrabOpenTypeBean>>> response) {
                smartLayout.finishRefresh();
            }
        });
    }

    private void getGrabChatType() {
        Map<String, String> mHashMap = new HashMap<>();
        mHashMap.put("uid", MethodUtils.getUserId(context));
        mHashMap.put("token", MethodUtils.getToken(context));
        OkGoUtil.postRequest(context, "Match.getOpenType", mHashMap, new JsonCallback<BaseModel<DataBean<GrabOpenTypeBean>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<GrabOpenTypeBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Takes ifok from the first info entry, so the reply must carry at least
                        // one element or get(0) throws.
                        grabType = response.body().getData().getInfo().get(0).getIfok();
                        setView();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                smartLayout.finishRefresh();
            }

            @Override
            public void onError(Response<BaseModel<DataBean<GrabOpenTypeBean>>> response) {
                smartLayout.finishRefresh();
            }
        });
    }

    private void setView() {
        if (grabType == 0) {
            ivOpen.setImageResource(R.mipmap.icon_check_unselect);
        } else {
            ivOpen.setImageResource(R.mipmap.icon_check_select);
        }
    }

    private void initGrabChatAdapterAndData() {
        grabData = new ArrayList<>();
        grabAdapter = new GrabChatItemAdapter();
        rcCommon.setLayoutManager(new LinearLayoutManager(context));
        rcCommon.setAdapter(grabAdapter);
        grabAdapter.setNewData(grabData);

        grabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is removed as soon as the answer request is sent, without waiting for
                // the server reply.
                CustomVideoAndVoiceBean bean = grabData.get(position);
                answerCall(bean);
                grabData.remove(position);
                grabAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 接听视频和语音通话
     */
    private void answerCall(CustomVideoAndVoiceBean bean) {
        // Keys are kept in ascending String order (showid, token, touid, uid), so MD5Util.MapMd5
        // sees the same key order on every call.
        Map<String, String> mHashMap = new TreeMap((o1, o2) -> {
            return ((String) o1).compareTo((String) o2);
        });
        mHashMap.put("uid", MethodUtils.getUserId(context));
        mHashMap.put("token", MethodUtils.getToken(context));
        mHashMap.put("touid", bean.getId());
        mHashMap.put("showid", bean.getShowid());
        String sign = MD5Util.MapMd5(mHashMap);
        // sign is added after MapMd5 runs, so it takes no part in its own hash.
        mHashMap.put("sign", sign);
        OkGoUtil.postRequest(context, "Live.AnchorAnswer", mHashMap, new JsonCallback<BaseModel<DataBean<?>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    // On success a girlyJTCall message is sent first; it parses showid with
                    // Integer.valueOf, which throws NumberFormatException if showid is not a
                    // decimal integer.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        /*发送聊天消息*/
                        TIMMessageUtils.getInstance().sendRequestMsg("girlyJTCall", MethodUtils.getUserId(context), bean.getId(), bean.getType(), Integer.valueOf(bean.getShowid()), UserData.create().get("headLink"), UserData.create().get("nick_name"), "");
                        // Type 1 opens VideoActivity and any other type opens VoiceActivity, both
                        // with 3 as the first argument; the two screens take avatar and nickname
                        // in opposite argument order.
                        if (bean.getType() == 1) {
                            /*视频*/
                            VideoActivity.actionStar(context, 3, bean.getId(), bean.getShowid(), bean.getAvatar(), bean.getUser_nickname());
                        } else {
                            /*语音*/
                            VoiceActivity.actionStar(context, 3, bean.getId(), bean.getShowid(), bean.getUser_nickname(), bean.getAvatar());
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

    private void initWantChatAdapterAndData() {
        LogUtils.e("TAG", "initWantChatAdapterAndData");
        requestChatData = new ArrayList<>();
        requestAdapter = new RequestChatItemAdapter(requestChatData);
        rcCommon.setLayoutManager(new LinearLayoutManager(context));
        rcCommon.setAdapter(requestAdapter);
        getData();
        requestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //检查余额够不够
                if (requestChatData.get(position).getUserlist() != null && requestChatData.get(position).getUserlist().size() != 0) {
                    // Only rows with a non-null, non-empty userlist go on to checkBalance; any
                    // other row shows a toast instead.
                    checkBalance(position);
                } else {
                    Toast.makeText(context, "当前无人匹配，请刷新或更换专区重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void checkBalance(int position) {
        Map<String, String> mHashMap = new HashMap<>();
        mHashMap.put("uid", MethodUtils.getUserId(context));
        mHashMap.put("token", MethodUtils.getToken(context));
        // bean is read before the request, so the callback uses the tapped row even if getData
        // refills the list meanwhile.
        RequestChatBean bean = requestChatData.get(position);
        mHashMap.put("matchType", bean.getId());
        OkGoUtil.postRequest(context, "Match.checkMatch", mHashMap, new JsonCallback<BaseModel<DataBean<?>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // The row's userlist, status, type and id are handed to
                        // RequestChatActivity only after the server returns ret 200 and code 0.
                        RequestChatActivity.actionStar(context, bean.getUserlist(), bean.getStatus(), bean.getType(), bean.getId());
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

    public void getData() {
        Map<String, String> mHashMap = new HashMap<>();
        mHashMap.put("uid", MethodUtils.getUserId(context));
        mHashMap.put("token", MethodUtils.getToken(context));
        OkGoUtil.postRequest(context, "Match.getMatchList", mHashMap, new JsonCallback<BaseModel<DataBean<RequestChatBean>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<RequestChatBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        LogUtils.e("TAG", "onSuccess");
                        // Clearing and refilling the same list object keeps it shared with
                        // requestAdapter, so notifyDataSetChanged redraws the new rows; a failed
                        // or non-200 reply leaves the old rows in place.
                        requestChatData.clear();
                        requestChatData.addAll(response.body().getData().getInfo());
                        requestAdapter.notifyDataSetChanged();
                    }
                }
                // finishRefresh runs on both the success and the error path, so the
                // pull-to-refresh indicator stops either way.
                smartLayout.finishRefresh();
            }

            @Override
            public void onError(Response<BaseModel<DataBean<RequestChatBean>>> response) {
                smartLayout.finishRefresh();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(CustomVideoAndVoiceBean mCustomVideoAndVoiceBean) {
        LogUtils.e("TAG", "CustomVideoAndVoiceBean =" + mCustomVideoAndVoiceBean.toString());
        // Only girlyCall and girlyCanceCall are handled, and only when the stored sex is "2". That
        // check also keeps these handlers away from grabData when it was never created. Other
        // methods are ignored.
        switch (mCustomVideoAndVoiceBean.getMethod()) {
            case "girlyCall":
                if (UserData.create().get("sex").equals("2")) {
                    addItemOrNotify(mCustomVideoAndVoiceBean);
                }
                break;
            case "girlyCanceCall":
                if (UserData.create().get("sex").equals("2")) {
                    deleteItemOrNotify(mCustomVideoAndVoiceBean);
                }
                break;
        }
    }

    private void addItemOrNotify(CustomVideoAndVoiceBean mCustomVideoAndVoiceBean) {
        // Scans the whole list for a row with the same id; a matching id means the event is
        // ignored, so repeated girlyCall events for one caller keep a single row.
        boolean isExit = false;
        for (int i = 0; i < grabData.size(); i++) {
            CustomVideoAndVoiceBean mBean = grabData.get(i);
            if (mBean.getId().equals(mCustomVideoAndVoiceBean.getId())) {
                isExit = true;
            }
        }
        if (!isExit) {
            grabData.add(mCustomVideoAndVoiceBean);
            grabAdapter.notifyDataSetChanged();
            // addNotify runs only for a newly added row, and only while either the home page or
            // this fragment is reported as not visible.
            if (!Constants.HOME_INDEX_IS_VISIBLE || !Constants.GRAB_FRAGMENT_INDEX_IS_VISIBLE) {
                addNotify(mCustomVideoAndVoiceBean);
            }
        }
    }

    private void addNotify(CustomVideoAndVoiceBean mCustomVideoAndVoiceBean) {

    }

    private void deleteItemOrNotify(CustomVideoAndVoiceBean mCustomVideoAndVoiceBean) {
        // Removing through the iterator lets every row with a matching id go without a
        // ConcurrentModificationException; the adapter is notified even when nothing matched.
        Iterator<CustomVideoAndVoiceBean> it = grabData.iterator();
        while (it.hasNext()) {
            CustomVideoAndVoiceBean mBean = it.next();
            if (mBean.getId().equals(mCustomVideoAndVoiceBean.getId())) {
                it.remove();
            }
        }
        grabAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with onResume and onPause, so changeData receives events only
        // while the fragment is resumed; events posted while it is paused are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
