// Stand-in for okhttputils' request builder base: url, headers (null/empty values skipped), build().
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    private String url;
    private final Headers.Builder headers = new Headers.Builder();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        if (val != null && !val.isEmpty()) headers.add(key, val);
        return (T) this;
    }

    /** The method and body of the request. */
    protected abstract Request.Builder request();

    public RequestCall build() {
        return new RequestCall(request().url(url).headers(headers.build()).build());
    }
}
