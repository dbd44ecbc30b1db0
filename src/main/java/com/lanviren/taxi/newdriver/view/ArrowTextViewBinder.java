/*
 * Shows or hides a forward arrow at the end of a text view when the presenter toggles visibility.
 * The view's visibility itself is not changed; only the trailing drawable and its padding change.
 */
package com.lanviren.taxi.newdriver.view;

import android.widget.TextView;

import common.taxi.client.android.DisplayUtils;

import es.com.yellow.taxi.barcelona.conductor.R;

import ce.TextPresenter;

public final class ArrowTextViewBinder implements TextPresenter {
    public final TextView textView;

    public ArrowTextViewBinder(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void setText(String text) {
    }

    @Override
    public final void setEnabled(boolean enabled) {
    }

    @Override
    public final void setVisible(boolean visible) {
        // Resource id 0 removes the end drawable, so hiding clears the arrow while the text stays
        // on screen.
        int arrow = visible ? R.drawable.ic_forward_arrow_a : 0;
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0);
        // The 10 dp gap is converted to pixels for the screen density. It is reset to 0 when the
        // arrow is hidden, so the text gets that space back.
        textView.setCompoundDrawablePadding(visible ? DisplayUtils.dpToPx(textView.getContext(), 10.0f) : 0);
    }
}
