/*
 * Adapts a Runnable to a view Animation listener, running it from onAnimationEnd. Start and repeat
 * are ignored, so a repeating animation runs the action only when it finally ends.
 */
package ug;

import android.view.animation.Animation;

/** Runs its action when a view animation ends. */
public class AnimationEndListener implements Animation.AnimationListener {

    public final Runnable action;

    public AnimationEndListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        action.run();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
