package com.kj.beautypart.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Utils {
    /**
     * The bitmap as PNG bytes, at full size.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
