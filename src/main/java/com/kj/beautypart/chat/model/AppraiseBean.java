/*
 * Holds two lists of appraisal tags, one good and one bad, read and written through plain getters
 * and setters.
 */
package com.kj.beautypart.chat.model;

import java.util.List;

public class AppraiseBean {

    private List<AppraiseTypeBean> good;
    private List<AppraiseTypeBean> bad;

    public List<AppraiseTypeBean> getGood() {
        return good;
    }

    public void setGood(List<AppraiseTypeBean> good) {
        this.good = good;
    }

    public List<AppraiseTypeBean> getBad() {
        return bad;
    }

    public void setBad(List<AppraiseTypeBean> bad) {
        this.bad = bad;
    }
}
