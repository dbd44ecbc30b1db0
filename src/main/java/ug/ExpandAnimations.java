/*
 * Switches a view between VISIBLE and GONE, fading it while started is true and switching at once
 * otherwise.
 */
package ug;

import android.view.View;

/**
 * Shows and hides views with a fade while the screen is started, at once otherwise.
 */
public final class ExpandAnimations {

    private ExpandAnimations() {
    }

    public static void animateVisibility(View view, boolean visible, boolean started, int durationMs) {
        // The running fade is cancelled first; a cancelled fade-out never runs its end action, so
        // it cannot set GONE after a later show.
        view.animate().cancel();
        if (!started) {
            view.setAlpha(1f);
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (visible) {
            if (view.getVisibility() != View.VISIBLE) {
                // A view that is already visible fades up from its current alpha, so a half-faded
                // view carries on without a jump.
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1f).setDuration(durationMs).start();
        } else {
            view.animate().alpha(0f).setDuration(durationMs).withEndAction(() -> {
                view.setVisibility(View.GONE);
                // Alpha goes back to 1 after hiding, so a later instant show is not left
                // transparent.
                view.setAlpha(1f);
            }).start();
        }
    }
}
