/*
 * Wraps a single int showid, which reads 0 until set.
 */
package com.kj.beautypart.chat.model;

public class StartCallBean {
    private int showid;

    public int getShowid() {
        return showid;
    }

    public void setShowid(int showid) {
        this.showid = showid;
    }
}
