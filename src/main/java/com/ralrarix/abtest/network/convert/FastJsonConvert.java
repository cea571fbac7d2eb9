/*
 * Parses an HTTP response body into a fastjson JSONObject; the requested Type is ignored because
 * the result type is always JSONObject.
 */
package com.ralrarix.abtest.network.convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

/**
 * 自定义http响应解析器
 */
public class FastJsonConvert implements Convert<JSONObject> {

    @Override
    public JSONObject convert(String response, Type type) throws Exception {
        return JSON.parseObject(response);
    }
}
