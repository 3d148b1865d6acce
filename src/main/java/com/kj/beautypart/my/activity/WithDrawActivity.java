/*
 * Shows the withdrawal page: a single tab that hosts one WithDrawFragment, plus labels for the
 * total and votes. When the view is built it sends two requests in parallel, one for profit
 * figures and one for the bound account list, and nothing here sets which reply comes first. Each
 * reply posts an EventBus event and also stores it in posted: 9011 carries tips, 9005 means no
 * account, 9008 carries the account name and number. The withdraw button only posts 9006. The real
 * action runs when a 9007 event arrives, which is delivered only between onResume and onPause, and
 * type decides whether that event withdraws money or binds an account.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cy.tablayoutniubility.FragPageAdapterVpNoScroll;
import com.cy.tablayoutniubility.TabAdapterNoScroll;
import com.cy.tablayoutniubility.TabLayoutNoScroll;
import com.cy.tablayoutniubility.TabMediatorVpNoScroll;
import com.cy.tablayoutniubility.TabNoScrollViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.fragment.WithDrawFragment;
import com.kj.beautypart.my.model.MyAccountBean;
import com.kj.beautypart.my.model.WithdrawBean;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.StringUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现页面
 */
public class WithDrawActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_votes)
    TextView tvVotes;

    /**
     * 0 until the account list reply arrives, 1 when at least one account exists, 2 when none
     * does; changeData uses it to choose the action, and 0 makes a 9007 event do nothing.
     */
    private int type;
    /**
     * First account from Cash.getUserAccountList; withDraw reads its id. It is set before type
     * becomes 1, so withDraw never runs while it is still null.
     */
    private MyAccountBean bean;
    /**
     * Msg of the last 9007 event; it is the amount in withdraw mode (type 1) and is sent as the
     * account holder's name in bind mode (type 2).
     */
    private String withDrawMoney;
    /**
     * Price of the last 9007 event; it is read only when binding an account.
     */
    private String account;
    /**
     * Total taken from the profit reply and shown in tvMoney.
     */
    private String money;
    /** The 9005 / 9008 and 9011 events posted so far, for a WithDrawFragment built after them. */
    public final List<EventBusBean> posted = new ArrayList<>();


    public static void actionStart(Context context) {
        Intent intent = new Intent(context, WithDrawActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.withdraw_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 状态栏浅色模式
        setAndroidNativeLightStatusBar(true);

    }

    private TabLayoutNoScroll top_bar;
    private ViewPager viewpager;
    @Override
    protected void initView() {
        setTitleText("提现");
        setRightText("提现明细");

        top_bar = findViewById(R.id.top_bar);
        viewpager = findViewById(R.id.viewpager);

        // createFragment returns a WithDrawFragment only for position 0 and null otherwise; that
        // works because the list below has exactly one entry.
        FragPageAdapterVpNoScroll<String> adapterVpNoScroll=new FragPageAdapterVpNoScroll<String>(getSupportFragmentManager(), 7) {
            @Override
            public int getTabLayoutID(int i, String item) {
                return R.layout.tab_item;
            }

            @Override
            public void bindDataToTab(TabNoScrollViewHolder holder, int i, String item, boolean isSelect) {
                //Tab绑定数据
                TextView tv = holder.getView(R.id.tv);
                // Every tab gets the same colour and size, whatever isSelect is.
                tv.setTextColor(getResources().getColor(R.color.gray3));
                tv.setTextSize(15);
                tv.setText(item);
            }

            @Override
            public Fragment createFragment(String item, int i) {
                //item:当前item对应的数据、 i对应位置
                switch (i) {
                    case 0:
                        return WithDrawFragment.newInstance("0");
                }
                return null;
            }
        };
        // The mediator links the tab bar to the pager, and both adapters get the same list so that
        // each tab matches one page.
        TabAdapterNoScroll tabAdapterNoScroll = new TabMediatorVpNoScroll<String>(top_bar,viewpager).setAdapter(adapterVpNoScroll);
        List<String> list=new ArrayList<>();
        list.add("提现到支付宝");
        adapterVpNoScroll.add(list);
        tabAdapterNoScroll.add(list);
        // Both requests start here; the events they post depend on which reply comes back and on
        // its contents.
        getUserInfo();
        getMyAccount();
    }

    @Override
    protected void rightTextViewClick() {
        super.rightTextViewClick();
        startActivity(WithdrawHistoryActivity.class);
    }

    /**
     * 获取收益信息
     *
     */
    public void getUserInfo() {

        Map<String, String> parameters = new HashMap<>();
        parameters.put("uid", MethodUtils.getUserId(context));
        parameters.put("token", MethodUtils.getToken(context));
        // A reply counts as successful only when ret is 200 and the data code is 0; only the first
        // entry of info is read, so the code expects at least one.
        OkGoUtil.postRequest(context, "Cash.GetProfit", parameters, new JsonCallback<BaseModel<DataBean<WithdrawBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<WithdrawBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 &&
                            response.body().getData().getCode() == 0) {

                        money = response.body().getData().getInfo().get(0).getTotal();
                        tvMoney.setText(money);
                        tvVotes.setText(response.body().getData().getInfo().get(0).getVotes());

                        // The tips text rides in msg under code 9011; keeping it in posted keeps a
                        // record after the broadcast.
                        EventBusBean bean = new EventBusBean();
                        bean.setCode(9011);
                        bean.setMsg(response.body().getData().getInfo().get(0).getTips());
                        EventBus.getDefault().post(bean);
                        posted.add(bean);
                    } else {
                        // Failure shows the server message; a null response or body shows nothing.
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<WithdrawBean>>> response) {
                super.onError(response);
            }
        });
    }

    //获取账户信息
    private void getMyAccount() {

        Map<String, String> parameters = new HashMap<>();
        parameters.put("uid", MethodUtils.getUserId(context));
        parameters.put("token", MethodUtils.getToken(context));
        OkGoUtil.postRequest(context, "Cash.getUserAccountList", parameters, new JsonCallback<BaseModel<DataBean<MyAccountBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<MyAccountBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 &&
                            response.body().getData().getCode() == 0) {

                        // A null or empty list switches to bind mode: the button label changes and
                        // a 9005 event with no payload is posted.
                        if (response.body().getData().getInfo() == null || response.body().getData().getInfo().size() == 0) {
                            LogUtils.e("TAG", "1111");
                            type = 2;
                            tvWithdraw.setText("绑定账户");

                            EventBusBean bean = new EventBusBean();
                            bean.setCode(9005);
                            EventBus.getDefault().post(bean);
                            posted.add(bean);

                        } else {
                            type = 1;
                            // This assigns the field; the local EventBusBean declared next shadows
                            // it, which is why the following lines use WithDrawActivity.this.bean.
                            bean = response.body().getData().getInfo().get(0);
                            EventBusBean bean = new EventBusBean();
                            bean.setCode(9008);
                            // Under code 9008 the price carries the account name and msg carries
                            // the account number.
                            bean.setPrice(WithDrawActivity.this.bean.getName());
                            bean.setMsg(WithDrawActivity.this.bean.getAccount());
                            EventBus.getDefault().post(bean);
                            posted.add(bean);

                        }
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<MyAccountBean>>> response) {
                super.onError(response);
            }
        });
    }



    @Override
    protected int getTitleBarType() {
        return 0;
    }


    @Override
    public void onClick(View view) {

    }

    @OnClick(R.id.tv_withdraw)
    public void onClick() {
        getFragmentData();
    }

    /**
     * Only code 9007 is handled. It is delivered on the main thread, so it can show Toasts and
     * start requests, and only while the activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(EventBusBean bean) {
        if (bean.getCode() == 9007) {
            account = bean.getPrice();
            withDrawMoney = bean.getMsg();
            // With type still 0, for example when the account list reply has not arrived or
            // failed, the event is ignored.
            if (type == 1) {
                withDraw();
            } else if (type == 2) {
                bindAliAccount();
            }
        }
    }

    //提现
    private void withDraw() {
        if (StringUtils.isEmpty(withDrawMoney)) {
            Toast.makeText(context, "提现金额不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The amount must parse as a number divisible by 10: "30" gives 30 % 10 = 0 and goes
            // ahead, "25" leaves 5 and is rejected, and "abc" throws and gets the same message.
            float mon = Float.valueOf(withDrawMoney);
            if (mon % 10 != 0) {
                Toast.makeText(context, "提现金额必须为10元或10元的倍数", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(context, "提现金额必须为10元或10元的倍数", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> parameters = new HashMap<>();
        parameters.put("uid", MethodUtils.getUserId(context));
        parameters.put("token", MethodUtils.getToken(context));
        parameters.put("accountid", bean.getId());
        // The original string is sent, not the parsed float.
        parameters.put("cashvote", withDrawMoney);
        OkGoUtil.postRequest(context, "Cash.setCash", parameters, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 &&
                            response.body().getData().getCode() == 0) {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        // The page closes only when the server reports success.
                        finish();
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

    //绑定账户
    private void bindAliAccount() {
        // In bind mode withDrawMoney holds the account holder's name, so this check is about the
        // name.
        if (StringUtils.isEmpty(withDrawMoney)) {
            Toast.makeText(context, "账户姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isEmpty(account)) {
            Toast.makeText(context, "绑定账户不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> parameters = new HashMap<>();
        parameters.put("uid", MethodUtils.getUserId(context));
        parameters.put("token", MethodUtils.getToken(context));
        // Type is always "1" and account_bank is always empty for this binding.
        parameters.put("type", "1");
        parameters.put("account_bank", "");
        parameters.put("account", account);
        parameters.put("name", withDrawMoney);
        OkGoUtil.postRequest(context, "Cash.setUserAccount", parameters, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 &&
                            response.body().getData().getCode() == 0) {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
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

    //通知fragment传value
    private void getFragmentData() {
        // The code carries no payload; the button's effect continues only when a 9007 event
        // arrives in changeData.
        EventBusBean bean = new EventBusBean();
        bean.setCode(9006);
        EventBus.getDefault().post(bean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the two calls paired, so the
        // subscriber is never registered twice. Events posted while the activity is paused do not
        // reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
