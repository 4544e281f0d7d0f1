/*
 * Exception carrying an API error code and message, both passed unchanged to CommonException.
 */
package com.base.app.common.network.exception;

public class ApiException extends CommonException{
    public ApiException(String code, String message) {
        super(code, message);
    }
}
