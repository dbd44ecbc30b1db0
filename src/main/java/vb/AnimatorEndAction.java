/*
 * Runs a follow-up when a wallet animator ends, chosen by index. Only 22 is handled: it removes
 * that animator from the activity's animators. Any other index throws when run.
 */
package vb;

import android.animation.ValueAnimator;

import com.lanviren.taxi.newdriver.view.DriverWalletActivity;

/** What follows an animation's end, by index: 22 drops the wallet's finished margin animator. */
public final class AnimatorEndAction implements Runnable {

    public final int index;
    public final DriverWalletActivity<?, ?, ?> activity;
    public final ValueAnimator animator;

    public AnimatorEndAction(int index, DriverWalletActivity<?, ?, ?> activity, ValueAnimator animator) {
        this.index = index;
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public void run() {
        switch (index) {
            case 22:
                // This removes the finished animator, so the activity's collection does not keep
                // animators that have ended.
                activity.animators.remove(animator);
                break;
            default:
                throw new IllegalStateException("Unknown animator end action " + index);
        }
    }
}
