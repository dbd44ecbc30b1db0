/*
 * Turns a focus change on one add-card field into a presenter call. index picks the Field from
 * FIELDS, and the activity's presenter, if there is one, gets that field and whether the field
 * gained focus.
 */
package dj;

import android.view.View;

import com.lanviren.taxi.driver.view.AddCreditCardActivity;

import gd.AddCreditCardContract.Field;

/**
 * A focus change of an add-card field, by index: 0 email, 1 DNI, 2 city, 3 street, 4 payer,
 * 5 expiry, 6 CVV, 7 postal code, 8 holder name.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {

    /**
     * The order must match the indexes in the class comment, from 0 for HOLDER_EMAIL to 8 for
     * HOLDER_NAME.
     */
    private static final Field[] FIELDS = {Field.HOLDER_EMAIL, Field.HOLDER_DNI, Field.CITY, Field.STREET_ADDRESS,
            Field.PAYER_NAME, Field.EXPIRY, Field.CVV, Field.POSTAL_CODE, Field.HOLDER_NAME};

    public final AddCreditCardActivity activity;
    public final int index;

    public FocusChangeListener(AddCreditCardActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // An index outside 0 to 8 throws even when there is no presenter.
        if (index < 0 || index >= FIELDS.length) {
            throw new IllegalStateException("Unknown focus field " + index);
        }
        activity.getPresenter().ifPresent(presenter -> presenter.onFocusChanged(FIELDS[index], hasFocus));
    }
}
