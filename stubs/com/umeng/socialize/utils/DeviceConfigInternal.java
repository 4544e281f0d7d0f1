package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Stand-in for the Umeng share and login SDK, written for this project: the SDK is not served by any
 * registry here and the target apps (WeChat, QQ, Weibo, DingTalk) can't be reached.
 * Holds the application context; it is looked up at first use, or set by UMShareAPI.get.
 */
public class DeviceConfigInternal {

    public static Context context = currentApplication();

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
