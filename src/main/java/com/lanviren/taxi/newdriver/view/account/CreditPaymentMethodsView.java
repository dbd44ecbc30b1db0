/*
 * Binds the payment methods row of the credit info screen. The base binder holds the row by its
 * id, while setValue writes to the text view passed in, which the activity finds inside that row.
 */
package com.lanviren.taxi.newdriver.view.account;

import android.app.Activity;
import android.widget.TextView;

import binding.ViewBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

public final class CreditPaymentMethodsView extends ViewBinder {
    private final TextView textView;

    public CreditPaymentMethodsView(Activity activity, TextView textView) {
        super(activity, R.id.credit_info_payment_methods);
        this.textView = textView;
    }

    @Override
    public final void setValue(String value) {
        this.textView.setText(value);
    }
}
