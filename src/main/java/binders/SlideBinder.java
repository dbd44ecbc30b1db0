package binders;

import android.app.Activity;
import android.view.View;

import androidx.core.view.OneShotPreDrawListener;

import binding.ViewBinder;

/**
 * A panel that slides between a collapsed and an expanded position, given as the view's Y by
 * the subclass and read once the layout is done. Without animation it jumps there.
 */
public class SlideBinder<V extends View> extends ViewBinder<V> {

    public boolean animationEnabled;
    public final int durationMs;

    public SlideBinder(V view, boolean animationEnabled, int durationMs) {
        super(view);
        this.animationEnabled = animationEnabled;
        this.durationMs = durationMs;
    }

    public SlideBinder(Activity activity, int id, int durationMs) {
        super(activity, id);
        this.animationEnabled = true;
        this.durationMs = durationMs;
    }

    public float getCollapsedY() {
        return view.getY();
    }

    public float getExpandedY() {
        return view.getY();
    }

    public void collapse() {
        whenLaidOut(() -> slideTo(getCollapsedY()));
    }

    public void expand() {
        whenLaidOut(() -> slideTo(getExpandedY()));
    }

    private void whenLaidOut(Runnable action) {
        View root = view.getRootView();
        if (root.isLaidOut() && !root.isLayoutRequested()) {
            action.run();
        } else {
            OneShotPreDrawListener.add(view, action);
        }
    }

    private void slideTo(float y) {
        view.animate().y(y).setDuration(animationEnabled ? durationMs : 0).start();
    }
}
