/*
 * Returns the version code that APKVersionCodeUtils.getVersionCode gives for the context.
 */
package com.kj.beautypart.util;

import android.content.Context;

public class PackageInfoUtils {
    public static int getVersionCode(Context context) {
        return APKVersionCodeUtils.getVersionCode(context);
    }
}
