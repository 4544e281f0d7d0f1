/*
 * start fixes an end time on the elapsed-realtime clock. A self-posting runnable then redraws the
 * remaining time and reschedules itself until it reaches zero. Drawing goes through the surface
 * texture, so it is skipped while there is no surface. When a surface becomes available, the view
 * redraws from mRunning, mFinished and the saved times.
 */
package com.lc.reputation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.TextureView;

import androidx.core.content.ContextCompat;

import com.lc.reputation.R;

import java.util.Locale;

/**
 * Counts down from setTime to zero once a second after start, drawing the time left as
 * hh:mm:ss. Listener calls come on the main thread; onCountDownStop when the view goes away
 * with time left.
 */
public class CountDownTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This holds the duration given to setTime; start measures from it. A value of zero or less
     * makes start report onCountDownTimeError.
     */
    private long mMillisInFuture;
    private long mEndTime;
    private boolean mRunning;
    private boolean mFinished;
    private EasyCountDownListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The time left is measured against elapsedRealtime, which wall-clock changes do not
            // move.
            long left = mEndTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                mFinished = true;
                drawTime(0);
                if (mListener != null) {
                    mListener.onCountDownCompleted();
                }
                return;
            }
            drawTime(left);
            // The delay runs until the remaining time next crosses a whole second. With 2500 ms
            // left it is 2499 % 1000 + 1 = 500; with 2000 ms left it is 1000. So each redraw shows
            // a new second.
            postDelayed(this, (left - 1) % 1000 + 1);
        }
    };

    public CountDownTextureView(Context context) {
        super(context);
        init(context);
    }

    public CountDownTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountDownTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOpaque(false);
        setSurfaceTextureListener(this);
        mPaint.setColor(ContextCompat.getColor(context, R.color.themeColor));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    /**
     * The end time is left unchanged, so a running count keeps going and its next tick draws over
     * this value.
     */
    public void setTime(long millisInFuture) {
        mMillisInFuture = millisInFuture;
        mFinished = false;
        drawTime(millisInFuture);
    }

    public void start() {
        if (mMillisInFuture <= 0) {
            if (mListener != null) {
                mListener.onCountDownTimeError();
            }
            return;
        }
        // A queued tick is removed first so that a restart does not run two tick chains.
        removeCallbacks(mTick);
        mEndTime = SystemClock.elapsedRealtime() + mMillisInFuture;
        mRunning = true;
        mFinished = false;
        if (mListener != null) {
            mListener.onCountDownStart();
        }
        // The first value is drawn at once on the calling thread; later ticks run from the view's
        // message queue.
        mTick.run();
    }

    public void setEasyCountDownListener(EasyCountDownListener listener) {
        mListener = listener;
    }

    private void drawTime(long millis) {
        if (!isAvailable()) {
            return;
        }
        Canvas canvas = lockCanvas();
        if (canvas == null) {
            return;
        }
        // Seconds are rounded up, so 2500 ms shows 00:00:03 and only zero shows 00:00:00. As
        // another example, 3661000 ms shows 01:01:01.
        long seconds = (millis + 999) / 1000;
        String text = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // The text's baseline is centred vertically. Ascent is negative, so with ascent -40 and
        // descent 10 the baseline sits 15 px below the middle.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, mPaint);
        unlockCanvasAndPost(canvas);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A running count shows the time left, a finished one shows zero, and otherwise the view
        // shows the last setTime value.
        drawTime(mRunning ? mEndTime - SystemClock.elapsedRealtime() : mFinished ? 0 : mMillisInFuture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        onSurfaceTextureAvailable(surface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the view release the surface texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a running count is stopped here and reported with the milliseconds it still had. A
        // finished or never-started count calls nothing.
        if (mRunning) {
            mRunning = false;
            removeCallbacks(mTick);
            if (mListener != null) {
                mListener.onCountDownStop(mEndTime - SystemClock.elapsedRealtime());
            }
        }
    }

    public interface EasyCountDownListener {
        void onCountDownStart();

        void onCountDownTimeError();

        void onCountDownStop(long millisInFuture);

        void onCountDownCompleted();
    }
}
