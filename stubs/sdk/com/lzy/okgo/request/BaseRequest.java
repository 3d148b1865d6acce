// Stand-in for OkGo's request base (OkGo is not served here): builds an okhttp3 request on one
// shared client, runs it asynchronously, converts the body on the worker thread through the
// callback and hands the result to the main thread. HTTP codes outside 2xx are errors.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    private final HttpHeaders headers = new HttpHeaders();
    private Object tag;

    BaseRequest(String url) {
        this.url = url;
    }

    /** The body to send, or null for a GET. */
    abstract RequestBody body();

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    /**
     * OkGo also calls onStart before the request is sent and reports upload and download progress.
     * This stub makes neither call: it calls only onSuccess or onError, then onFinish.
     */
    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            Request.Builder b = new Request.Builder().url(url).tag(tag);
            for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
                if (e.getValue() != null) {
                    b.header(e.getKey(), e.getValue());
                }
            }
            RequestBody body = body();
            request = b.method(body == null ? "GET" : "POST", body).build();
        } catch (RuntimeException e) {
            deliver(main, callback, new Response<T>(null, e, 0));
            return;
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, new Response<T>(null, e, 0));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                T body = null;
                Throwable error = null;
                try {
                    if (response.isSuccessful()) {
                        body = callback.convertResponse(response);
                    } else {
                        error = new IOException("HTTP " + response.code() + " " + response.message());
                    }
                } catch (Throwable t) {
                    error = t;
                } finally {
                    response.close();
                }
                deliver(main, callback, new Response<T>(body, error, response.code()));
            }
        });
    }

    private static <T> void deliver(Handler main, final Callback<T> callback, final Response<T> response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
