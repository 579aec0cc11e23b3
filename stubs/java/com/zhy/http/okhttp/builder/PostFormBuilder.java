// Stand-in for okhttputils' form POST builder.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final FormBody.Builder form = new FormBody.Builder();

    public PostFormBuilder params(Map<String, String> params) {
        // Each call adds to the form here, whereas the library's params replaces its stored map.
        if (params != null) for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
        return this;
    }

    @Override
    protected Request.Builder request() {
        return new Request.Builder().post(form.build());
    }
}
