/*
 * Binds the payout row of the credit info screen. Values go to the row's text view. A separate
 * divider view is shown or hidden whenever the row's own visibility changes.
 */
package com.lanviren.taxi.newdriver.view.account;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import binding.ViewBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

public final class CreditPayoutView extends ViewBinder {
    private final View divider;
    private final TextView textView;

    public CreditPayoutView(Activity activity, TextView textView, View divider) {
        super(activity, R.id.credit_info_payout);
        this.textView = textView;
        this.divider = divider;
    }

    @Override
    public final void setValue(String value) {
        this.textView.setText(value);
    }

    @Override
    public final void setVisible(boolean visible) {
        // The base call handles the row. The divider is a different view, so it has to be switched
        // here to stay in step with the row.
        super.setVisible(visible);
        // A hidden row leaves no gap or stray divider.
        this.divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
