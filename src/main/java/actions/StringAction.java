/*
 * Hands a text to a presenter chosen by index. Index 8 casts the presenter to the sign-in listener
 * and passes the text as the new phone number.
 */
package actions;

import auth.AuthView;

import java.util.function.Consumer;

/**
 * Hands a text to a presenter; the index tells which.
 */
public class StringAction implements Consumer<Object> {

    public final String value;
    public final int index;

    public StringAction(String value, int index) {
        this.value = value;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        switch (index) {
            case 8:
                ((AuthView.Listener) presenter).onPhoneNumberChanged(value);
                break;
            // Any other index throws at once.
            default:
                throw new IllegalStateException("No string action " + index);
        }
    }
}
