package events;

import java.util.function.Consumer;

import views.RecipientSearchView;

/**
 * Hands a text the user gave to a presenter; the index tells which: 20 a phone number picked
 * from the contacts.
 */
public class TextInputEvent implements Consumer<Object> {

    public final String text;
    public final int index;

    public TextInputEvent(String text, int index) {
        this.text = text;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        switch (index) {
            case 20:
                ((RecipientSearchView.Callback) presenter).onContactPicked(text);
                break;
            default:
                throw new IllegalStateException("No text input event " + index);
        }
    }
}
