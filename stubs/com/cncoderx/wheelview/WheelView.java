// Stand-in for cncoderx WheelView (WheelView), written for this project.
package com.cncoderx.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A vertical picker of text entries: the entry in the middle row is selected. Dragging scrolls the
 * entries and settles on the nearest one; tapping a row above or below selects it. Entries come
 * from setEntries or from the XML attribute android:entries.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final List<CharSequence> entries = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final int itemHeight;
    private int currentIndex;
    /** Pixels the entries are dragged down from the selected row (negative: up). */
    private float scroll;
    private float downY;
    private float lastY;
    private OnWheelChangedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeight = (int) (textSize * 2.2f);
        paint.setTextAlign(Paint.Align.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] fromXml = a.getTextArray(0);
        a.recycle();
        if (fromXml != null) {
            entries.addAll(Arrays.asList(fromXml));
        }
    }

    /** Replaces the entries and selects the first one. */
    public void setEntries(Collection<? extends CharSequence> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
        currentIndex = 0;
        scroll = 0;
        requestLayout();
        invalidate();
    }

    public CharSequence getItem(int index) {
        return entries.get(index);
    }

    public void setCurrentIndex(int index, boolean animated) {
        // animated is ignored in this stub, so the wheel jumps straight to the entry, while the
        // library scrolls to it when animated is true.
        select(index);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        index = Math.max(0, Math.min(index, entries.size() - 1));
        scroll = 0;
        int old = currentIndex;
        if (index >= 0 && index != old) {
            currentIndex = index;
            if (listener != null) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float width = 0;
        for (CharSequence entry : entries) {
            width = Math.max(width, paint.measureText(entry, 0, entry.length()));
        }
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        float x = getWidth() / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, paint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, paint);
        for (int i = 0; i < entries.size(); i++) {
            float distance = (i - currentIndex) * itemHeight + scroll;
            if (Math.abs(distance) > center + itemHeight) {
                continue;
            }
            paint.setColor(Math.abs(distance) < itemHeight / 2f ? 0xFF333333 : 0xFF999999);
            drawItem(canvas, entries.get(i), x, center + distance, distance / center, paint);
        }
    }

    /** Draws one entry centred at (x, y); ratio is its distance from the middle row, -1 to 1 at the edges. */
    protected void drawItem(Canvas canvas, CharSequence text, float x, float y, float ratio, Paint paint) {
        paint.setTextSize(textSize);
        canvas.drawText(text, 0, text.length(), x, y - (paint.ascent() + paint.descent()) / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scroll += event.getY() - lastY;
                lastY = event.getY();
                float position = Math.max(0, Math.min(currentIndex - scroll / itemHeight, entries.size() - 1));
                scroll = (currentIndex - position) * itemHeight;
                invalidate();
                return true;
            // A release settles on the nearest entry at once, since this stub has no fling, unlike
            // the library, which keeps the wheel turning with the finger's speed.
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < itemHeight / 4f) {
                    select(currentIndex + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
                } else {
                    select(Math.round(currentIndex - scroll / itemHeight));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                select(Math.round(currentIndex - scroll / itemHeight));
                return true;
            default:
                return true;
        }
    }
}
