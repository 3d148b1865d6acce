/*
 * Shows income or expense records in a web view, switching between two URLs built once from the
 * stored user id and token. type tracks which list is showing, so tapping the active tab does
 * nothing. Tapping the other tab loads its URL and swaps the colors of the two tabs.
 */
package com.kj.beautypart.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.witget.TopProgressWebView;

public class RechargeHistoryActivity extends BaseActivity {

    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_expend)
    TextView tvExpend;
    @BindView(R.id.webVi_message_details)
    TopProgressWebView webView;


    private String incomeUrl;
    private String expendUrl;
    /**
     * Starts at 1 to match the income page that initView loads first.
     */
    private int type = 1;//1收入， 2支出

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_recharge_history;
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        setTitleText("明细");
        // Both URLs are built once here from the values MethodUtils returns at that moment; tab
        // switches reuse these strings.
        incomeUrl = "https://www.app-host.example/appapi/record/income&uid=" +
                MethodUtils.getUserId(context) + "&token=" + MethodUtils.getToken(context);

        expendUrl = "https://www.app-host.example/appapi/record/expend&uid=" +
                MethodUtils.getUserId(context) + "&token=" + MethodUtils.getToken(context);
        webView.loadUrl(incomeUrl);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_income, R.id.tv_expend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_income:
                // Skipping the current tab avoids reloading the page already shown; for example,
                // tapping income while type is 1 changes nothing.
                if (type != 1) {
                    webView.loadUrl(incomeUrl);
                    tvIncome.setTextColor(getResources().getColor(R.color.color_333333));
                    tvExpend.setTextColor(getResources().getColor(R.color.color_999));
                    type = 1;
                }
                break;
            case R.id.tv_expend:
                if (type != 2) {
                    webView.loadUrl(expendUrl);
                    tvExpend.setTextColor(getResources().getColor(R.color.color_333333));
                    tvIncome.setTextColor(getResources().getColor(R.color.color_999));
                    type = 2;
                }
                break;
        }
    }
}
