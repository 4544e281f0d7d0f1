/*
 * Turns any Throwable from a request into a CommonException according to its type. Each known
 * HTTP, network or parsing failure gets its own CodeException code and a Chinese message, and
 * anything else gets the unknown code.
 */
package com.base.app.common.network.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * Maps any request error to a CommonException with a CodeException code and a readable message.
 */
public class FactoryException {

    public static CommonException analysisExcetpion(Throwable e) {
        // Returned as it is, so mapping an error that is already mapped changes nothing;
        // RetryWhenNetworkException relies on this when it reads codes.
        if (e instanceof CommonException) {
            return (CommonException) e;
        }
        int code;
        String message;
        if (e instanceof HttpException) {
            code = CodeException.HTTP_ERROR;
            // The HTTP status goes into the message, so a 404 reply gives 服务器错误(404).
            message = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof ConnectException) {
            code = CodeException.NETWORD_ERROR;
            message = "网络连接失败，请检查网络";
        } else if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            code = CodeException.HTTP_TIME_OUT;
            message = "连接超时，请稍后重试";
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            code = CodeException.JSON_ERROR;
            message = "数据解析错误";
        } else if (e instanceof UnknownHostException) {
            code = CodeException.UNKOWNHOST_ERROR;
            message = "无法连接服务器，请检查网络";
        } else {
            code = CodeException.UNKNOWN_ERROR;
            message = "请求失败，请稍后重试";
        }
        // The code is stored as the decimal text of the int, and the original error is kept as the
        // cause.
        return new CommonException(String.valueOf(code), message, e);
    }
}
