/*
 * dp2px rounds to the nearest pixel by adding 0.5 before truncating; for example, 10dp at density
 * 1.5 gives 15.5, which truncates to 15.
 */
package com.lc.reputation.utils;

import android.content.res.Resources;

/**
 * Sizes from the device's display metrics; needs no Context.
 */
public class DisplayUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
