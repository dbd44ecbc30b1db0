package fi;

import android.app.Activity;

import jb.ViewContract;

/**
 * The presenter of a time screen: it drives view V of its activity and holds the screen's
 * {@link TimeState}, null until the screen has a time.
 *
 * @param <V> the screen's view
 */
public abstract class TimePresenter<V> implements ViewContract.Presenter<V> {

    protected final Activity activity;
    protected final V view;

    public TimeState state;

    @SuppressWarnings("unchecked")
    protected TimePresenter(Activity activity) {
        this.activity = activity;
        this.view = (V) activity;
    }
}
