package rk;

import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import common.taxi.client.android.presentation.widget.SlideToUnlockMeasureRunnable;

/**
 * Work on a laid-out view of the trip screen, by index: 1 measures the swipe button's track.
 */
public final class ViewTask implements Runnable {

    public final SlideToActionView view;
    public final int index;

    public ViewTask(SlideToActionView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 1:
                new SlideToUnlockMeasureRunnable(view).run();
                break;
            default:
                throw new IllegalStateException("Unknown task " + index);
        }
    }
}
