/*
 * Settings screen that routes taps on its rows to sub-screens, shows and clears the app's cache
 * size, clears chat history and logs out. actionStart packs the do-not-disturb flag and phone
 * number into the intent, and initView reads them back, wires every row to onClick and measures
 * the internal cache. The phone number is shared state that changeData can replace while the
 * screen exists, because EventBus registration spans onCreate to onDestroy. Cache clearing runs
 * deleteDir over the internal cache directory and, when storage is mounted, the external one, and
 * deleteDir resets the size label.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kj.beautypart.R;
import com.kj.beautypart.base.ActivityCollector;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.login.activity.LoginAliActivity;
import com.kj.beautypart.util.APKVersionCodeUtils;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.SPUtils;
import com.kj.beautypart.util.TIMMessageUtils;
import com.kj.beautypart.util.WarningDialog;

import java.io.File;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 
* 功能：设置
*/
public class SetActivity extends BaseActivity implements View.OnClickListener {


    private TextView tvExit;
    private LinearLayout llBlackBank;
    private LinearLayout llCaech;
    private LinearLayout llRelativeUs;
    private TextView tvCacheSize;

    private LinearLayout llHidden;
    // 免打扰设置
    private String isdisturb;

    private LinearLayout llAccountRelative;
    private LinearLayout llFeedBack;
    private LinearLayout llClearChatRecord;

    private TextView tvVersionName;
    /**
     * Phone number passed on to the account screen. It starts as the intent extra and is replaced
     * when a code-9008 event arrives.
     */
    private String mobile;




    /**
     + 功能描述：Activity打开
     */
    public static void actionStart(Context context, String isdisturb, String mobile) {
        // Both extras are read back by these exact keys in initView, so the names here and there
        // must match.
        Intent intent = new Intent(context, SetActivity.class);
        intent.putExtra("isdisturb", isdisturb);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_set;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }
    @Override
    protected void initView() {
        setTitleText("设置");
        llHidden = findViewById(R.id.llHidden);
        llCaech = findViewById(R.id.llCaech);
        llBlackBank = findViewById(R.id.llBlackBank);
        llAccountRelative = findViewById(R.id.llAccountRelative);
        llRelativeUs = findViewById(R.id.llRelativeUs);
        llFeedBack = findViewById(R.id.llFeedBack);
        llClearChatRecord = findViewById(R.id.llClearChatRecord);
        tvExit = findViewById(R.id.tv_exit);
        tvCacheSize = findViewById(R.id.tv_cache_size);

        tvVersionName = findViewById(R.id.tv_version_name);

        llClearChatRecord.setOnClickListener(this::onClick);
        llFeedBack.setOnClickListener(this::onClick);
        llRelativeUs.setOnClickListener(this::onClick);
        llHidden.setOnClickListener(this::onClick);
        llCaech.setOnClickListener(this::onClick);
        llAccountRelative.setOnClickListener(this::onClick);
        llBlackBank.setOnClickListener(this::onClick);
        tvExit.setOnClickListener(this::onClick);
        // Each of these is null if the launching intent did not carry the extra.
        isdisturb = getIntent().getStringExtra("isdisturb");
        mobile = getIntent().getStringExtra("mobile");


        tvVersionName.setText(APKVersionCodeUtils.getVerName(context));

        // Runs once per view setup. After that the label changes only when deleteDir sets it to
        // 0MB.
        initFolderSize();

    }



    //计算内部缓存目录大小并显示，不足1KB时不更新显示
    private void initFolderSize(){

        try {
            long cacheSize = getFolderSize(context.getCacheDir());
            // Below 1 KB the method returns early and leaves the label with whatever the layout
            // shows.
            if (cacheSize < 1024) {
                return;
            }

            String fileSizeStr ;
            if (cacheSize < 1048576) {
                // Integer division truncates, so 1536 bytes gives 1 and shows 1KB.
                fileSizeStr = (cacheSize / 1024) + "KB";
            }else {
                // Splits the size into whole megabytes a and leftover bytes b. For 2621440 bytes,
                // b is 524288 and a is 2.
                long b = cacheSize % (1024 * 1024);
                long a = (cacheSize - b)/(1024*1024);
                DecimalFormat df = new DecimalFormat("###.00");
                // The pattern has no required integer digit, so the fraction 0.5 prints as .50 and
                // appending it to a gives 2.50MB. A zero remainder gives 2.00MB.
                String str = df.format(b / 1048576.0);
                fileSizeStr = a + str + "MB";
            }
            tvCacheSize.setText(fileSizeStr);

        } catch (Exception e) {
            LogUtils.e("TAG",e.getMessage());
            e.printStackTrace();
        }
    }




