/*
 * Shows the state of a goddess application, read from five string extras, and lets the user open
 * the qualification form. In initView, status "0" shows the not-verified panel, "1" the in-review
 * panel, and "3" the failed panel with a re-verify button. Status "2" posts event 9001 and closes
 * the screen. Both buttons pass the stored flags to SubmitQualifyActivity. While the screen exists
 * it listens on the default EventBus: 9002 closes it, and 9003 changes the realname flag that the
 * next form launch passes on.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoddessapplyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.rl_not_verify)
    RelativeLayout rlNotVerify;
    @BindView(R.id.iv_verify_status)
    ImageView ivVerifyStatus;
    @BindView(R.id.tv_verify_in)
    TextView tvVerifyIn;
    @BindView(R.id.tv_verify_fail)
    TextView tvVerifyFail;
    @BindView(R.id.rl_verify_in)
    RelativeLayout rlVerifyIn;
    @BindView(R.id.tv_re_verify)
    TextView tvReVerify;
    /**
     * Copied from the intent in initView and kept so onClick can pass them to the form.
     * isRealNameAuth can later change through event 9003.
     */
    private String authStatus;
    private String isEdit;
    private String isAuthThumb;
    private String isRealNameAuth;
    private String isUpPhoto;


    /**
     * Every extra is a String. initView treats an empty status, isEdit, isAuthThumb or
     * isRealNameAuth as bad input.
     */
    public static void actionStart(Context context, String status, String iseddit, String isauth, String isrealnameauth, String isupphoto) {
        Intent intent = new Intent(context, GoddessapplyActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("isEdit", iseddit);
        intent.putExtra("isAuthThumb", isauth);
        intent.putExtra("isRealNameAuth", isrealnameauth);
        intent.putExtra("isUpPhoto", isupphoto);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_goddess_apply;
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected void initView() {
        authStatus = getIntent().getStringExtra("status");
        isEdit = getIntent().getStringExtra("isEdit");
        isAuthThumb = getIntent().getStringExtra("isAuthThumb");
        isRealNameAuth = getIntent().getStringExtra("isRealNameAuth");
        isUpPhoto = getIntent().getStringExtra("isUpPhoto");
        // Only four extras are checked; isUpPhoto is passed on as received. The return after
        // finish stops the switch below from touching views on a closing screen.
        if (StringUtils.isEmpty(authStatus) || StringUtils.isEmpty(isEdit) || StringUtils.isEmpty(isAuthThumb) || StringUtils.isEmpty(isRealNameAuth)) {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setTitleText("女神申请");
        // A status outside "0" to "3" matches no case, so the panels keep their layout-defined
        // visibility.
        switch (authStatus) {
            case "0":
                // Status "0" only needs the two panels swapped. The inner views of rlVerifyIn are
                // hidden with it and need no changes.
                rlNotVerify.setVisibility(View.VISIBLE);
                rlVerifyIn.setVisibility(View.GONE);
                break;
            case "1":
                rlNotVerify.setVisibility(View.GONE);
                tvVerifyFail.setVisibility(View.GONE);
                rlVerifyIn.setVisibility(View.VISIBLE);
                tvVerifyIn.setVisibility(View.VISIBLE);
                ivVerifyStatus.setImageResource(R.mipmap.icon_verify_in);
                tvReVerify.setVisibility(View.GONE);
                break;
            // Event 9001 is posted before finish, so subscribers hear of the passed status even
            // though this screen never shows.
            case "2":
                Toast.makeText(context, "您已通过认证", Toast.LENGTH_SHORT).show();
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setCode(9001);
                EventBus.getDefault().post(eventBusBean);
                finish();
                break;
            // Same panel as "1", but the fail text, fail icon and re-verify button replace the
            // in-review text.
            case "3":
                rlNotVerify.setVisibility(View.GONE);
                tvVerifyFail.setVisibility(View.VISIBLE);
                rlVerifyIn.setVisibility(View.VISIBLE);
                tvVerifyIn.setVisibility(View.GONE);
                ivVerifyStatus.setImageResource(R.mipmap.icon_verify_fail);
                tvReVerify.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_re_verify, R.id.tv_verify})
    @Override
    public void onClick(View view) {
        // Both buttons share one branch: the first request and a retry after failure open the same
        // form.
        switch (view.getId()) {
            case R.id.tv_re_verify:
            case R.id.tv_verify:
                // isRealNameAuth is read at click time, so after event 9003 the form gets "1" even
                // if the intent carried another value.
                SubmitQualifyActivity.actionStart(this, isEdit, isAuthThumb, isRealNameAuth, isUpPhoto);
                break;
        }
    }

    /**
     * Events arrive while this screen exists, also while the form covers it. 9002 closes this
     * screen. 9003 sets isRealNameAuth to "1", so the next form launch passes "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(EventBusBean eventBusBean) {
        if (eventBusBean.getCode() == 9002) {
            finish();
        } else if (eventBusBean.getCode() == 9003) {
            isRealNameAuth = "1";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the events posted by the form (which covers
        // this screen) arrive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy still comes before the object is dropped, so no
        // event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
