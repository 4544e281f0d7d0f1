/*
 * Plain holder with a success flag, a message and a nested sing string.
 */
package com.lc.reputation.alipay;

public class AlipayData {

    public int success;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String sing;
    }
}
