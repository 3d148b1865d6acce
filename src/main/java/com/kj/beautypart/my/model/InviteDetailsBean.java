/*
 * Holds one invite detail row: a total and a time as strings, plus a nested user with avatar,
 * nickname, age and sex.
 */
package com.kj.beautypart.my.model;

public class InviteDetailsBean {
    /**
     * Total is text, so sums or comparisons on it need parsing first.
     */
    private String total;
    private String addtime;
    /**
     * Null when unset; read its fields only after checking it.
     */
    private UserinfoBean userinfo;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Separate from the UserinfoBean classes in GiftBean and InviteRankBean, which carry different
     * fields.
     */
    public static class UserinfoBean {
        private String avatar;
        private String user_nickname;
        private String age;
        private String sex;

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

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
