// Stand-in for the vendor's short-video player module (com.benben.tiktok), which no registry
// serves: nothing is preloaded; getPlayUrl returns the url unchanged.
package com.benben.tiktok.tiktok;

import android.content.Context;

public class PreloadManager {
    private static final PreloadManager INSTANCE = new PreloadManager();

    public static PreloadManager getInstance(Context context) {
        return INSTANCE;
    }

    public void addPreloadTask(String url, int position) {
    }

    public String getPlayUrl(String url) {
        return url;
    }

    public void pausePreload(int position, boolean isReverseScroll) {
    }

    public void resumePreload(int position, boolean isReverseScroll) {
    }
}
