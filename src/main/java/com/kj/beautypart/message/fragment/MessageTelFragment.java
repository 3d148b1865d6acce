/*
 * Shows the signed-in user's paged call-conversation list and turns a tapped row into an outgoing
 * call. getData fetches pages of User.getConversa into the shared data list, and setView's refresh
 * and load-more handlers reset or extend that list through pageNum. A tap must pass the role check
 * and the camera/microphone check. getVideoRoomId then asks the server for a room, and on success
 * sendCustomVideoMsg sends an invite through the IM conversation and opens VideoActivity once it
 * is delivered. When the server answers code 1008 to a user whose sex value is "1", two recharge
 * popups lead to a WeChat or Alipay order, and the result comes back through the PayResultListener
 * callbacks.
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
import com.kj.beautypart.message.adapter.MessageTelAdapter;
import com.kj.beautypart.message.model.CallMessageBean;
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
import java.util.SortedMap;
import java.util.TreeMap;

public class MessageTelFragment extends BaseVPFragment implements PayResultListener {
    private SmartRefreshLayout smartLayout;
    private RecyclerView rcCommon;
    private MessageTelAdapter adapter;
    /**
     * Backing list handed to the adapter by setNewData; refresh clears it and every successful
     * page appends to it, so the position from an item click indexes straight into it.
     */
    private List<CallMessageBean> data;
    /**
     * 1-based page number sent as "p"; load-more raises it before requesting and finishFailedLoad
     * lowers it again on failure.
     */
    private int pageNum=1;
    private Context context;
    private LinearLayout llView;
    private View view;

    public static MessageTelFragment newInstance(String mTitle) {
        Bundle args = new Bundle();
        args.putString("string", mTitle);
        MessageTelFragment fragment = new MessageTelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and cached, so when the view is requested again the same one
        // is returned and initView, the pay-listener registration and the first fetch run only on
        // the first call.
        if (view == null) {
            view = inflater.inflate(R.layout.message_fragment, container, false);
            // The host activity serves as context for toasts, requests and the pay listener
            // registry for the rest of the fragment's life.
            context = getActivity();
            initView();
        }
        return view;
    }

    /**
     * The pay result callbacks only show a toast; neither the list nor any pending call is
     * touched.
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


    public void initView() {
        smartLayout=view.findViewById(R.id.smartLayout);
        rcCommon=view.findViewById(R.id.rcCommon);
        llView=view.findViewById(R.id.ll_grab_chat_open);
        // The layout is shared with other screens; the ll_grab_chat_open section is hidden on this
        // one.
        llView.setVisibility(View.GONE);
        data=new ArrayList<>();
        adapter=new MessageTelAdapter();
        rcCommon.setLayoutManager(new LinearLayoutManager(context));
        rcCommon.setAdapter(adapter);
        // The adapter gets this same list instance, so later clear/addAll followed by
        // notifyDataSetChanged is all it takes to update the rows.
        adapter.setNewData(data);
        // Registers for pay results; onDestroy removes it again.
        PayListenerUtils.getInstance(context).addListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position){
                // Saved before any check so that getVideoRoomId can pick up the tapped row from
                // this field.
                clickBean=data.get(position);
                // Calling is allowed when isauth is "2" or when sex is anything other than "2"; in
                // every other case only the toast below is shown.
                if (UserData.create().get("isauth").equals("2") || !UserData.create().get("sex").equals("2")){
                    // Without both permissions the app's system settings page opens so the user
                    // can grant them; the call is not retried afterwards, so the user has to tap
                    // again.
                    if (checkCarmeraAndMicorphomePermission()){
                        // The row's liveinfo id is both the peer id in the request and, later, the
                        // IM conversation partner.
                        getVideoRoomId(data.get(position).getLiveinfo().getId());
                    }else {
                        Toast.makeText(context,"需要使用摄像头和麦克风权限",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }else {
                    Toast.makeText(context,"未进行女神认证，不能拨打语音电话",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Page 1 is requested right away, since pageNum starts at 1; setView then wires
        // pull-to-refresh and load-more.
        getData();
        setView();
    }

    /**
     * The most recently tapped row; getVideoRoomId keeps its own copy, so a newer tap does not
     * change the call an earlier tap is setting up.
     */
    private CallMessageBean clickBean;

    /**
     * Returns true only when CAMERA and RECORD_AUDIO are both granted. Below Android 6.0
     * permissions are granted at install, so it returns true there. If the check throws, the stack
     * trace is printed and false is returned.
     */
    private boolean checkCarmeraAndMicorphomePermission() {
        boolean hasPermission = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //android 6.0以上动态获取仪摄像头的权限
                if (PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || PermissionChecker.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                }else {
                    hasPermission = true;
                }
            } else {
                hasPermission = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasPermission;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in initView so the registry returned by getInstance stops calling
        // back into this fragment once it is destroyed.
        PayListenerUtils.getInstance(context).removeListener(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }


    /**
     * userId is the tapped row's liveinfo id. The stored sex value picks the endpoint and the key
     * name for the peer: "1" goes to Live.Checklive with liveuid, any other value to
     * Live.AnchorLaunch with touid.
     */
    private void getVideoRoomId(final String userId) {
        String url="";
        String idKey="";
        final CallMessageBean tappedBean = clickBean;
        if (UserData.create().get("sex").equals("1")){
            url="Live.Checklive";
            idKey="liveuid";
        }else {
            url="Live.AnchorLaunch";
            idKey="touid";
        }
        // The comparator is plain ascending String order, so MapMd5 walks the keys in a fixed
        // order: liveuid, token, type, uid for Live.Checklive, or token, touid, type, uid for
        // Live.AnchorLaunch.
        SortedMap<String, String> parameterMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        parameterMap.put("uid", MethodUtils.getUserId(context));
        parameterMap.put("token", MethodUtils.getToken(context));
        parameterMap.put(idKey, userId);
        parameterMap.put("type", "1");
        // The signature covers the four request fields and is computed before "sign" is put in, so
        // sign is not part of its own input.
        String sign = MD5Util.MapMd5(parameterMap);
        parameterMap.put("sign", sign);
        OkGoUtil.postRequest(context, url, parameterMap, new JsonCallback<BaseModel<DataBean<StartCallBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<StartCallBean>>> response) {
                if ((response != null) && (response.body() != null)) {
                    // Success needs both ret 200 and data code 0; the room number is the showid of
                    // the first info element.
                    if ((response.body().getRet().intValue() == 200) && (response.body().getData().getCode().intValue() == 0)) {
                        TIMConversation conversation = TIMManager.getInstance().getConversation(
                                TIMConversationType.C2C,    //会话类型：单聊
                                userId);   //会话对方用户帐号
                        // Puts back the row this request was started for, because
                        // sendCustomVideoMsg reads clickBean and a later tap may have replaced it
                        // while the request was in flight.
                        clickBean = tappedBean;
                        sendCustomVideoMsg(1, response.body().getData().getInfo().get(0).getShowid(),conversation );


                    }else if(response.body().getData().getCode().intValue() == 1008){
                        // Reached on data code 1008. Only users whose sex value is "1" get the
                        // recharge popup; for anyone else the response ends with no message.
                        if (UserData.create().get("sex").equals("1")){
                            popRechargeWindow();
                        }

                    } else {
                        Toast.makeText(context,response.body().getData().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<StartCallBean>>> response) {
                // Only the base JsonCallback handling runs; no state is reset and nothing is
                // retried.
                super.onError(response);

            }


        });
    }


    /**
     * First recharge step: a bottom popup whose confirm button hands money, changeId and coin on
     * to the pay-mode chooser.
     */
    private void popRechargeWindow() {
        RechargePopWindow rechargePopWindow = new RechargePopWindow(getActivity());
        rechargePopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        rechargePopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        rechargePopWindow.setOnButtonClickListener(new RechargePopWindow.OnButtonClickListener() {
            @Override
            public void clickConfirm(String money, String changeId, String coin) {
                popSelectPayModeWindow(money,changeId,coin);
            }
        });
    }

    private void popSelectPayModeWindow(final String money, final String changeid, final String coin) {
        RechargeSelectPayModePopWindow rechargeSelectPayModePopWindow = new RechargeSelectPayModePopWindow(getActivity());
        rechargeSelectPayModePopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        rechargeSelectPayModePopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        rechargeSelectPayModePopWindow.setOnButtonClickListener(new RechargeSelectPayModePopWindow.OnButtonClickListener() {
            @Override
            public void clickConfirm(int payMode) {
                // payMode 1 means WeChat; any other value goes to Alipay.
                if (payMode == 1) {//微信支付
                    createWXOrder(money, changeid, coin);
                } else {//支付宝支付
                    createAliOrder(money, changeid, coin);
                }
            }
        });
    }

    /**
     * 微信支付创建订单
     */
    private void createWXOrder(String money, final String changeId, String coin) {
        // A plain unsigned map, unlike the signed map used for the call request.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("changeid", changeId);
        map.put("coin", coin);
        map.put("money", money);
        OkGoUtil.postRequest(context, "Charge.getWxOrder", map, new JsonCallback<BaseModel<DataBean<WxPayBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<WxPayBean>>> response) {
                if (response != null && response.body() != null) {
                    // Both ret 200 and data code 0 are required. The first info element is
                    // handed to the WeChat pay call.
                    if ((response.body().getRet().intValue() == 200) && (response.body().getData().getCode().intValue() == 0)) {
                        PayUtils.getInstance(context).toWXPay(response.body().getData().getInfo().get(0));
                    } else {
                        Toast.makeText(context,response.body().getData().getMsg(),Toast.LENGTH_SHORT).show();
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
     * 支付宝支付创建订单
     */
    private void createAliOrder(String money, final String changeId, String coin) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("changeid", changeId);
        map.put("coin", coin);
        map.put("money", money);
        OkGoUtil.postRequest(context, "Charge.getAliOrder", map, new JsonCallback<BaseModel<DataBean<AliPayBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<AliPayBean>>> response) {
                if (response != null && response.body() != null) {
                    if ((response.body().getRet().intValue() == 200) && (response.body().getData().getCode().intValue() == 0)) {
                        // Only the orderid of the first info element is passed on to the Alipay
                        // call.
                        PayUtils.getInstance(context).toAliPay(response.body().getData().getInfo().get(0).getOrderid());
                    } else  {
                        Toast.makeText(context,response.body().getData().getMsg(),Toast.LENGTH_SHORT).show();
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
     * 发送自定义视频通话消息
     * @param type     类型
     * @param showId   标识，音视频通话房间号
     * @param conversation
     */
    private void sendCustomVideoMsg(int type, int showId,TIMConversation conversation) {
        // Read from clickBean when the send starts. getVideoRoomId restores that field just before
        // calling here, so this is the row the room request was made for.
        final CallMessageBean peerBean = clickBean;
        CustomVideoAndVoiceBean content = new CustomVideoAndVoiceBean();
        content.setContent("邀请你通话");
        content.setMethod("call");
        content.setType(type);
        content.setUser_nickname(UserData.create().get("nick_name"));
        content.setAction(0);
        content.setAvatar(UserData.create().get("headLink"));
        // The room number and the sender's user id both travel as strings.
        content.setShowid("" + showId);
        content.setId(MethodUtils.getUserId(context));
        String desc = JSONUtils.toJsonString(content);

        TIMMessage msg = new TIMMessage();

        //添加自定义内容
        TIMCustomElem e = new TIMCustomElem();       //自定义消息

        // getBytes uses the platform default charset, which on Android is UTF-8, so the nickname
        // and the Chinese content text are sent in that encoding.
        e.setData(desc.getBytes());        //自定义 byte[]
        // addElement returns non-zero on failure; the invite is then dropped with only a log line,
        // and no call screen opens.
        if (msg.addElement(e) != 0) {
            LogUtils.e("TAG","add Custom Element failed");
            return;
        }
        //发送消息
        conversation.sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            // A failed send is only logged; the user gets no toast and no call screen.
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                LogUtils.e("TAG","send gift Custom msg fail,error  code =" + code +" ,msg ="+ desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                // The call screen opens only after the invite was sent. Its peer details come from
                // the row captured when the send began, not from the userId used for the conversation.
                VideoActivity.actionStar(context, 1, peerBean.getLiveinfo().getId(), showId + "",
                         peerBean.getLiveinfo().getAvatar(), peerBean.getLiveinfo().getUser_nickname());
            }
        });

    }



    /**
     * Both handlers wait 1000 ms on the layout's handler before touching pageNum or the list. Auto
     * load-more lets the layout start loading on its own when the list reaches its end.
     */
    private void setView(){
        smartLayout.setEnableAutoLoadMore(true);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh empties the list and redraws it before asking for page 1, so the
                        // rows disappear during the request and stay empty if it fails.
                        pageNum=1;
                        data.clear();
                        adapter.notifyDataSetChanged();
                        getData();
                    }
                }, 1000);
            }
        });
        smartLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The page number is advanced before the request; getData steps it back if
                        // it fails.
                        pageNum++;
                        //获取数据
                        getData();
                    }
                }, 1000);
           }
        });
    }

    /**
     * Posts uid, token and p to User.getConversa and always appends, since refresh has already
     * cleared the list. Example: after page 1, page 2 and one more load-more, pageNum is 3 and
     * that page's rows are added after the first two pages' rows.
     */
    public void getData(){
        Map<String,String> params=new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token",MethodUtils.getToken(context));
        params.put("p",pageNum+"");
        OkGoUtil.postRequest(context, "User.getConversa", params, new JsonCallback<BaseModel<DataBean<CallMessageBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<CallMessageBean>>> response) {
                if ((response != null) && (response.body() != null)) {
                    if ((response.body().getRet().intValue() == 200) && (response.body().getData().getCode().intValue() == 0)) {
                        // pageNum tells which spinner to close: 1 means pull-to-refresh, anything
                        // higher means load-more. An empty page sets the no-more-data state so
                        // auto load-more stops asking.
                        if (pageNum == 1) {
                            if (response.body().getData().getInfo().size() == 0) {
                                smartLayout.finishRefreshWithNoMoreData();
                            } else {
                                smartLayout.finishRefresh();
                            }
                        } else {
                            if (response.body().getData().getInfo().size() == 0) {
                                smartLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                smartLayout.finishLoadMore();
                            }
                        }
                        // An empty info list adds nothing, but notifyDataSetChanged still runs.
                        data.addAll(response.body().getData().getInfo());
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context,response.body().getData().getMsg(),Toast.LENGTH_SHORT).show();
                        finishFailedLoad();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<CallMessageBean>>> response) {
                super.onError(response);
                finishFailedLoad();
            }
        });
    }

    /**
     * Closes the spinner after a failed page request and steps a later page number back so that
     * page is requested again.
     */
    private void finishFailedLoad() {
        // Example: a load-more moved pageNum from 2 to 3 and failed; it drops back to 2, so the
        // next load-more asks for page 3 again. A failure on page 1 leaves pageNum at 1.
        if (pageNum == 1) {
            smartLayout.finishRefresh(false);
        } else {
            pageNum--;
            smartLayout.finishLoadMore(false);
        }
    }

}
