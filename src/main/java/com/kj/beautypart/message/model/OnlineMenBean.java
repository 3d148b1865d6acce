/*
 * Serializable data holder for one user entry: an id, a nickname, two avatar URLs and several
 * integer fields. Each String getter turns null into "", so callers never get null back. The int
 * fields are 0 until they are set.
 */
package com.kj.beautypart.message.model;

import java.io.Serializable;

public class OnlineMenBean implements Serializable {
    private String id;
    private int sex;
    private String user_nickname;
    private int consumption;
    private String avatar;
    private String avatar_thumb;
    private int user_status;
    private int isauth;

    /**
     * If the field is unset or was set to null, this returns "" rather than null. The other String
     * getters here follow the same rule.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUser_nickname() {
        return user_nickname == null ? "" : user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public int getConsumption() {
        return consumption;
    }

    public void setConsumption(int consumption) {
        this.consumption = consumption;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_thumb() {
        return avatar_thumb == null ? "" : avatar_thumb;
    }

    public void setAvatar_thumb(String avatar_thumb) {
        this.avatar_thumb = avatar_thumb;
    }

    public int getUser_status() {
        return user_status;
    }

    public void setUser_status(int user_status) {
        this.user_status = user_status;
    }

    public int getIsauth() {
        return isauth;
    }

    public void setIsauth(int isauth) {
        this.isauth = isauth;
    }
}
