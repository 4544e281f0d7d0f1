package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/**
 * Stand-in for the Umeng share and login SDK, written for this project: the SDK is not served by any
 * registry here and the target apps (WeChat, QQ, Weibo, DingTalk) can't be reached.
 * share() and open() report through the callback that the target app is not installed, except a
 * share to WeChat or Moments while UMShareAPI.weChatUser is set (WeChat installed), which reports
 * success when there is something to share (an image needs its bitmap or URL).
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
        boolean weChat = platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE;
        // Without a callback, a share here does nothing at all, where the library would still open
        // the target app.
        if (weChat && UMShareAPI.weChatUser != null && callback != null) {
            callback.onStart(platform);
            if (media instanceof com.umeng.socialize.media.UMImage && ((com.umeng.socialize.media.UMImage) media).isEmpty()) {
                callback.onError(platform, new Throwable("nothing to share: the image has no bitmap or URL"));
            } else {
                callback.onResult(platform);
            }
            return;
        }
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
