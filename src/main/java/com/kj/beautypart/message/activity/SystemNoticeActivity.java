/*
 * Shows a scrolling list of notices for one conversation whose id arrives in the launching Intent.
 * The ids "administrator" and "1" open a C2C conversation in the Tencent IM SDK, and its history
 * is read locally in batches of ten. Any other id opens a System conversation, whose notices come
 * page by page from the "Im.GetSysNotice" server endpoint. Both paths append to mSystemMsg, which
 * the adapter holds by reference, and then notify the adapter. Each pull-down fetches the next
 * batch. On destroy the conversation is reported as read, and a code-9012 EventBusBean is posted
 * if that succeeds.
 */
package com.kj.beautypart.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.message.adapter.SystemNoticeAdapter;
import com.kj.beautypart.message.model.SystemMsgBean;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.StringUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：系统消息、官方通知
 */
public class SystemNoticeActivity extends BaseActivity implements TIMValueCallBack<List<TIMMessage>> {

    /**
     * Filled in by SystemNoticeActivity_ViewBinding, along with smlSystem.
     */
    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    @BindView(R.id.sml_system)
    SmartRefreshLayout smlSystem;

    /**
     * Read from the "conversationId" extra in initView; its value alone decides between the C2C
     * and System paths.
     */
    private String conversationId;
    private TIMConversation mConversation;

    /**
     * The same list instance is handed to the adapter in initRecyclerView, so adding to it and
     * then calling notifyDataSetChanged is how new rows appear.
     */
    private List<SystemMsgBean> mSystemMsg;
    /**
     * Server page number sent as "p". A refresh increments it before requesting, and a failure
     * decrements it again, so a retry asks for the same page: if page 2 fails it drops back to 1,
     * and the next pull requests 2 again.
     */
    private int page = 1;
    private SystemNoticeAdapter adapter;
    /**
     * Anchor passed to getMessage for C2C history; it is moved to the last message of each
     * returned batch so the next pull continues from there.
     */
    private TIMMessage lastMsg;

