/*
 * Holds seven string fields (method, id, showid, avatar, user_nickname, price and content) and two
 * ints (type and action), with plain accessors and no validation.
 */
package com.kj.beautypart.chat.model;

public class CustomVideoAndVoiceBean {
    private String method;
    private String id;
    private String showid;
    private String avatar;
    private String user_nickname;
    /**
     * price is text, and nothing here parses it or checks its range.
     */
    private String price;
    private String content;
    /**
     * type and action read 0 until set, so a 0 cannot be told apart from a value that was never
     * assigned.
     */
    private int type;
    private int action;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShowid() {
        return showid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
