/*
 * Wraps one private SharedPreferences file named "HeartHearing" with helpers that save string
 * pairs, read a string, remove one key or every key, and test whether a key exists. Each method
 * reopens the file by that name, so all of them share one store.
 */
package com.kj.beautypart.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferencesUtils {

    public static void saveSharedPreferences(Context context, Map<String, String> stringMap) {
        SharedPreferences pref = context.getSharedPreferences("HeartHearing",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        for (Map.Entry<String, String> entry : stringMap.entrySet()) {
            // Passing a null value to putString removes that key instead of storing it.
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply() updates the in-memory map at once and writes to disk in the background, so later
        // reads in this process see the new values.
        editor.apply();
    }

    public static String getSharedPreferences(Context context, String keyName) {
        SharedPreferences pref = context.getSharedPreferences("HeartHearing",
                Context.MODE_PRIVATE);
        // A missing key and a stored empty string both return "". Use hasValue to tell them apart.
        return pref.getString(keyName, "");
    }

    public static void delSharedPreferences(Context context) {
        SharedPreferences pref = context.getSharedPreferences("HeartHearing",
                Context.MODE_PRIVATE);
        pref.edit().clear().apply();
    }

    public static void delSharedPreferences(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("HeartHearing",
                Context.MODE_PRIVATE);
        pref.edit().remove(key).apply();
    }

    public static boolean hasValue(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("HeartHearing",
                Context.MODE_PRIVATE);
        return pref.contains(key);
    }
}
