/*
 * Runs a Runnable from an Animator's onAnimationEnd, which Android also calls after a cancel. The
 * other callbacks keep the adapter's empty defaults.
 */
package ug;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Runs its action when an animator ends. */
public class AnimatorEndListener extends AnimatorListenerAdapter {

    public final Runnable action;

    public AnimatorEndListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        action.run();
    }
}
