// Stand-in for the OpenInstall SDK's install listener (the SDK is served by no registry).
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}
