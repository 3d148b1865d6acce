/*
 * Wraps a single token string, which is null until set and returned as stored.
 */
package com.kj.beautypart.dynamic.model;

public class QiNiuTokenBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
