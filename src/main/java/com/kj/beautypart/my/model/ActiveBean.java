/*
 * Holds one record: three string values and two int values, each read and written through plain
 * accessors with no checks or conversion.
 */
package com.kj.beautypart.my.model;

public class ActiveBean {
    private String id;
    private String money;
    private String differ;
    /**
     * isopen and isopens default to 0 when never set, so a missing value reads the same as an
     * explicit 0.
     */
    private int isopen;
    private int isopens;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDiffer() {
        return differ;
    }

    public void setDiffer(String differ) {
        this.differ = differ;
    }

    public int getIsopen() {
        return isopen;
    }

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }

    public int getIsopens() {
        return isopens;
    }

    public void setIsopens(int isopens) {
        this.isopens = isopens;
    }
}
