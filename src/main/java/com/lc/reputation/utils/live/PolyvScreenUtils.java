/*
 * Static helpers for a video screen: the height of a 16:9 player, and orientation changes that
 * also set or clear the window's full-screen flag, so the two always change together.
 */
package com.lc.reputation.utils.live;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen orientation for the video screens: landscape is full screen, portrait shows the
 * status bar again.
 */
public class PolyvScreenUtils {

    /**
     * The height of a 16:9 picture as wide as the screen in portrait.
     */
    public static int generateHeight16_9(Activity activity) {
        // This uses the shorter side, so the result is the same in portrait and in landscape. A
        // 1080×1920 screen gives 1080 * 9 / 16 = 607 after integer truncation.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 9 / 16;
    }

    /**
     * Any orientation other than landscape counts as portrait, including an undefined one.
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
