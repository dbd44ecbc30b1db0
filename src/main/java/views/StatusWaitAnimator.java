package views;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Pulses a waiting view's background between two colours while the view is shown and its screen
 * is started; {@link #update()} applies the flags.
 */
public class StatusWaitAnimator {

    public int firstColor;
    public int secondColor;
    public View view;
    public boolean running;
    public boolean visible;

    private ValueAnimator animator;

    public void update() {
        boolean on = running && visible && view != null;
        if (on && animator == null) {
            View target = view;
            animator = ValueAnimator.ofArgb(firstColor, secondColor);
            animator.setDuration(600);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(animation -> target.setBackgroundColor((Integer) animation.getAnimatedValue()));
            animator.start();
        } else if (!on && animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
