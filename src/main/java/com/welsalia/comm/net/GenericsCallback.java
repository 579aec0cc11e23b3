/*
 * okhttp-utils Callback that reads the response body as a string and converts it to T. T is found
 * by reflection on the generic superclass of the concrete subclass, so the callback must be
 * created as a subclass with a concrete argument, for example new
 * GenericsCallback<AdModel>(s){...}. When T is String, the raw body is returned; any other T goes
 * to the serializer.
 */
package com.welsalia.comm.net;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T>
{
    IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator genericsSerializator)
    {
        mGenericsSerializator = genericsSerializator;
    }

    @Override
    public T parseNetworkResponse(Response response,int id) throws IOException
    {
        String string = response.body().string();
        Type genType = getClass().getGenericSuperclass();
        // This cast fails when the subclass leaves T unbound. When T is itself parameterized, such
        // as List<X>, the cast to Class on the serializer call fails instead.
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        if (type == String.class)
        {
            return (T) string;
        } else
        {
            T bean = mGenericsSerializator.transform(string, (Class<T>) type);
            return bean;
        }

    }
}
