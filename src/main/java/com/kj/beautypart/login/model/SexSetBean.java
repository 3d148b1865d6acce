/*
 * Holds one string field, isset, with a plain getter and setter.
 */
package com.kj.beautypart.login.model;

public class SexSetBean {

    private String isset;



    public String getIsset() {
        return isset;
    }

    public void setIsset(String isset) {
        this.isset = isset;
    }




}
