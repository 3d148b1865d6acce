/*
 * Wraps one int, ifok, which reads 0 until set.
 */
package com.kj.beautypart.home.model;

public class GrabOpenTypeBean {
    private int ifok;

    public int getIfok() {
        return ifok;
    }

    public void setIfok(int ifok) {
        this.ifok = ifok;
    }
}
