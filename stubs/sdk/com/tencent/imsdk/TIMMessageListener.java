// Stand-in for the Tencent IM SDK's new-message listener (the SDK can't run on a JVM); called by
// TIMManager.deliver.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
