/*
 * Base for the HTTP callbacks: convertResponse parses the body, and onError logs a failure unless
 * a subclass overrides it.
 */
package com.kj.beautypart.http;

import com.alibaba.fastjson.JSON;
import com.kj.beautypart.util.LogUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Turns the JSON answer into T, the type argument the anonymous subclass gives, e.g.
 * new JsonCallback<BaseModel<DataBean<X>>>() {...}.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        // A missing body yields null rather than an exception.
        if (body == null) {
            return null;
        }
        // Reads the type argument of the direct superclass, so new JsonNoEncryptionCallback<X>()
        // {...} also yields X; a raw anonymous subclass gives a plain Class and the cast throws.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return JSON.parseObject(body.string(), type);
    }

    @Override
    public void onError(Response<T> response) {
        LogUtils.e("JsonCallback", "request failed: " + (response.getException() != null ? response.getException() : "HTTP " + response.code()));
    }
}
