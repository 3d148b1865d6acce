/*
 * Profile record with getters and setters only; no method validates, copies or derives a value.
 * Almost every field is held as a String, including counts, sizes, flags and prices, so any
 * comparison or arithmetic needs the caller to parse them. greetNums is the one primitive field
 * and reads as 0 when unset. videolist and voicelist hold PriceBean entries, each pairing a coin
 * string with a level string.
 */
package com.kj.beautypart.base;

import java.util.List;

/**
 * Field names mix camelCase and underscores (free_time, user_nickname, video_value, voice_value).
 * With a binder that matches JSON keys by field name, renaming a field leaves it null without any
 * error.
 */
public class UserInfoBean {
    /**
     * Values that look numeric, such as age, height and weight, are strings. Integer.parseInt on
     * them must handle null and non-digit text.
     */
    private String age;
    private String appointment;
    private String avatar;
    private String birthday;
    private String buyCar;
    private String buyHouse;
    private String city;
    private String cohabit;
    /**
     * coin is text, so comparing as strings gives the wrong order: "9".compareTo("10") is
     * positive, which puts 9 coins after 10.
     */
    private String coin;
    private String dwelling;
    private String emotional;
    private String free_time;
    private String height;
    /**
     * id is a String, so tests of equality need equals; == compares references.
     */
    private String id;
    /**
     * The is-prefixed fields are strings, not booleans. Their possible values are not defined
     * here, so a test must match the exact text the source sends.
     */
    private String isAuththumb;
    private String isRealNameAuth;
    private String isUpPhoto;
    private String isauth;
    private String isdisturb;
    private String isedit;
    private String isletter;
    private String isvideo;
    private String isvip;
    private String isvoice;
    private String link;
    private String mobile;
    private String occupation;
    private String sex;
    private String signature;
    private String user_nickname;
    private String weight;
    private String yearincome;
    /**
     * video_value and voice_value sit beside videolist and voicelist, but nothing in this class
     * ties a value to any entry in those lists.
     */
    private String video_value;
    private String voice_value;
    /**
     * Being primitive, greetNums reads as 0 when absent, while the String fields read as null.
     */
    private int greetNums;
    /**
     * The getter returns this field's own list and the setter stores the caller's list, so a
     * change through either reference shows up in the other.
     */
    private List<PriceBean> videolist;
    /**
     * Null until set, so any loop over it must check for null first.
     */
    private List<PriceBean> voicelist;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBuyCar() {
        return buyCar;
    }

    public void setBuyCar(String buyCar) {
        this.buyCar = buyCar;
    }

    public String getBuyHouse() {
        return buyHouse;
    }

    public void setBuyHouse(String buyHouse) {
        this.buyHouse = buyHouse;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCohabit() {
        return cohabit;
    }

    public void setCohabit(String cohabit) {
        this.cohabit = cohabit;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getDwelling() {
        return dwelling;
    }

    public void setDwelling(String dwelling) {
        this.dwelling = dwelling;
    }

    public String getEmotional() {
        return emotional;
    }

    public void setEmotional(String emotional) {
        this.emotional = emotional;
    }

    public String getFree_time() {
        return free_time;
    }

    public void setFree_time(String free_time) {
        this.free_time = free_time;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsAuththumb() {
        return isAuththumb;
    }

    public void setIsAuththumb(String isAuththumb) {
        this.isAuththumb = isAuththumb;
    }

    public String getIsRealNameAuth() {
        return isRealNameAuth;
    }

    public void setIsRealNameAuth(String isRealNameAuth) {
        this.isRealNameAuth = isRealNameAuth;
    }

    public String getIsUpPhoto() {
        return isUpPhoto;
    }

    public void setIsUpPhoto(String isUpPhoto) {
        this.isUpPhoto = isUpPhoto;
    }

    public String getIsauth() {
        return isauth;
    }

    public void setIsauth(String isauth) {
        this.isauth = isauth;
    }

    public String getIsdisturb() {
        return isdisturb;
    }

    public void setIsdisturb(String isdisturb) {
        this.isdisturb = isdisturb;
    }

    public String getIsedit() {
        return isedit;
    }

    public void setIsedit(String isedit) {
        this.isedit = isedit;
    }

    public String getIsletter() {
        return isletter;
    }

    public void setIsletter(String isletter) {
        this.isletter = isletter;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getIsvoice() {
        return isvoice;
    }

    public void setIsvoice(String isvoice) {
        this.isvoice = isvoice;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getYearincome() {
        return yearincome;
    }

    public void setYearincome(String yearincome) {
        this.yearincome = yearincome;
    }

    public String getVideo_value() {
        return video_value;
    }

    public void setVideo_value(String video_value) {
        this.video_value = video_value;
    }

    public String getVoice_value() {
        return voice_value;
    }

    public void setVoice_value(String voice_value) {
        this.voice_value = voice_value;
    }

    /**
     * Returns 0 for a bean whose greetNums was never set.
     */
    public int getGreetNums() {
        return greetNums;
    }

    public void setGreetNums(int greetNums) {
        this.greetNums = greetNums;
    }

    public List<PriceBean> getVideolist() {
        return videolist;
    }

    public void setVideolist(List<PriceBean> videolist) {
        this.videolist = videolist;
    }

    public List<PriceBean> getVoicelist() {
        return voicelist;
    }

    public void setVoicelist(List<PriceBean> voicelist) {
        this.voicelist = voicelist;
    }

    /**
     * Static, so entries can be built without an enclosing UserInfoBean. Nothing checks that
     * levels are unique or ordered within a list.
     */
    public static class PriceBean {
        private String coin;
        private String level;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getLevel() {
            return level;
        }

        /**
         * Stores the level string as given, with no range or format check.
         */
        public void setLevel(String level) {
            this.level = level;
        }
    }
}
