package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfigInternal;

/**
 * Stand-in for the Umeng share and login SDK, written for this project: the SDK is not served by any
 * registry here and the target apps (WeChat, QQ, Weibo, DingTalk) can't be reached.
 * A login (authorisation) reports through the listener that the target app is not installed,
 * unless a WeChat account is set in weChatUser (the device has WeChat, signed in to that account):
 * then a WeChat login answers with that account's fields (uid, openid, unionid, name, iconurl...).
 */
public class UMShareAPI {

    /** The account the device's WeChat app is signed in to; null (the default): no WeChat app. */
    public static java.util.Map<String, String> weChatUser;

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
        // The listener is called before doOauthVerify returns; with the library the answer comes
        // later, once the login app hands control back to the activity.
        listener.onStart(platform);
        if (platform == SHARE_MEDIA.WEIXIN && weChatUser != null) {
            listener.onComplete(platform, 0, new java.util.HashMap<>(weChatUser));
            return;
        }
        listener.onError(platform, 0, new Throwable(platform.getAppName() + " is not installed"));
    }

    public void release() {
    }
}
