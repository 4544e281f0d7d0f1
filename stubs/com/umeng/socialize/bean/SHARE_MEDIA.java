package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share and login SDK, written for this project: the SDK is not served by any
 * registry here and the target apps (WeChat, QQ, Weibo, DingTalk) can't be reached.
 * The share and login targets the app names, each with the app that would handle it.
 */
public enum SHARE_MEDIA {
    WEIXIN("WeChat"), WEIXIN_CIRCLE("WeChat"), QQ("QQ"), QZONE("QQ"), SINA("Weibo"),
    DINGTALK("DingTalk"), MORE("A share app");

    private final String appName;

    SHARE_MEDIA(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
