/*
 * Lets the user buy a VIP package. Vip.myVip loads the packages into a horizontal list, the first
 * one is preselected with its price on the pay button, and a tap moves the selection. selectedVip
 * is the index shared by the list, the price label and both order requests. Pressing pay or
 * open-now shows a pay-mode popup: mode 1 requests a Wx order and any other mode requests an Ali
 * order, each then handed to PayUtils. The activity registers with PayListenerUtils in initView
 * and unregisters in onDestroy, and a successful payment reloads the VIP data.
 */
package com.kj.beautypart.my.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.adapter.VipAdapter;
import com.kj.beautypart.my.model.VipBean;
import com.kj.beautypart.pay.AliPayBean;
import com.kj.beautypart.pay.PayListenerUtils;
import com.kj.beautypart.pay.PayResultListener;
import com.kj.beautypart.pay.PayUtils;
import com.kj.beautypart.pay.WxPayBean;
import com.kj.beautypart.pop.SelectPayModePopWindow;
import com.kj.beautypart.util.GlideUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 升级VIP
 */
public class VipActivity extends BaseActivity implements PayResultListener {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_vip_power)
    TextView tvVipPower;
    @BindView(R.id.tv_open_now)
    TextView tvOpenNow;
    @BindView(R.id.rv_vip)
    RecyclerView rvVip;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    private String avatar;
    private VipAdapter adapter;
    private List<VipBean.ListBean> data;
    /**
     * Starts at 0 and is reset to 0 on each load that returns packages. The payment methods read
     * data at this index, so it must point inside data.
     */
    private int selectedVip;// 选中的哪一个VIP

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_vip;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitleText("升级VIP");
        // The caller's avatar extra is drawn as a circle. The name and expiry text come later from
        // setView.
        avatar = getIntent().getStringExtra("avatar");
        GlideUtils.loadCircleImage(context, avatar, ivHead);
        // Registering lets onPaySuccess refresh the screen. The registration is undone in
        // onDestroy.
        PayListenerUtils.getInstance(context).addListener(this);
        initRecyclerView();
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        OkGoUtil.postRequest(context, "Vip.myVip", params, new JsonCallback<BaseModel<DataBean<VipBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<VipBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Clearing first means a reload after payment replaces the list instead of
                        // doubling it.
                        data.clear();
                        data.addAll(response.body().getData().getInfo().get(0).getList());

                        // With no packages, nothing is selected, the pay label keeps its old text
                        // and setView is not called, so the name and expiry stay unset.
                        if (data.size() > 0) {
                            data.get(0).setSelected(true);
                            selectedVip = 0;
                            // The label is the prefix followed by the coin_money string as
                            // returned. For example, a package with coin_money 30 shows the prefix
                            // then 30.
                            tvPay.setText("立即支付￥" + data.get(0).getCoin_money());
                            adapter.notifyDataSetChanged();

                            setView(response.body().getData().getInfo().get(0));
                        }

                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<VipBean>>> response) {
                super.onError(response);
            }
        });
    }

    private void setView(VipBean vipBean) {
        // Expiry text is written only when isvip equals "1". Otherwise tvTime keeps what it
        // already showed.
        if (vipBean.getIsvip().equals("1")) {
            tvTime.setText("您的VIP到期时间为" + vipBean.getEndtime());
        }
        // The name is read from locally stored user data under nick_name, not from this response.
        tvName.setText(UserData.create().get("nick_name"));
    }

    private void initRecyclerView() {
        data = new ArrayList<>();
        adapter = new VipAdapter();
        rvVip.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvVip.setAdapter(adapter);
        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // One package stays selected: all flags are cleared, then the tapped one is set
                // and its price is shown on the pay button.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelected(false);
                }
                data.get(position).setSelected(true);
                selectedVip = position;
                tvPay.setText("立即支付￥" + data.get(position).getCoin_money());

                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.tv_open_now, R.id.tv_pay})
    public void onClick(View view) {
        // Both bound views open the same popup, and the id check ignores any other view.
        if (view.getId() == R.id.tv_pay || view.getId() == R.id.tv_open_now) {
            popSelectPayModeWindow();
        }
    }

    /**
     * 充值钱的弹框
     */
    private void popSelectPayModeWindow() {
        // Without loaded packages there is nothing to pay for, so no popup appears.
        if (data.isEmpty()) {
            return;
        }
        // The popup receives the selected package's price and name.
        SelectPayModePopWindow popWindow = new SelectPayModePopWindow(this, data.get(selectedVip).getCoin_money(), data.get(selectedVip).getName());
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        popWindow.setOnButtonClickListener(new SelectPayModePopWindow.OnButtonClickListener() {
            @Override
            public void clickPay(int mode) {
                if (mode == 1) {
                    //微信支付
                    getWxVipOrder();
                } else {
                    // 支付宝支付
                    getAliVipOrder();
                }
            }
        });
    }

    private void getAliVipOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        // The order uses the id and price of the package selected at the moment the payment mode
        // is picked.
        params.put("vipid", data.get(selectedVip).getId());
        params.put("money", data.get(selectedVip).getCoin_money());
        OkGoUtil.postRequest(context, "Vip.GetAliOrder", params, new JsonCallback<BaseModel<DataBean<AliPayBean>>>() {

            @Override
            public void onSuccess(Response<BaseModel<DataBean<AliPayBean>>> response) {
                if (response != null && response.body() != null) {
                    // Only ret 200 with code 0 starts the Ali payment, using the orderid of the
                    // first info element. Other replies toast the server message.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        //ali pay
                        PayUtils.getInstance(context).toAliPay(response.body().getData().getInfo().get(0).getOrderid());
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<AliPayBean>>> response) {
                super.onError(response);
            }
        });
    }

    private void getWxVipOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        params.put("vipid", data.get(selectedVip).getId());
        params.put("money", data.get(selectedVip).getCoin_money());
        OkGoUtil.postRequest(context, "Vip.GetWxOrder", params, new JsonCallback<BaseModel<DataBean<WxPayBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<WxPayBean>>> response) {
                if (response != null && response.body() != null) {
                    // On success the whole first info element goes to toWXPay, whereas the Ali
                    // path passes only the order id.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        //wx pay
                        PayUtils.getInstance(context).toWXPay(response.body().getData().getInfo().get(0));
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<WxPayBean>>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void onPaySuccess() {
        // Reloading resets the package list, the selection and the price label to the first
        // package, and updates the expiry text.
        getData();
    }

    @Override
    public void onPayError() {

    }

    @Override
    public void onPayCancel() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the instance returned by getInstance from calling back into
        // this destroyed activity.
        PayListenerUtils.getInstance(context).removeListener(this);
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }
}
