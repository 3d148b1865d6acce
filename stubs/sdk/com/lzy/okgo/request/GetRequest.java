// Stand-in for OkGo's GET request (OkGo is not served here): a request without a body.
package com.lzy.okgo.request;

import okhttp3.RequestBody;

public class GetRequest<T> extends BaseRequest<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    RequestBody body() {
        return null;
    }
}
