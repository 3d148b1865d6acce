// Stand-in for the Tencent IM SDK's message (can't run on a JVM: its constructor is native).
// Sender, timestamp (seconds), status and conversation are set when it is sent or delivered; see TIMManager.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    volatile String sender;
    volatile long timestamp;
    volatile TIMMessageStatus status = TIMMessageStatus.Init;
    volatile TIMConversation conversation;

    public synchronized int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public synchronized TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public String getSender() {
        return sender;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }
}
