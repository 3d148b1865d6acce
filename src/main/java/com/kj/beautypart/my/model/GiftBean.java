/*
 * Models a list of gift records. Each record has a thumbnail, a count and a time string, plus a
 * nested user object with avatar and nickname. Every value is a string or a nested bean reached
 * through plain accessors.
 */
package com.kj.beautypart.my.model;

import java.util.List;

public class GiftBean {
    /**
     * Null until set, so callers that iterate it must handle that case.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so instances can be created without an outer GiftBean.
     */
    public static class ListBean {
        private String thumb;
        /**
         * nums is text, so any arithmetic on it needs parsing by the caller.
         */
        private String nums;
        private String addtime;
        /**
         * May be null when unset, and getUserinfo().getAvatar() then throws.
         */
        private UserinfoBean userinfo;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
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
         * Carries only the avatar and nickname needed for a list entry.
         */
        public static class UserinfoBean {
            private String avatar;
            private String user_nickname;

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
        }
    }
}
