/*
 * Binds the send credit row of the credit info screen. Values go to the row's text view, and a
 * separate divider follows the row's visibility.
 */
package com.lanviren.taxi.newdriver.view.account;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import binding.ViewBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

public final class CreditSendView extends ViewBinder {
    private final View divider;
    private final TextView textView;

    public CreditSendView(Activity activity, TextView textView, View divider) {
        super(activity, R.id.credit_info_send_credit);
        this.textView = textView;
        this.divider = divider;
    }

    @Override
    public final void setValue(String value) {
        this.textView.setText(value);
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        // GONE rather than INVISIBLE, so a hidden row leaves neither a divider line nor an empty
        // gap where the divider was.
        this.divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
