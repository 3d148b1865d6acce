/*
 * Shows a paged list of contacts loaded from the User.intimate endpoint, and lets a tap on a row
 * start a video call to that contact. A tap first checks the verification rule and the camera and
 * microphone permissions. It then asks the server to start a call with a signed request, sends a
 * custom invitation through the Tencent IM conversation, and opens VideoActivity once that message
 * is sent. If the server answers code 1008 to a caller whose sex value is "1", a recharge popup
 * leads to a pay-mode popup and then to a WeChat or Alipay order request. The fragment registers
 * with PayListenerUtils so payment results come back as toasts, and it unregisters in onDestroy.
 */
package com.kj.beautypart.message.fragment;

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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.chat.VideoActivity;
import com.kj.beautypart.chat.model.CustomVideoAndVoiceBean;
import com.kj.beautypart.chat.model.StartCallBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.message.adapter.MessageInteaNacyAdapter;
import com.kj.beautypart.message.model.IntimateBean;
import com.kj.beautypart.pay.AliPayBean;
import com.kj.beautypart.pay.PayListenerUtils;
import com.kj.beautypart.pay.PayResultListener;
import com.kj.beautypart.pay.PayUtils;
import com.kj.beautypart.pay.WxPayBean;
import com.kj.beautypart.pop.RechargePopWindow;
import com.kj.beautypart.pop.RechargeSelectPayModePopWindow;
import com.kj.beautypart.util.JSONUtils;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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

/**
 * Keeps one inflated view for the fragment instance, so the list, adapter and listeners are set up
 * once.
 */
public class MessageIntaNacyFragment extends BaseVPFragment implements PayResultListener {

    /**
     * Cached root view; onCreateView inflates only while this is null, so initView runs only once.
     */
    private View view;
    private SmartRefreshLayout smartLayout;
    private RecyclerView rcCommon;
    private LinearLayout llView;

    private Context context;
    /**
     * The same list object is handed to the adapter in initView; getData changes it in place and
     * then calls notifyDataSetChanged, so it must not be reassigned.
     */
    private List<IntimateBean> data;

    private MessageInteaNacyAdapter adapter;
    /**
     * 1-based page sent as "p". Refresh resets it to 1, load-more increments it before the
     * request, and finishLoadFailed steps it back when a later page fails.
     */
    private int pageNum = 1;

    /**
     * Row most recently tapped; sendCustomVideoMsg reads it to get the id, avatar and nickname
     * passed to VideoActivity.
     */
    private IntimateBean clickBean;

    /**
     * Stores the given string in the fragment's arguments Bundle under the key "string".
     */
    public static MessageIntaNacyFragment newInstance(String string) {
        Bundle bundle = new Bundle();
        bundle.putString("string", string);
        MessageIntaNacyFragment tabFragment = new MessageIntaNacyFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the cached view keeps the list contents and widgets when the fragment's view is
        // requested again.
        if (view == null) {
            view = inflater.inflate(R.layout.message_fragment, container, false);
            // The host activity serves as the context for every request, toast, permission check
            // and pay listener below.
            context = getActivity();
            initView();
        }
        return view;
    }

