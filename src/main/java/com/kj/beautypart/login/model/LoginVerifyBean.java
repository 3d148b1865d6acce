/*
 * Holds four strings, id, token, usersig and avatar, with plain getters and setters and no checks.
 */
package com.kj.beautypart.login.model;

public class LoginVerifyBean {
    private String id;
    /**
     * token and usersig are only stored; nothing in this class reads, validates or refreshes them.
     */
    private String token;
    private String usersig;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
