/*
 * Holds three string settings behind plain accessors: an apk version, an apk download URL and a
 * sensitive_words value.
 */
package com.kj.beautypart.my.model;

public class ConfigBean {
    private String apk_ver;
    private String apk_url;
    /**
     * Kept as a single string; this class does not split it into separate words.
     */
    private String sensitive_words;

    public String getApk_ver() {
        return apk_ver;
    }

    public void setApk_ver(String apk_ver) {
        this.apk_ver = apk_ver;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public String getSensitive_words() {
        return sensitive_words;
    }

    public void setSensitive_words(String sensitive_words) {
        this.sensitive_words = sensitive_words;
    }
}
