package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the Polyv live class SDK, written for this project: the SDK is not served by any
 * registry here and the live class service can't be reached.
 * Shows a toast through the application context.
 */
public class ToastUtils {

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            Toast.makeText(app, text, duration).show();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
