/*
 * Keeps at most one video view active at a time through static fields shared across the process.
 * Each setNowVideoView call pauses the previously registered view, makes the previous background
 * views visible again, and records the new ones. setVideoPause pauses whichever view is current.
 * Callers register a view before playing it.
 */
package com.lc.reputation.utils.live;

import android.view.View;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 保利威视播放器的切换管理：同一时间只保留一个正在使用的video
 */
public class PolyvPlayerUtils {
    /**
     * Public, so other code can reach the current view; it stays set until the next registration
     * replaces it.
     */
    public static PolyvVideoView lastVideoView;
    private static View lastBgView;
    private static View lastBgView2;

    /**
     * 使用的时候先把所有的video停止，再播放某一个
     */
    public static PolyvVideoView setNowVideoView(PolyvVideoView videoView, View bgView) {
        if (lastVideoView != null) {
            lastVideoView.pause();
        }
        // The two-argument form never touches lastBgView2, so a second background recorded by an
        // earlier three-argument call is made visible again only by the next three-argument call.
        if (PolyvPlayerUtils.lastBgView != null) {
            PolyvPlayerUtils.lastBgView.setVisibility(View.VISIBLE);
        }
        // The new background is only recorded here; hiding or showing it is left to the caller.
        PolyvPlayerUtils.lastBgView = bgView;
        PolyvPlayerUtils.lastVideoView = videoView;
        return videoView;

    }

    /**
     * 使用的时候先把所有的video停止，再播放某一个
     */
    public static PolyvVideoView setNowVideoView(PolyvVideoView videoView, View bgView, View bgView2) {
        if (lastVideoView != null) {
            lastVideoView.pause();
        }
        if (PolyvPlayerUtils.lastBgView != null) {
            PolyvPlayerUtils.lastBgView.setVisibility(View.VISIBLE);
        }
        if (PolyvPlayerUtils.lastBgView2 != null) {
            PolyvPlayerUtils.lastBgView2.setVisibility(View.VISIBLE);
        }
        PolyvPlayerUtils.lastBgView = bgView;
        PolyvPlayerUtils.lastBgView2 = bgView2;
        PolyvPlayerUtils.lastVideoView = videoView;
        return videoView;
    }

    /**
     * 暂停当前的video
     */
    public static void setVideoPause() {
        // The view stays registered after pausing, so the next registration pauses it again before
        // switching.
        if (lastVideoView != null) {
            lastVideoView.pause();
        }
    }


}
