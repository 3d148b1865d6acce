// Stand-in for the OpenInstall attribution SDK, which no registry serves: getInstall answers
// onInstall on the main thread with no channel and no data (an untracked install).
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    public static void init(Context context) {
    }

    public static void getInstall(final AppInstallAdapter adapter) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                adapter.onInstall(new AppData(null, null));
            }
        });
    }
}
