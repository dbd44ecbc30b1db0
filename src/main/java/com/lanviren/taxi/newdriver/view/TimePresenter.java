package com.lanviren.taxi.newdriver.view;

import android.app.Activity;

import ce.TextStyle;

import es.com.yellow.taxi.barcelona.conductor.R;

import yf.StyledTextBinder;

public class TimePresenter extends StyledTextBinder {

    public TimePresenter(Activity activity) {
        super(activity, R.id.driver_on_the_way_time);
    }

    @Override
    public final int getStyleRes(TextStyle.Kind style) {
        // Depends on Kind's declaration order: ordinals 0 and 1 give the black accent, 2 red, and
        // any other kind returns 0.
        switch (style.ordinal()) {
            case 0:
            case 1:
                return R.style.style_text_black_text_accent;
            case 2:
                return R.style.style_text_red_text_accent;
        }

        return 0;
    }
}
