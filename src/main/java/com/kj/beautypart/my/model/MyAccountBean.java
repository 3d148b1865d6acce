/*
 * Holds one account record as three strings, an id, a name and an account, read and written
 * through plain accessors with no checks.
 */
package com.kj.beautypart.my.model;

public class MyAccountBean {
    private String id;
    private String name;
    private String account;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
