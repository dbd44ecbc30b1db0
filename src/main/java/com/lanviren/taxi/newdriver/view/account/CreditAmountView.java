/*
 * Binds the credit amount text on the credit info screen and colours it by style. ERROR selects
 * the demo_round_view_background_normal colour, and every other style selects text_head_card.
 */
package com.lanviren.taxi.newdriver.view.account;

import android.app.Activity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import es.com.yellow.taxi.barcelona.conductor.R;

import yf.StyledTextBinder;

import ce.TextStyle;

public final class CreditAmountView extends StyledTextBinder<TextView> {
    public CreditAmountView(Activity activity) {
        super(activity, R.id.credit_info_amount);
    }

    @Override
    public final void applyTextStyle(TextStyle.Style style) {
        // ContextCompat resolves the colour against the view's own context, so the lookup works on
        // all API levels.
        this.view.setTextColor(ContextCompat.getColor(this.view.getContext(), style == TextStyle.Style.ERROR ? R.color.demo_round_view_background_normal : R.color.text_head_card));
    }
}
