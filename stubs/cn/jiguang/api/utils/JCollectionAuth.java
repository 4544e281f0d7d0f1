package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Stand-in for the JCore collection-permission switch, written for this project: the JPush/JCore
 * Android SDK is not served by any registry here and its push service can't be reached, so there
 * is nothing to allow or revoke.
 */
public class JCollectionAuth {

    /**
     * Ignores both arguments, unlike JCore, which switches data collection on or off.
     */
    public static void setAuth(Context context, boolean auth) {
    }
}
