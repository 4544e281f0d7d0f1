/*
 * A FrameLayout built in code. Every constructor runs init, which centres a column holding a
 * spinner above a text line and starts the layout hidden. bindVideoView only ever hides it, and
 * only when the given player is already in its playback state; nothing in this class shows it
 * again.
 */
package com.lc.reputation.utils.live;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * The buffering indicator over a player: a spinner with "加载中...", hidden at first. The player
 * it is set on (setPlayerBufferingIndicator) shows it while loading and hides it once prepared.
 */
public class PolyvLoadingLayout extends FrameLayout {

    public PolyvLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public PolyvLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PolyvLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The column wraps its content and is centred in the frame, with the text under the
        // spinner.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.addView(new ProgressBar(context));
        TextView hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        hint.setText("加载中...");
        content.addView(hint);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /**
     * Ties the indicator to videoView: hidden if that player is already prepared; from then on
     * the player shows and hides it as it loads.
     */
    public void bindVideoView(PolyvVideoView videoView) {
        // A player that is still idle or preparing leaves the current visibility unchanged.
        if (videoView.isInPlaybackState()) {
            setVisibility(GONE);
        }
    }
}
