/*
 * Pairs a text intimate value with a nested UserBean; CallMessageBean reuses the same UserBean
 * type for its liveinfo.
 */
package com.kj.beautypart.message.model;

public class IntimateBean {
    /**
     * intimate is text, so any numeric use needs parsing and must handle null.
     */
    private String intimate;
    /**
     * Null when never set; read its fields only after a check.
     */
    private UserBean userinfo;

    public String getIntimate() {
        return intimate;
    }

    public void setIntimate(String intimate) {
        this.intimate = intimate;
    }

    public UserBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserBean userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Static nested, so it can be created alone through its implicit no-arg constructor; online is
     * an int and reads 0 when never set.
     */
    public static class UserBean {
        private String id;
        private String avatar;
        private String user_nickname;
        private int online;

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

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }
    }
}
