// Stand-in for the UMeng share/sign-in SDK, which no registry serves (and no QQ app is there):
// getPlatformInfo signs in a stand-in user at once, answering onStart then onComplete(platform,
// 2, map) on the main thread; the map holds "openid"/"uid" (a random id fixed for this process),
// "name", "iconurl" (empty) and "gender".
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final String OPEN_ID = UUID.randomUUID().toString().replace("-", "").toUpperCase();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("openid", OPEN_ID);
                map.put("uid", OPEN_ID);
                map.put("name", "QQ用户" + OPEN_ID.substring(0, 4));
                map.put("iconurl", "");
                map.put("gender", "男");
                listener.onStart(platform);
                listener.onComplete(platform, 2, map);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
