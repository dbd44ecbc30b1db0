package com.lanviren.taxi.newdriver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import es.com.yellow.taxi.barcelona.conductor.R;

/**
 * A thin bar that shows how much of a countdown has run: it fills up over the countdown, or,
 * started in reverse, empties.
 */
public class TimeLine extends View {

    private final Paint paint = new Paint();
    private long duration;
    private long startedAt;
    private boolean reverse;
    private boolean running;

    public TimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.primary_color));
    }

    /** Starts a countdown of duration ms, of which phase ms have already run. */
    public void start(long duration, long phase, boolean reverse) {
        this.duration = duration;
        this.startedAt = SystemClock.uptimeMillis() - phase;
        this.reverse = reverse;
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running || duration <= 0) {
            return;
        }
        float done = Math.min(1f, (SystemClock.uptimeMillis() - startedAt) / (float) duration);
        float filled = reverse ? 1f - done : done;
        canvas.drawRect(0, 0, getWidth() * filled, getHeight(), paint);
        if (done < 1f) {
            postInvalidateOnAnimation();
        }
    }
}
