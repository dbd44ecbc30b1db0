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
        // Normal and WithArrow give the black accent, Error red, and any other kind returns 0.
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
