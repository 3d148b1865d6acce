/*
 * Shows the users who visited the current user, or, for a user who is not VIP, only a visitor
 * count and a VIP prompt. actionStart passes a VIP flag and a nickname. initView checks the flag,
 * sets up the RecyclerView and the pull listeners, then loads page 1 through getData. Refresh and
 * load-more change the shared pageNum before calling getData. Its callback either replaces or
 * appends to the data list and closes the matching refresh state, and finishFailed rolls pageNum
 * back when a page fails.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.UserInfoBean;
import com.kj.beautypart.chat.ChatActivity;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.adapter.MyVisitorListAdapter;
import com.kj.beautypart.util.StringUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitorListActivity extends BaseActivity implements View.OnClickListener {
    private MyVisitorListAdapter adapter;
    /**
     * The 1-based page sent as "p": refresh resets it to 1, load-more adds 1, and finishFailed
     * takes back a failed step.
     */
    private int pageNum = 1; //分页加载
    @BindView(R.id.ivNoVip)
    ImageView ivNoVip;
    @BindView(R.id.tvHello)
    TextView tvHello;
    @BindView(R.id.tv_vistor_num)
    TextView tvVistorNum;
    @BindView(R.id.tvGetVip)
    TextView tvGetVip;
    @BindView(R.id.rlNoVip)
    RelativeLayout rlNoVip;
    @BindView(R.id.rcCommon)
    RecyclerView rcCommon;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartLayout;
    /**
     * The list handed to the adapter; getData changes it and then calls notifyDataSetChanged.
     */
    private List<UserInfoBean> data;
    /**
     * The raw "vip" extra; "0" selects the non-VIP path both in initView and in getData's
     * callback.
     */
    private String isVip;
    private String nickName;
    /**
     * initView reads both values back; an empty vipInfo makes the activity show an error toast and
     * close.
     */
    public static void actionStart(Context context, String vipInfo,String nickName) {
        Intent intent = new Intent(context, VisitorListActivity.class);
        intent.putExtra("vip", vipInfo);
        intent.putExtra("nickName",nickName);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected void initView() {
        setTitleText("谁看过我");
        isVip = getIntent().getStringExtra("vip");
        nickName = getIntent().getStringExtra("nickName");
        tvGetVip.setOnClickListener(this);
        // Without a VIP flag neither layout can be chosen, so the screen closes before any request
        // is sent.
        if (StringUtils.isEmpty(isVip)) {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            // Any non-empty value other than "0" shows the list and hides the rlNoVip panel; "0"
            // keeps that panel and greets the user by nickname.
            if (!isVip.equals("0")) {
                smartLayout.setVisibility(View.VISIBLE);
                rlNoVip.setVisibility(View.GONE);
            }else{
                tvHello.setText("Hi,亲爱的"+nickName);
            }
        }
        initRecyclerView();
        setView();
        getData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_visitor;
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }
    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView(){
        data = new ArrayList<>();
        adapter = new MyVisitorListAdapter();
        rcCommon.setLayoutManager(new LinearLayoutManager(this));
        rcCommon.setAdapter(adapter);
       adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Compares the visitor's sex with the current user's stored "sex" value. Equal
                // values block chat with a toast; otherwise ChatActivity opens with the visitor's
                // id, avatar and nickname.
                if(data.get(position).getSex().equals(UserData.create().get("sex"))){
                    Toast.makeText(context,"同性不能聊天",Toast.LENGTH_SHORT).show();
                }else{
                    ChatActivity.actionStar(context,data.get(position).getId(),data.get(position).getAvatar(),data.get(position).getUser_nickname());
                }
            }
        });
    }


    private void setView() {
        smartLayout.setEnableAutoLoadMore(true);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Waits one second, then requests page 1 again, whose result replaces the list.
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
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, after pages 1 and 2 are shown, this requests page 3, which
                        // getData appends.
                        pageNum++;
                        getData();
                    }
                }, 1000);
            }
        });
    }


    public void getData(){
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("p", String.valueOf(pageNum));
        // Posts uid, token and page number. A result counts only when ret is 200 and the inner
        // code is 0; any other outcome shows the server message and calls finishFailed.
        OkGoUtil.postRequest(context,"User.getVisitorList", map, new JsonCallback<BaseModel<DataBean<UserInfoBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<UserInfoBean>>> response) {
                if(null==response){
                    return;
                }
                if(null==response.body()){
                    return;
                }
                if(response.body().getRet()==200){
                    if(response.body().getData().getCode()==0){
                        // A user who is not VIP sees only the size of the returned list, for
                        // example 5 entries give a count of 5, and the list stays untouched.
                        if(isVip.equals("0")){
                            tvVistorNum.setText("有" + response.body().getData().getInfo().size() + "人来看过你");
                        }else{
                            // Page 1 clears the list first, so a refresh that returns no entries
                            // leaves it empty instead of keeping earlier visitors.
                            if (pageNum == 1) {
                                data.clear();
                                if (response.body().getData().getInfo().size() > 0) {
                                    data.addAll(response.body().getData().getInfo());
                                }
                                adapter.notifyDataSetChanged();
                                smartLayout.finishRefresh();
                            } else {
                                if (response.body().getData().getInfo().size() > 0) {
                                    data.addAll(response.body().getData().getInfo());
                                    adapter.notifyDataSetChanged();
                                    smartLayout.finishLoadMore();
                                } else {
                                    // An empty later page means the end was reached, so load-more
                                    // switches to the no-more-data state.
                                    smartLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }

                    }else{
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        finishFailed();
                    }
                }else{
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    finishFailed();

                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<UserInfoBean>>> response) {
                super.onError(response);
                finishFailed();

            }

        });
    }

    /**
     * Reverses the page step that failed: if page 3 fails, pageNum returns to 2, so the next
     * load-more asks for page 3 again. A failed page 1 only ends the refresh as unsuccessful.
     */
    private void finishFailed() {
        if (pageNum > 1) {
            pageNum--;
            smartLayout.finishLoadMore(false);
        } else {
            smartLayout.finishRefresh(false);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick routing through
        // VisitorListActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tvGetVip, R.id.smartLayout})
    public void onClick(View view) {
        // Only tvGetVip acts; a click on smartLayout is ignored. The stored "headLink" value is
        // passed to VipActivity as "avatar".
        if (view.getId() == R.id.tvGetVip) startActivity(new Intent(context, VipActivity.class).putExtra("avatar", UserData.create().get("headLink")));
    }
}
