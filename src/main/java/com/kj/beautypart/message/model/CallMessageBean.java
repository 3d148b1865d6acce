package com.kj.beautypart.message.model;

public class CallMessageBean {
    private String types;
    private String endtime;
    private UserBean liveinfo;

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public UserBean getLiveinfo() {
        return liveinfo;
    }

    public void setLiveinfo(UserBean liveinfo) {
        this.liveinfo = liveinfo;
    }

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
