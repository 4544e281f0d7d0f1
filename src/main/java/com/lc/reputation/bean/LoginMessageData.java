/*
 * Public-field holder for a flg code, msg text, openId, unionId, wxName and wxUserImg.
 */
package com.lc.reputation.bean;

public class LoginMessageData {

    public int flg;
    public String msg;
    public String openId;
    public String unionId;
    public String wxName;
    public String wxUserImg;
}
