/*
 * Holds three strings as given: length, gifttotal and answertotal. The totals stay text, so
 * summing them needs parsing first.
 */
package com.kj.beautypart.chat.model;

public class InComeBean {
    /**
     * length is a String here, not a number.
     */
    private String length;
    private String gifttotal;
    private String answertotal;

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getGifttotal() {
        return gifttotal;
    }

    public void setGifttotal(String gifttotal) {
        this.gifttotal = gifttotal;
    }

    public String getAnswertotal() {
        return answertotal;
    }

    public void setAnswertotal(String answertotal) {
        this.answertotal = answertotal;
    }
}
