/*
 * Reads screen sizes for layout: the screen width in pixels, the navigation bar's height from the
 * system's dimension resource, and the virtual key bar's height as the difference between real and
 * usable display height.
 */
package com.kj.beautypart.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

public class ScreenUtils {
    public static int dip2px(Context context, int dp) {
        return DisplayUtil.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getNavigationBarHeight(Activity activity) {
        // Looks up the platform's own dimension by name in the "android" package; the id is 0 when
        // the system defines no such resource.
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // With no resource the height is 0, so callers never get an exception here.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Height of the virtual key bar when it is shown: the display's real height minus the height
     * the app may use.
     */
    public static int getBottomStatusHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        // For example, a real height of 2340 and a usable height of 2210 give 130; with no key bar
        // shown both match and the result is 0.
        return real.heightPixels - usable.heightPixels;
    }
}
