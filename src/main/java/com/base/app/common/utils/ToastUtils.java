/*
 * Shows short toasts against the application context, so any thread may call it.
 */
package com.base.app.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.app.common.BaseApp;

/**
 * Short toasts from anywhere, shown on the main thread; empty text shows nothing.
 */
public class ToastUtils {

    public static void showShort(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApp.getInstance(), text, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread, the same call is posted to the main looper, where it takes the
            // toast branch.
            new Handler(Looper.getMainLooper()).post(() -> showShort(text));
        }
    }
}
