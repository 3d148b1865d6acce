/*
 * Holds the nine string fields of one gift message (method, avatar, nickname, giftid, giftname,
 * gifticon, giftcount, isGift and type), each null until set and returned unchanged.
 */
package com.kj.beautypart.chat.model;

public class GiftMsgBean {
    private String method;
    private String avatar;
    private String nickname;
    private String giftid;
    private String giftname;
    private String gifticon;
    /**
     * giftcount is text, so a count of 3 is the string "3" and must be parsed before any
     * arithmetic.
     */
    private String giftcount;
    /**
     * isGift is a string rather than a boolean, and nothing here limits which values it may hold.
     */
    private String isGift;
    private String type;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getGifticon() {
        return gifticon;
    }

    public void setGifticon(String gifticon) {
        this.gifticon = gifticon;
    }

    public String getGiftcount() {
        return giftcount;
    }

    public void setGiftcount(String giftcount) {
        this.giftcount = giftcount;
    }

    public String getIsGift() {
        return isGift;
    }

    public void setIsGift(String isGift) {
        this.isGift = isGift;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
