package vb;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Delayed work on two views, by index: 21 grows the navigate button's label again while the
 * button shows, to draw the driver's eye back to it.
 */
public final class IndexedRunnable implements Runnable {

    public final int index;
    public final View label;
    public final View button;

    public IndexedRunnable(int index, View label, View button) {
        this.index = index;
        this.label = label;
        this.button = button;
    }

    @Override
    public void run() {
        switch (index) {
            case 21:
                if (button.getVisibility() == View.VISIBLE) {
                    Animation grow = new ScaleAnimation(
                            0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
                    grow.setDuration(800);
                    label.setVisibility(View.VISIBLE);
                    label.startAnimation(grow);
                }
                break;
            default:
                throw new IllegalStateException("Unknown task " + index);
        }
    }
}
