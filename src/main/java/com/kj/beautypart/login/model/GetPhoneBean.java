/*
 * Holds one string, mobile, which stays null until setMobile runs.
 */
package com.kj.beautypart.login.model;

public class GetPhoneBean {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
