/*
 * Filter hooks for an OkHttp interceptor chain: one may replace each outgoing request, and the
 * other may replace a response given its result as a string.
 */
package com.lc.reputation.mananger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface GlobeHttpHandler {
    /**
     * 设置http相应结果filter
     */
    Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response);

    /**
     * 设置Http请求filter
     */
    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);
}
