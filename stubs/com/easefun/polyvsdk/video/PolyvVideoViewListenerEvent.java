package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSRTPreparedListener;

/**
 * Stand-in for the Polyv VOD player SDK, written for this project: the served player needs
 * ijkplayer and the old support library, which no registry here serves, and the video cloud
 * can't be reached.
 * Holds the player's listeners and tells them of its events.
 */
public class PolyvVideoViewListenerEvent extends FrameLayout {

    private IPolyvOnPreparedListener2 onPreparedListener;
    private IPolyvOnCompletionListener2 onCompletionListener;
    private IPolyvOnPlayPauseListener onPlayPauseListener;

    public PolyvVideoViewListenerEvent(Context context) {
        super(context);
    }

    public PolyvVideoViewListenerEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvVideoViewListenerEvent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPreparedListener(IPolyvOnPreparedListener2 listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IPolyvOnCompletionListener2 listener) {
        onCompletionListener = listener;
    }

    public void setOnPlayPauseListener(IPolyvOnPlayPauseListener listener) {
        onPlayPauseListener = listener;
    }

    /** No video here carries subtitles, so this listener is never called. */
    public void setOnVideoSRTPreparedListener(IPolyvOnVideoSRTPreparedListener listener) {
    }

    protected void notifyPrepared() {
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
    }

    protected void notifyPlay() {
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onPlay();
        }
    }

    protected void notifyPause() {
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onPause();
        }
    }

    /** A listener registered both ways hears of the one completion once. */
    protected void notifyCompletion() {
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
        if (onPlayPauseListener != null && onPlayPauseListener != onCompletionListener) {
            onPlayPauseListener.onCompletion();
        }
    }
}
