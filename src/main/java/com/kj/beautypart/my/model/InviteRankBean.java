/*
 * One invite-ranking entry: nums and total as strings and a nested user that gives only an id and
 * an avatar.
 */
package com.kj.beautypart.my.model;

public class InviteRankBean {
    private String nums;
    private String total;
    /**
     * Null when unset, so reading getUserinfo().getId() then throws.
     */
    private UserinfoBean userinfo;

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Only id and avatar are kept here; unlike the other nested user beans, there is no nickname
     * field.
     */
    public static class UserinfoBean {
        private String id;
        private String avatar;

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
    }
}
