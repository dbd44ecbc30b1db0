package com.lanviren.taxi.newdriver.view.account;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import binding.TextBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

/**
 * Payout notification badge. It is bound by the text id, but the view passed as container is the
 * notification container, and that container follows visibility.
 */
public final class CreditPayoutNotificationView extends TextBinder {
    private final View container;
    private final TextView textView;

    public CreditPayoutNotificationView(Activity activity, TextView textView, View container) {
        super(activity, R.id.credit_info_button_notification_text);
        this.textView = textView;
        this.container = container;
    }

    @Override
    public final void setValue(String value) {
        this.textView.setText(value);
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        // A hidden container takes no space.
        this.container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
