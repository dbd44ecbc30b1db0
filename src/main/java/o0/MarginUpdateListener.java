/*
 * Copies each animation frame's value into a view's margin, chosen by index, and lays the view out
 * again. Index 1 is the bottom margin; any other index throws on the first frame.
 */
package o0;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Follows an animated value with a view's margin, by index: 1 the bottom margin. */
public final class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ViewGroup.MarginLayoutParams params;
    public final View view;
    public final int index;

    public MarginUpdateListener(ViewGroup.MarginLayoutParams params, View view, int index) {
        this.params = params;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        switch (index) {
            case 1:
                // The animator must produce Integer values, for example from ValueAnimator.ofInt.
                params.bottomMargin = (Integer) animator.getAnimatedValue();
                view.requestLayout();
                break;
            default:
                throw new IllegalStateException("Unknown margin " + index);
        }
    }
}