    public void initView() {
        smartLayout = view.findViewById(R.id.smartLayout);
        rcCommon = view.findViewById(R.id.rcCommon);
        llView = view.findViewById(R.id.ll_grab_chat_open);
        // The grab-chat entry in the shared layout stays hidden on this tab.
        llView.setVisibility(View.GONE);

        data = new ArrayList<>();
        adapter = new MessageInteaNacyAdapter();
        rcCommon.setLayoutManager(new LinearLayoutManager(context));
        rcCommon.setAdapter(adapter);
        // setNewData receives the same list instance, so getData's in-place changes show after
        // notifyDataSetChanged.
        adapter.setNewData(data);

        /*添加支付回调监听*/
        PayListenerUtils.getInstance(context).addListener(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                /*判断有没有女神认证 未认证 不让拨打视频*/
                if (!UserData.create().get("isauth").equals("2")) {
                    // The call is blocked only when isauth is not "2" and sex is "2"; for example,
                    // isauth "1" with sex "1" goes on to the permission check.
                    if (UserData.create().get("sex").equals("2")) {
                        Toast.makeText(context, "未进行女神认证，不能拨打语音电话", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Stored before the request; getVideoRoomId keeps this row for its own call, so a
                // second tap before the send callback does not change the screen it opens.
                clickBean = data.get(position);
                // Camera and microphone must both be granted. Otherwise the user is sent to this
                // app's system settings page instead of being prompted, and no call request is
                // made.
                if (checkCarmeraAndMicorphomePermission()) {
                    getVideoRoomId(data.get(position).getUserinfo().getId());
                } else {
                    Toast.makeText(context, "需要使用摄像头和麦克风权限", Toast.LENGTH_SHORT).show();
                    // Uri.fromParts("package", name, null) targets this app's own details page in
                    // system settings.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package",
                            context.getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });

        getData();
        setView();
    }

    /*检查摄像头和麦克风权限*/
    private boolean checkCarmeraAndMicorphomePermission() {
        boolean hasPermission = true;
        try {
            //23才做的请求权限的判断，23以下默认是器有权限的
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Denial of either permission is enough to return false.
                if (PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                        PermissionChecker.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                }
            }
        } catch (Exception e) {
            // Any exception during the check counts as missing permission, so the click handler
            // falls back to the settings screen.
            hasPermission = false;
            e.printStackTrace();
        }
        return hasPermission;
    }

    /*获取语音房间id*/
    private void getVideoRoomId(final String userId) {
        // The callback writes this row back into clickBean right before sendCustomVideoMsg reads
        // it.
        final IntimateBean bean = clickBean;
        String stUrl;
        String stKey;
        // Sex "1" calls Live.Checklive with the target under liveuid; any other value calls
        // Live.AnchorLaunch with it under touid. Both send type "1".
        if (UserData.create().get("sex").equals("1")) {
            stUrl = "Live.Checklive";
            stKey = "liveuid";
        } else {
            stUrl = "Live.AnchorLaunch";
            stKey = "touid";
        }
        // The string comparator keeps the keys in ascending order, so iteration yields, for
        // example, liveuid, token, type, uid for the MD5 signature.
        Map map = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put(stKey, userId);
        map.put("type", "1");

        // The sign is computed before it is put into the map, so it covers only the four fields
        // above.
        String sign = MD5Util.MapMd5(map);
        map.put("sign", sign);

        OkGoUtil.postRequest(context, stUrl, map, new JsonCallback<BaseModel<DataBean<StartCallBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<StartCallBean>>> response) {
                if (null != response && null != response.body()) {
                    // Success requires ret 200 and inner code 0; the first info entry supplies the
                    // showid used in the invitation.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // The C2C conversation is keyed by the same userId that was sent to the
                        // server.
                        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId);
                        clickBean = bean;
                        /*获取邀请语音信息成功，发送自定义的视频邀请*/
                        sendCustomVideoMsg(1, response.body().getData().getInfo().get(0).getShowid(), conversation);
                    } else if (response.body().getData().getCode() == 1008) {
                        // Code 1008 opens the recharge popup only when sex is "1"; for other users
                        // it ends without any message.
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
                // Only the base callback's error handling runs here; no toast appears and no state
                // changes.
                super.onError(response);
            }
        });
    }

    /**
     * Shown at the bottom of the activity's decor view. Confirming a package passes its money,
     * changeid and coin on to the pay-mode popup.
     */
    private void popRechargeWindow() {
        final RechargePopWindow rechargePopWindow = new RechargePopWindow(getActivity());
        //这行代码用于获得界面中已经存在的View
        rechargePopWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        //设置动画效果
        rechargePopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);

