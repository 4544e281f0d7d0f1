/*
 * Turns any throwable into a user-facing message in two steps. It first reduces the throwable to a
 * short error key, then passes that key to HttpExceptionConvertor.convert. If no table entry
 * matches, it falls back to a fixed generic message.
 */
package com.lc.reputation.mananger;

import android.text.TextUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import timber.log.Timber;

public class ExceptionHandler {

    public static String handleException(Throwable e) {
        Timber.tag("ExceptionHandler").w("---handleException --" + e.getMessage());
        String errorCode = e.getMessage();
        // An HttpException supplies its own code, such as "404", which the convertor then matches
        // by substring.
        if (e instanceof HttpException) {
            errorCode = ((HttpException) e).getErrorCode();
        } else if ((e instanceof SocketTimeoutException)
                || (e instanceof UnknownHostException)) {
            errorCode = "time out";
        } else {
            // exceptions without a message fall through to the generic system error
            if (errorCode == null) {
                errorCode = "";
            }
            // Free-text messages are normalized to the convertor's keys. These checks run in
            // sequence and each can overwrite the last, so a message containing both "timeout" and
            // "json parse error" ends as "json parse error".
            if (errorCode.contains("time out")
                    || errorCode.contains("timeout")
                    || errorCode.contains("timed out")) {
                errorCode = "time out";
            }
            if (errorCode.contains("failed to connect")) {
                errorCode = "failed to connect";
            }
            if (errorCode.contains("json parse error")) {
                errorCode = "json parse error";
            }
            if (TextUtils.isEmpty(errorCode)) {
                errorCode = "system error";
            }

        }
        String message = HttpExceptionConvertor.convert(errorCode);
        // convert returns an empty string when no key is contained in the code, for example an
        // unrecognized message like "abc".
        if (TextUtils.isEmpty(message)) {
            message = ERROR_CODE_GLOBAL_STRING;
        }
        return message;
    }


    private static final String ERROR_CODE_GLOBAL_STRING = "系统异常，请稍后再试！";
}
