/*
 * Holds item data and moves it between components by writing the whole object into the Parcel as
 * one fastjson string, then parsing it back. fastjson works through the public getters and
 * setters, so any new field needs a getter and setter pair to survive the trip. The nested
 * UserinfoBean travels inside the same JSON string.
 */
package com.kj.beautypart.dynamic.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.util.ArrayList;

/** Travels in Intents as its JSON text. */
public class DynamicItemNewBean implements Parcelable {
    private String id;
    private String uid;
    private String title;
    private String thumb;
    private String href;
    private String likes;
    private String islike;
    private String comments;
    private String isAttention;
    private String city;
    private String datetime;
    private String uptime;
    /**
     * online is an int, so it comes back as 0 when the JSON lacks it.
     */
    private int online;
    /**
     * Under fastjson's defaults, null fields such as an unset thumbs are left out of the JSON and
     * come back null after parsing.
     */
    private ArrayList<String> thumbs;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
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

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public ArrayList<String> getThumbs() {
        return thumbs;
    }

    public void setThumbs(ArrayList<String> thumbs) {
        this.thumbs = thumbs;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Required by Parcelable; the receiving side rebuilds the bean here.
     */
    public static final Creator<DynamicItemNewBean> CREATOR = new Creator<DynamicItemNewBean>() {
        @Override
        public DynamicItemNewBean createFromParcel(Parcel in) {
            // Reads the single string written by writeToParcel and parses it. Reads must mirror
            // writes, so any extra write added there needs a matching read here, in the same
            // order.
            return JSON.parseObject(in.readString(), DynamicItemNewBean.class);
        }

        @Override
        public DynamicItemNewBean[] newArray(int size) {
            // Only allocates the array; its slots stay null.
            return new DynamicItemNewBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not consulted. The whole bean, nested userinfo included, goes out as JSON text;
        // for example, a bean with only id "5" and online 1 set writes {"id":"5","online":1}.
        dest.writeString(JSON.toJSONString(this));
    }

    /**
     * Static nested, so fastjson can create it with its no-argument constructor while parsing.
     */
    public static class UserinfoBean {
        private String id;
        private String user_nickname;
        private String avatar;
        private String avatar_thumb;
        private String sex;
        /**
         * age is text, so numeric comparisons on it need parsing first.
         */
        private String age;
        private String isattent;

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

        public String getAvatar_thumb() {
            return avatar_thumb;
        }

        public void setAvatar_thumb(String avatar_thumb) {
            this.avatar_thumb = avatar_thumb;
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

        public String getIsattent() {
            return isattent;
        }

        public void setIsattent(String isattent) {
            this.isattent = isattent;
        }
    }
}
