package actions;

import java.util.function.Consumer;

import gd.AddCreditCardContract;

/**
 * What a screen hands its presenter, by index: 22 tells the add-card presenter that a card scan
 * came back.
 */
public final class ViewAction implements Consumer<Object> {

    public final int index;

    public ViewAction(int index) {
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        switch (index) {
            case 22:
                ((AddCreditCardContract.Presenter) presenter).onScanResult();
                break;
            default:
                throw new IllegalStateException("Unknown view action " + index);
        }
    }
}
