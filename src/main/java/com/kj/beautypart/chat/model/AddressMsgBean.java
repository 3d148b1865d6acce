/*
 * Holds one address message's values in mutable string fields (method, address, img, lat, lng and
 * POIName). Each is null until set, and its getter returns it unchanged.
 */
package com.kj.beautypart.chat.model;

public class AddressMsgBean {
    private String method;
    private String address;
    private String img;
    /**
     * lat and lng are kept as text, so any arithmetic on them needs the caller to parse them
     * first; nothing here checks their format.
     */
    private String lat;
    private String lng;
    private String POIName;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getPOIName() {
        return POIName;
    }

    public void setPOIName(String POIName) {
        this.POIName = POIName;
    }
}
