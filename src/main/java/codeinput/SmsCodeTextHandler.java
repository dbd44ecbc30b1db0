/*
 * Forwards text from the code screen's field to the activity's callback; only index 0 exists.
 */
package codeinput;

import com.lanviren.taxi.newdriver.view.DriverSmsCodeActivity;

import java.util.function.Consumer;

/**
 * Text typed into the code screen's field; the index tells which field.
 */
public class SmsCodeTextHandler implements Consumer<String> {

    private final DriverSmsCodeActivity activity;
    private final int index;

    public SmsCodeTextHandler(DriverSmsCodeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void accept(String text) {
        switch (index) {
            case 0:
                // When getCallback has no callback, ifPresent drops the text without error.
                activity.getCallback().ifPresent(callback -> callback.onCodeChanged(text));
                break;
            default:
                // A wrong index is caught only at the first text, not when the handler is built.
                throw new IllegalStateException("No code text " + index);
        }
    }
}
