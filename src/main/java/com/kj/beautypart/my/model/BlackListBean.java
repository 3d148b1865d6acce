/*
 * Describes one user entry with an id, nickname, avatar, age, sex and city, all stored as strings
 * behind plain accessors.
 */
package com.kj.beautypart.my.model;

public class BlackListBean {
    private String id;
    private String user_nickname;
    private String avatar;
    /**
     * Age and sex are kept as text; nothing here parses or checks them, so callers must handle
     * null or non-numeric values.
     */
    private String age;
    private String sex;
    private String city;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
