/*
 * A view animation that sets the thumb's layout width on each frame, going linearly in
 * interpolated time from from down to from minus delta.
 */
package common.taxi.client.android.presentation.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.lanviren.taxi.newdriver.widget.SlideToActionView;

/**
 * Shrinks a slider's thumb from its width by delta pixels.
 */
public final class ThumbWidthAnimation extends Animation {

    private final View thumb;
    private final int from;
    private final int delta;

    public ThumbWidthAnimation(SlideToActionView slider, View thumb, int from, int delta) {
        this.thumb = thumb;
        this.from = from;
        this.delta = delta;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, from 370 and delta 70 give 335 at time 0.5 and 300 at 1.
        thumb.getLayoutParams().width = (int) (from - delta * interpolatedTime);
        thumb.requestLayout();
    }
}
