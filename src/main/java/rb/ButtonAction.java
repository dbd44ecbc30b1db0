/*
 * Runs a button's click by a numeric index, using the target and the value it was built with; 10
 * is the only index handled.
 */
package rb;

import com.lanviren.taxi.driver.view.SignInStatusActivity;

import zb.ButtonType;

/**
 * A button's click, by index: 10 hands the sign-in status button's type to the presenter.
 */
public final class ButtonAction implements Runnable {

    public final int index;
    public final Object target;
    public final Object value;

    public ButtonAction(int index, Object target, Object value) {
        this.index = index;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (index) {
            // Any other index throws IllegalStateException. getPresenter gives an Optional, so a
            // click before the activity has its presenter does nothing.
            case 10:
                ((SignInStatusActivity) target).getPresenter()
                        .ifPresent(presenter -> presenter.onButtonClicked((ButtonType) value));
                break;
            default:
                throw new IllegalStateException("Unknown button action " + index);
        }
    }
}
