package listeners;

import android.view.View;

import com.lanviren.taxi.newdriver.view.DriverSmsCodeActivity;

import smscode.SmsCodeView;

/**
 * A click on the code screen's "no SMS" link or try-again button; the index tells what it does.
 */
public class NoSmsClickListener implements View.OnClickListener {

    private final DriverSmsCodeActivity activity;
    private final int index;

    public NoSmsClickListener(DriverSmsCodeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 4:
                activity.getCallback().ifPresent(SmsCodeView.Callback::onResendClicked);
                break;
            default:
                throw new IllegalStateException("No click " + index);
        }
    }
}
