/*
 * Maps a touch's x position to a whole value from MIN to MAX and draws that value as a line over a
 * row of ticks. onTouchEvent updates currentValue, and onDraw reads the same field through xOf, so
 * the drawing and the touch share one linear scale. The listener hears onScrolling for every event
 * except ACTION_UP, which reports onValueChanged.
 */
package com.welratec.btrackmanager.widget.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ruler of whole values from MIN to MAX (the seconds of a dash cam recording); the finger picks
 * the value under it, shown as the red mark.
 */
public class RulerValuePicker extends View {
    private static final int MIN = 5;
    private static final int MAX = 60;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentValue = 10;
    private RulerValueListener listener;

    public RulerValuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(2f);
        markPaint.setColor(Color.RED);
        markPaint.setStrokeWidth(4f);
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setValuePickerListener(RulerValueListener listener) {
        this.listener = listener;
    }

    /**
     * Linear scale from MIN at the left padding to MAX at the right edge of the usable width; with
     * width 560 and no padding, value 10 sits at 560 * 5 / 55 ≈ 50.9.
     */
    private float xOf(int value) {
        float usable = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + usable * (value - MIN) / (MAX - MIN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        for (int v = MIN; v <= MAX; v++) {
            // Every fifth value gets a half-height tick and the others a quarter-height one, all
            // rising from the bottom edge.
            float tick = v % 5 == 0 ? h / 2 : h / 4;
            canvas.drawLine(xOf(v), h, xOf(v), h - tick, tickPaint);
        }
        canvas.drawLine(xOf(currentValue), 0, xOf(currentValue), h, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // At least 1 so the division below never divides by zero when padding fills the width or
        // the view is not laid out yet.
        float usable = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        // With usable 560 and no padding, x 280 gives 280 / 560 * 55 = 27.5, which rounds to 28,
        // so the value is 33.
        int value = MIN + Math.round((event.getX() - getPaddingLeft()) / usable * (MAX - MIN));
        // A touch past either end clamps to MIN or MAX.
        currentValue = Math.max(MIN, Math.min(MAX, value));
        invalidate();
        if (listener != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) listener.onValueChanged(currentValue);
            else listener.onScrolling(currentValue);
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
