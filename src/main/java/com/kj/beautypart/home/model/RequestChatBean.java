/*
 * Holds one entry's text fields and a list of users, and only the user type is Parcelable. The
 * outer class keeps id, title, content, thumb, type, nums and status as unchecked strings.
 * UserlistBean's writeToParcel and CREATOR must stay in step: exactly one string goes out and the
 * same one string is read back.
 */
package com.kj.beautypart.home.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.util.ArrayList;

public class RequestChatBean {
    private String id;
    private String title;
    private String content;
    private String thumb;
    private String type;
    /**
     * nums and status are text like every other field here, so counts and states need parsing or
     * text comparison.
     */
    private String nums;
    private String status;
    /**
     * Declared as ArrayList, the concrete type putParcelableArrayListExtra needs, and its element
     * type is Parcelable.
     */
    private ArrayList<UserlistBean> userlist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<UserlistBean> getUserlist() {
        return userlist;
    }

    public void setUserlist(ArrayList<UserlistBean> userlist) {
        this.userlist = userlist;
    }

    /** Travels in Intents as its JSON text. */
    public static class UserlistBean implements Parcelable {
        private String uid;
        private String avatar;
        private String avatar_thumb;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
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

        /**
         * Android looks this up by the name CREATOR; createFromParcel reads the one string
         * writeToParcel wrote and lets fastjson build the bean through its implicit no-arg
         * constructor.
         */
        public static final Creator<UserlistBean> CREATOR = new Creator<UserlistBean>() {
            @Override
            public UserlistBean createFromParcel(Parcel in) {
                return JSON.parseObject(in.readString(), UserlistBean.class);
            }

            @Override
            public UserlistBean[] newArray(int size) {
                return new UserlistBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // fastjson writes the getter properties uid, avatar and avatar_thumb; a null field is
            // left out of the text and parses back as null.
            dest.writeString(JSON.toJSONString(this));
        }
    }
}
