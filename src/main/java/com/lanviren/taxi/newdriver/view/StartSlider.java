package com.lanviren.taxi.newdriver.view;

import com.lanviren.taxi.newdriver.widget.SlideToActionView;

/**
 * The slide that starts a scheduled job.
 */
public class StartSlider extends SwipeButtonPresenter {

    public StartSlider(SlideToActionView view) {
        super(view);
    }
}
