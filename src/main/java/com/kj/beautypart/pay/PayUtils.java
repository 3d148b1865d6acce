/*
 * Starts WeChat or Alipay payments and turns the Alipay result into a toast plus a success, cancel
 * or error notice sent through PayListenerUtils. One shared instance is kept, and each getInstance
 * call overwrites the static context and activity, so the most recent caller's context is used for
 * toasts and for the Alipay task. WeChat payment is handed straight to the app-wide WeChat API.
 * Alipay runs its blocking payV2 call on a new thread and posts the result map to a static
 * Handler, which reads the status code.
 */
package com.kj.beautypart.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.kj.beautypart.base.MyApp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

public class PayUtils {

    private static PayUtils instance;

    private static Context mContext;

    private static Activity mActivity;

    private static String TAG = PayUtils.class.getSimpleName();

    public static final int PAY_TYPE_WX = 1;

    public static final int PAY_TYPE_ALI = 2;
    static final int SDK_PAY_FLAG = 1001;
    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this class,
     * so handleMessage and its toasts run there; that thread must have a looper, normally the main
     * thread.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    @SuppressWarnings("unused")
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showMessage("支付成功");
                        PayListenerUtils.getInstance(mContext).addSuccess();

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        showMessage("取消");
                        PayListenerUtils.getInstance(mContext).addCancel();
                    } else {
                        showMessage("支付失败");
                        PayListenerUtils.getInstance(mContext).addError();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private PayUtils() {

    }

    public static PayUtils getInstance(Context context) {

        if (instance == null) {
            instance = new PayUtils();
        }
        mContext = context;
        // The cast throws ClassCastException unless the context is an Activity, so callers must
        // pass an Activity.
        mActivity = (Activity) context;
        return instance;
    }

    /**
     * 微信支付跳转
     *
     * @param weixinPayInfoBean
     */
    public void toWXPay(WxPayBean weixinPayInfoBean) {
        PayReq req = new PayReq();
        req.appId = weixinPayInfoBean.getAppid();
        req.partnerId = weixinPayInfoBean.getPartnerid();
        req.prepayId = weixinPayInfoBean.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = weixinPayInfoBean.getNoncestr();
        // Concatenating with an empty string turns the numeric timestamp into the String the
        // request field needs.
        req.timeStamp = weixinPayInfoBean.getTimestamp() + "";
        req.sign = weixinPayInfoBean.getSign();
        req.checkArgs();
        MyApp.iWXApi.sendReq(req);

    }


    /**
     * 支付宝跳转
     *
     * @param orderNo
     */
    public void toAliPay(final String orderNo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // mActivity is read when the thread runs, not when toAliPay is called, so a later
                // getInstance call in between changes which activity is used.
                PayTask alipay = new PayTask(mActivity);
                // payV2 blocks until the payment finishes, which is why it runs on its own thread;
                // true asks the SDK to show its loading UI.
                Map<String, String> result = alipay.payV2(orderNo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map goes back to the handler thread, where PayResult parses it.
                mHandler.sendMessage(msg);
                Log.i(TAG, "aliresult--->" + result);

            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Uses the static context current when the message is handled.
     */
    private static void showMessage(String message) {

        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }


}
