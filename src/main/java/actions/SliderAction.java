/*
 * Runs work on a slide-to-action view once it is laid out. Index 0 hands the slider to a new
 * measure runnable and runs it at once, on the calling thread.
 */
package actions;

import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import common.taxi.client.android.presentation.widget.SlideToUnlockMeasureRunnable;

/**
 * Work on a laid-out slider, by index: 0 measures its track.
 */
public final class SliderAction implements Runnable {

    public final SlideToActionView slider;
    public final int index;

    public SliderAction(SlideToActionView slider, int index) {
        this.slider = slider;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
                new SlideToUnlockMeasureRunnable(slider).run();
                break;
            // Indexes other than 0 throw, so a wrongly wired slider fails on its first run.
            default:
                throw new IllegalStateException("Unknown action " + index);
        }
    }
}
