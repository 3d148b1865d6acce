/*
 * On every resume, fetches the viewed user's home data from User.GetUserHome and shows the gift
 * list from its first info entry in a four-column grid. The data list is created once in initView
 * and handed to the adapter. Later updates clear and refill that list in place, then call
 * notifyDataSetChanged, so setNewData runs only once. initView, run from onCreateView, must create
 * data and adapter before onResume uses them, and the fragment lifecycle runs onCreateView first.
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

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.dynamic.activity.GiftListActivity;
import com.kj.beautypart.home.adapter.HomePageGiftAdapter;
import com.kj.beautypart.home.model.HomePageBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The gift tab of a profile: up to four gifts of the user's page; "more" opens GiftListActivity.
 */
public class HomePageGiftFragment extends BaseVPFragment implements View.OnClickListener {

    private RecyclerView rcCommon;
    private TextView tvMore;
    private View view;
    private Context context;
    /**
     * Id of the profile whose gifts are shown; initView reads it from the arguments.
     */
    private String liveuid = "";
    private List<HomePageBean.GiftListDTO> data;
    private HomePageGiftAdapter adapter;

    /**
     * Puts liveuid in the arguments so it survives fragment recreation; initView reads it back
     * from there.
     */
    public static HomePageGiftFragment newInstance(String liveuid) {
        Bundle args = new Bundle();
        args.putString("liveuid", liveuid);
        HomePageGiftFragment fragment = new HomePageGiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView returns the same view and initView is
        // not run twice.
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
        adapter = new HomePageGiftAdapter();
        // Four columns match the cap of four gifts, so the grid shows at most one row.
        rcCommon.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        rcCommon.setAdapter(adapter);
        // getData and onResume change this list in place and then call notifyDataSetChanged.
        adapter.setNewData(data);
    }

    public void getData() {
        Map<String, String> mHashMap = new HashMap<>();
        // uid is the signed-in user's id from MethodUtils, or "" if none is stored; liveuid names
        // the profile being shown.
        mHashMap.put("uid", MethodUtils.getUserId(context));
        mHashMap.put("liveuid", liveuid);
        OkGoUtil.postRequest(context, "User.GetUserHome", mHashMap, new JsonCallback<BaseModel<DataBean<HomePageBean>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<HomePageBean>>> response) {
                if (response != null && response.body() != null) {
                    // Only ret 200 with code 0 counts as success; any other answer shows the
                    // server's msg as a toast.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Only the first info entry is read.
                        List<HomePageBean.GiftListDTO> gifts = response.body().getData().getInfo().get(0).getGift_list();
                        // Cleared again before filling, so a second response arriving after
                        // another does not append duplicates.
                        data.clear();
                        if (gifts != null) {
                            // Keeps at most four: 7 gifts give items 0 to 3 through subList(0, 4),
                            // 3 gifts are added whole, and a null list leaves the grid empty.
                            data.addAll(gifts.size() > 4 ? gifts.subList(0, 4) : gifts);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<HomePageBean>>> response) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Emptying before the request makes stale gifts vanish at once; the grid stays blank until
        // the response arrives.
        data.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMore:
                // Opens the full gift list for the same liveuid.
                GiftListActivity.actionStart(context, liveuid);
                break;
        }
    }
}
