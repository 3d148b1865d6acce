/*
 * Mutable event object. It carries a code plus optional msg, price, sex, type and visible values,
 * all settable after construction. Nothing here checks which fields a given code needs; visible
 * defaults to false.
 */
package com.kj.beautypart.base;

/**
 * EventBus event: code tells the kind (see the subscribers); the other fields carry its values.
 */
public class EventBusBean {
    private Integer code;
    private String msg;
    private String price;
    private String sex;
    private String type;
    private boolean visible;

    public Integer getCode() {
        return code;
    }

    /**
     * The setter takes an int and stores it boxed. getCode therefore returns null only for an
     * event whose code was never set, and unboxing that null throws NullPointerException.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
