/*
 * Carries a code as text beside the message. OkhttpMananger builds one from the HTTP status and
 * body of a reply that is not 2xx.
 */
package com.lc.reputation.mananger;

/**
 * An error with its own code; the message is the text shown for that code.
 */
public class HttpException extends Exception {

    private final String errorCode;

    public HttpException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
