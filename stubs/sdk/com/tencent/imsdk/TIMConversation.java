// Stand-in for the Tencent IM SDK's conversation (can't run on a JVM): an in-memory message list,
// oldest first; see TIMManager for the whole replacement.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private long unread;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    synchronized void add(TIMMessage msg, boolean incoming) {
        msg.conversation = this;
        messages.add(msg);
        if (incoming) {
            unread++;
        }
    }

    synchronized boolean clear() {
        boolean had = !messages.isEmpty();
        messages.clear();
        unread = 0;
        return had;
    }

    public synchronized long getUnreadMessageNum() {
        return unread;
    }

    public synchronized TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        final String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            TIMManager.post(new Runnable() {
                public void run() {
                    cb.onError(6014, "not logged in");
                }
            });
            return;
        }
        msg.sender = self;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = TIMMessageStatus.SendSucc;
        add(msg, false);
        TIMManager.post(new Runnable() {
            public void run() {
                cb.onSuccess(msg);
            }
        });
    }

    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        // Stored in the history like any sent message, while the real SDK does not keep online
        // messages.
        sendMessage(msg, cb);
    }

    /** Up to count messages older than lastMsg (the newest ones if lastMsg is null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> cb) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (this) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        TIMManager.post(new Runnable() {
            public void run() {
                cb.onSuccess(result);
            }
        });
    }

    public void setReadMessage(TIMMessage msg, final TIMCallBack cb) {
        synchronized (this) {
            // The msg argument is ignored and the unread count always drops to zero, whereas the
            // real SDK marks messages read only up to msg, or all of them when msg is null.
            unread = 0;
        }
        success(cb);
    }

    public void revokeMessage(final TIMMessage msg, final TIMCallBack cb) {
        msg.status = TIMMessageStatus.HasRevoked;
        success(cb);
        TIMUserConfig config = TIMManager.getInstance().userConfig;
        final TIMMessageRevokedListener l = config == null ? null : config.revokedListener;
        if (l != null) {
            TIMManager.post(new Runnable() {
                public void run() {
                    // An empty locator, whereas the SDK's locator identifies the revoked message.
                    l.onMessageRevoked(new TIMMessageLocator());
                }
            });
        }
    }

    public void deleteMessages(List<TIMMessage> list, TIMCallBack cb) {
        synchronized (this) {
            messages.removeAll(list);
        }
        success(cb);
    }

    private static void success(final TIMCallBack cb) {
        if (cb != null) {
            TIMManager.post(new Runnable() {
                public void run() {
                    cb.onSuccess();
                }
            });
        }
    }
}
