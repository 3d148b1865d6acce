/*
 * Shows a pageable list of posts from followed users in a pull-to-refresh layout, and lets the
 * user like posts and follow or unfollow their authors. getData posts the page number to
 * Dynamic.GetAttentionDynamic. A response for page 1 replaces the list, a response for a later
 * page appends to it, and each outcome finishes the matching refresh or load-more indicator.
 * onResume and visibility changes start a first-page load guarded by isUpdateData, while
 * pull-to-refresh and load-more run after a one-second delay. Like and follow requests change the
 * tapped item in place and re-bind only its row.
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
import com.kj.beautypart.chat.PhotoViewActivity;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.dynamic.activity.DynamicDetailActivity;
import com.kj.beautypart.dynamic.adapter.DynamicItemNewAdapter;
import com.kj.beautypart.dynamic.model.DynamicItemNewBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.util.MD5Util;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicItemAttenFragment extends BaseVPFragment {
    private View view;
    private Context context;
    private SmartRefreshLayout smartLayout;
    private RecyclerView rcCommon;
    /**
     * Backing list shared with the adapter. getData clears it or appends to it, and like and
     * follow change its elements, so each change is followed by an adapter notify.
     */
    private List<DynamicItemNewBean> data;
    private DynamicItemNewAdapter adapter;
    /**
     * Page number of the latest list request. It starts at 1, refresh resets it to 1, load-more
     * raises it, and a failed load-more steps it back.
     */
    private int pageNum = 1;
    /**
     * True from when onResume or a visibility change starts a load until that request's success or
     * error callback runs. While it is true, those two triggers start nothing new. Refresh and
     * load-more do not check it.
     */
    private boolean isUpdateData;


    public static DynamicItemAttenFragment newInstance(String info) {
        Bundle args = new Bundle();
        args.putString("string", info);
        DynamicItemAttenFragment fragment = new DynamicItemAttenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean onFragmentVisibleChangeisVisible) {
        // The isVisible value is ignored, so becoming hidden can also start a page-1 reload if no
        // guarded load is pending.
        if(!isUpdateData){
            pageNum = 1;
            getData();
            isUpdateData = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.dynamic_item_fragment, container, false);
            context = getActivity();
            initView();
        }
        return view;
    }

    public void initView() {
        smartLayout = view.findViewById(R.id.smartLayout);
        rcCommon = view.findViewById(R.id.rcCommon);
        setView();
    }


    private void setView() {

        data = new ArrayList<>();
        adapter = new DynamicItemNewAdapter(data);
        rcCommon.setLayoutManager(new LinearLayoutManager(context));
        rcCommon.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Posts whose author id is "1" do not respond to item taps. The child-click and
                // image-click handlers below apply the same rule.
                if(!data.get(position).getUserinfo().getId().equals("1")){
                    DynamicDetailActivity.actionStart(context,data.get(position));
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(data.get(position).getUserinfo().getId().equals("1")){
                    return;
                }
                switch (view.getId()){
                    case R.id.ivIsLike:
                        like(position);
                        break;
                    case R.id.tvAtten:
                        addAttention(position);
                        break;
                }
            }
        });
        adapter.setItemImageClickListener(new DynamicItemNewAdapter.ItemImageClickListener() {
            @Override
            public void clickImage(int position,int imgPosition) {
                if(!data.get(position).getUserinfo().getId().equals("1")){
                    PhotoViewActivity.actionStar(context,data.get(position).getThumbs(),imgPosition);
                }

            }
        });
        smartLayout.setEnableAutoLoadMore(true);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The one-second delay means pageNum is reset only when the runnable runs, not
                // when the pull gesture ends.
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
                        // pageNum is raised before the request goes out. If the request fails,
                        // onError steps it back so the same page is asked for again.
                        pageNum++;
                        getData();
                    }
                }, 1000);
            }
        });
    }

    private void addAttention(final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("touid", data.get(position).getUid());
        // The item itself is kept, not only its position. The response may arrive after a refresh
        // has replaced the list, and indexOf below then finds the item's current row or returns -1
        // and skips the notify.
        final DynamicItemNewBean item = data.get(position);
        OkGoUtil.postRequest(context, "User.SetAttent", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200) {
                        if (response.body().getData().getCode() == 0) {
                            // The local follow flag flips: "0" becomes "1", and any other value
                            // becomes "0".
                            if(item.getUserinfo().getIsattent().equals("0")){
                                item.getUserinfo().setIsattent("1");
                            }else{
                                item.getUserinfo().setIsattent("0");
                            }
                            int index = data.indexOf(item);
                            if (index >= 0) {
                                // The view id is passed as a payload, so a payload-aware bind can
                                // update just the follow view instead of the whole row.
                                adapter.notifyItemChanged(index, R.id.tvAtten);
                            }
                        }

                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                super.onError(response);
            }
        });
    }
    //点赞
    public void like(final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("dynamicid", data.get(position).getId());
        final DynamicItemNewBean item = data.get(position);
        // The sign is MD5Util.md5 of a string built from the same dynamicid and uid sent in the
        // map, in this fixed order, followed by a constant suffix.
        map.put("sign", MD5Util.md5("dynamicid=" + (data.get(position).getId()) + "&uid=" + MethodUtils.getUserId(context) + "&YOUR_SIGN_KEY"));
        OkGoUtil.postRequest(context, "Dynamic.AddLike", map, new JsonCallback<BaseModel<DataBean<DynamicItemNewBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<DynamicItemNewBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200) {
                        if (response.body().getData().getCode() == 0) {
                            Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                            // getLikes must hold a decimal integer string, because parseInt throws
                            // otherwise. For example, a count of "5" becomes "6" when liking and
                            // "4" when un-liking. The like flag flips as the adapter shows it: "1"
                            // becomes "0", and anything else, null too, becomes "1".
                            if(!"1".equals(item.getIslike())){
                                item.setIslike("1");
                                item.setLikes((Integer.parseInt(item.getLikes()) + 1) + "");
                            }else{
                                item.setIslike("0");
                                item.setLikes((Integer.parseInt(item.getLikes()) - 1) + "");
                            }
                            int index = data.indexOf(item);
                            if (index >= 0) {
                                // Two notifications are sent with separate payloads, one for the
                                // like icon and one for the like count.
                                adapter.notifyItemChanged(index, R.id.ivIsLike);
                                adapter.notifyItemChanged(index, R.id.tvLikes);
                            }
                        }

                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<DynamicItemNewBean>>> response) {
                super.onError(response);
            }
        });
    }
    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token",MethodUtils.getToken(context));
        map.put("p", String.valueOf(pageNum));
        // Snapshot of the page this request asks for. The callbacks compare it with pageNum to
        // tell whether the response still matches the list's current state.
        final int requestPage = pageNum;
        OkGoUtil.postRequest(context, "Dynamic.GetAttentionDynamic", map, new JsonCallback<BaseModel<DataBean<DynamicItemNewBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<DynamicItemNewBean>>> response) {
                // Stale response: for example, load-more sends page 3, then a refresh resets
                // pageNum to 1. When page 3's reply arrives, 3 != 1, so it is dropped and only the
                // load-more indicator is finished.
                if (requestPage != pageNum) {
                    smartLayout.finishLoadMore();
                } else if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // On page 1 the list is replaced. An empty first page hides the list and
                        // finishes with no more data, so load-more stops offering further pages.
                        if (requestPage == 1) {
                            data.clear();
                            if (response.body().getData().getInfo().size() > 0) {
                                rcCommon.setVisibility(View.VISIBLE);
                                data.addAll(response.body().getData().getInfo());
                                smartLayout.finishRefresh();
                            } else {
                                rcCommon.setVisibility(View.GONE);
                                smartLayout.finishRefreshWithNoMoreData();
                            }

                        } else {
                            // For a later page, an empty result means the end of the feed, and the
                            // no-more-data state stops further load-more calls.
                            if (response.body().getData().getInfo().size() > 0) {
                                data.addAll(response.body().getData().getInfo());
                                smartLayout.finishLoadMore();
                            } else {
                                smartLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // One full notify covers both the replace and the append cases.
                        adapter.notifyDataSetChanged();
                    } else {
                        // When the ret is not 200 or the code is not 0, the server message is
                        // shown, and the indicator matching the request is finished so it does not
                        // keep spinning.
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        if (requestPage == 1) {
                            smartLayout.finishRefresh();
                        } else {
                            smartLayout.finishLoadMore();
                        }
                    }
                }
                // Cleared after every success path, stale responses included, so the next onResume
                // or visibility change can load again.
                isUpdateData = false;
            }

            @Override
            public void onError(Response<BaseModel<DataBean<DynamicItemNewBean>>> response) {
                super.onError(response);
                // Page 1 failures only finish the refresh. For a later page, pageNum is stepped
                // back only if no newer request has moved it. For example, page 2 fails, pageNum
                // returns to 1, and the next load-more asks for page 2 again. A refresh made in
                // the meantime is left untouched.
                if (requestPage == 1) {
                    smartLayout.finishRefresh();
                } else {
                    smartLayout.finishLoadMore();
                    if (requestPage == pageNum) {
                        pageNum--;
                    }
                }
                isUpdateData = false;
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Same guard as the visibility callback. When resume and a visibility change come close
        // together, only the first starts a page-1 load while the other finds the flag set.
        if(!isUpdateData){
            pageNum = 1;
            getData();
            isUpdateData = true;
        }
    }
}