    public long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null when the path is not a readable directory. The resulting
            // exception is caught below, so the sum gathered so far is returned instead of the
            // call failing.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    // Recursion makes files in nested directories count toward the total.
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            LogUtils.e("TAG",e.getMessage());
            e.printStackTrace();
        }
        return size;
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llHidden:
                // Passes the do-not-disturb flag exactly as it came in the intent.
                HiddenActivity.actionStart(this, isdisturb);
                break;
            case R.id.llCaech:


                // The cache is cleared only from doConfirm. Cancel just closes the dialog.
                WarningDialog cleardialog = new WarningDialog(SetActivity.this, "确定清除本地缓存？", "取消", "确定", "");
                cleardialog.setClicklistener(new WarningDialog.ClickListenerInterface() {
                                                 @Override
                                                 public void doCancel() {
                                                     cleardialog.dismiss();
                                                 }

                                                 @Override
                                                 public void doConfirm() {
                                                     clearCache();

                                                     cleardialog.dismiss();

                                                 }
                                             }
                );
                cleardialog.show();//显示两个按钮的警告框

                break;
            case R.id.llBlackBank:
                BlackBankListActivity.actionStart(this);
                break;
            case R.id.llAccountRelative:
                // Uses the latest phone number, which changeData may have replaced since the
                // screen opened.
                AccountRelativeActivity.actionStart(this,mobile);
                break;
            case R.id.llRelativeUs:
                RelativeUsActivity.actionStart(this);
                break;
            case R.id.llFeedBack:
                FeedBackActivity.actionStart(this);
                break;
            case R.id.tv_exit:
                // 清除登录状态并跳转到登录页面
                SPUtils.setSharedBooleanData(this, "isLogin", false);
                // Runs after the stored isLogin flag has been set to false and before the login
                // screen is started with FLAG_ACTIVITY_CLEAR_TOP.
                ActivityCollector.logout();
                Intent intent = new Intent(context, LoginAliActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.llClearChatRecord:
                WarningDialog msgDialog = new WarningDialog(SetActivity.this, "确定清除聊天记录？", "取消", "确定", "");
                msgDialog.setClicklistener(new WarningDialog.ClickListenerInterface() {
                                                 @Override
                                                 public void doCancel() {
                                                     msgDialog.dismiss();
                                                 }

                                                 @Override
                                                 public void doConfirm() {
                                                     // Runs only on confirm, and the dialog is dismissed
                                                     // after the history call returns.
                                                     TIMMessageUtils.getInstance().clearAllChatHistory();
                                                     msgDialog.dismiss();

                                                 }
                                             }
                );
                msgDialog.show();//显示两个按钮的警告框
                break;
            default:
                break;
        }
    }

    //清除缓存
    private void clearCache() {
        //清除缓存
        deleteDir(context.getCacheDir());
        //清除缓存
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The external cache is touched only when external storage reports MEDIA_MOUNTED. The
            // boolean results of both deleteDir calls are ignored.
            deleteDir(context.getExternalCacheDir());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(EventBusBean eventBusBean) {
        // Code 9008 carries the new phone number in msg. Other codes are ignored here.
        if (eventBusBean.getCode() == 9008) {//更换手机号码
            mobile = eventBusBean.getMsg();
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriber stays live while the screen is in the background, so a number changed on
        // the account screen still reaches this screen before the user returns to it.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Deletes depth-first because File.delete fails on a non-empty directory, so children must go
     * before their parent. The first child that fails stops the walk and returns false, which
     * leaves any later siblings in place.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Runs on every recursive call, whether or not the delete that follows succeeds.
        tvCacheSize.setText("0MB");

        // The starting directory itself is deleted as well, not only its contents.
        return dir.delete();
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected void initData() {

    }
}
