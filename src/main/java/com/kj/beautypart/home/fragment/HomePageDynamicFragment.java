/*
 * Shows a preview of one user's posts. The liveuid and nickName passed to newInstance are read in
 * initView; each onResume clears the grid and requests Dynamic.getHomeDynamic, and at most four
 * returned entries fill a two-column grid. Tapping any entry or the tvMore view opens
 * DynamicListActivity for the same user with the same two values.
 */
package com.kj.beautypart.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.dynamic.activity.DynamicListActivity;
import com.kj.beautypart.dynamic.model.DynamicItemNewBean;
import com.kj.beautypart.home.adapter.HomePageDynamicAdapter;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageDynamicFragment extends BaseVPFragment implements View.OnClickListener {

    private RecyclerView rcCommon;
    private TextView tvMore;
    private View view;
    private Context context;
    /**
     * Set from the arguments in initView and sent with every request and every DynamicListActivity
     * launch.
     */
    private String liveuid = "";
    private String nickName = "";
    /**
     * Sent as the p parameter; nothing in this class changes it, so each request asks for page 1.
     */
    private int pageNum = 1;
    private List<DynamicItemNewBean> data;
    private HomePageDynamicAdapter adapter;

    public static HomePageDynamicFragment newInstance(String liveuid,String nickName) {
        Bundle args = new Bundle();
        args.putString("liveuid", liveuid);
        args.putString("nickName", nickName);
        HomePageDynamicFragment fragment = new HomePageDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so initView and initRecyclerView run once per instance and later
        // calls return the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.homepage_fragment, container, false);
            context = getActivity();
            initView();
        }
        return view;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    public void initView() {
        // Reads the two values newInstance put into the arguments bundle.
        liveuid = getArguments().getString("liveuid");
        nickName = getArguments().getString("nickName");
        rcCommon = view.findViewById(R.id.rcCommon);
        tvMore = view.findViewById(R.id.tvMore);
        tvMore.setOnClickListener(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        data = new ArrayList<>();
        adapter = new HomePageDynamicAdapter(1);
        rcCommon.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        rcCommon.setAdapter(adapter);
        // data is the list handed to the adapter, so getData and onResume change it in place and
        // then notify the adapter.
        adapter.setNewData(data);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is not used; every item opens the same full list as tvMore.
                DynamicListActivity.actionStart(context, liveuid,nickName);
            }
        });
    }

    public void getData() {
        Map<String, String> mHashMap = new HashMap<>();
        mHashMap.put("uid", MethodUtils.getUserId(context));
        mHashMap.put("token", MethodUtils.getToken(context));
        mHashMap.put("liveuid", liveuid);
        mHashMap.put("p", String.valueOf(pageNum));
        OkGoUtil.postRequest(context, "Dynamic.getHomeDynamic", mHashMap, new JsonCallback<BaseModel<DataBean<DynamicItemNewBean>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<DynamicItemNewBean>>> response) {
                if (response != null && response.body() != null) {
                    // Only ret is checked; any value other than 200 shows the message from the
                    // data part as a toast.
                    if (response.body().getRet() == 200) {
                        data.clear();
                        // Caps the preview at four entries: a reply with 7 entries shows the first
                        // 4 through subList(0, 4), and a reply with 3 shows all 3.
                        if (response.body().getData().getInfo().size() > 4) {
                            data.addAll(response.body().getData().getInfo().subList(0, 4));
                            adapter.notifyDataSetChanged();
                        } else {
                            data.addAll(response.body().getData().getInfo());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // A network error leaves the grid empty, because onResume already cleared it.
            @Override
            public void onError(Response<BaseModel<DataBean<DynamicItemNewBean>>> response) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume empties the grid before reloading, so old entries do not stay on screen
        // while the request is in flight; data already exists here because onCreateView runs
        // before onResume.
        data.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMore:
                DynamicListActivity.actionStart(context, liveuid,nickName);
                break;
        }
    }
}
