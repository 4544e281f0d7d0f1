/*
 * Builds its own centered message TextView and shows or hides itself according to the state type.
 * Any value other than NETWORK_ERROR or NODATA hides it, including unknown values.
 */
package com.base.app.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An overlay for list screens: setErrorType(HIDE_LAYOUT) hides it, NETWORK_ERROR and NODATA show
 * a message over the content.
 */
public class EmptyLayout extends FrameLayout {
    public static final int HIDE_LAYOUT = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int NODATA = 4;

    private final TextView message;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(0xFF999999);
        message.setTextSize(14);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A background set from XML attributes is kept; otherwise the layout is white so the
        // content below doesn't show through.
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }
        // Clickable so that taps on the overlay don't reach the views beneath it.
        setClickable(true);
        // Starts hidden until a screen reports a state.
        setErrorType(HIDE_LAYOUT);
    }

    public void setErrorType(int type) {
        if (type == NETWORK_ERROR) {
            message.setText("网络异常，请检查网络后重试");
            setVisibility(VISIBLE);
        } else if (type == NODATA) {
            message.setText("暂无数据");
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
