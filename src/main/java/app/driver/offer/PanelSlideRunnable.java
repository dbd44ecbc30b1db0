/*
 * When run, animates a SlidingPanel's view to absolute translation targets over 500 ms, using the
 * panel's shared interpolator.
 */
package app.driver.offer;

import android.view.ViewGroup;

import es.com.yellow.taxi.barcelona.conductor.R;

public final class PanelSlideRunnable implements Runnable {
    public final SlidingPanel panel;

    public PanelSlideRunnable(ViewGroup anchorView, SlidingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        SlidingPanel slidingPanel = this.panel;
        // X goes to the size_M dimension and Y to the anchor view's top, both read when run()
        // executes.
        slidingPanel.getPanelView().animate()
                .translationX(slidingPanel.context.getResources().getDimension(R.dimen.size_M))
                .translationY(slidingPanel.getAnchorView().getTop())
                .setInterpolator(SlidingPanel.INTERPOLATOR)
                .setDuration(500L)
                .start();
    }
}
