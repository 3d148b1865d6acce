// Stand-in for the vendor's short-video player module (served by no registry): view helper.
package com.benben.tiktok.tiktok;

import android.view.View;
import android.view.ViewGroup;

public class Utils {
    public static void removeViewFormParent(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
