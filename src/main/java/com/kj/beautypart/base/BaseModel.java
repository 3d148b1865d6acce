package com.kj.beautypart.base;

/**
 * Outer envelope of every backend answer: {"ret":200,"data":{...}}; ret 200 means the call reached
 * the service.
 */
public class BaseModel<T> {
    private Integer ret;
    private T data;

    public Integer getRet() {
        return ret;
    }

    public void setRet(Integer ret) {
        this.ret = ret;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
