/*
 * Parses JSON into the generic type that a fastjson TypeReference describes.
 */
package com.welsalia.comm.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class JsonUtil {
    public static <T> T fromJson(String json, TypeReference<T> type) {
        return JSON.parseObject(json, type);
    }
}
