/*
 * Shows a pageable, pull-to-refresh list of nearby users and opens a user's home page when a row
 * is tapped. onCreateView inflates the layout once and keeps it in view, so initView runs only on
 * the first call; initView wires the list, adapter and listeners in setView and then requests page
 * 1 through getData. The refresh and load-more listeners change the shared pageNum after a
 * one-second delay and call getData. The getData callback either replaces the rows (page 1) or
 * appends to them, then tells SmartRefreshLayout which gesture finished and whether more data
 * exists.
 */
package com.kj.beautypart.dynamic.fragment;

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
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.constants.Constants;
import com.kj.beautypart.dynamic.adapter.DynamicNearByAdapter;
import com.kj.beautypart.home.activity.HomePageActivity;
import com.kj.beautypart.home.model.ChatRountItemBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicNearByFragment extends BaseVPFragment {

    private View view;
    private Context context;
    /**
     * Page number sent as "p". A value of 1 means the response replaces the rows, and larger
     * values append to them. Refresh resets it to 1 and load-more increments it.
     */
    private int pageNum = 1;

    private RecyclerView rcCommon;
    private SmartRefreshLayout smartLayout;
    /**
     * Rows shown by the adapter built in setView; getData changes this list in place and then
     * calls notifyDataSetChanged.
     */
    private List<ChatRountItemBean.ListDTO> data;
    private DynamicNearByAdapter adapter;

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean b) {

    }

    /**
     * Stores param1 under the key "string" in the arguments; nothing in this class reads it back.
     */
    public static DynamicNearByFragment  newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("string", param1);
        DynamicNearByFragment fragment = new DynamicNearByFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the same cached view, so initView and its first request run once per
        // fragment instance.
        if (view == null) {
            // 第一次会 创建
            view = inflater.inflate(R.layout.dynamic_item_fragment, container, false);
            context = getActivity();

            initView();


        }
        return view;
    }

    /**
     * Needs view to be inflated already, since it looks up children in it; setView runs before
     * getData so data and adapter exist before any response arrives.
     */
    public void initView(){
        smartLayout = view.findViewById(R.id.smartLayout);
        rcCommon = view.findViewById(R.id.rcCommon);
        setView();
        getData();
    }

    private void setView() {

        data = new ArrayList<>();
        adapter = new DynamicNearByAdapter(data);
        rcCommon.setLayoutManager(new LinearLayoutManager(context));
        rcCommon.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped user's home page with that row's id and nickname.
                HomePageActivity.actionStart(context, data.get(position).getId(), data.get(position).getUser_nickname());

            }
        });


        smartLayout.setEnableAutoLoadMore(true);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // pageNum is reset only when the delayed task runs, one second after the gesture,
                // not when the gesture starts.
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
                        // Moves to the next page before requesting it; a failed request steps it
                        // back in onError.
                        pageNum++;
                        getData();
                    }
                }, 1000);

            }
        });
    }

    /**
     * Requests page pageNum of nearby users with fixed filter values and the stored coordinates;
     * the callback merges the result into data according to pageNum.
     */
    public void getData(){

        Map<String, String> params = new HashMap<>();
        params.put("sex", "0");
        params.put("type", "0");
        params.put("priceType", "0");
        // The coordinates are turned into strings by concatenation, so the numeric values in
        // Constants are sent as they are.
        params.put("lng", "" + Constants.LONGITUDE);
        params.put("lat", "" + Constants.LATITUDE);
        params.put("p", pageNum + "");

        OkGoUtil.postRequest(context, "Home.GetNearby", params, new JsonCallback<BaseModel<DataBean<ChatRountItemBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<ChatRountItemBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200) {
                        // Page 1 clears the rows first so a refresh replaces the old list. Only
                        // the first entry of info is used, and its list becomes the rows.
                        if (pageNum == 1) {
                            data.clear();
                            if (response.body().getData().getInfo().size() > 0) {
                                rcCommon.setVisibility(View.VISIBLE);
                                data.addAll(response.body().getData().getInfo().get(0).getList());
                                smartLayout.finishRefresh();
                            } else {
                                rcCommon.setVisibility(View.GONE);
                                // An empty info array on page 1 hides the list and ends the
                                // refresh in the no-more-data state.
                                smartLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            // Later pages need a non-empty info and a non-empty first list. For
                            // example, page 3 returning info=[{list:[]}] ends paging in the
                            // no-more-data state and leaves data untouched.
                            if (response.body().getData().getInfo().size() > 0 && response.body().getData().getInfo().get(0).getList().size() > 0) {
                                data.addAll(response.body().getData().getInfo().get(0).getList());
                                smartLayout.finishLoadMore();
                            } else {
                                smartLayout.finishLoadMoreWithNoMoreData();
                            }
                        }

                        // Runs for every ret of 200, including empty pages, after data has been
                        // changed.
                        adapter.notifyDataSetChanged();
                    } else {
                        // A ret other than 200 shows the server message and closes both
                        // indicators, since either gesture may have started this request; pageNum
                        // is left as it is here.
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        smartLayout.finishLoadMore();
                        smartLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<ChatRountItemBean>>> response) {
                super.onError(response);

                // A failed load-more is retried as the same page next time.
                if (pageNum > 1) {
                    pageNum--;
                }

                // Both indicators are closed because the callback does not know which gesture
                // triggered the request.
                smartLayout.finishLoadMore();
                smartLayout.finishRefresh();
            }
        });
    }
}
