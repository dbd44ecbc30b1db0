/*
 * Runs a toolbar click on the contact screen by handing the matching presenter method to the
 * activity's withPresenter. The target is cast to that activity on every run, so a target of any
 * other type fails with a ClassCastException.
 */
package actions;

import com.lanviren.taxi.newdriver.view.DriverGetInTouchActivity;

/**
 * A toolbar button's click, by index: 0 is the contact screen's navigation button, 1 its action
 * button.
 */
public final class ClickAction implements Runnable {

    public final Object target;
    public final int index;

    public ClickAction(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        DriverGetInTouchActivity activity = (DriverGetInTouchActivity) target;
        switch (index) {
            case 0:
                activity.withPresenter(getintouch.View.Presenter::onNavigationClicked);
                break;
            case 1:
                activity.withPresenter(getintouch.View.Presenter::onActionClicked);
                break;
            // Any index other than 0 or 1 throws at the click itself.
            default:
                throw new IllegalStateException("Unknown click action " + index);
        }
    }
}
