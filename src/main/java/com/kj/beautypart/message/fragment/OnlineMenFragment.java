/*
 * Lists online users in a pull-to-refresh list with paging, fetched by GET from the onlineMan
 * endpoint on the online host. setView's refresh and load-more handlers move pageNum and call
 * getMsgData, which replaces msgData on page 1 and appends to it on later pages. The adapter
 * shares that same list. Tapping a row opens ChatActivity with that row's id, avatar and nickname,
 * but only when the stored isauth value is "2".
 */
package com.kj.beautypart.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.base.NewDataBean;
import com.kj.beautypart.chat.ChatActivity;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.constants.UrlConstants;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.message.adapter.OnlineMenAdapter;
import com.kj.beautypart.message.model.OnlineMenBean;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.witget.MyContentLinearLayoutManager;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线大神
 * */
public class OnlineMenFragment extends BaseVPFragment {
    private Context context;
    private View view;
    private SmartRefreshLayout smartLayout;
    private RecyclerView rcCommon;
    private OnlineMenAdapter adapter;
    /**
     * The adapter is given this same list instance in initRecyclerView, so changing it and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<OnlineMenBean> msgData;
    private int pageNum=1;
    public static OnlineMenFragment newInstance(String mTitle) {
        Bundle args = new Bundle();
        args.putString("string", mTitle);
        OnlineMenFragment fragment = new OnlineMenFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once; later calls return the cached view, so setup and the first
        // fetch happen once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.message_fragment, container, false);
            context = getActivity();

            initView();
        }
        return view;

    }
    public void initView(){
        smartLayout = view.findViewById(R.id.smartLayout);
        rcCommon = view.findViewById(R.id.rcCommon);

        // The list and adapter are wired before the first request so the response has a list to
        // fill.
        initRecyclerView();

        setView();

        getMsgData();

    }

    private void initRecyclerView() {
        msgData = new ArrayList<>();
        adapter = new OnlineMenAdapter();
        MyContentLinearLayoutManager layoutManager = new MyContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rcCommon.setLayoutManager(layoutManager);
        rcCommon.setAdapter(adapter);
        adapter.setNewData(msgData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position){
                if (UserData.create().get("isauth").equals("2")){
                    // Guards against a position past the end of the list, so such a click does
                    // nothing.
                    if (msgData!=null&&msgData.size()>position){
                        ChatActivity.actionStar(context,msgData.get(position).getId(),msgData.get(position).getAvatar(),msgData.get(position).getUser_nickname());
                    }
                }else {
                    Toast.makeText(context,"未进行认证女神，不能打招呼",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    private void setView(){
        smartLayout.setEnableAutoLoadMore(true);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The old rows stay visible until page 1 arrives; getMsgData clears them only when
                // that response succeeds.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum=1;
                        getMsgData();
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
                        // Raised before the request; finishFailedPage lowers it again if the page
                        // fails.
                        pageNum++;
                        //获取数据
                        getMsgData();
                    }
                }, 1000);
            }
        });
    }


    public void getMsgData(){
        Map<String,String> map=new HashMap<>();
        // Query sends online "0", sex "1" and 10 rows per page, with pageNum starting at 1.
        // Example: after three load-mores on a fresh list the request carries pageNum 4.
        map.put("online","0");
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize","10");
        map.put("sex","1");
        OkGoUtil.getRequets(context, UrlConstants.ONLINE_HOST + "/api/user/onlineMan",map, new JsonCallback<NewDataBean>() {
            @Override
            public void onSuccess(Response<NewDataBean> response) {
                if ((response != null) && (response.body() != null)) {
                    // Success here is code 200 on the body itself, not ret plus a nested data
                    // code.
                    if ((response.body().getCode().intValue() == 200)) {
                        // Page 1 replaces the list. An empty page 1 hides the RecyclerView and
                        // marks that there is no more data.
                        if (pageNum == 1) {
                            msgData.clear();
                            if (response.body().getData().getList().size()>0){
                                rcCommon.setVisibility(View.VISIBLE);
                                msgData.addAll(response.body().getData().getList());
                                smartLayout.finishRefresh();
                            }else {
                                rcCommon.setVisibility(View.GONE);
                                smartLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            if (response.body().getData().getList().size()>0){
                                msgData.addAll(response.body().getData().getList());
                                smartLayout.finishLoadMore();
                            }else {
                                smartLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Runs for empty pages too, so a cleared page 1 is redrawn as empty.
                        adapter.notifyDataSetChanged();
                    } else {
                        // The failure state is set before the toast shows the server's message.
                        finishFailedPage();
                        Toast.makeText(context,response.body().getMessage(),Toast.LENGTH_SHORT).show();

                    }
                }
            }
            @Override
            public void onError(Response<NewDataBean> response) {
                super.onError(response);
                finishFailedPage();
            }
        });
    }

    /**
     * A non-200 code or a network error on page 1 is treated like an empty result: the list is
     * hidden and loading stops. On a later page the shown rows stay and the page can be retried.
     */
    private void finishFailedPage() {
        if (pageNum == 1) {
            rcCommon.setVisibility(View.GONE);
            smartLayout.finishRefreshWithNoMoreData();
        } else {
            pageNum--;
            smartLayout.finishLoadMore(false);
        }
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Only logs; a visibility change does not reload the list.
        LogUtils.e("TAG","msgfragment----------");
    }
}
