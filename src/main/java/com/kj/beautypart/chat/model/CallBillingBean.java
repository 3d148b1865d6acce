/*
 * Carries two strings, istips and tips, with plain accessors; istips is text, not a boolean, so
 * any test on it compares strings.
 */
package com.kj.beautypart.chat.model;

public class CallBillingBean {
    private String istips;
    private String tips;

    public String getIstips() {
        return istips;
    }

    public void setIstips(String istips) {
        this.istips = istips;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
