package dj;

import com.lanviren.taxi.driver.view.AddCreditCardActivity;

import gd.AddCreditCardContract.Field;

import java.util.function.Consumer;

/**
 * The add-card screen's text changes and buttons, by index: the field whose text changed
 * (0 email, 1 DNI, 2 city, 3 street, 4 number, 5 payer, 8 expiry, 9 CVV, 10 postal code,
 * 11 holder name), or the button clicked (6 Add, 7 Skip).
 */
public final class TextChangeListener implements Consumer<String>, Runnable {

    private static final Field[] FIELDS = {Field.HOLDER_EMAIL, Field.HOLDER_DNI, Field.CITY, Field.STREET_ADDRESS,
            Field.NUMBER, Field.PAYER_NAME, null, null, Field.EXPIRY, Field.CVV, Field.POSTAL_CODE, Field.HOLDER_NAME};

    public final AddCreditCardActivity activity;
    public final int index;

    public TextChangeListener(AddCreditCardActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void accept(String text) {
        Field field = index < FIELDS.length ? FIELDS[index] : null;
        if (field == null) {
            throw new IllegalStateException("Unknown text field " + index);
        }
        activity.getPresenter().ifPresent(presenter -> presenter.onFieldChanged(field, text));
    }

    @Override
    public void run() {
        switch (index) {
            case 6:
                activity.getPresenter().ifPresent(presenter -> presenter.onAddClicked());
                break;
            case 7:
                activity.getPresenter().ifPresent(presenter -> presenter.onSkipClicked());
                break;
            default:
                throw new IllegalStateException("Unknown button " + index);
        }
    }
}
