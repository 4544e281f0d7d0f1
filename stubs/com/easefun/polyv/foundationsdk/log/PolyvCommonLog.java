package com.easefun.polyv.foundationsdk.log;

import android.util.Log;

/**
 * Stand-in for the Polyv live class SDK, written for this project: the SDK is not served by any
 * registry here and the live class service can't be reached.
 */
public class PolyvCommonLog {

    public static void exception(Throwable e) {
        Log.e("Polyv", "request failed", e);
    }
}
