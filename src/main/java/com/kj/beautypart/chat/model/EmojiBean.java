/*
 * Pairs an int imageId with a string imageKey; imageId reads 0 until set, and neither setter
 * checks its value.
 */
package com.kj.beautypart.chat.model;

public class EmojiBean {
    private int imageId;
    private String imageKey;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }
}
