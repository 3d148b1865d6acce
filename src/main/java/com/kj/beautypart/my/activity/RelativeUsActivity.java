/*
 * Shows an about screen with links to two agreement pages and a version check. initView finds the
 * three views by hand, and all of them share this activity's onClick. The version row compares the
 * installed version code with Constants.APK_VERSION parsed as an integer. If the installed code is
 * lower, or the constant does not parse, an update dialog opens.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.constants.Constants;
import com.kj.beautypart.util.APKVersionCodeUtils;
import com.kj.beautypart.util.WarningDialog;
import com.kj.beautypart.witget.LoadingDialog;

public class RelativeUsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvUserAgree;
    private TextView tvPrivateAgree;
    private LinearLayout llVersion;
    private LoadingDialog dialog;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, RelativeUsActivity.class));
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.relativeus_activity;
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
        setTitleText("关于蜜语");

        tvUserAgree = findViewById(R.id.tv_user_agree);
        tvPrivateAgree = findViewById(R.id.tv_private_agree);
        llVersion = findViewById(R.id.llVersion);


        tvPrivateAgree.setOnClickListener(this);
        tvUserAgree.setOnClickListener(this);
        llVersion.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_private_agree:
                // The private-agreement row passes 2 and the user-agreement row passes 1 to
                // WebViewActivity.actionStar, each with an empty third argument.
                WebViewActivity.actionStar(context, 2, "");
                break;
            case R.id.tv_user_agree:
                WebViewActivity.actionStar(context, 1, "");
                break;
            case R.id.llVersion:
                // With installed code 5, APK_VERSION "6" gives 5 < 6 and opens the dialog, and "5"
                // shows the up-to-date toast. A non-numeric value throws NumberFormatException,
                // which also opens the dialog.
                try {
                    if (APKVersionCodeUtils.getVersionCode(context) < Integer.valueOf(Constants.APK_VERSION)) {
                        popUpGradeWindow();
                    } else {
                        Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberFormatException e) {
                    popUpGradeWindow();
                }
                break;
        }
    }

    private void popUpGradeWindow() {
        // Both buttons end the process with System.exit(0). Cancel exits at once; confirm first
        // starts an ACTION_VIEW intent for Constants.APK_URL.
        WarningDialog warningDialog = new WarningDialog(this, "需要更新软件？", "取消", "去更新", "提示");
        warningDialog.setClicklistener(new WarningDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                System.exit(0);
            }

            @Override
            public void doConfirm() {

                Uri uri = Uri.parse(Constants.APK_URL);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                System.exit(0);


            }
        });
        warningDialog.show();
    }

}
