package dispatch;

import java.util.function.Consumer;

/** A call on a screen's presenter, by index: 5 is back on the contact screen. */
public final class PresenterCall implements Consumer<Object> {

    public final int index;

    public PresenterCall(int index) {
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        switch (index) {
            case 5:
                ((getintouch.View.Presenter) presenter).onBackPressed();
                break;
            default:
                throw new IllegalStateException("Unknown presenter call " + index);
        }
    }
}
