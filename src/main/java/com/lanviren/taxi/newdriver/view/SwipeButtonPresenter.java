package com.lanviren.taxi.newdriver.view;

import android.view.View;

import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import presenter.ButtonPresenter;

/**
 * A slide control as a presenter drives it: its label, whether it takes a slide, and what a
 * completed slide does.
 */
public class SwipeButtonPresenter implements ButtonPresenter {

    public final SlideToActionView view;

    public SwipeButtonPresenter(SlideToActionView view) {
        this.view = view;
    }

    @Override
    public void setValue(String value) {
        view.setTextOn(value);
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
