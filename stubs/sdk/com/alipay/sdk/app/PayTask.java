// Stand-in for the Alipay payment SDK (billing; payV2 would open the Alipay app or H5 page): it
// never pays. payV2 returns at once with resultStatus nextResultStatus, "6001" (cancelled by the
// user) by default, plus "memo" and an empty "result". nextResultStatus is a package-private
// hook for tests in this package under src/test; it goes back to "6001" after each call.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static volatile String nextResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = nextResultStatus;
        nextResultStatus = "6001";
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "6001".equals(status) ? "用户取消" : "");
        result.put("result", "");
        return result;
    }
}
