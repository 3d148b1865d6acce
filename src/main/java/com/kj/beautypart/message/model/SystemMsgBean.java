/*
 * Holds one system message with an id, content text, a time string and a numeric time, each behind
 * a plain getter and setter with no checks.
 */
package com.kj.beautypart.message.model;

public class SystemMsgBean {
    private String id;
    private String content;
    private String addtime;
    /**
     * Defaults to 0 when never set; nothing here keeps it in step with addtime.
     */
    private long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
