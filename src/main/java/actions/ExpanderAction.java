package actions;

import android.view.View;

import java.util.function.Consumer;

/**
 * Readies a touch expander once laid out, by index: 0 puts it above the views it covers, so it
 * gets their touches.
 */
public final class ExpanderAction implements Consumer<View> {

    public final int index;

    public ExpanderAction(int index) {
        this.index = index;
    }

    @Override
    public void accept(View view) {
        switch (index) {
            case 0:
                view.bringToFront();
                break;
            default:
                throw new IllegalStateException("Unknown action " + index);
        }
    }
}
