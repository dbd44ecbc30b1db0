/*
 * Shows the money value as styled text. setVisible never calls the base method and only switches
 * the container between VISIBLE and GONE, so a hidden container takes no layout space. getStyleRes
 * maps each TextStyle.Kind to a style resource, and a null kind would throw NullPointerException
 * at the switch.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;

import ce.TextStyle;

import es.com.yellow.taxi.barcelona.conductor.R;

import yf.StyledTextBinder;

public class MoneyPresenter extends StyledTextBinder {

    private final View container;

    public MoneyPresenter(Activity activity, View container) {
        super(activity, R.id.driver_on_the_way_money);
        this.container = container;
    }

    @Override
    public final void setVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final int getStyleRes(TextStyle.Kind style) {
        // Same mapping as TimePresenter: Normal and WithArrow give black accent, Error red, anything
        // else returns 0.
        switch (style) {
            case Normal:
            case WithArrow:
                return R.style.style_text_black_text_accent;
            case Error:
                return R.style.style_text_red_text_accent;
        }

        return 0;
    }
}
