package com.kj.beautypart.chat.model;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;

/**
 * Holds message data: string id, avatar, user_nickname and content; int online and unReadNum; a
 * long time; and the Tencent IM enums TIMElemType and TIMConversationType. Every field goes
 * through plain accessors with no checks.
 */
public class IMMessageBean {
    private String id;
    private String avatar;
    private String user_nickname;
    private String content;
    private int online;
    /**
     * unReadNum reads 0 until set, and nothing here stops it from going negative.
     */
    private int unReadNum;
    /**
     * time is a long, and this class fixes no unit for it.
     */
    private long time;
    /**
     * type and conversationType are null until set, so a switch on either one needs a null check
     * first or it throws a NullPointerException.
     */
    private TIMElemType type;
    private TIMConversationType conversationType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public TIMElemType getType() {
        return type;
    }

    public void setType(TIMElemType type) {
        this.type = type;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(TIMConversationType conversationType) {
        this.conversationType = conversationType;
    }
}
