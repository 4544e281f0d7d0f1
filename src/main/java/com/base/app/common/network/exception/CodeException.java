/*
 * Integer error codes, each a distinct value from 1 to 7, plus an annotation type. HttpRxObserver
 * and HttpRxSingle send UNKNOWN_ERROR to onFail as a decimal string.
 */
package com.base.app.common.network.exception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CodeException {

    public static final int NETWORD_ERROR = 0x01;    //网络错误
    public static final int HTTP_ERROR = 0x02;    //http错误
    public static final int HTTP_TIME_OUT = 0x04;    //连接超时
    public static final int RUNTIME_ERROR = 0x06;    //运行时错误
    public static final int JSON_ERROR = 0x03;    //解析数据错误
    public static final int UNKNOWN_ERROR = 0x05;    //未知错误
    public static final int UNKOWNHOST_ERROR = 0x07;    //未知主机错误
    
    
    /**
     * Kept only in source, since the compiler discards it; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CodeEp {}

}
