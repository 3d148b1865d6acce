/*
 * Shows the paged, pull-to-refresh post list loaded from "Dynamic.GetDynamicList" with type "1",
 * with the same row actions as the type "0" list: open a post, view its images, like it, follow
 * its author. onResume and pull-to-refresh reset pageNum to 1 and call getData; load-more
 * increments it first, and getData's callback replaces or extends the shared data list the adapter
 * renders. Like and follow requests capture the tapped post object before sending, flip its fields
 * only on ret 200 and code 0, then redraw its row wherever it now sits. Rows whose author id is
 * "1" ignore all taps.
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

public class DynamicItemNewFragment extends BaseVPFragment {

    /**
     * Inflated root, kept so that inflation and setup run only on the first onCreateView call.
     */
    private View view;
    /**
     * Backing list handed to the adapter in setView; it is cleared and refilled in place so the
     * adapter keeps the same instance.
     */
    private List<DynamicItemNewBean> data;
    private DynamicItemNewAdapter adapter;
    private Context context;
    /**
     * One-based page sent as "p"; 1 replaces the list, higher values append.
     */
    private int pageNum = 1;
    private RecyclerView rcCommon;
    private SmartRefreshLayout smartLayout;
    /**
     * Holds the tapped row for like, which reads it synchronously to capture the post before
     * sending the request.
     */
    private int posi= 0; // 用于局部刷新

    /**
     * Stores strArg under "string" in the arguments; nothing in this class reads it back.
     */
    public static DynamicItemNewFragment newInstance(String strArg) {
        DynamicItemNewFragment fragment = new DynamicItemNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("string", strArg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached view, keeping the loaded list and scroll position.
        if (view == null) {
            view = inflater.inflate(R.layout.dynamic_item_fragment, container, false);
            // Activity context for requests, toasts and launches; set before initView because
            // setView uses it for the layout manager.
            context=getActivity();
            initView();
        }
        return view;
    }

    public void initView(){
        // Views are found here and everything else, including the list and adapter, is built in
        // setView.
        smartLayout = view.findViewById(R.id.smartLayout);
        rcCommon = view.findViewById(R.id.rcCommon);
        setView();
    }

    private void setView(){
        // The list is created before the adapter because the adapter wraps this exact instance.
        data=new ArrayList<>();
        adapter=new DynamicItemNewAdapter(data);
        rcCommon.setLayoutManager(new LinearLayoutManager(context));
        rcCommon.setAdapter(adapter);

        // Item的点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose author id is "1" do not open the detail screen.
                if (data.get(position).getUserinfo().getId().equals("1")) return;
                DynamicDetailActivity.actionStart(context,data.get(position));
            }
        });
        // 子项的点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 点赞 取消点赞 -> 图片切换 -> 点赞数量改变
                if (data.get(position).getUserinfo().getId().equals("1")) return;
                // Only the like icon and follow button are handled; other child views do nothing.
                switch (view.getId()) {
                    // 状态的切换 -> 点赞:加1 取消赞:减1
                    case R.id.ivIsLike:
                        // like() only receives the post id. It reads the row to update through
                        // posi when it is called, so posi must be set before the call.
                        posi=position;
                        like(data.get(position).getId());
                        break;
                    // 添加关注 移除关注
                    case R.id.tvAtten:
                        // Also recorded for follow taps, although addAtten works from the position
                        // it is passed.
                        posi=position;
                        addAtten(position);
                        break;
                }
            }
        });

        // The viewer opens the tapped post's thumbs at the image index imgPosi.
        adapter.setItemImageClickListener(new DynamicItemNewAdapter.ItemImageClickListener() {
            @Override
            public void clickImage(int position, int imgPosi) {
                if (data.get(position).getUserinfo().getId().equals("1")) return;
                PhotoViewActivity.actionStar(context, data.get(position).getThumbs(), imgPosi);
            }
        });

        smartLayout.setEnableAutoLoadMore(true);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // pageNum is reset inside the delayed runnable, one second after the pull, just
                // before the request.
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
                        // Incremented before the request; e.g. from page 2 load-more sends p=3,
                        // and a failure steps it back to 2.
                        pageNum++;
                        getData();
                    }
                }, 1000);
            }
        });
    }

    /**
     * 点赞 点赞和取消同一样
     * @param id 动态id
     */
    public void like(String id) {
        Map<String, String> params = new HashMap<>();
        String kia = "YOUR_SIGN_KEY";
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token",  MethodUtils.getToken(context));
        params.put("dynamicid", id);

        // The sign is the MD5 of "dynamicid=<id>&uid=<uid>&<kia>", using the same id and user id
        // sent in params, in that fixed order.
        params.put("sign", MD5Util.md5(
                "dynamicid=" +id+
                        "&uid=" + MethodUtils.getUserId(context) +
                        "&" + kia));

        // The post is captured now, from posi, so the reply updates the tapped post even if the
        // list changes before it arrives.
        final DynamicItemNewBean item = data.get(posi);
        OkGoUtil.postRequest(context, "Dynamic.AddLike", params, new JsonCallback<BaseModel<DataBean<DynamicItemNewBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<DynamicItemNewBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet()==200){
                        if (response.body().getData().getCode()==0){
                            // 状态码0,成功
                            Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();

                            // 获取当前喜欢状态,并且替换为反面  喜欢/不喜欢
                            if (!"1".equals(item.getIslike())){
                                // 设置为喜欢,并且数量+1
                                item.setIslike("1");
                                // Likes is kept as a string: "12" becomes "13". Any islike value
                                // other than "1", including null, counts as not liked.
                                item.setLikes((Integer.parseInt(item.getLikes())+1)+"");
                            }else {
                                // 设置为不喜欢,并且数量-1
                                item.setIslike("0");
                                // Unliking lowers the count the same way: "13" becomes "12".
                                item.setLikes((Integer.parseInt(item.getLikes())-1)+"");
                            }

                            // 页面局部刷新
                            int index = data.indexOf(item);
                            if (index >= 0) {
                                adapter.notifyItemChanged(index, R.id.ivIsLike);
                                // Two payload updates, one per view id, so only the icon and the
                                // count are redrawn.
                                adapter.notifyItemChanged(index, R.id.tvLikes);
                            }
                        }
                    }else {
                        // ret other than 200 shows the server message; ret 200 with a non-zero
                        // code changes nothing silently.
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


    /**
     * Fetches page pageNum with type "1"; DynamicItemNearFragment calls the same endpoint with
     * type "0".
     */
    public void getData(){
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("type", "1");
        map.put("p", String.valueOf(pageNum));

        OkGoUtil.postRequest(context, "Dynamic.GetDynamicList", map, new JsonCallback<BaseModel<DataBean<DynamicItemNewBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<DynamicItemNewBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200) {
                        // Page 1 always clears first; an empty first page hides the list and marks
                        // no more data so load-more stops.
                        if (pageNum==1){
                            data.clear();
                            if (response.body().getData().getInfo().size()>0){
                                rcCommon.setVisibility(View.VISIBLE);
                                data.addAll(response.body().getData().getInfo());
                                smartLayout.finishRefresh();
                            }else {
                                rcCommon.setVisibility(View.GONE);
                                smartLayout.finishRefreshWithNoMoreData();
                            }
                        }else {
                            // An empty later page marks no more data, which stops auto load-more.
                            if (response.body().getData().getInfo().size()>0){
                                data.addAll(response.body().getData().getInfo());
                                smartLayout.finishLoadMore();
                            }else {
                                smartLayout.finishLoadMoreWithNoMoreData();
                            }
                        }

                        // A full redraw follows both the replace and append paths.
                        adapter.notifyDataSetChanged();
                    } else {
                        // A rejected page 1 only closes the refresh header as failed; a later page
                        // also steps pageNum back so the next load-more asks for it again.
                        if (pageNum == 1) {
                            smartLayout.finishRefresh(false);
                        } else {
                            pageNum--;
                            smartLayout.finishLoadMore(false);
                        }
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<DynamicItemNewBean>>> response) {
                super.onError(response);
                // On a network error only a load-more page is stepped back and its footer closed
                // as failed.
                if (pageNum > 1) {
                    pageNum--;
                    smartLayout.finishLoadMore(false);
                }
            }
        });
    }

    public void addAtten(int position){
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        // Follow request: current user's uid and token plus touid, the uid of the tapped post's
        // author.
        map.put("touid", data.get(position).getUid());
        // The post is captured so the reply changes this post even if the list is reloaded
        // meanwhile.
        final DynamicItemNewBean item = data.get(position);

        OkGoUtil.postRequest(context, "User.SetAttent", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response!=null&&response.body()!=null){

                    if (response.body().getRet()==200){
                        if (response.body().getData().getCode()==0){

                            // "0" becomes "1" and any other value becomes "0", mirroring one
                            // toggle per successful call.
                            if (item.getUserinfo().getIsattent().equals("0")){
                                item.getUserinfo().setIsattent("1");
                            }else {
                                item.getUserinfo().setIsattent("0");
                            }
                            // Looked up again because the post may have moved or been dropped
                            // since the tap; at index -1 no row is redrawn.
                            int index = data.indexOf(item);
                            if (index >= 0) {
                                adapter.notifyItemChanged(index,R.id.tvAtten);
                            }
                        }
                    }else {
                        // ret other than 200 shows the server message; ret 200 with a non-zero
                        // code changes nothing.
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




    /**
     * Visibility hooks are empty; loading is driven by onResume.
     */
    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, replacing the list and discarding earlier paging.
        pageNum=1;
        getData();
    }
}
