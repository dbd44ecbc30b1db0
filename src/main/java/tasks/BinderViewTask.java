package tasks;

import android.view.View;

import binders.SlideBinder;

/**
 * A main-screen panel's follow-up once it has moved, by index: 18 (working-radius controls
 * collapsed), 19 (totals hidden) and 20 (working-radius button expanded) bring the view in front
 * of the panel, so the part of the panel tucked under it stays hidden.
 */
public final class BinderViewTask implements Runnable {

    public final int index;
    public final SlideBinder<?> binder;
    public final View view;

    public BinderViewTask(int index, SlideBinder<?> binder, View view) {
        this.index = index;
        this.binder = binder;
        this.view = view;
    }

    @Override
    public void run() {
        switch (index) {
            case 18:
            case 19:
            case 20:
                view.bringToFront();
                break;
            default:
                throw new IllegalStateException("Unknown task " + index);
        }
    }
}
