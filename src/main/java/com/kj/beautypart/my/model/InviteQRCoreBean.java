/*
 * Pairs a background image string and a code image string with a check flag, all behind plain
 * accessors.
 */
package com.kj.beautypart.my.model;

public class InviteQRCoreBean {
    private String backImg;
    private String codeImg;
    /**
     * False until setCheck(true) is called.
     */
    private boolean check;

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public String getCodeImg() {
        return codeImg;
    }

    public void setCodeImg(String codeImg) {
        this.codeImg = codeImg;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
