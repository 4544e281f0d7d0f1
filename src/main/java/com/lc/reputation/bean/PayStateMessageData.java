/*
 * Public-field holder pairing an int flg code with a msg string.
 */
package com.lc.reputation.bean;

public class PayStateMessageData {

    public int flg;
    public String msg;
}
