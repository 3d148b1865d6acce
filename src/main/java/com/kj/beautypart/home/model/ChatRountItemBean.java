/*
 * Groups two lists: ListDTO rows carrying a user's profile fields and SlideBean entries pairing an
 * image with a url. Every member is a plain get/set property with no checks, so a list never set
 * stays null and callers must test it before iterating.
 */
package com.kj.beautypart.home.model;

import java.util.List;

public class ChatRountItemBean {
    /**
     * The getter returns this list itself, not a copy, so changes through it reach the bean.
     */
    private List<ListDTO> list;
    /**
     * Independent of list; the two may differ in length or be absent separately.
     */
    private List<SlideBean> slide;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public List<SlideBean> getSlide() {
        return slide;
    }

    public void setSlide(List<SlideBean> slide) {
        this.slide = slide;
    }

    /**
     * Static nested, so a mapper can create it through the implicit no-arg constructor without an
     * outer instance.
     */
    public static class ListDTO {
        private String id;
        private String user_nickname;
        private String avatar;
        private String thumb;
        private String signature;
        private String sex;
        /**
         * age, distance, lasttime, voice_value and video_value are all text; sorting or arithmetic
         * on them needs parsing first, and an absent value is null rather than 0.
         */
        private String age;
        private String distance;
        private String lasttime;
        private String voice_value;
        private String video_value;
        /**
         * isVip, online and star are primitives, so an unset value reads as 0 or 0.0f and cannot
         * be told apart from a real zero.
         */
        private int isVip;
        private int online;
        private float star;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getLasttime() {
            return lasttime;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }

        public String getVoice_value() {
            return voice_value;
        }

        public void setVoice_value(String voice_value) {
            this.voice_value = voice_value;
        }

        public String getVideo_value() {
            return video_value;
        }

        public void setVideo_value(String video_value) {
            this.video_value = video_value;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public float getStar() {
            return star;
        }

        public void setStar(float star) {
            this.star = star;
        }
    }

    /**
     * Each slide pairs an image string with a url string; neither is checked for form here.
     */
    public static class SlideBean {
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
