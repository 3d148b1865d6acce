/*
 * Reads and writes the login session in a private preferences file. After a login, it builds the
 * local profile and chooses the first screen. loginAfter saves the session, resets UserData, asks
 * the server for the profile using the new uid and token, and routes once that request ends. The
 * getters return "" when nothing was stored.
 */
package com.kj.beautypart.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.kj.beautypart.BuildConfig;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.UserInfoBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.login.activity.SexSelectedActivity;
import com.kj.beautypart.main.MainActivity;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * The session: user id, token and IM user sig from the last login, kept in the app's
 * "HeartHearing" preferences.
 */
public class MethodUtils {

    /**
     * getSharedPreferences returns the same instance for a given name within the process, so a
     * value written with apply is readable at once through the getters below.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("HeartHearing", Context.MODE_PRIVATE);
    }

    public static String getUserId(Context context) {
        return preferences(context).getString("uid", "");
    }

    public static String getToken(Context context) {
        return preferences(context).getString("token", "");
    }

    public static String getuserTXUserSig(Context context) {
        return preferences(context).getString("usersig", "");
    }

    /**
     * The distribution channel this build was made for, sent with every request.
     */
    public static String getChannel(Context context) {
        // context is not used here; the value is fixed when the build is made.
        return BuildConfig.FLAVOR;
    }

    /**
     * Stores the session a login returned, loads the account's profile into UserData, then opens
     * SexSelectedActivity when the account has no sex yet, otherwise MainActivity.
     */
    public static void loginAfter(final Activity activity, String id, String token, String usersig, String avatar) {
        preferences(activity).edit().putString("uid", id).putString("token", token).putString("usersig", usersig).apply();
        // The clear must come before headLink is put; otherwise it would remove the avatar just
        // stored.
        UserData.create(activity).clear();
        UserData.create(activity).changeUserData("headLink", avatar);
        Map<String, String> map = new HashMap<>();
        map.put("uid", id);
        map.put("token", token);
        OkGoUtil.postRequest(activity, "User.GetBaseInfo", map, new JsonCallback<BaseModel<DataBean<UserInfoBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<UserInfoBean>>> response) {
                BaseModel<DataBean<UserInfoBean>> body = response.body();
                // Only ret 200, code 0 and a non-empty info list lead to a save. The save stores
                // the first entry and also overwrites headLink with the server's avatar.
                if (body != null && body.getRet() == 200 && body.getData().getCode() == 0 && !body.getData().getInfo().isEmpty()) {
                    UserData.create(activity).saveUserData(body.getData().getInfo().get(0));
                }
            }

            @Override
            public void onFinish() {
                String sex = UserData.create(activity).get("sex");
                // "" or "0" means no sex has been chosen; for example, "2" goes to MainActivity
                // with 0.
                if (sex.isEmpty() || sex.equals("0")) {
                    activity.startActivity(new Intent(activity, SexSelectedActivity.class));
                } else {
                    MainActivity.actionStart(activity, 0);
                }
            }
        });
    }
}
