package com.easefun.polyvsdk.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Polyv VOD player SDK, written for this project: the served player needs
 * ijkplayer and the old support library, which no registry here serves, and the video cloud
 * can't be reached.
 * It shows no picture: setVid prepares a silent clip of CLIP_MS on the main looper, and
 * start/pause/seekTo move a clock through it until completion, telling the listeners as a player
 * would.
 */
public class PolyvVideoView extends PolyvVideoViewListenerEvent {

    /** Length of the silent clip that stands for every video. */
    public static final int CLIP_MS = 10000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean local;
    private boolean autoPlay = true;
    private boolean prepared;
    private boolean playing;
    private int position;
    private long playedFrom;
    private View bufferingIndicator;
    private PolyvBaseMediaController mediaController;

    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            prepared = true;
            if (bufferingIndicator != null) {
                bufferingIndicator.setVisibility(GONE);
            }
            notifyPrepared();
            if (autoPlay) {
                start();
            }
        }
    };

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            playing = false;
            position = CLIP_MS;
            notifyCompletion();
        }
    };

    public PolyvVideoView(Context context) {
        super(context);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVid(String vid) {
        setVid(vid, 0, false);
    }

    public void setVid(String vid, int bitrate, boolean isLocal) {
        // The vid and bitrate are ignored here, and a local play reads no downloaded file, so
        // every video becomes the same silent CLIP_MS clip; the real player loads and plays the
        // named video.
        destroy();
        local = isLocal;
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(VISIBLE);
        }
        handler.post(prepare);
    }

    /** Audio and video modes look the same when nothing is shown. */
    public void changeMode(String mode) {
    }

    public boolean isLocalPlay() {
        return local;
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (position >= CLIP_MS) {
            position = 0;
        }
        playing = true;
        playedFrom = SystemClock.uptimeMillis();
        handler.postDelayed(complete, CLIP_MS - position);
        notifyPlay();
    }

    public void pause() {
        if (!playing) {
            return;
        }
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(complete);
        notifyPause();
    }

    public void pause(boolean fromUser) {
        pause();
    }

    public void seekTo(int msec) {
        if (!prepared) {
            return;
        }
        position = Math.max(0, Math.min(msec, CLIP_MS));
        if (playing) {
            playedFrom = SystemClock.uptimeMillis();
            handler.removeCallbacks(complete);
            handler.postDelayed(complete, CLIP_MS - position);
        }
    }

    public int getDuration() {
        return prepared ? CLIP_MS : 0;
    }

    public int getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return (int) Math.min(CLIP_MS, position + SystemClock.uptimeMillis() - playedFrom);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isInPlaybackState() {
        return prepared;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** There is no playlist to continue into. */
    public void setAutoContinue(boolean autoContinue) {
    }

    public void setPlayerBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setMediaController(PolyvBaseMediaController controller) {
        mediaController = controller;
    }

    public void destroy() {
        handler.removeCallbacks(prepare);
        handler.removeCallbacks(complete);
        prepared = false;
        playing = false;
        position = 0;
    }
}
