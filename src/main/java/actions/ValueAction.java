/*
 * Hands a value to a presenter chosen by index. Index 15 casts the presenter to the SMS code
 * callback and the value to a String, and passes it as the changed code.
 */
package actions;

import java.util.function.Consumer;

import smscode.SmsCodeView;

/**
 * Hands a value to a presenter; the index tells which.
 */
public class ValueAction implements Consumer<Object> {

    public final Object value;
    public final int index;

    public ValueAction(Object value, int index) {
        this.value = value;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        switch (index) {
            case 15:
                ((SmsCodeView.Callback) presenter).onCodeChanged((String) value);
                break;
            // Any other index throws at once.
            default:
                throw new IllegalStateException("No value action " + index);
        }
    }
}
