/*
 * Searches users by keyword and lists them with paged loading. Submitting text from the keyboard
 * stores the keyword, resets to page 1 and turns on pull-to-refresh and load-more, which stay off
 * until the first search. Refresh and load-more reuse the stored keyword with the shared page
 * counter. Each response is appended to one list that the adapter displays, and a failed request
 * rolls the page counter back. Tapping a result opens that user's home page.
 */
package com.kj.beautypart.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.home.activity.HomePageActivity;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.message.adapter.RelativeAttentionAdapter;
import com.kj.beautypart.message.model.MyFriendsBean;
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

public class SearchActivity extends BaseActivity {

    /**
     * These fields are filled by SearchActivity_ViewBinding, which also routes the cancel click to
     * onClick.
     */
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    @BindView(R.id.sml_user)
    SmartRefreshLayout smlUser;

    /**
     * The adapter displays this list, so it is changed in place and then notifyDataSetChanged is
     * called; it is never replaced.
     */
    private List<MyFriendsBean> data;
    private RelativeAttentionAdapter adapter;
    /**
     * The last submitted keyword, kept because the input box is cleared after submit, so refresh
     * and load-more can still send it.
     */
    private String key;
    /**
     * Pages count from 1; the value 1 marks a refresh and any larger value a load-more in the
     * response handling.
     */
    private int pageNum = 1;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_search;
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected void initView() {
        initRecyclerView();
        initEditTextListener();
    }

    private void initEditTextListener() {
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor action id 4 starts a search; other actions fall through.
                if (actionId == 4) {
                    key = edSearch.getText().toString().trim();
                    // A blank or whitespace-only entry only shows a toast; the list and the page
                    // counter stay as they were.
                    if (StringUtils.isEmpty(key)) {
                        Toast.makeText(context, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // The keyword is already saved in key, so clearing the box does not affect
                        // the request.
                        edSearch.setText("");
                        smlUser.setEnableRefresh(true);
                        smlUser.setEnableLoadMore(true);
                        // a new search starts again from the first page
                        pageNum = 1;
                        data.clear();
                        getSearchData();
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    /**
     * Posts the user id, the stored keyword and the page number to Home.search and merges the
     * result into the list.
     */
    public void getSearchData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("key", key);
        map.put("p", pageNum + "");
        OkGoUtil.postRequest(context, "Home.search", map, new JsonCallback<BaseModel<DataBean<MyFriendsBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<MyFriendsBean>>> response) {
                if (null != response && null != response.body()) {
                    // Success needs both the outer ret of 200 and an inner code of 0; anything
                    // else takes the error branch.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // On page 1 an empty result ends the refresh with no more data; on a later
                        // page, such as page 3, it ends load-more the same way and pageNum stays
                        // 3.
                        if (pageNum == 1) {
                            if (response.body().getData().getInfo().size() > 0) {
                                data.addAll(response.body().getData().getInfo());
                                smlUser.finishRefresh();
                            } else {
                                smlUser.finishRefreshWithNoMoreData();
                            }
                        } else {
                            if (response.body().getData().getInfo().size() > 0) {
                                data.addAll(response.body().getData().getInfo());
                                smlUser.finishLoadMore();
                            } else {
                                smlUser.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Refreshes the list after both the page-1 and later-page paths.
                        adapter.notifyDataSetChanged();
                    } else {
                        // The server message is shown before the counter is rolled back.
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        finishFailedRequest();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<MyFriendsBean>>> response) {
                super.onError(response);
                finishFailedRequest();
            }
        });
    }

    /**
     * Ends the pending gesture after a failed request and steps back a load-more page so a retry
     * asks for it again.
     */
    private void finishFailedRequest() {
        // Example: a load-more moved pageNum from 2 to 3; if it fails, pageNum returns to 2, so
        // the next load-more asks for page 3 again.
        if (pageNum == 1) {
            smlUser.finishRefresh();
        } else {
            pageNum--;
            smlUser.finishLoadMore();
        }
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        // Created before setNewData, so the adapter and the click handler share this one list.
        data = new ArrayList<>();
        rvUser.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RelativeAttentionAdapter(4);
        rvUser.setAdapter(adapter);
        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes data directly, which works only while data is the list the
                // adapter shows.
                HomePageActivity.actionStart(context, data.get(position).getId(), data.get(position).getUser_nickname());
            }
        });
        smlUser.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and empties the list before fetching, so results
                // are not appended twice.
                pageNum = 1;
                data.clear();
                getSearchData();
            }
        });
        smlUser.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter moves ahead before the request; finishFailedRequest moves it back on
                // failure.
                pageNum++;
                getSearchData();
            }
        });
        // Both gestures stay off until a non-blank search turns them on, because no keyword exists
        // before that.
        smlUser.setEnableRefresh(false);
        smlUser.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getTitleBarType() {
        return -1;
    }

    /**
     * Bound by SearchActivity_ViewBinding; the cancel view is the only one routed here, and
     * tapping it closes the screen.
     */
    @OnClick(R.id.cancel)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
        }
    }

}
