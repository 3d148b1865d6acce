// Stand-in for the Tencent IM SDK's refresh listener (the SDK can't run on a JVM); kept by
// TIMUserConfig, never called by the in-memory replacement.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
