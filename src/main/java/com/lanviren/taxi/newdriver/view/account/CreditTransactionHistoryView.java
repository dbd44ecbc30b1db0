/*
 * Binds the transaction history row of the credit info screen. The base binder is tied to the row
 * id, while setValue writes only to the text view found inside that row.
 */
package com.lanviren.taxi.newdriver.view.account;

import android.app.Activity;
import android.widget.TextView;

import binding.ViewBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

public final class CreditTransactionHistoryView extends ViewBinder {
    private final TextView textView;

    public CreditTransactionHistoryView(Activity activity, TextView textView) {
        super(activity, R.id.credit_info_transaction_history);
        this.textView = textView;
    }

    @Override
    public final void setValue(String value) {
        this.textView.setText(value);
    }
}
