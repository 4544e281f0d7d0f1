// Stand-in for cncoderx WheelView (Wheel3DView), written for this project.
package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/** A WheelView whose entries shrink and fade towards the edges, as on a turning drum. */
public class Wheel3DView extends WheelView {
    public Wheel3DView(Context context) {
        super(context);
    }

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawItem(Canvas canvas, CharSequence text, float x, float y, float ratio, Paint paint) {
        float scale = (float) Math.cos(Math.min(Math.abs(ratio), 1f) * Math.PI / 2.4);
        canvas.save();
        canvas.scale(1f, scale, x, y);
        paint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
        super.drawItem(canvas, text, x, y, ratio, paint);
        canvas.restore();
    }
}
