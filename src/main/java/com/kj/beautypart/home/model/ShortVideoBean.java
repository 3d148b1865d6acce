/*
 * Carries one short video's data: ids, text, a href and thumb, like and attention fields, and a
 * nested UserinfoBean holding a user's avatar, user_nickname and video_value. Every field is a
 * plain string or that nested object, with no checks.
 */
package com.kj.beautypart.home.model;

public class ShortVideoBean {
    private String id;
    /**
     * uid is stored apart from userinfo, and UserinfoBean has no id of its own, so this is the
     * only user id the bean holds.
     */
    private String uid;
    private String title;
    private String content;
    private String href;
    private String thumb;
    /**
     * likes, islike and isAttention are text, so a count must be parsed and a flag compared as a
     * string; unset values are null.
     */
    private String likes;
    private String islike;
    private String isAttention;
    /**
     * Null when never set; reading its fields needs a null check first.
     */
    private UserinfoBean userinfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Static nested, so it can be built through its implicit no-arg constructor without a
     * ShortVideoBean instance.
     */
    public static class UserinfoBean {
        private String avatar;
        private String user_nickname;
        private String video_value;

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

        public String getVideo_value() {
            return video_value;
        }

        public void setVideo_value(String video_value) {
            this.video_value = video_value;
        }
    }
}
