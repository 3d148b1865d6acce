// Stand-in for the Tencent IM SDK's group manager (the SDK can't run on a JVM): joining a group
// always succeeds, answered on the main thread.
package com.tencent.imsdk;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, final TIMCallBack cb) {
        TIMManager.post(new Runnable() {
            public void run() {
                cb.onSuccess();
            }
        });
    }
}
