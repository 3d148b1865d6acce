// Stand-in for the UMeng SDK's image share content (the SDK is served by no registry); the
// values are accepted and ignored.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public CompressStyle compressStyle;

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public void setThumb(UMImage thumb) {
    }

    public enum CompressStyle {
        SCALE
    }
}
