package dispatch;

import auth.AuthView;

import instantoffer.InstantOfferView;

import java.util.function.Consumer;

/**
 * A call a screen hands to its presenter; the index tells which: 5 is back on the contact screen,
 * 6 a sign-in token received, 9 the driver touched the offer screen.
 */
public final class PresenterCall implements Consumer<Object> {

    public final Object owner;
    public final Object value;
    public final int index;

    public PresenterCall(int index) {
        this(null, null, index);
    }

    public PresenterCall(Object owner, Object value, int index) {
        this.owner = owner;
        this.value = value;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        switch (index) {
            case 5:
                ((getintouch.View.Presenter) presenter).onBackPressed();
                break;
            case 6:
                ((AuthView.Listener) presenter).onToken((String) value);
                break;
            case 9:
                ((InstantOfferView.Presenter) presenter).onUserActivity();
                break;
            default:
                throw new IllegalStateException("Unknown presenter call " + index);
        }
    }
}
