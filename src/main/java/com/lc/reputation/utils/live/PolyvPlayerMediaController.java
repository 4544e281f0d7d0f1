/*
 * Builds its bottom bar in code and drives whichever PolyvVideoView it finds among its ancestors'
 * descendants, caching that player after the first find. Two runnables posted on this view share
 * the timing: mProgress refreshes the seek bar, time and play icon every half second while the
 * video plays with the bar up, and mHide takes the bar down. showControls cancels and reschedules
 * both, so every interaction restarts the hide delay. The network detector handed in is destroyed
 * here once the activity finishes.
 */
package com.lc.reputation.utils.live;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.easefun.polyvsdk.video.PolyvVideoView;

import java.util.Locale;

/**
 * The controls over a player (the nearest PolyvVideoView around it): a bottom bar
 * with play/pause, a seek bar, the time and a full-screen switch. Once the video is prepared a
 * tap shows or hides the bar, together with the view given to setVisibiltyView; it hides by
 * itself after a few seconds. Full screen turns the activity to landscape and stretches the
 * player container given to initConfig.
 */
public class PolyvPlayerMediaController extends PolyvBaseMediaController {

    /**
     * Milliseconds the bar stays up after the last showControls(true) before mHide takes it down.
     */
    private static final int HIDE_DELAY = 3000;
    /**
     * Milliseconds between progress refreshes while the video plays.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private Activity mActivity;
    private LinearLayout mBar;
    private ImageView mPlayButton;
    private SeekBar mSeekBar;
    private TextView mTime;
    private TextView mFullButton;
    private ViewGroup mParent;
    /**
     * Height of the player container, saved when entering full screen and restored on leaving.
     */
    private int mPortraitHeight;
    private View mVisibilityView;
    private PolyvNetworkDetection mNetworkDetection;
    private PolyvVideoView mVideoView;
    /**
     * True while the user drags the seek bar, so the progress refresh does not pull the thumb back
     * under the finger.
     */
    private boolean mTracking;

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            showControls(false);
        }
    };

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            PolyvVideoView videoView = findVideoView();
            if (videoView == null) {
                return;
            }
            // The max is reset on every tick so the bar's range follows the duration the player
            // reports. Seek bar values are player positions, which seekTo takes back directly.
            mSeekBar.setMax(videoView.getDuration());
            if (!mTracking) {
                mSeekBar.setProgress(videoView.getCurrentPosition());
            }
            mTime.setText(format(videoView.getCurrentPosition()) + "/" + format(videoView.getDuration()));
            mPlayButton.setImageResource(videoView.isPlaying()
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            // Reposts itself only while playing with the bar visible. Pausing or hiding ends the
            // loop until showControls runs it again.
            if (videoView.isPlaying() && mBar.getVisibility() == VISIBLE) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public PolyvPlayerMediaController(Context context) {
        super(context);
        init(context);
    }

    public PolyvPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PolyvPlayerMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mActivity = activityOf(context);
        // Sizes are given in dp and converted to pixels: at density 3 the padding is 24 px and the
        // bar below is 120 px high.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);

        mBar = new LinearLayout(context);
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setBackgroundColor(0x99000000);
        mBar.setPadding(padding, 0, padding, 0);
        // Starts hidden; preparedView is what first shows it.
        mBar.setVisibility(GONE);

        mPlayButton = new ImageView(context);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PolyvVideoView videoView = findVideoView();
                if (videoView == null) {
                    return;
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                // Refreshes the icon at once and restarts the hide delay.
                showControls(true);
            }
        });
        mBar.addView(mPlayButton);

        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
                // Keeps the bar up for the whole drag; onStopTrackingTouch reschedules the hide.
                removeCallbacks(mHide);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                PolyvVideoView videoView = findVideoView();
                if (videoView != null) {
                    // Seeks only on release, to the position where the thumb was let go.
                    videoView.seekTo(seekBar.getProgress());
                }
                showControls(true);
            }
        });
        // Zero width with weight 1 lets the seek bar take all the space left by the button, the
        // time and the full-screen text.
        mBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        mTime = new TextView(context);
        mTime.setTextColor(Color.WHITE);
        mTime.setText(format(0) + "/" + format(0));
        mBar.addView(mTime);

        mFullButton = new TextView(context);
        mFullButton.setTextColor(Color.WHITE);
        mFullButton.setPadding(padding, padding, 0, padding);
        mFullButton.setText("全屏");
        mFullButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });
        mBar.addView(mFullButton);

        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density), Gravity.BOTTOM));
    }

    /**
     * parent: the container of the player, which full screen stretches over the whole screen.
     */
    public void initConfig(ViewGroup parent) {
        mParent = parent;
    }

    /**
     * The video is ready: the controls show and taps on the player toggle them from now on.
     */
    public void preparedView() {
        // Taps on the controller do nothing before this call, because the toggling listener is
        // installed only once the video is prepared.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showControls(mBar.getVisibility() != VISIBLE);
            }
        });
        showControls(true);
    }

    /**
     * This player shows no subtitles, so there is nothing to set up.
     */
    public void preparedSRT(PolyvVideoView videoView) {
    }

    /**
     * flowLayout (may be null): the prompt shown before playing over mobile data; flowBtn plays on
     * anyway, cancelBtn closes the prompt.
     */
    public void setPolyvNetworkDetetion(final PolyvNetworkDetection networkDetection, final LinearLayout flowLayout,
                                        View flowBtn, View cancelBtn, int fileType) {
        // Only one detector is held, so handing in a different one destroys the old one. Passing
        // the same one again keeps it.
        if (mNetworkDetection != null && mNetworkDetection != networkDetection) {
            mNetworkDetection.destroy();
        }
        mNetworkDetection = networkDetection;
        if (flowBtn != null) {
            flowBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the consent on the detector, then hides the prompt and starts the
                    // player found among the ancestors.
                    networkDetection.allowMobile();
                    if (flowLayout != null) {
                        flowLayout.setVisibility(GONE);
                    }
                    PolyvVideoView videoView = findVideoView();
                    if (videoView != null) {
                        videoView.start();
                    }
                }
            });
        }
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flowLayout != null) {
                        flowLayout.setVisibility(GONE);
                    }
                }
            });
        }
    }

    public void setFullVisitily(boolean visible) {
        mFullButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * view is shown and hidden together with the controls.
     */
    public void setVisibiltyView(View view) {
        mVisibilityView = view;
    }

    private void showControls(boolean show) {
        // Both runnables are cancelled first so repeated calls never stack timers. Showing then
        // refreshes at once and schedules a single hide.
        removeCallbacks(mHide);
        removeCallbacks(mProgress);
        mBar.setVisibility(show ? VISIBLE : GONE);
        if (mVisibilityView != null) {
            mVisibilityView.setVisibility(show ? VISIBLE : GONE);
        }
        if (show) {
            mProgress.run();
            postDelayed(mHide, HIDE_DELAY);
        }
    }

    private void toggleFullScreen() {
        if (mActivity == null) {
            return;
        }
        // The current orientation decides the direction: portrait goes to landscape, and anything
        // else goes back to portrait.
        boolean toLandscape = PolyvScreenUtils.isPortrait(mActivity);
        if (toLandscape) {
            PolyvScreenUtils.setLandscape(mActivity);
        } else {
            PolyvScreenUtils.setPortrait(mActivity);
        }
        mFullButton.setText(toLandscape ? "退出全屏" : "全屏");
        if (mParent != null) {
            ViewGroup.LayoutParams params = mParent.getLayoutParams();
            if (toLandscape) {
                // The portrait height is saved before MATCH_PARENT replaces it and is put back on
                // the way out, so leaving full screen restores the container's earlier height.
                mPortraitHeight = params.height;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.height = mPortraitHeight;
            }
            mParent.setLayoutParams(params);
        }
        showControls(true);
    }

    private PolyvVideoView findVideoView() {
        // Walks up from the direct parent, searching each ancestor's subtree depth-first, and
        // stops as soon as a player is found. The result is cached in mVideoView, so later calls
        // return it without searching. Before the view is attached there is no parent, and null is
        // returned.
        for (ViewParent parent = getParent(); mVideoView == null && parent instanceof ViewGroup; parent = parent.getParent()) {
            mVideoView = findIn((ViewGroup) parent);
        }
        return mVideoView;
    }

    private PolyvVideoView findIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PolyvVideoView) {
                return (PolyvVideoView) child;
            }
            if (child instanceof ViewGroup) {
                PolyvVideoView found = findIn((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        // Unwraps ContextWrapper layers, such as a themed wrapper around an activity, until an
        // Activity appears. Without one, full screen does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static String format(int millis) {
        // Formats whole seconds as minutes:seconds, two digits each: 125000 gives "02:05". Minutes
        // are not capped at 59, so 3725000 gives "62:05".
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both runnables so neither runs on a detached view.
        removeCallbacks(mHide);
        removeCallbacks(mProgress);
        // The detector is destroyed only when the activity is finishing; any other detach keeps it
        // registered.
        if (mNetworkDetection != null && mActivity != null && mActivity.isFinishing()) {
            mNetworkDetection.destroy();
        }
    }
}
