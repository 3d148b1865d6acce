/*
 * Hosts the app's four-tab main screen and runs several start-up tasks around it. initView checks
 * runtime permissions, starting location updates at once if they are already granted. It offers a
 * notification-settings dialog when notifications look disabled, builds a MainPageController over
 * the view pager, and logs in to IM through TIMMessageUtils. The first time the window gains
 * focus, it may show the greeting popup and it fetches the remote config, which can force an
 * update dialog. Location fixes go into static Constants fields, are uploaded once and are
 * announced over EventBus. The activity listens on EventBus only while resumed.
 */
package com.kj.beautypart.main;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.PermissionChecker;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.base.UserInfoBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.constants.Constants;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.activity.WebViewActivity;
import com.kj.beautypart.my.model.ConfigBean;
import com.kj.beautypart.my.model.SayHelloUserBean;
import com.kj.beautypart.pop.BanPactPopWindow;
import com.kj.beautypart.pop.SayHelloPopWindow;
import com.kj.beautypart.util.APKVersionCodeUtils;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.SensitiveWordsUtils;
import com.kj.beautypart.util.TIMMessageUtils;
import com.kj.beautypart.util.WarningDialog;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results that arrive
     * with any other request code are ignored there.
     */
    private static final int REQUEST_CODE = 101;
    @BindView(R.id.vpContent)
    NoScrollViewPager vpContent;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.cl_home)
    ConstraintLayout clHome;
    @BindView(R.id.iv_dynamic)
    ImageView ivDynamic;
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.cl_dynamic)
    ConstraintLayout clDynamic;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.cl_msg)
    ConstraintLayout clMsg;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.cl_mine)
    ConstraintLayout clMine;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Created in initView; onClick calls it, so tab clicks rely on initView having run first.
     */
    private MainPageController pageController;
    /**
     * initView stores the "from" extra here and then sets it to 0 before calling ChangePage, so
     * the first page shown is index 0.
     */
    private int from = 0;
    /**
     * Set true after the first focus gain, so the greeting popup and config fetch in
     * onWindowFocusChanged run once per activity instance.
     */
    private boolean isFirstVisible;
    /**
     * Double-back state: true for 2 seconds after the first back press. It is cleared from a Timer
     * thread, not the main thread.
     */
    boolean isExit = false;
    /**
     * Last user info returned by User.GetBaseInfo; the same object is also persisted through
     * UserData.
     */
    private UserInfoBean model;
    private final String TAG = "MainActivity";


    @Override
    protected void init(Bundle savedInstanceState) {
        //修改状态栏
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected void initView() {
        // Runs before the pager is built. When every checked permission is already granted,
        // location updates start here; otherwise they start from onRequestPermissionsResult.
        checkPermission();
        //android 4.4以下默认返回true
        if (!areNotificationsEnabled(MainActivity.this)) {
            // Runs on every initView where the check fails, so each new instance of this activity
            // asks again.
            showTip();
        }
        from = getIntent().getIntExtra("from", 0);
        vpContent = findViewById(R.id.vpContent);
        pageController = new MainPageController(this, vpContent);
        // ViewPager keeps this many pages on each side of the current one. With four tabs, every
        // page stays alive once created, so switching tabs does not rebuild a page.
        vpContent.setOffscreenPageLimit(3);
        from = 0;
        // Index 0 is the page the home tab selects in onClick. The tab icons and colours are not
        // set here, so the layout's initial state must show home as selected for the two to match.
        pageController.ChangePage(from);
        setAndroidNativeLightStatusBar(true);
        // sendTextMsg later sends through the IM conversation, which depends on this login.
        TIMMessageUtils.getInstance().loginTIM(context);

    }

    private void showTip() {
        // Cancel only dismisses the dialog; confirm opens system settings through goToSet.
        final WarningDialog cleardialog = new WarningDialog(MainActivity.this, "为了方便您接收消息，请您在系统设置中打开消息通知？", "取消", "确定", "消息提醒");
        cleardialog.setClicklistener(new WarningDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                cleardialog.dismiss();
            }

            @Override
            public void doConfirm() {
                // The dialog is not dismissed on confirm, so it is still showing when the user
                // comes back from settings.
                goToSet();
            }

        });
        cleardialog.show();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_main;
    }

    @Override
    public int getTitleBarType() {
        return -1;
    }


    /**
     * Posts Home.getConfig. On ret 200 with code 0, it reads the first info entry, stores the
     * version and download URL in Constants, loads the sensitive-word list, then calls
     * checkVersion. Any other result toasts the server message; a null response or body does
     * nothing.
     */
    private void getAPKConfig() {
        OkGoUtil.postRequest(context, "Home.getConfig", null, new JsonCallback<BaseModel<DataBean<ConfigBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<ConfigBean>>> response) {
                if (response != null && response.body() != null) {
                    // Only the first info entry is read, so a successful reply must hold at least
                    // one element.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        Constants.APK_VERSION = response.body().getData().getInfo().get(0).getApk_ver();
                        Constants.APK_URL = response.body().getData().getInfo().get(0).getApk_url();
                        SensitiveWordsUtils.init(context, response.body().getData().getInfo().get(0).getSensitive_words());
                        // Must run after APK_VERSION is assigned above, because checkVersion
                        // parses it.
                        checkVersion();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<ConfigBean>>> response) {
                // Errors get only the JsonCallback base handling; no version check happens.
                super.onError(response);
            }
        });
    }

    /**
     * APK_VERSION must be a decimal integer string, or Integer.valueOf throws. For example, with
     * an installed version code of 12, "13" opens the update dialog, while "12" or "11" does
     * nothing.
     */
    private void checkVersion() {
        if (APKVersionCodeUtils.getVersionCode(context) < Integer.valueOf(Constants.APK_VERSION)) {
            //需要更新
            goWeb();
        }
    }

    private void goWeb() {
        popInstallUnKnowApkOpenWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waiting for focus means the decor view is attached when popups are shown at it. The flag
        // keeps this block to the first focus gain only.
        if (hasFocus && !isFirstVisible) {
            // equals is called on the stored value, so it must not be null; only "1" shows the
            // greeting popup.
            if (UserData.create().get("sex").equals("1")) {
                popSayHelloWindow();
            }
            // The config fetch runs whether or not the popup was shown, so the update dialog can
            // appear on top of it.
            getAPKConfig();
            isFirstVisible = true;
        }
    }

    /**
     * The popup's callback goes to SayHello, which must succeed on the server before any IM
     * message is sent.
     */
    private void popSayHelloWindow() {
        SayHelloPopWindow sayHelloPopWindow = new SayHelloPopWindow(this, 2);
        sayHelloPopWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        sayHelloPopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        sayHelloPopWindow.setOnClickListener(new SayHelloPopWindow.OnMsgLongClickListener() {
            @Override
            public void sayHello(List<SayHelloUserBean> userList, String sayHelloText) {
                SayHello(userList, sayHelloText);
            }
        });
    }

    /**
     * Sends the same text to each user in list order; each send is asynchronous and reports its
     * own result. An empty list sends nothing.
     */
    private void sayHelloToUsers(List<SayHelloUserBean> userList, String sayHelloText) {
        for (int i = 0; i < userList.size(); i++) {
            sendTextMsg(userList.get(i).getId(), sayHelloText);
        }
    }

    /**
     * Builds a one-element C2C text message for toUserID and sends it on that user's conversation;
     * the outcome is only logged.
     */
    private void sendTextMsg(String toUserID, String strMsg) {
        //获取单聊会话
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, toUserID);
        //构造一条消息
        TIMMessage msg = new TIMMessage();
        //添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(strMsg);
        //将elem添加到消息
        if (msg.addElement(elem) != 0) {
            LogUtils.e("TAG", "addElement failed");
            return;
        }
        //发送消息
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                LogUtils.e("TAG", "send text msg fail,error " + " code =" + code + " ,msg =" + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                LogUtils.e("TAG", "msg onSuccess");
            }
        });
    }

    /**
     * Posts Home.sayGreet with the user id and token. Messages go out only when ret is 200 and
     * code is 0, so the server decides whether the greeting may be sent. Otherwise the server
     * message is toasted.
     */
    private void SayHello(final List<SayHelloUserBean> userList, final String sayHelloText) {
        Map<String, String> param = new HashMap<>();
        param.put("uid", MethodUtils.getUserId(context));
        param.put("token", MethodUtils.getToken(context));
        OkGoUtil.postRequest(context, "Home.sayGreet", param, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        LogUtils.e("TAG", "onSuccess, msg =" + response.body().getData().getMsg());
                        sayHelloToUsers(userList, sayHelloText);
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                LogUtils.e("TAG", "onError" + response.getException().getMessage());
                super.onError(response);
            }
        });
    }

    /**
     * Shows the pact popup. Its details action opens WebViewActivity with type 5, and dismissing
     * it leads on to the greeting popup for users whose stored sex is "1".
     */
    private void popBanPactWindow() {
        BanPactPopWindow banPactPopWindow = new BanPactPopWindow(this);
        banPactPopWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        banPactPopWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        banPactPopWindow.setBanPactListener(new BanPactPopWindow.BanPactClickListener() {
            @Override
            public void seeDetails() {
                WebViewActivity.actionStar(context, 5, ""); //查看相关条约
            }
        });
        // Showing the greeting popup only after dismissal keeps the two popups from being on
        // screen at the same time.
        banPactPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (UserData.create().get("sex").equals("1")) {
                    popSayHelloWindow();
                }
            }
        });

    }

    /**
     * On API 23 and above, if any of the six checked permissions is missing, it requests the
     * seven-entry array in one system prompt; if none is missing, location starts at once. Below
     * API 23 neither branch runs, so this method never starts location there.
     */
    private void checkPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionChecker.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || PermissionChecker.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || PermissionChecker.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || PermissionChecker.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || PermissionChecker.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                        || PermissionChecker.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
                } else {
                    setLocatiomListener();
                }
            }
        } catch (Exception e) {
            // Any exception is only printed; initView carries on.
            e.printStackTrace();
        }
    }

    /**
     * Below API 19 it always reports true. From 19 to 25 it uses only the app-ops check. From 26
     * on, both the compat result and isEnableV26 must be true. The compat value is computed on
     * every version but used only in the last branch.
     */
    public static boolean areNotificationsEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return isEnableV19(context);
        } else {
            return areNotificationsEnabled && isEnableV26(context);
        }
    }

    /**
     * Reads AppOpsManager's OP_POST_NOTIFICATION constant and calls checkOpNoThrow(op, uid,
     * package) by reflection; only MODE_ALLOWED counts as enabled. Any reflection failure falls
     * through to false, which makes initView show the tip.
     */
    private static boolean isEnableV19(Context context) {
        final String CHECK_OP_NO_THROW = "checkOpNoThrow";
        final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class<?> appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // The field is static, so Field.get ignores the object passed to it.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Calls getService on NotificationManager, then areNotificationsEnabledForPackage(package,
     * uid) on the returned service, both by reflection. Any failure returns true, which leaves
     * areNotificationsEnabled relying on the compat check alone.
     */
    private static boolean isEnableV26(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Method sServiceField = mNotificationManager.getClass().getDeclaredMethod("getService");
            // setAccessible lets the call go through even when the declared method is not public;
            // the same holds for the second method below.
            sServiceField.setAccessible(true);

            Object sService = sServiceField.invoke(mNotificationManager);


            Method method = sService.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            method.setAccessible(true);

            return (boolean) method.invoke(sService, pkg, uid);
        } catch (Exception e) {
            return true;
        }
    }


    /**
     * Chooses the settings screen by API level. On 26 and above, it opens the app-details screen
     * for this package, with NEW_TASK. From 21 to 25, it opens the notification screen with the
     * package and uid as extras. Below 21, it opens the app-details screen.
     */
    private void goToSet() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= 21) {
            // android 5.0-7.1
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent);
    }

    //用户权限申请 的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        LogUtils.e("MainActivity", "onRequestPermissionsResult" + requestCode);
        // Location starts as soon as either location permission appears as granted. break keeps
        // setLocatiomListener to one call when coarse and fine are both granted. The results for
        // the other permissions are ignored.
        if (requestCode == REQUEST_CODE) {
            LogUtils.e("TAG", permissions.length + "");
            LogUtils.e("TAG", grantResults.length + "");
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals("android.permission.ACCESS_COARSE_LOCATION") || permissions[i].equals("android.permission.ACCESS_FINE_LOCATION")) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        setLocatiomListener();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Both buttons end the process with System.exit(0). Cancel exits at once; confirm first hands
     * APK_URL to a viewing intent. Either way the user cannot keep using the old version.
     */
    private void popInstallUnKnowApkOpenWindow() {
        final WarningDialog cleardialog = new WarningDialog(MainActivity.this, "需要更新软件？", "取消", "去更新", "提示");
        cleardialog.setClicklistener(new WarningDialog.ClickListenerInterface() {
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
        cleardialog.show();

    }

    /**
     * Created by setLocatiomListener and released in onDestroy; it stays null when location was
     * never started.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * On error code 0, it stores latitude, longitude, city, province and POI name in Constants,
     * and uploads them the first time. On every successful fix, which at the 2000 ms interval is
     * roughly every two seconds, it posts an EventBusBean with code 9105. A non-zero error code is
     * only logged, and a null location is ignored.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    LogUtils.e("TAG", "LATITUDE+" + amapLocation.getLatitude());
                    LogUtils.e("TAG", "LONGITUDE+" + amapLocation.getLongitude());
                    LogUtils.e("TAG", "USER_CITY+" + amapLocation.getCity());
                    Constants.LATITUDE = amapLocation.getLatitude();
                    Constants.LONGITUDE = amapLocation.getLongitude();
                    Constants.USER_CITY = amapLocation.getCity();
                    Constants.USER_PROVINCE = amapLocation.getProvince();
                    Constants.POI_NAME = amapLocation.getPoiName();
                    // The fixes keep arriving, so this guard limits the upload to one per activity
                    // instance.
                    if (!locationIsUpload) {
                        uploadLocation();
                        locationIsUpload = true;
                    }
                    // Posted on every successful fix, so subscribers can re-read the Constants
                    // location fields each time.
                    EventBusBean firstEvent = new EventBusBean();
                    firstEvent.setCode(9105);
                    EventBus.getDefault().post(firstEvent);
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
    /**
     * Set true right after uploadLocation is called, whatever the server replies, so a failed
     * upload is not retried.
     */
    private boolean locationIsUpload;

    /**
     * Builds a client for sign-in purpose in battery-saving mode, with a 20000 ms network timeout
     * and a 2000 ms interval, then starts it. Fixes are delivered to mLocationListener.
     */
    private void setLocatiomListener() {
        mLocationClient = new AMapLocationClient(context);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//设置定位模式
            mLocationOption.setHttpTimeOut(20000);//设置网络请求超时时间
            mLocationOption.setInterval(2000); //位置更新间隔2秒
            mLocationClient.startLocation();
        }
    }

    /**
     * Posts User.SetLocal with the id, token and the location currently held in Constants. Only a
     * ret other than 200 is toasted; success is silent.
     */
    private void uploadLocation() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(this));
        params.put("token", MethodUtils.getToken(this));
        params.put("lng", String.valueOf(Constants.LONGITUDE));
        params.put("lat", String.valueOf(Constants.LATITUDE));
        params.put("province", String.valueOf(Constants.USER_PROVINCE));
        params.put("city", String.valueOf(Constants.USER_CITY));
        OkGoUtil.postRequest(context, "User.SetLocal", params, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() != 200) {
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

    /**
     * CLEAR_TASK together with NEW_TASK removes every activity in the existing task, so this
     * activity becomes its only one. The "from" extra is sent, but initView resets it to 0.
     */
    public static void actionStart(Context context, int from) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The null check covers runs where location was never started, for example when
        // permissions were denied.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 双击退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-downs go to exitByDoubleClick. super.onKeyDown is not called for any key, and
        // every key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByDoubleClick();
        }
        return false;
    }

    /**
     * The first press sets isExit, shows a toast and schedules a reset after 2000 ms; a second
     * press while isExit is set finishes and kills the process. For example, presses at 0 s and
     * 1.5 s exit, while presses at 0 s and 2.5 s only show the toast again.
     */
    private void exitByDoubleClick() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再返回一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后重置退出状态
        } else {
            finish();
            System.exit(0);

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }


    /**
     * Maps each tab to a pager index: home 0, dynamic 1, message 2, mine 3. The chosen tab gets
     * its selected icon and purple text, and the other three get unselected icons and gray_c8
     * text.
     */
    @OnClick({R.id.cl_home, R.id.cl_msg, R.id.cl_mine, R.id.cl_dynamic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_home:
                pageController.ChangePage(0);
                ivHome.setImageResource(R.mipmap.icon_home_selected);
                ivDynamic.setImageResource(R.mipmap.icon_dynamic_unselected);
                ivMsg.setImageResource(R.mipmap.icon_message_unselected);
                ivMine.setImageResource(R.mipmap.icon_my_unselected);
                tvHome.setTextColor(getResources().getColor(R.color.purple));
                tvDynamic.setTextColor(getResources().getColor(R.color.gray_c8));
                tvMsg.setTextColor(getResources().getColor(R.color.gray_c8));
                tvMine.setTextColor(getResources().getColor(R.color.gray_c8));
                break;
            case R.id.cl_msg:
                pageController.ChangePage(2);
                ivHome.setImageResource(R.mipmap.icon_home_unselected);
                ivDynamic.setImageResource(R.mipmap.icon_dynamic_unselected);
                ivMsg.setImageResource(R.mipmap.icon_message_selected);
                ivMine.setImageResource(R.mipmap.icon_my_unselected);
                tvHome.setTextColor(getResources().getColor(R.color.gray_c8));
                tvDynamic.setTextColor(getResources().getColor(R.color.gray_c8));
                tvMsg.setTextColor(getResources().getColor(R.color.purple));
                tvMine.setTextColor(getResources().getColor(R.color.gray_c8));
                break;
            case R.id.cl_mine:
                pageController.ChangePage(3);
                ivHome.setImageResource(R.mipmap.icon_home_unselected);
                ivDynamic.setImageResource(R.mipmap.icon_dynamic_unselected);
                ivMsg.setImageResource(R.mipmap.icon_message_unselected);
                ivMine.setImageResource(R.mipmap.icon_my_selected);
                tvHome.setTextColor(getResources().getColor(R.color.gray_c8));
                tvDynamic.setTextColor(getResources().getColor(R.color.gray_c8));
                tvMsg.setTextColor(getResources().getColor(R.color.gray_c8));
                tvMine.setTextColor(getResources().getColor(R.color.purple));
                break;
            case R.id.cl_dynamic:
                pageController.ChangePage(1);
                ivHome.setImageResource(R.mipmap.icon_home_unselected);
                ivDynamic.setImageResource(R.mipmap.icon_dynamic_selected);
                ivMsg.setImageResource(R.mipmap.icon_message_unselected);
                ivMine.setImageResource(R.mipmap.icon_my_unselected);
                tvHome.setTextColor(getResources().getColor(R.color.gray_c8));
                tvDynamic.setTextColor(getResources().getColor(R.color.purple));
                tvMsg.setTextColor(getResources().getColor(R.color.gray_c8));
                tvMine.setTextColor(getResources().getColor(R.color.gray_c8));
                break;
        }
    }

    /**
     * Code 9013 updates the unread badge: "0" hides it, and any other text is shown as is, so
     * getMsg must not be null. Code 9015 does nothing, and code 1927 refreshes user info. The
     * subscription is not sticky and is registered only while resumed, so events posted while
     * paused never reach it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(EventBusBean event) {
        if (event.getCode() == 9013) {
            if (event.getMsg().equals("0")) {
                tvNum.setVisibility(View.GONE);
            } else {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(event.getMsg());
            }
        } else if (event.getCode() == 9015) {

        } else if (event.getCode() == 1927) {
            getUserInfo();
        }

    }

    /**
     * Posts User.GetBaseInfo. On ret 200 with code 0, it keeps the first info entry in model and
     * persists it through UserData, where later "sex" checks read it. All other outcomes are
     * silent.
     */
    public void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        OkGoUtil.postRequest(context, "User.GetBaseInfo", map, new JsonCallback<BaseModel<DataBean<UserInfoBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<UserInfoBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200) {
                        if (response.body().getData().getCode() == 0) {
                            model = response.body().getData().getInfo().get(0);
                            UserData.create().saveUserData(model);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<UserInfoBean>>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the subscriber is registered exactly once
        // while resumed; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
