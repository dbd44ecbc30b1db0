/*
 * Passes one part of a scanned CreditCard to the add-card presenter as a field change, with the
 * index fixed at construction choosing the part. Being a Consumer of the presenter, it runs only
 * when a caller applies it to one.
 */
package dj;

import gd.AddCreditCardContract;
import gd.AddCreditCardContract.Field;

import io.card.payment.CreditCard;

import java.util.Locale;
import java.util.function.Consumer;

/**
 * Hands the add-card presenter one part of a scanned card, by index: 0 the number, 1 the expiry,
 * 2 the CVV, 3 the postal code.
 */
public final class ScanResultAction implements Consumer<AddCreditCardContract.Presenter> {

    public final CreditCard card;
    public final int index;

    public ScanResultAction(CreditCard card, int index) {
        this.card = card;
        this.index = index;
    }

    @Override
    public void accept(AddCreditCardContract.Presenter presenter) {
        switch (index) {
            case 0:
                presenter.onFieldChanged(Field.NUMBER, card.cardNumber);
                break;
            case 1:
                // The expiry is sent as MM/YY. Month 3 and year 2027 give 2027 % 100 = 27, so the
                // field gets "03/27". Locale.US keeps the digits ASCII.
                presenter.onFieldChanged(Field.EXPIRY,
                        String.format(Locale.US, "%02d/%02d", card.expiryMonth, card.expiryYear % 100));
                break;
            case 2:
                presenter.onFieldChanged(Field.CVV, card.cvv);
                break;
            case 3:
                presenter.onFieldChanged(Field.POSTAL_CODE, card.postalCode);
                break;
            default:
                // Indexes outside 0 to 3 are not rejected when the action is built; they fail only
                // when it is applied to a presenter.
                throw new IllegalStateException("Unknown scan part " + index);
        }
    }
}
