package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfigInternal;

/**
 * Stand-in for the Umeng share and login SDK, written for this project: the SDK is not served by any
 * registry here and the target apps (WeChat, QQ, Weibo, DingTalk) can't be reached.
 * A login (authorisation) always reports through the listener that the target app is not
 * installed; it never answers with user data.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (DeviceConfigInternal.context == null) {
            DeviceConfigInternal.context = context.getApplicationContext();
        }
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, 0, new Throwable(platform.getAppName() + " is not installed"));
    }

    public void release() {
    }
}
