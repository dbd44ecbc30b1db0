/*
 * Inflates the credit card layout into this card view and keeps its four text views. setCard fills
 * in brand, masked number and expiry, and shows the expired mark only for expired cards.
 */
package ij;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import es.com.yellow.taxi.barcelona.conductor.R;

/** A saved credit card: brand, last digits and expiry, marked when expired. */
public class CreditCardView extends BaseCardView {

    /** Told of taps on the card's action buttons. */
    public interface ActionButtonsListener {
    }

    public final TextView brandView;
    public final TextView numberView;
    public final TextView expiryView;
    public final TextView expiredView;
    public ActionButtonsListener actionButtonsListener;

    public CreditCardView(Context context) {
        super(context);
        // With attachToRoot true the layout's views become children of this FrameLayout, so the
        // lookups below find them inside it.
        LayoutInflater.from(context).inflate(R.layout.credit_card_view, this, true);
        brandView = findViewById(R.id.credit_card_brand);
        numberView = findViewById(R.id.credit_card_number);
        expiryView = findViewById(R.id.credit_card_expiry);
        expiredView = findViewById(R.id.credit_card_expired);
    }

    public void setActionButtonsClickListener(ActionButtonsListener listener) {
        actionButtonsListener = listener;
    }

    public void setCard(String brand, String last4, String expiry, boolean expired) {
        brandView.setText(brand);
        // Only the last four digits are passed in, formatted through the CreditCard_Number string.
        numberView.setText(getContext().getString(R.string.CreditCard_Number, last4));
        expiryView.setText(expiry);
        // GONE also frees the expired label's space on cards that are still valid.
        expiredView.setVisibility(expired ? View.VISIBLE : View.GONE);
        // The activated state lets state-list drawables give expired cards a different look.
        setActivated(expired);
    }
}
