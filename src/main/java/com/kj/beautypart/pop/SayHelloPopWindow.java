/*
 * Popup that fetches a batch of suggested users from the Home.greet endpoint, shows them in a
 * four-column grid and lets the user greet them all at once. The list data is shared by reference
 * with SayHelloAdapter through setNewData, so each change to it is followed by
 * notifyDataSetChanged. Sending hands the whole list and the first user's message to the
 * registered listener. Refreshing clears the list and fetches again. The Activity window stays
 * dimmed at 0.7 until dismiss.
 */
package com.kj.beautypart.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.adapter.SayHelloAdapter;
import com.kj.beautypart.my.model.SayHelloUserBean;
import com.kj.beautypart.util.ScreenUtils;
import com.kj.beautypart.witget.FullyGridLayoutManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SayHelloPopWindow extends PopupWindow {
    private Activity mContext;
    private ImageView tvSayHello;
    private TextView tvGetNewPerson;
    private ImageView ivClose;
    private RecyclerView rvUser;
    private List<SayHelloUserBean> data;
    private SayHelloAdapter adapter;
    private OnMsgLongClickListener listener;
    /**
     * Only the value 1 is checked: it makes an empty successful result show the server message as
     * a toast.
     */
    private int type;

    public SayHelloPopWindow(Activity context,int type) {
        super(context);
        this.mContext = context;
        this.type = type;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.layout_pop_say_hello, null);
        tvSayHello = view.findViewById(R.id.iv_send_msg);
        ivClose = view.findViewById(R.id.iv_close);
        rvUser = view.findViewById(R.id.rv_user);
        tvGetNewPerson = view.findViewById(R.id.tv_get_new_person);

        tvSayHello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending needs at least one user. With an empty list, the tap does nothing and
                // the popup stays open. A listener must be registered before this tap.
                if (data.size() > 0) {
                    // The message comes from the first user only. For example, three users yield
                    // one call that carries all three users and user 0's message.
                    listener.sayHello(data, data.get(0).getMessage());
                    dismiss();
                }
            }
        });
        tvGetNewPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing before refetching matters because the success callback appends. Without
                // it, a refresh would show the old users followed by the new ones.
                data.clear();
                adapter.notifyDataSetChanged();
                getSayHelloData();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // This must run before getSayHelloData, so that data and adapter exist when the
        // asynchronous response arrives and appends to them.
        initRecyclerView();
        getSayHelloData();

        setFocusable(true);// 设置允许获取焦点
        setContentView(view);// 设置View

        setWidth(ScreenUtils.getScreenWidth(mContext));//设置弹出窗口的宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹出窗口的高

        setOutsideTouchable(true);// 设置外部可点击
        setBackgroundDrawable(new ColorDrawable(0)); //这里也需要设置一个透明的背景，不然无法点击消失
        //设置窗口背景色透明度
        setAlpha(0.7f);
    }

    /**
     * Sends the stored user id and token. The result arrives later on the callback, so the grid
     * may fill after the popup is already showing.
     */
    private void getSayHelloData() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(mContext));
        params.put("token", MethodUtils.getToken(mContext));
        OkGoUtil.postRequest(mContext, "Home.greet", params, new JsonCallback<BaseModel<DataBean<SayHelloUserBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<SayHelloUserBean>>> response) {
                if (response != null && response.body() != null) {
                    // Success needs both an outer ret of 200 and an inner code of 0. Any other
                    // pair shows the inner message as a toast and leaves the list as it was.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        data.addAll(response.body().getData().getInfo());
                        adapter.notifyDataSetChanged();
                        if (type == 1 && data.size() <= 0) {
                            Toast.makeText(mContext, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<SayHelloUserBean>>> response) {
                super.onError(response);
            }
        });

    }

    private void initRecyclerView() {
        data = new ArrayList<>();
        rvUser.setLayoutManager(new FullyGridLayoutManager(mContext, 4));
        adapter = new SayHelloAdapter();
        rvUser.setAdapter(adapter);
        adapter.setNewData(data);
    }

    private void setAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        //恢复窗口透明度
        super.dismiss();
        setAlpha(1f);
    }

    public void setOnClickListener(OnMsgLongClickListener listener) {
        this.listener = listener;
    }

    public interface OnMsgLongClickListener {
        void sayHello(List<SayHelloUserBean> data, String message);
    }
}
