/*
 * Runs the recharge screen. It loads the price tiers into a three-column grid and lets the user
 * choose WeChat or Alipay. A tap on a tier creates a server order and hands it to PayUtils for the
 * chosen app. payType, set by the two method rows, picks the route in checkPayMethod, and money,
 * coin and changeid are copied from the tapped tier into the order request. The activity registers
 * with PayListenerUtils in initView and unregisters in onDestroy. Its onPay callbacks show the
 * result and close the screen only on success.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.MyApp;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.adapter.PayMentAdapter;
import com.kj.beautypart.my.model.PaymentGetBean;
import com.kj.beautypart.pay.AliPayBean;
import com.kj.beautypart.pay.PayListenerUtils;
import com.kj.beautypart.pay.PayResultListener;
import com.kj.beautypart.pay.PayUtils;
import com.kj.beautypart.pay.WxPayBean;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值中心
 */
public class PayMentActivity extends BaseActivity implements View.OnClickListener, PayResultListener {
    private RecyclerView rcCommon;
    private PayMentAdapter adapter;
    private List<PaymentGetBean.RulesDTO> data;
    private LinearLayout llWxPay;
    private LinearLayout llAliPay;
    /**
     * Starts as WeChat. The code sets only 1 or 2, and checkPayMethod sends any value other than 1
     * to Alipay.
     */
    private int payType = 1;// 1:微信 2:支付宝

    /**
     * These three stay empty strings until a tier is tapped. Each order request sends the values
     * of the tier tapped last.
     */
    private String money = "";
    private String changeid = "";
    private String coin = "";

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, PayMentActivity.class));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected void initView() {
        setTitleText("充值");
        // The right-hand text opens RechargeHistoryActivity through rightTextViewClick.
        setRightText("明细");
        llWxPay = findViewById(R.id.llWxPay);
        rcCommon = findViewById(R.id.rcCommon);
        llAliPay = findViewById(R.id.llAliPay);
        // Both method rows go to the same onClick, which switches on the view id.
        llWxPay.setOnClickListener(this::onClick);
        llAliPay.setOnClickListener(this::onClick);
        // This registration pairs with the removeListener call in onDestroy, so the activity gets
        // payment results only while it is alive.
        PayListenerUtils.getInstance(context).addListener(this);
        initRecyclerView();
        getData();
    }

    @Override
    protected void rightTextViewClick() {
        super.rightTextViewClick();
        startActivity(RechargeHistoryActivity.class);
    }

    private void initRecyclerView() {
        data = new ArrayList<>();
        adapter = new PayMentAdapter();
        // The tiers are laid out three per row.
        rcCommon.setLayoutManager(new GridLayoutManager(this, 3));
        rcCommon.setAdapter(adapter);
        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a tier starts payment at once with the current payType; there is no
                // separate confirm step.
                money = data.get(position).getMoney();
                coin = data.get(position).getCoin();
                changeid = data.get(position).getId();
                checkPayMethod();
            }
        });
    }

    /**
     * Loads the tiers, with type fixed to "1". It runs once from initView, and because the list is
     * appended to without being cleared, a second call would show each tier twice.
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(this));
        map.put("token", MethodUtils.getToken(this));
        map.put("type", "1");
        OkGoUtil.postRequest(context, "Charge.GetBalance", map, new JsonCallback<BaseModel<DataBean<PaymentGetBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<PaymentGetBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // The tiers come from the rules of the first info entry only.
                        data.addAll(response.body().getData().getInfo().get(0).getRules());
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<PaymentGetBean>>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.payment_activity;
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.llAliPay:
                // Nothing changes when the tapped row is already selected. Otherwise the selected
                // row gets gray_bg_10 and the other row gets white_bg_10.
                if (payType != 2) {
                    payType = 2;
                    llWxPay.setBackgroundResource(R.drawable.white_bg_10);
                    llAliPay.setBackgroundResource(R.drawable.gray_bg_10);
                }
                break;
            case R.id.llWxPay:
                if (payType != 1) {
                    payType = 1;
                    llWxPay.setBackgroundResource(R.drawable.gray_bg_10);
                    llAliPay.setBackgroundResource(R.drawable.white_bg_10);
                }
                break;
        }
    }

    /**
     * Only the WeChat route checks first that the app is installed, using MyApp.iWXApi, and it
     * stops with a toast if the app is missing. The Alipay route creates its order straight away.
     */
    public void checkPayMethod() {
        if (payType == 1) {
            if (!MyApp.iWXApi.isWXAppInstalled()) {
                Toast.makeText(context, "未安装微信，请安装微信后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            createWXOrder();
        } else {
            createAliOrder();
        }
    }

    /**
     * Sends the tapped tier's changeid, coin and money along with the user's uid and token.
     */
    private void createWXOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(this));
        map.put("token", MethodUtils.getToken(this));
        map.put("changeid", changeid);
        map.put("coin", coin);
        map.put("money", money);
        OkGoUtil.postRequest(context, "Charge.getWxOrder", map, new JsonCallback<BaseModel<DataBean<WxPayBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<WxPayBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // The whole first info entry goes to toWXPay.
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

    public void createAliOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(this));
        map.put("token", MethodUtils.getToken(this));
        map.put("changeid", changeid);
        map.put("coin", coin);
        map.put("money", money);
        OkGoUtil.postRequest(context, "Charge.getAliOrder", map, new JsonCallback<BaseModel<DataBean<AliPayBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<AliPayBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Alipay receives only the orderid of the first info entry.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(context).removeListener(this);
    }

    /**
     * Only success closes the screen. Error and cancel just show a toast, so the user can pick a
     * tier and try again.
     */
    @Override
    public void onPaySuccess() {
        Toast.makeText(context, "充值成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onPayError() {
        Toast.makeText(context, "充值失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPayCancel() {
        Toast.makeText(context, "充值取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }
}
