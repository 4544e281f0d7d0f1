/*
 * Maps error codes or message fragments to display messages through a static ordered table. The
 * table is filled once when the class loads, and convert scans it front to back.
 */
package com.lc.reputation.mananger;

import java.util.ArrayList;
import java.util.List;

public class HttpExceptionConvertor {

    public static final String ERROR_CODE_NO_DATA = "NO_DATA";

    /**
     * The list is public and mutable, and its order decides the result. convert returns the first
     * entry whose code appears anywhere inside the given string, so earlier entries shadow later
     * ones that could also match.
     */
    public static List<HttpException> httpExceptions = new ArrayList<>();

    static {
        httpExceptions.add(new HttpException("1000", "网络连接失败，请检查网络设置"));
        httpExceptions.add(new HttpException("failed to connect", "端口错误，连接服务器失败"));
        httpExceptions.add(new HttpException("Unable to resolve host", "域名错误，连接服务器失败"));
        httpExceptions.add(new HttpException("time out", "网络请求超时，请稍后再试"));
        httpExceptions.add(new HttpException("json parse error", "数据解析错误"));
        httpExceptions.add(new HttpException("GATEWAY.0000", "服务器内部错误"));

        httpExceptions.add(new HttpException("400", "请求无效"));
        httpExceptions.add(new HttpException("401", "请求未经授权"));
        httpExceptions.add(new HttpException("403", "请求被禁止"));
        httpExceptions.add(new HttpException("404", "请求路径错误"));
        httpExceptions.add(new HttpException("405", "请求方法错误"));
        httpExceptions.add(new HttpException("406", "请求MIME类型错误"));
        httpExceptions.add(new HttpException("407", "请求未经代理服务器授权"));
        httpExceptions.add(new HttpException("408", "请求超时"));
        httpExceptions.add(new HttpException("409", "请求和资源的当前状态相冲突"));
        httpExceptions.add(new HttpException("410", "请求结果已经不可用"));
        httpExceptions.add(new HttpException("411", "请求缺少Content-Length头信息"));
        httpExceptions.add(new HttpException("412", "请求头信息错误"));
        httpExceptions.add(new HttpException("413", "请求体过大"));
        httpExceptions.add(new HttpException("414", "请求URI太长"));
        httpExceptions.add(new HttpException("416", "服务器无法满足请求Range头信息"));

        httpExceptions.add(new HttpException("500", "服务器内部错误"));
        httpExceptions.add(new HttpException("502", "网关错误"));
        httpExceptions.add(new HttpException("503", "服务器未响应"));
        httpExceptions.add(new HttpException("504", "网关响应超时"));
        httpExceptions.add(new HttpException("505", "服务器不支持请求的HTTP版本"));

        // "system error" is the key ExceptionHandler substitutes for an empty message, so that
        // case resolves to this entry.
        httpExceptions.add(new HttpException("system error", "系统异常，请稍后再试！"));
    }

    /**
     * A null code skips the scan and returns "". Callers treat "" as "no match" and supply their
     * own default.
     */
    public static String convert(String errorCode) {
        if (errorCode != null) {
            for (int i = 0; i < httpExceptions.size(); i++) {
                // The match uses contains, not equality. For example, "HTTP 503 Service
                // Unavailable" contains none of the earlier codes, reaches the "503" entry, and
                // returns that entry's message.
                if (errorCode.contains(httpExceptions.get(i).getErrorCode())) {
                    return httpExceptions.get(i).getMessage();
                }
            }
        }
        return "";
    }
}
