package com.kj.beautypart.message.model;

import com.kj.beautypart.my.model.BlackListBean;

/**
 * A row of the relations lists: the blacklist row's fields, plus online and u2t.
 */
public class MyFriendsBean extends BlackListBean {
    private String u2t;
    private int online;

    public String getU2t() {
        return u2t;
    }

    public void setU2t(String u2t) {
        this.u2t = u2t;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }
}
