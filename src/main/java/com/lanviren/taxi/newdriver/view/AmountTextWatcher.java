package com.lanviren.taxi.newdriver.view;

import android.text.Editable;
import android.widget.EditText;

import ze.SimpleTextWatcher;

/**
 * Reads the amount typed into a field as it changes: whole units and at most two decimals after a
 * point or a comma, in cents; null while the text is no amount.
 */
public class AmountTextWatcher extends SimpleTextWatcher {

    public final EditText editText;

    private Long amountCents;

    public AmountTextWatcher(EditText editText) {
        this.editText = editText;
        this.amountCents = parse(editText.getText().toString());
        editText.addTextChangedListener(this);
    }

    public Long getAmountCents() {
        return amountCents;
    }

    @Override
    public void afterTextChanged(Editable s) {
        amountCents = parse(s.toString());
    }

    /** "12" is 1200 cents, "12.5" and "12,50" 1250; "", "1.234" and "-3" are no amount. */
    public static Long parse(String text) {
        String amount = text.trim();
        if (!amount.matches("\\d{1,9}([.,]\\d{0,2})?")) {
            return null;
        }
        String[] parts = amount.split("[.,]", -1);
        long cents = Long.parseLong(parts[0]) * 100;
        if (parts.length > 1 && !parts[1].isEmpty()) {
            cents += Long.parseLong((parts[1] + "0").substring(0, 2));
        }
        return cents;
    }
}
