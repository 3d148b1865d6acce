package com.kj.beautypart.util;

import android.content.Context;

/**
 * Boolean flags ("isFirstOpen", "isLogin") in the same "HeartHearing" preferences as
 * SharedPreferencesUtils; an unset flag reads false.
 */
public class SPUtils {
    public static Boolean getSharedBooleanData(Context context, String key) {
        return context.getSharedPreferences("HeartHearing", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        context.getSharedPreferences("HeartHearing", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
