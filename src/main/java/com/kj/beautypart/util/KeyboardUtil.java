package com.kj.beautypart.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.kj.beautypart.base.MyApp;

public class KeyboardUtil {
    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Whether a view of the app is taking text input.
     */
    public static boolean isOpen() {
        return manager(MyApp.getContext()).isActive();
    }

    public static void showKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            manager(activity).showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager(activity).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void close(Activity activity) {
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        manager(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
