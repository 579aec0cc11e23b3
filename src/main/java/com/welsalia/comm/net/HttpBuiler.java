/*
 * Static helpers that configure okhttp-utils requests for the app's API. The JSON POST, the PUT
 * and the plain GET send the token in an Authorization header, while the form POST and the news
 * GET send it in a TEST-User-Token header. The builder helpers return unfinished builders for the
 * caller to complete and execute. postFormBuilder instead builds and executes the request itself,
 * delivering the result to the given callback.
 */
package com.welsalia.comm.net;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpBuiler {

    /**
     * Only the URL, media type and header are set here; the caller still supplies the JSON body
     * with content(...) before build().
     */
    public static PostStringBuilder postStringBuilder(String url,String token){
        PostStringBuilder postStringBuilder = OkHttpUtils.postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization",token);
        return postStringBuilder;
    }

    /**
     * The body is fixed here from content as UTF-8 JSON, so the caller only needs to build and
     * execute.
     */
    public static OtherRequestBuilder putStringBuilder(String url, String token ,String content){
        OtherRequestBuilder postStringBuilder = OkHttpUtils.put()
                .url(url)
                .requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content))
                .addHeader("Authorization",token);
        return postStringBuilder;
    }

    /**
     * The callback is a raw GenericsCallback, so its result type comes only from the callback
     * subclass's own type argument.
     */
    public static void postFormBuilder(String url,String token,Map<String,String> params,GenericsCallback callback){
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .addHeader("TEST-User-Token",token)
                .build()
                .execute(callback);
    }

    public static GetBuilder getBuilder(String url, String token){

        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url(url)
                .addHeader("Authorization",token);
        return getBuilder;
    }

    public static GetBuilder getNewsBuilder(String url,String token){
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url(url)
                .addHeader("TEST-User-Token",token);
        return getBuilder;
    }
}
