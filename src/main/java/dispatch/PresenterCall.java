package dispatch;

import auth.AuthView;

import java.util.function.Consumer;

/**
 * A call a screen hands to its presenter; the index tells which.
 */
public class PresenterCall implements Consumer<Object> {

    public final Object owner;
    public final Object value;
    public final int index;

    public PresenterCall(Object owner, Object value, int index) {
        this.owner = owner;
        this.value = value;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        switch (index) {
            case 6:
                ((AuthView.Listener) presenter).onToken((String) value);
                break;
            default:
                throw new IllegalStateException("No presenter call " + index);
        }
    }
}
