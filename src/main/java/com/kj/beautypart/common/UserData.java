package com.kj.beautypart.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.kj.beautypart.base.MyApp;
import com.kj.beautypart.base.UserInfoBean;

/**
 * The signed-in user's profile, kept in the "UserData" preferences: "sex" ("1" man, "2" woman,
 * "" not set), "isauth", "isvip", "headLink" (avatar URL) and "nick_name". A missing key reads as "".
 */
public class UserData {
    private final SharedPreferences preferences;

    private UserData(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }

    public static UserData create() {
        return create(MyApp.getContext());
    }

    public static UserData create(Context context) {
        return new UserData(context);
    }

    public String get(String key) {
        return preferences.getString(key, "");
    }

    public void changeUserData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveUserData(UserInfoBean bean) {
        preferences.edit()
                .putString("sex", bean.getSex())
                .putString("isauth", bean.getIsauth())
                .putString("isvip", bean.getIsvip())
                .putString("headLink", bean.getAvatar())
                .putString("nick_name", bean.getUser_nickname())
                .apply();
    }

    /**
     * Forgets the previous account's profile (used when a new session starts).
     */
    void clear() {
        preferences.edit().clear().apply();
    }
}
