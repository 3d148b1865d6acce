/*
 * Carries one user's profile: identity and text attributes, four is-prefixed fields, lifestyle
 * details, a float star and two nested lists for photos and gifts. Every field is a plain get/set
 * property with no checks or conversion, and most are strings, so numbers and flags arrive as text
 * and callers must parse or compare them as text.
 */
package com.kj.beautypart.home.model;

import java.util.List;

public class HomePageBean {
    private String id;
    /**
     * user_nickname and name are separate fields with separate setters; setting one never fills
     * the other.
     */
    private String user_nickname;
    private String name;
    private String avatar;
    private String signature;
    private String sex;
    private String age;
    private String city;
    /**
     * isvip, isauth, isattent and isblack are String, not boolean, so a test must compare text; an
     * unset one is null, not false.
     */
    private String isvip;
    private String isauth;
    private String isattent;
    private String isblack;
    /**
     * level, height, weight and yearincome are also text; arithmetic or sorting on them needs
     * parsing and must allow for null.
     */
    private String level;
    private String emotional;
    private String height;
    private String weight;
    private String occupation;
    private String yearincome;
    private String appointment;
    private String dwelling;
    private String cohabit;
    /**
     * buyCar and buyHouse are camelCase while the fields around them are lowercase or snake_case;
     * property names follow each setter as written, so renaming a setter renames what a
     * reflection-based mapper looks for.
     */
    private String buyCar;
    private String buyHouse;
    /**
     * star is the only primitive, so it reads 0.0f when unset and an absent value looks like a
     * real zero.
     */
    private float star;
    /**
     * Both lists stay null when never set; iterate only after a null check.
     */
    private List<PhotosListBean> photos_list;
    private List<GiftListDTO> gift_list;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getIsauth() {
        return isauth;
    }

    public void setIsauth(String isauth) {
        this.isauth = isauth;
    }

    public String getIsattent() {
        return isattent;
    }

    public void setIsattent(String isattent) {
        this.isattent = isattent;
    }

    public String getIsblack() {
        return isblack;
    }

    public void setIsblack(String isblack) {
        this.isblack = isblack;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getEmotional() {
        return emotional;
    }

    public void setEmotional(String emotional) {
        this.emotional = emotional;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getYearincome() {
        return yearincome;
    }

    public void setYearincome(String yearincome) {
        this.yearincome = yearincome;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getDwelling() {
        return dwelling;
    }

    public void setDwelling(String dwelling) {
        this.dwelling = dwelling;
    }

    public String getCohabit() {
        return cohabit;
    }

    public void setCohabit(String cohabit) {
        this.cohabit = cohabit;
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

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean.
     */
    public List<PhotosListBean> getPhotos_list() {
        return photos_list;
    }

    public void setPhotos_list(List<PhotosListBean> photos_list) {
        this.photos_list = photos_list;
    }

    public List<GiftListDTO> getGift_list() {
        return gift_list;
    }

    public void setGift_list(List<GiftListDTO> gift_list) {
        this.gift_list = gift_list;
    }

    /**
     * Static nested types, so each can be created through its implicit no-arg constructor without
     * an outer instance.
     */
    public static class PhotosListBean {
        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /**
     * A gift entry pairs a name with a thumb string; nothing ties it to the photos list.
     */
    public static class GiftListDTO {
        private String name;
        private String thumb;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
