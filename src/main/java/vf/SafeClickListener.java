package vf;

import android.os.SystemClock;
import android.view.View;

/**
 * Runs its action on a click, once for a double tap: a click within half a second of the last
 * one it ran is dropped.
 */
public class SafeClickListener implements View.OnClickListener {

    public static final long INTERVAL_MS = 500;

    public final Runnable action;

    private long lastClick = -INTERVAL_MS;

    public SafeClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick >= INTERVAL_MS) {
            lastClick = now;
            action.run();
        }
    }
}
