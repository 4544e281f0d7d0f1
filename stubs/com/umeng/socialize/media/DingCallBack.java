package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Umeng share and login SDK, written for this project: the SDK is not served by any
 * registry here and the target apps (WeChat, QQ, Weibo, DingTalk) can't be reached.
 * The screen DingTalk would call back into after a share; no DingTalk reply can arrive here, so it
 * closes at once.
 */
public class DingCallBack extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
