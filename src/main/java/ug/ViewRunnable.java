package ug;

import android.view.View;

/**
 * Work on a view after its animation, by index: 2 drops the finished animation, whose end state
 * is the view's own.
 */
public final class ViewRunnable implements Runnable {

    public final View view;
    public final int index;

    public ViewRunnable(View view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 2:
                view.clearAnimation();
                break;
            default:
                throw new IllegalStateException("Unknown task " + index);
        }
    }
}
