/*
 * Shows a full-width recharge sheet: a three-column grid of recharge options loaded from the
 * server, and a recharge button. Construction inflates the view, dims the host Activity, binds an
 * empty list to the grid and immediately requests Charge.GetBalance. When the reply arrives, its
 * rules are appended to that list. Tapping an option stores its money, coin and id and makes it
 * the only checked item. The recharge button passes those three values to the listener and closes
 * the popup, or shows a toast when nothing has been picked.
 */
package com.kj.beautypart.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.adapter.PayMentAdapter;
import com.kj.beautypart.my.model.PaymentGetBean;
import com.kj.beautypart.util.ScreenUtils;
import com.kj.beautypart.util.StringUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargePopWindow extends PopupWindow {

    private Activity mContext;

    private OnButtonClickListener onButtonClickListener;
    TextView tvRecharge;
    RecyclerView rvRecharge;
    private List<PaymentGetBean.RulesDTO> data;
    private PayMentAdapter adapter;
    /**
     * money, changeid and coin start empty and are all set together by an item tap; all three
     * being non-empty is the sign that an option was chosen.
     */
    private String money="";
    private String changeid="";
    private String coin="";

    public RechargePopWindow(Activity context ) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.layout_pop_recharge, null);
        tvRecharge = view.findViewById(R.id.tv_recharge);
        rvRecharge = view.findViewById(R.id.rv_recharge);
        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing, not even show the toast.
                if (onButtonClickListener != null) {
                    // Before any tap all three values are empty, so the first press shows the
                    // no-amount-selected toast and the popup stays open.
                    if (StringUtils.isEmpty(money) || StringUtils.isEmpty(changeid) || StringUtils.isEmpty(coin)){
                        Toast.makeText(mContext, "未选择充值金额", Toast.LENGTH_SHORT).show();
                    }else {
                        // The callback runs before dismiss, so the Activity is still dimmed while
                        // it executes.
                        onButtonClickListener.clickConfirm(money, changeid,coin);
                        dismiss();
                    }

                }
            }
        });
        setFocusable(true);
        setContentView(view);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        setWidth(screenWidth );
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置背景颜色变暗
        setAlpha(0.7f);
        initRecyclerView();
        // The request starts as soon as the popup is constructed, before it is shown; the grid
        // stays empty until the reply is handled.
        getData();
    }

    @Override
    public void dismiss() {
        // Undoes the 0.7 dim applied in init.
        setAlpha(1.0f);
        super.dismiss();
    }

    private void initRecyclerView() {
        // The same list instance is handed to the adapter and later filled by getData, so
        // notifyDataSetChanged is enough to show the new rows.
        data = new ArrayList<>();
        adapter = new PayMentAdapter();
        rvRecharge.setLayoutManager(new GridLayoutManager(mContext,3));
        rvRecharge.setAdapter(adapter);
        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from data, the list bound to the adapter, so the tapped position maps
                // directly to its option.
                money = data.get(position).getMoney();
                coin = data.get(position).getCoin();
                changeid = data.get(position).getId();
                // Unchecks every option, then checks the tapped one; tapping the third cell, for
                // example, leaves only index 2 checked.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChecked(false);
                }
                data.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getData() {
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("uid", MethodUtils.getUserId(mContext));
        paramsMap.put("token",MethodUtils.getToken(mContext));
        // A fixed type value, sent along with the user id and token.
        paramsMap.put("type","1");
        OkGoUtil.postRequest(mContext, "Charge.GetBalance", paramsMap, new JsonCallback<BaseModel<DataBean<PaymentGetBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<PaymentGetBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Takes only the first info entry's rules list and appends it to the grid
                        // data.
                        data.addAll(response.body().getData().getInfo().get(0).getRules());
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-200 ret or a non-zero code shows the server's message; a null
                        // response or body is ignored.
                        Toast.makeText(mContext, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onError(Response<BaseModel<DataBean<PaymentGetBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 设置窗口的透明度
     * @param bgAlpha 透明度
     */
    private void setAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void clickConfirm(String money,String changeid,String coin );
    }

}
