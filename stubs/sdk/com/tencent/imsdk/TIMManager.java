// Stand-in for the Tencent IM SDK (old TIM API), which can't run on a JVM (it loads a native
// library). A working in-memory IM for one process: conversations and messages live in static
// state; callbacks and listeners are answered on the main thread.
// Inbound entry (a message from ANOTHER user, for tests and the backend side):
//   TIMManager.getInstance().deliver(String fromUserId, TIMMessage msg)
// stores msg in the C2C conversation with peer fromUserId (sender = fromUserId, status SendSucc,
// timestamp now in seconds if unset, unread +1) and calls every TIMMessageListener.onNewMessages.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String loginUser;
    volatile TIMUserConfig userConfig;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public int init(Context context, TIMSdkConfig config) {
        return 0;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public void removeMessageUpdateListener(TIMMessageUpdateListener listener) {
    }

    public void login(final String identifier, String userSig, final TIMCallBack cb) {
        if (identifier == null || identifier.isEmpty()) {
            post(new Runnable() {
                public void run() {
                    cb.onError(6017, "empty identifier");
                }
            });
            return;
        }
        loginUser = identifier;
        post(new Runnable() {
            public void run() {
                cb.onSuccess();
            }
        });
    }

    public void logout(final TIMCallBack cb) {
        loginUser = null;
        post(new Runnable() {
            public void run() {
                cb.onSuccess();
            }
        });
    }

    public String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + ":" + peer;
        TIMConversation c = conversations.get(key);
        if (c == null) {
            c = new TIMConversation(type, peer);
            conversations.put(key, c);
        }
        return c;
    }

    /** Conversations holding at least one message, newest last message first. */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation c : conversations.values()) {
            if (c.getLastMsg() != null) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<TIMConversation>() {
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(b.getLastMsg().timestamp(), a.getLastMsg().timestamp());
            }
        });
        return list;
    }

    /** Empties the conversation; a handle the app still holds stays usable. */
    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        TIMConversation c = conversations.get(type + ":" + peer);
        return c != null && c.clear();
    }

    /** The inbound entry: see the top comment. */
    public void deliver(String fromUserId, TIMMessage msg) {
        msg.sender = fromUserId;
        msg.status = TIMMessageStatus.SendSucc;
        if (msg.timestamp == 0) {
            msg.timestamp = System.currentTimeMillis() / 1000;
        }
        getConversation(TIMConversationType.C2C, fromUserId).add(msg, true);
        final List<TIMMessage> list = Collections.singletonList(msg);
        post(new Runnable() {
            public void run() {
                for (TIMMessageListener l : listeners) {
                    l.onNewMessages(new ArrayList<>(list));
                }
            }
        });
    }
}
