package common.taxi.client.android.presentation.widget;

import com.lanviren.taxi.newdriver.widget.SlideToActionView;

/**
 * Measures a laid-out slider: the thumb's resting width and how far the thumb can travel.
 */
public final class SlideToUnlockMeasureRunnable implements Runnable {

    public final SlideToActionView view;

    public SlideToUnlockMeasureRunnable(SlideToActionView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.restWidth = view.thumbContainer.getWidth();
        view.trackWidth = view.getWidth() - view.restWidth;
    }
}
