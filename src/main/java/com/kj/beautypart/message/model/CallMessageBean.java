/*
 * Holds types and endtime as strings plus a liveinfo user that reuses IntimateBean.UserBean, so
 * any change to that type changes this bean's shape too.
 */
package com.kj.beautypart.message.model;

public class CallMessageBean {
    private String types;
    private String endtime;
    private IntimateBean.UserBean liveinfo;

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public IntimateBean.UserBean getLiveinfo() {
        return liveinfo;
    }

    public void setLiveinfo(IntimateBean.UserBean liveinfo) {
        this.liveinfo = liveinfo;
    }
}
