// Stand-in for OkGo's callback interface (OkGo is not served here): convertResponse runs on the
// worker thread, the others on the main thread (onSuccess or onError, then onFinish).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
