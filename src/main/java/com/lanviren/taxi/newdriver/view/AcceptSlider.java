/*
 * Presents a slide view exactly as SwipeButtonPresenter does, and can also be handed out as an
 * ActionControl.
 */
package com.lanviren.taxi.newdriver.view;

import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import controls.ActionControl;

/**
 * The slide that accepts a job.
 */
public class AcceptSlider extends SwipeButtonPresenter implements ActionControl {

    public AcceptSlider(SlideToActionView view) {
        super(view);
    }
}
