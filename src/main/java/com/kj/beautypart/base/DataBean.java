/*
 * The code and info fields are reference types, so an absent code reads as null rather than 0, and
 * an absent info reads as null rather than an empty list.
 */
package com.kj.beautypart.base;

import java.util.List;

/**
 * Inner envelope {"code":0,"msg":"...","info":[...]}; code 0 means success.
 */
public class DataBean<T> {
    private Integer code;
    private String msg;
    private List<T> info;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<T> getInfo() {
        return info;
    }

    public void setInfo(List<T> info) {
        this.info = info;
    }
}
