package driverviews;

import android.view.ViewTreeObserver;

import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import common.taxi.client.android.presentation.widget.SlideToUnlockMeasureRunnable;

/**
 * Measures both sliders' tracks after every layout, so a slider that comes into view measures
 * its track too.
 */
public final class SliderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SlideToActionView start;
    public final SlideToActionView accept;

    public SliderLayoutListener(SlideToActionView start, SlideToActionView accept) {
        this.start = start;
        this.accept = accept;
    }

    @Override
    public void onGlobalLayout() {
        new SlideToUnlockMeasureRunnable(start).run();
        new SlideToUnlockMeasureRunnable(accept).run();
    }
}
