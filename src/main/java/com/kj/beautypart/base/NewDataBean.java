/*
 * Plain holder with no defaults filled in. Reading the list takes getData().getList(), and either
 * call returns null when its key was absent from the response.
 */
package com.kj.beautypart.base;

import com.kj.beautypart.message.model.OnlineMenBean;

import java.util.List;

/**
 * Envelope of the online-men service: {"code":200,"message":"...","data":{"list":[...]}}.
 */
public class NewDataBean {
    private Integer code;
    private String message;
    private Data data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static, so it holds no reference to an outer NewDataBean and can be built on its own.
     */
    public static class Data {
        private List<OnlineMenBean> list;

        public List<OnlineMenBean> getList() {
            return list;
        }

        public void setList(List<OnlineMenBean> list) {
            this.list = list;
        }
    }
}