    /**
     * The extra key must match the one initView reads.
     */
    public static void actionStar(Context context, String conversationId) {
        Intent intent = new Intent(context, SystemNoticeActivity.class);
        intent.putExtra("conversationId", conversationId);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        conversationId = getIntent().getStringExtra("conversationId");
        // Only the exact strings "administrator" and "1" select C2C; every other value, including
        // an empty or null id, goes to the System branch.
        if (!StringUtils.isEmpty(conversationId) && (conversationId.equals("administrator") || conversationId.equals("1"))) {
            mConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, conversationId);
        } else {
            mConversation = TIMManager.getInstance().getConversation(TIMConversationType.System, conversationId);
        }
        // When the SDK returns no conversation the screen closes at once; onDestroy checks for the
        // same null before touching it.
        if (mConversation == null) {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The list must exist before initRecyclerView hands it to the adapter.
        mSystemMsg = new ArrayList<>();
        initRecyclerView();
        // The same type test is repeated in the refresh listener, so the title, the first load and
        // later pulls always follow one source.
        if (mConversation.getType() == TIMConversationType.C2C) {
            setTitleText("官方通知");
            getPrivateNotice();
        } else {
            setTitleText("系统通知");
            getSystemNotice();
        }

    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mConversation == null) {
            return;
        }
        // A null message is passed to setReadMessage; the 9012 event is posted only from
        // onSuccess, so on failure only a log line is written.
        mConversation.setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("TAG", "**********");
            }

            @Override
            public void onSuccess() {
                LogUtils.e("TAG", "---------");
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setCode(9012);
                EventBus.getDefault().post(eventBusBean);
            }
        });
    }

    /**
     * 获取系统通知消息
     */
    private void getSystemNotice() {
        // Request parameters are the stored user id, the token and the current page as a string.
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("p", page + "");
        OkGoUtil.postRequest(context, "Im.GetSysNotice", map, new JsonCallback<BaseModel<DataBean<SystemMsgBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<SystemMsgBean>>> response) {
                if (response != null && response.body() != null) {
                    // Success needs both ret 200 and data code 0; any other reply shows the
                    // server's msg, rolls the page back and ends the refresh as failed.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // An empty info list ends the refresh with the no-more-data state, and
                        // nothing is appended.
                        if (response.body().getData().getInfo().size() > 0) {
                            List<SystemMsgBean> data = response.body().getData().getInfo();
                            // Each page is reversed in place before being appended to the end of
                            // the list.
                            Collections.reverse(data);
                            mSystemMsg.addAll(data);
                            adapter.notifyDataSetChanged();
                            smlSystem.finishRefresh();
                        } else {
                            smlSystem.finishRefreshWithNoMoreData();
                        }
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        if (page > 1) {
                            page--;
                        }
                        smlSystem.finishRefresh(false);
                    }

                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<SystemMsgBean>>> response) {
                // Transport errors get the same page rollback and failed refresh as a rejected
                // reply.
                super.onError(response);
                if (page > 1) {
                    page--;
                }
                smlSystem.finishRefresh(false);
            }
        });
    }

    /**
     * 获取官方通知消息
     */
    private void getPrivateNotice() {
        // Seeds the list with the conversation's last message, then fetches history using that
        // message as the anchor.
        lastMsg = mConversation.getLastMsg();
        if (lastMsg != null) {
            SystemMsgBean messageBean = new SystemMsgBean();
            messageBean.setId(lastMsg.getSender());
            messageBean.setTime(lastMsg.timestamp());
            // Only element 0 is inspected, and only a text element fills content; other element
            // types produce a row with no content.
            if (lastMsg.getElement(0).getType() == TIMElemType.Text) {
                messageBean.setContent(((TIMTextElem) lastMsg.getElement(0)).getText());
            }
            mSystemMsg.add(messageBean);
        }
        getMorePrivateSystemMsg();

    }

    private void initRecyclerView() {
        rvNotice.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SystemNoticeAdapter();
        rvNotice.setAdapter(adapter);
        adapter.setNewData(mSystemMsg);
        // Load-more is off, so pulling down is the only way to fetch further batches.
        smlSystem.setEnableLoadMore(false);
        smlSystem.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mConversation.getType() == TIMConversationType.C2C) {
                    getMorePrivateSystemMsg();
                } else {
                    // The page is incremented before the request; getSystemNotice undoes this on
                    // failure.
                    page++;
                    getSystemNotice();
                }
            }
        });
    }

    /**
     * 获取更多私聊消息
     */
    private void getMorePrivateSystemMsg() {
        // Asks for 10 messages from the lastMsg anchor; the result arrives in this activity's
        // onSuccess or onError.
        mConversation.getMessage(10, lastMsg, this);
    }

    /**
     * SDK errors end the refresh and show the SDK message.
     */
    @Override
    public void onError(int i, String s) {
        smlSystem.finishRefresh(false);
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * A non-empty batch moves lastMsg to its final element and converts each message as
     * getPrivateNotice does. For example, with 10 returned the list grows by 10 and the next pull
     * anchors on the tenth. An empty batch sets the no-more-data state and shows a toast.
     */
    @Override
    public void onSuccess(List<TIMMessage> timMessages) {
        if (timMessages.size() > 0) {
            lastMsg = timMessages.get(timMessages.size() - 1);
            for (int i = 0; i < timMessages.size(); i++) {
                SystemMsgBean messageBean = new SystemMsgBean();
                messageBean.setId(timMessages.get(i).getSender());
                messageBean.setTime(timMessages.get(i).timestamp());
                if (timMessages.get(i).getElement(0).getType() == TIMElemType.Text) {
                    messageBean.setContent(((TIMTextElem) timMessages.get(i).getElement(0)).getText());
                }
                mSystemMsg.add(messageBean);
            }
            LogUtils.e("TAG", "get more msg onSuccess" + mSystemMsg.size());
            smlSystem.finishRefresh();
            adapter.notifyDataSetChanged();
        } else {
            smlSystem.finishRefreshWithNoMoreData();
            Toast.makeText(context, "无更多的通知", Toast.LENGTH_SHORT).show();
        }

    }
}