        rechargePopWindow.setOnButtonClickListener(new RechargePopWindow.OnButtonClickListener() {
            @Override
            public void clickConfirm(String money, String changeid, String coin) {
                popSelectPayModeWindow(money, changeid, coin);
            }
        });
    }

    private void popSelectPayModeWindow(final String money, final String changeid, final String coin) {
        final RechargeSelectPayModePopWindow rechargeSelectPayModePopWindow = new RechargeSelectPayModePopWindow(getActivity());

        //这行代码用于获得界面中已经存在的View
        rechargeSelectPayModePopWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        //设置动画效果
        rechargeSelectPayModePopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);

        rechargeSelectPayModePopWindow.setOnButtonClickListener(new RechargeSelectPayModePopWindow.OnButtonClickListener() {
            @Override
            public void clickConfirm(int id) {
                // Pay mode id 1 selects WeChat; any other id selects Alipay, with the same three
                // package values.
                if (id == 1) {
                    createWXOrder(money, changeid, coin);
                } else {
                    createAliOrder(money, changeid, coin);
                }
            }
        });
    }

    /**
     * 微信支付
     */
    private void createWXOrder(String money, String changeid, String coin) {
        // Unlike the call request, the order requests carry no sign field.
        Map map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("changeid", changeid);//价格id
        map.put("coin", coin);
        map.put("money", money);//价格

        OkGoUtil.postRequest(context, "Charge.getWxOrder", map, new JsonCallback<BaseModel<DataBean<WxPayBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<WxPayBean>>> response) {
                if (null != response && null != response.body()) {
                    // Both ret 200 and inner code 0 are required. The first info entry is handed
                    // to WeChat pay, and the result arrives through
                    // onPaySuccess/onPayError/onPayCancel.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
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

    /**
     * 支付宝支付
     */
    private void createAliOrder(String money, String changeid, String coin) {
        // Same fields as the WeChat order; only the endpoint and the response type differ.
        Map map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("changeid", changeid);//价格id
        map.put("coin", coin);
        map.put("money", money);//价格

        OkGoUtil.postRequest(context, "Charge.getAliOrder", map, new JsonCallback<BaseModel<DataBean<AliPayBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<AliPayBean>>> response) {
                if (null != response && null != response.body()) {
                    // Both ret 200 and inner code 0 are required. Only the first entry's orderid
                    // is passed to Alipay.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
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

    /**
     * Wraps the call invitation as JSON in a TIM custom element and sends it as an online message;
     * VideoActivity opens only after the send succeeds.
     */
    private void sendCustomVideoMsg(final int type, final int showId, TIMConversation conversation) {
        // Copied before the asynchronous send so the success callback uses the row that was
        // current when the message was built.
        final IntimateBean callBean = clickBean;
        //自定义消息体
        CustomVideoAndVoiceBean bean = new CustomVideoAndVoiceBean();
        bean.setContent("邀请你通话");
        bean.setMethod("call");
        bean.setType(type);
        bean.setUser_nickname(UserData.create().get("nick_name"));
        bean.setAction(0);
        bean.setAvatar(UserData.create().get("headLink"));
        // The showid travels as a string, e.g. showId 123 becomes "123", and the same string is
        // passed to VideoActivity.
        bean.setShowid("" + showId);
        // The id field holds the caller's own user id, not the contact's.
        bean.setId(MethodUtils.getUserId(context));

        String data = JSONUtils.toJsonString(bean);

        TIMMessage message = new TIMMessage();
        //构造一条消息
        TIMCustomElem elem = new TIMCustomElem();
        // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
        elem.setData(data.getBytes());

        // A nonzero result means the element was not attached, so nothing is sent and no call
        // screen opens.
        if (message.addElement(elem) != 0) {
            LogUtils.e("TAG", "add Custom Element failed");
            return;
        }

        //发送信息
        conversation.sendOnlineMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                // On failure only a log line is written; the user sees no message and no call
                // screen opens.
                LogUtils.e("TAG", "send gift Custom msg fail,error  code =" + i + " ,msg =" + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // Opens the call screen with type 1 and the contact's id, avatar and nickname
                // taken from the captured row.
                VideoActivity.actionStar(context, 1, callBean.getUserinfo().getId(), "" + showId, callBean.getUserinfo().getAvatar(), callBean.getUserinfo().getUser_nickname());
            }
        });
    }

    private void setView() {
        // With auto load-more enabled, scrolling to the end triggers onLoadMore below.
        smartLayout.setEnableAutoLoadMore(true);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Both handlers wait 1000 ms before changing pageNum and requesting. getData's
                // callback then closes the refresh or load-more indicator.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        getData();
                    }
                }, 1000);
            }
        });

        smartLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the request; finishLoadFailed undoes the
                        // increment if that page fails.
                        pageNum++;
                        getData();
                    }
                }, 1000);
            }
        });


    }

    public void getData() {
        Map map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        // pageNum is sent as text, e.g. page 2 goes out as "2".
        map.put("p", pageNum + "");

        OkGoUtil.postRequest(context, "User.intimate", map, new JsonCallback<BaseModel<DataBean<IntimateBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<IntimateBean>>> response) {
                if (null != response && null != response.body()) {

                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {

                        // A first-page success replaces the list contents. An empty first page
                        // also marks no more data, so load-more stops.
                        if (pageNum == 1) {
                            data.clear();
                            if (response.body().getData().getInfo().size() == 0) {
                                smartLayout.finishRefreshWithNoMoreData();
                            } else {
                                smartLayout.finishRefresh();
                            }
                        } else {
                            // A later page that comes back empty ends paging through
                            // finishLoadMoreWithNoMoreData; its zero rows are still appended
                            // below.
                            if (response.body().getData().getInfo().size() == 0) {
                                smartLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                smartLayout.finishLoadMore();
                            }
                        }

                        // New rows are appended after clear() for page 1 or after the existing
                        // rows for later pages, and one full notify redraws the list.
                        data.addAll(response.body().getData().getInfo());
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        // A server-side error is handled like a network error: the indicator stops
                        // and the page counter is corrected.
                        finishLoadFailed();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<IntimateBean>>> response) {
                super.onError(response);
                finishLoadFailed();
            }
        });
    }

    /**
     * Example: load-more raised pageNum from 2 to 3 and page 3 failed, so pageNum drops back to 2
     * and the next load-more asks for page 3 again. A failure on page 1 only stops the refresh.
     */
    private void finishLoadFailed() {
        if (pageNum == 1) {
            smartLayout.finishRefresh();
        } else {
            pageNum--;
            smartLayout.finishLoadMore();
        }
    }

    /**
     * Unregisters the pay listener added in initView, so payment results stop reaching this
     * fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        /*取消监听*/
        PayListenerUtils.getInstance(context).removeListener(this);
    }

    /**
     * The three PayResultListener callbacks only show toasts; they neither reload the list nor
     * retry the call.
     */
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
}
