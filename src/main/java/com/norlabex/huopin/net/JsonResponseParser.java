/*
 * xUtils response parser that skips response checks and turns each body into the requested type
 * with Gson.
 */
package com.norlabex.huopin.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.xutils.common.util.LogUtil;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * Gson 解析
 *
 */
public class JsonResponseParser implements ResponseParser {

    /**
     * 不对返回的数据做额外检查
     *
     * @param request UriRequest
     */
    @Override
    public void checkResponse(UriRequest request) throws Throwable {
    }

    /**
     * Logs the raw body, then deserializes to resultType, so generic targets such as lists keep
     * their element type; malformed JSON throws out of parse.
     */
    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        LogUtil.e(result);
        return new Gson().fromJson(result, resultType);
    }
}
