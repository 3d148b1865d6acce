/*
 * Holds one string field, isauth, with a getter and a setter.
 */
package com.kj.beautypart.dynamic.model;

public class IsAuthBean {

    private String isauth;

    public String getIsauth() {
        return isauth;
    }

    public void setIsauth(String isauth) {
        this.isauth = isauth;
    }
}
