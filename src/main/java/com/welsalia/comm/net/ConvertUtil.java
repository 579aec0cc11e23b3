/*
 * Unwraps a ResultBase envelope into its data, showing a toast for non-200 codes and returning
 * null. One overload takes an already-parsed ResultBase. The String overloads first parse JSON,
 * using the stored Type as T, and pass messages for unlisted codes to a Consumer instead of
 * showing them. Callers must treat null as failure, although a 200 response whose data is null
 * looks the same.
 */
package com.welsalia.comm.net;

import android.content.Context;

import com.welsalia.comm.util.ToastUtil;
import com.alibaba.fastjson.TypeReference;

import java.lang.reflect.Type;
import java.util.function.Consumer;

public class ConvertUtil<T> {
    private Context context;
    /**
     * What the String overloads parse data as; without it, T is erased and data stays a JSON value.
     */
    private Type type = Object.class;

    public ConvertUtil(Context context) {
        this.context = context;
    }

    public ConvertUtil(Context context, Type type) {
        this(context);
        this.type = type;
    }

    /**
     * The no-op consumer means messages for codes other than 200, 401 and 500 are silently
     * dropped, and null is returned.
     */
    public T convert(String res) {
        return convert(res, new Consumer<String>() {
            @Override
            public void accept(String s) {

            }
        });
    }

    public T convert(ResultBase<T> resultBase) {
        if (resultBase.getCode() == 401) {//用户凭证失效
            ToastUtil.showShortToast(context, resultBase.getMsg());
            toLogin();
        } else if (resultBase.getCode() == 200) {
            return resultBase.getData();
        } else if (resultBase.getCode() == 500) {
            // Unlike the String overload, a 500 here shows the server's message when it has one,
            // and falls back to the fixed text only for a null or empty message.
            if (resultBase.getMsg() != null && !resultBase.getMsg().isEmpty()) {
                ToastUtil.showShortToast(context, resultBase.getMsg());
            } else {
                ToastUtil.showShortToast(context, "服务器内部错误");
            }
        } else {
            ToastUtil.showShortToast(context, resultBase.getMsg());
        }
        return null;
    }

    /**
     * 码 说明
     * 200 正常返回{@link ResultBase}
     * 401 用户凭证失效
     * 500 服务器处理错误
     * 其他 错误信息交给 consumer 处理
     */
    public T convert(String res, Consumer<String> consumer) {
        // The anonymous TypeReference subclass substitutes type for T. For example, with type =
        // UpdateData.class the JSON is parsed into a ResultBase<UpdateData>, and getData returns
        // an UpdateData.
        ResultBase<T> resultBase = JsonUtil.fromJson(res, new TypeReference<ResultBase<T>>(type) {
        });
        if (resultBase.getCode() == 401) {//用户凭证失效
            ToastUtil.showShortToast(context, resultBase.getMsg());
            toLogin();
        } else if (resultBase.getCode() == 200) {
            return resultBase.getData();
        } else if (resultBase.getCode() == 500) {
            ToastUtil.showShortToast(context, "服务器内部错误");
        } else {
            consumer.accept(resultBase.getMsg());
        }
        return null;
    }

    private void toLogin() {
    }
}
