package com.kj.beautypart.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.chat.ChatActivity;
import com.kj.beautypart.chat.model.IMMessageBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.message.activity.SystemNoticeActivity;
import com.kj.beautypart.message.adapter.MessageAdapter;
import com.kj.beautypart.message.model.SystemMsgBean;
import com.kj.beautypart.util.JSONUtils;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.StringUtils;
import com.kj.beautypart.witget.MyContentLinearLayoutManager;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息
 */

public class MessageFragment extends BaseVPFragment {

    private Context context;

    private View view;

    private RecyclerView rcCommon;
    private MessageAdapter adapter;

    private SmartRefreshLayout smartLayout;//刷新

    private List<IMMessageBean> msgData;

    private boolean isUpdateMsg;

    private int unReadMsgSum = 0;
    private LinearLayout llView;

    public static MessageFragment newInstance(String str) {
        Bundle args = new Bundle();
        args.putString("string", str);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.message_fragment,container, false);
            context = getActivity();
            initView();
        }
        return view;
    }

    public void initView() {

        smartLayout = view.findViewById(R.id.smartLayout);
        rcCommon = view.findViewById(R.id.rcCommon);
        llView = view.findViewById(R.id.ll_grab_chat_open);
        llView.setVisibility(View.GONE);

        initRecyclerView();

        setView();

    }

    private void initRecyclerView() {

        msgData = new ArrayList<>();

        adapter = new MessageAdapter();
        rcCommon.setLayoutManager(new MyContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rcCommon.setAdapter(adapter);
        adapter.setNewData(msgData);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {

                if (msgData != null && msgData.size() > i) {
                    if (!isUpdateMsg) {

                        if (msgData.get(i).getConversationType() == TIMConversationType.C2C && !msgData.get(i).getId().equals("administrator") && !msgData.get(i).getId().equals("1")){
                            //一对一聊天
                            ChatActivity.actionStar(context, msgData.get(i).getId(), msgData.get(i).getAvatar(), msgData.get(i).getUser_nickname());
                        } else {
                            SystemNoticeActivity.actionStar(context, msgData.get(i).getId());
                        }
                    }
                }
            }
        });

        rcCommon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isUpdateMsg)
                    return true;
                else
                    return false;
            }
        });

    }

    private void setView() {

        smartLayout.setEnableAutoLoadMore(true);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isUpdateMsg = true;
                        getMsgData();
                    }
                }, 1000);
            }
        });
        smartLayout.setEnableLoadMore(false);

    }

    public void getMsgData(){

        List<TIMConversation> conversationList = getConversationList();

        LogUtils.e("TAG","**********getData()"+conversationList.size());

        if (conversationList.size() > 0) {
            getUserData(conversationList);
        }else{
            msgData.clear();
            mergeData(null);
            smartLayout.finishRefreshWithNoMoreData();
        }

    }

    /**
     * 获取腾讯聊天会话列表
     * 目的：为了把会话列表顺序中 官方聊天会话 放在第一个
     */
    private List<TIMConversation> getConversationList() {

        List<TIMConversation> conversationList = TIMManager.getInstance().getConversationList();
        TIMConversation timConversation = null;
        int conversations = -1;

        // 为了把会话列表顺序中 官方聊天会话 放在最前方，所以才这么做以下操作。
        for (int i = 0; i < conversationList.size(); i++) {
            if (conversationList.get(i).getPeer().equals("1") || conversationList.get(i).getPeer().equals("administrator")) {
                timConversation = conversationList.get(i);
                conversations = i;
            }
        }

        if (conversations != -1 && timConversation != null) {
            conversationList.remove(conversations);
            conversationList.add(0, timConversation);
        }
        return conversationList;
    }

    /**
     * 获取聊天人的头像、昵称信息
     */
    private void getUserData(final List<TIMConversation> conversationList) {

        StringBuffer sb = new StringBuffer();

        final List<TIMConversation> privateChatList = new ArrayList<>();

        for (int i = 0; i < conversationList.size(); i++) {

            LogUtils.e("message","id"+conversationList.get(i).getPeer());
            LogUtils.e("message","type"+conversationList.get(i).getType());

            if (conversationList.get(i).getLastMsg() != null){
                LogUtils.e("message","conversationList.get(i).getLastMsg() != null");
            }else {
                LogUtils.e("message","conversationList.get(i).getLastMsg() == null");
            }

             if (conversationList.get(i).getType() == TIMConversationType.C2C && conversationList.get(i).getLastMsg() != null){
                sb.append(conversationList.get(i).getPeer());
                sb.append(",");
                privateChatList.add(conversationList.get(i));
            }


        }

        LogUtils.e("TAG","sb.toString() ="+sb.toString());

        if (sb.length() > 0){
            sb.deleteCharAt(sb.length() - 1);

            Map<String, String> params = new HashMap<>();
            params.put("uid", MethodUtils.getUserId(context));
            params.put("uids", sb.toString());

            OkGoUtil.postRequest(context, "Im.GetMultiInfo", params, new JsonCallback<BaseModel<DataBean<IMMessageBean>>>() {
                @Override
                public void onSuccess(Response<BaseModel<DataBean<IMMessageBean>>> response) {
                    if (response == null || response.body() == null)
                        return;//非空判断
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {

                        LogUtils.e("TAG","GET_IM_USER_DATA  onSuccess ="+response.body().getData().getInfo().size());

                        msgData.clear();
                        msgData.addAll(response.body().getData().getInfo());

                        LogUtils.e("TAG","msgData.size() ="+msgData.size());

                        if (msgData == null || msgData.size() <= 0 || msgData.size() != privateChatList.size()) {//防止空指针

                            smartLayout.finishRefreshWithNoMoreData();
                            isUpdateMsg = false;
                            msgData.clear();
                            adapter.notifyDataSetChanged();
                            mergeData(null);
                        } else {
                            mergeData(privateChatList);
                        }
                    } else {
                        isUpdateMsg = false;
                        smartLayout.finishRefresh();
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onError(Response<BaseModel<DataBean<IMMessageBean>>> response) {
                    super.onError(response);

                    isUpdateMsg = false;
                    smartLayout.finishRefresh();

                    LogUtils.e("TAG","GET_IM_USER_DATA  onError =");
                }

            });
        }else {
            msgData.clear();
            mergeData(privateChatList);
        }

    }

    /**
     * 合并数据
     */
    private void mergeData(final List<TIMConversation> privateChatList) {

        LogUtils.e("msgfragment", "privateChatList ="+(privateChatList == null ? 0 : privateChatList.size()));

        if (privateChatList != null && privateChatList.size() > 0) {

            for (int i = 0; i < msgData.size(); i++) {

                msgData.get(i).setTime(privateChatList.get(i).getLastMsg().timestamp());
                msgData.get(i).setType(privateChatList.get(i).getLastMsg().getElement(0).getType());
                msgData.get(i).setConversationType(privateChatList.get(i).getType());

                msgData.get(i).setUnReadNum((int) privateChatList.get(i).getUnreadMessageNum());

                TIMElemType elemType = privateChatList.get(i).getLastMsg().getElement(0).getType();

                unReadMsgSum += msgData.get(i).getUnReadNum();

                LogUtils.e("TAG","TIMElemType ="+elemType);

                switch (elemType) {
                    case Text://文本消息
                        TIMTextElem textElem = (TIMTextElem) privateChatList.get(i).getLastMsg().getElement(0);
                        msgData.get(i).setContent(textElem.getText());
                        break;
                    case Image://图片消息
                        msgData.get(i).setContent("图片");
                        break;
                    case Sound: //语音消息
                        msgData.get(i).setContent("语音");
                        break;
                    case Custom://自定义消息
                        TIMCustomElem customElem = (TIMCustomElem) privateChatList.get(i).getLastMsg().getElement(0);
                        String data = new String(customElem.getData());
                        String method = JSONUtils.getNoteJson(data, "method");

                        if (!StringUtils.isEmpty(method)) {
                            if (method.equals("address")) {
                                msgData.get(i).setContent("位置");
                            }

                            else if (method.equals("sendgift")) {
                                msgData.get(i).setContent("礼物");
                            } else {
                                msgData.get(i).setContent("通话");
                            }
                        } else {
                            msgData.get(i).setContent("位置");
                        }

                        break;

                    default:
                        msgData.get(i).setContent("");
                        break;
                }

                LogUtils.e("TAG","privateChatList id"+msgData.get(i).getId()+",content ="+msgData.get(i).getContent());


            }

        }

        IMMessageBean imMessageBean = new IMMessageBean();
        imMessageBean.setConversationType(TIMConversationType.System);
        getSystemMsgHistory(imMessageBean);
    }

    private void getSystemMsgHistory(final IMMessageBean imMessageBean) {

        Map<String, String> params = new HashMap<>();

        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        params.put("p", "1");

        OkGoUtil.postRequest(context, "Im.GetSysNotice", params, new JsonCallback<BaseModel<DataBean<SystemMsgBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<SystemMsgBean>>> response) {
                if (response == null || response.body() == null)
                    return;//非空判断
                if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {

                    if (response.body().getData().getInfo().size() > 0) {

                        isUpdateMsg = false;

                        imMessageBean.setContent(response.body().getData().getInfo().get(0).getContent());
                        msgData.add(0, imMessageBean);

                        smartLayout.finishRefresh();
                        adapter.notifyDataSetChanged();

                        LogUtils.e("msgfragment", "msgData ="+msgData.size());

                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.setCode(9013);
                        eventBusBean.setMsg(unReadMsgSum >= 0 ? String.valueOf(unReadMsgSum) : "0");
                        LogUtils.e("TAG","unReadMsgSum"+unReadMsgSum);
                        EventBus.getDefault().postSticky(eventBusBean);
                        unReadMsgSum = 0;
                    }
                     else {
                        isUpdateMsg = false;
                        smartLayout.finishRefresh();
                        adapter.notifyDataSetChanged();
                         EventBusBean eventBusBean = new EventBusBean();
                         eventBusBean.setCode(9013);
                         eventBusBean.setMsg(unReadMsgSum >= 0 ? String.valueOf(unReadMsgSum) : "0");
                         LogUtils.e("TAG","unReadMsgSum"+unReadMsgSum);
                         EventBus.getDefault().postSticky(eventBusBean);
                        unReadMsgSum = 0;
                    }


                } else {
                    isUpdateMsg = false;
                    smartLayout.finishRefresh();
                    adapter.notifyDataSetChanged();
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.setCode(9013);
                    eventBusBean.setMsg(unReadMsgSum >= 0 ? String.valueOf(unReadMsgSum) : "0");
                    LogUtils.e("TAG","unReadMsgSum"+unReadMsgSum);
                    EventBus.getDefault().postSticky(eventBusBean);
                    unReadMsgSum = 0;
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response<BaseModel<DataBean<SystemMsgBean>>> response) {
                super.onError(response);
                isUpdateMsg = false;
                unReadMsgSum = 0;
                smartLayout.finishRefresh();
                adapter.notifyDataSetChanged();
            }

        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(EventBusBean eventBusBean){

        LogUtils.e("msgfragment", "changeData ="+eventBusBean.getCode());
        if (eventBusBean.getCode() == 9009 || eventBusBean.getCode() == 9012){
            if (!isUpdateMsg){
                isUpdateMsg = true;
                getMsgData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        isUpdateMsg = true;
        getMsgData();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        LogUtils.e("TAG", "msgfragment----------");
    }
}
