/*
 * Binds the country-name TextView inside a region picker list row and chooses its text style
 * resource from a TextStyle.Style value.
 */
package com.lanviren.taxi.android.presentation.view;

import android.view.View;
import android.widget.TextView;

import ce.TextStyle;

import es.com.yellow.taxi.barcelona.conductor.R;

import yf.StyledTextBinder;

public final class CountryNameViewHolder extends StyledTextBinder<TextView> {

    public CountryNameViewHolder(View view) {
        super(view, R.id.region_picker_list_item_country_name);
    }

    @Override
    public int getStyleResId(TextStyle.Style style) {
        switch (style) {
            case LABEL:
                return R.style.text_05_P1;
            // Every style other than LABEL falls back to text_04_B1.
            default:
                return R.style.text_04_B1;
        }
    }
}
