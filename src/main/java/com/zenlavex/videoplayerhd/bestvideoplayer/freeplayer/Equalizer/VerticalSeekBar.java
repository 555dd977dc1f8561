/*
 * Turns the horizontal AppCompat seek bar into a vertical one. Width and height are swapped while
 * measuring and on size changes, and the canvas is rotated before drawing. Touches map the Y
 * position to progress, with max at the top and 0 at the bottom. Each setProgress re-runs
 * onSizeChanged so the thumb is placed again.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
    public VerticalSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Rotate the canvas so the horizontal bar is drawn vertically
    @Override
    public synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90.0f);
        // Together with the rotation, a point at bar position x lands at view height minus x, so
        // the bar's start is drawn at the bottom.
        canvas.translate(-getHeight(), 0.0f);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void onMeasure(int i, int i2) {
        // Measure with the specs swapped, then swap the result back so the bar is as long as the
        // view is tall.
        super.onMeasure(i2, i);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i2, i, i4, i3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled()) {
            return false;
        }
        int action = motionEvent.getAction();
        // Only ACTION_DOWN (0), ACTION_UP (1) and ACTION_MOVE (2) change progress; other actions
        // are consumed with no change.
        if (action != 0 && action != 1 && action != 2) {
            return true;
        }
        // Example: with max 100, height 400 and a touch at y=100, progress is 100 - 25 = 75.
        setProgress(getMax() - ((int) (getMax() * motionEvent.getY() / getHeight())));
        return true;
    }

    // Re-run the size change so the thumb position is refreshed
    @Override
    public synchronized void setProgress(int i) {
        super.setProgress(i);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
