package com.branevex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar that marks its track with a tick at each of its segments' boundaries.
 */
public class SegmentedSeekBar extends SeekBar {

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int segments;

    public SegmentedSeekBar(Context context) {
        this(context, null);
    }

    public SegmentedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickPaint.setColor(0xffbdbdbd);
    }

    public void setSegments(int segments) {
        this.segments = segments;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (segments > 0) {
            float left = getPaddingLeft();
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float centerY = getHeight() / 2f;
            float radius = 2 * getResources().getDisplayMetrics().density;
            for (int i = 0; i <= segments; i++) {
                canvas.drawCircle(left + width * i / segments, centerY, radius, tickPaint);
            }
        }
        super.onDraw(canvas);
    }
}
