package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/**
 * Stand-in for the Umeng share and login SDK, written for this project: the SDK is not served by any
 * registry here and the target apps (WeChat, QQ, Weibo, DingTalk) can't be reached.
 * share() and open() report through the callback that the target app is not installed; nothing
 * is ever reported as shared.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform = SHARE_MEDIA.MORE;
    private SHARE_MEDIA[] displayList = {};
    private String text;
    private BaseMediaObject media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public void share() {
        fail(platform);
    }

    /** The share panel would list only installed apps, and none of them is here. */
    public void open() {
        fail(displayList.length > 0 ? displayList[0] : SHARE_MEDIA.MORE);
    }

    private void fail(SHARE_MEDIA target) {
        if (callback != null) {
            callback.onStart(target);
            callback.onError(target, new Throwable(target.getAppName() + " is not installed"));
        }
    }
}
