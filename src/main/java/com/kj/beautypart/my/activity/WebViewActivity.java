/*
 * Opens a web page in a TopProgressWebView and picks the address and title from the int "type"
 * extra. Types 1, 2, 3 and 5 replace any passed url with a fixed page and title. Other non-zero
 * types load the caller's url and set no title. Type 0, the default when the extra is missing,
 * shows an error toast and closes the activity.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.witget.TopProgressWebView;

public class WebViewActivity extends BaseActivity {
    private int type;
    private String title;
    private String url;
    @BindView(R.id.webVi_message_details)
    TopProgressWebView webViMessageDetails;

    /**
     * The url argument is used only for types other than 1, 2, 3 and 5.
     */
    public static void actionStar(Context context,int type,String url){
        Intent intent =new Intent(context,WebViewActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }
    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        url = getIntent().getStringExtra("url");
        if (type == 0) {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Type 4 and any other value not listed fall through, so url stays as passed and title
        // stays null.
        switch (type) {
            case 1:
                url = "https://www.app.example/appapi/page/detail?id=3";
                title = "用户协议";
                break;
            case 2:
                url = "https://www.app.example/appapi/page/detail?id=8";
                title = "隐私协议";
                break;
            case 3:
                url = "https://www.app.example/appapi/page/detail?id=12";
                title = "活动规则";
                break;
            case 5:
                url = "https://www.app.example/appapi/page/detail?id=11";
                title = "平台禁令";
                break;

        }
        setTitleText(title);
        webViMessageDetails.loadUrl(url);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }
    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_web_view;
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }
}
