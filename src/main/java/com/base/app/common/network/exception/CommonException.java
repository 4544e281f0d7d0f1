/*
 * Checked exception with an optional text code and a message for the user; the one-argument
 * constructor leaves the code null.
 */
package com.base.app.common.network.exception;

/**
 * A request failure with a code (a CodeException value or a server code, as text) and a message
 * for the user; toString() gives the message.
 */
public class CommonException extends Exception {
    private String code;

    public CommonException(String message) {
        super(message);
    }

    public CommonException(String code, String message) {
        super(message);
        this.code = code;
    }

    public CommonException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Gives only the message, without the class name, so it can be shown directly; it is null when
     * the message is.
     */
    @Override
    public String toString() {
        return getMessage();
    }
}
