/*
 * Loads one profile's videos, shows at most four of them in a grid, and starts the player or the
 * full list from it. newInstance stores liveuid in the arguments, and onCreateView inflates once
 * and calls initView, which reads liveuid and gives the adapter the fragment's own data list. Each
 * onResume empties that list and calls getData, whose callback refills it and refreshes the
 * adapter. The grid is blank until the answer arrives, and the item click reads the same list the
 * adapter shows.
 */
package com.kj.beautypart.home.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.kj.beautypart.dynamic.model.DynamicItemNewBean;
import com.kj.beautypart.home.activity.VideoListActivity;
import com.kj.beautypart.home.activity.VideoPlayActivity;
import com.kj.beautypart.home.adapter.HomePageDynamicAdapter;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The short-video tab of a profile: up to four of the user's videos. A tap plays from that video on,
 * "more" opens the full grid.
 */
public class HomePageVideoFragment extends BaseVPFragment implements View.OnClickListener {

    private RecyclerView rcCommon;
    private TextView tvMore;
    /**
     * Inflated once and kept for the fragment's life; a later onCreateView returns this same view,
     * so initView and the list and adapter setup run only once.
     */
    private View view;
    private Context context;
    private String liveuid = "";
    /**
     * Shared by the adapter, the network callback and the item click; it is cleared and refilled
     * in place and never replaced.
     */
    private ArrayList<DynamicItemNewBean> data;
    private HomePageDynamicAdapter adapter;

    /**
     * Create the fragment through this factory: initView reads "liveuid" from the arguments, and
     * getArguments() is null on a fragment given none.
     */
    public static HomePageVideoFragment newInstance(String liveuid) {
        Bundle args = new Bundle();
        args.putString("liveuid", liveuid);
        HomePageVideoFragment fragment = new HomePageVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_page_tab, container, false);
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
        liveuid = getArguments().getString("liveuid");
        rcCommon = view.findViewById(R.id.rcCommon);
        tvMore = view.findViewById(R.id.tvMore);
        tvMore.setOnClickListener(this);
        data = new ArrayList<>();
        adapter = new HomePageDynamicAdapter(2);
        rcCommon.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        rcCommon.setAdapter(adapter);
        // The adapter keeps this list object, which is why onResume and getData can change data
        // and then only call notifyDataSetChanged.
        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // VideoPlayActivity starts at the first entry, so the list begins with the tapped video.
                Intent intent = new Intent(context, VideoPlayActivity.class);
                // subList is only a view, so it is copied into a new ArrayList for the extra; with
                // four items and a tap on position 2 the player gets items 2 and 3.
                intent.putParcelableArrayListExtra("data", new ArrayList<>(data.subList(position, data.size())));
                // isSelf is true when liveuid equals the id MethodUtils.getUserId returns.
                intent.putExtra("isSelf", liveuid.equals(MethodUtils.getUserId(context)));
                startActivity(intent);
            }
        });
    }

    public void getData() {
        Map<String, String> mHashMap = new HashMap<>();
        mHashMap.put("uid", MethodUtils.getUserId(context));
        mHashMap.put("token", MethodUtils.getToken(context));
        mHashMap.put("liveuid", liveuid);
        // Only page 1 is asked for; the tab never pages further because it keeps at most four.
        mHashMap.put("p", "1");
        OkGoUtil.postRequest(context, "Video.GetHomeVideo", mHashMap, new JsonCallback<BaseModel<DataBean<DynamicItemNewBean>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<DynamicItemNewBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        List<DynamicItemNewBean> info = response.body().getData().getInfo();
                        data.clear();
                        // With seven videos indices 0 to 3 are copied, with three all three are;
                        // addAll copies the elements, so data does not depend on info afterwards.
                        data.addAll(info.size() > 4 ? info.subList(0, 4) : info);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A ret other than 200 or a nonzero code shows the server message and
                        // leaves data as onResume left it, empty.
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Overriding without super skips JsonCallback's logging; the grid simply stays empty.
            @Override
            public void onError(Response<BaseModel<DataBean<DynamicItemNewBean>>> response) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps stale videos off screen while the fresh list loads on every resume.
        data.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tvMore is the only view given this listener; the full list gets the same liveuid.
            case R.id.tvMore:
                Intent intent = new Intent(context, VideoListActivity.class);
                intent.putExtra("liveuid", liveuid);
                startActivity(intent);
                break;
        }
    }
}
