/*
 * Runs the terms action chosen by index against the code screen's callback, if one is set.
 */
package listeners;

import com.lanviren.taxi.newdriver.view.DriverSmsCodeActivity;

import smscode.SmsCodeView;

/**
 * A click on the code screen's terms link; the index tells what it does.
 */
public class TermsClickAction implements Runnable {

    private final DriverSmsCodeActivity activity;
    private final int index;

    public TermsClickAction(DriverSmsCodeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        // Only index 18 is handled; any other index throws IllegalStateException when run, not
        // when the action is constructed.
        switch (index) {
            case 18:
                activity.getCallback().ifPresent(SmsCodeView.Callback::onTermsClicked);
                break;
            default:
                throw new IllegalStateException("No terms action " + index);
        }
    }
}
