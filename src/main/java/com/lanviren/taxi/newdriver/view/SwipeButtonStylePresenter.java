/*
 * Colors the swipe button from a boolean. When value is true, updateView uses primary_color with
 * the theme's content color; when false, it uses red with technical_7 for the content. The view's
 * enabled state is never changed here.
 */
package com.lanviren.taxi.newdriver.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import es.com.yellow.taxi.barcelona.conductor.R;

import theme.Theme;

import binders.SwitchBinder;

public class SwipeButtonStylePresenter extends SwitchBinder<SlideToActionView> {

    public SwipeButtonStylePresenter(SlideToActionView swipeButton) {
        super(swipeButton);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // Ignored: the enabled state is not applied to the swipe button.
    }

    @Override
    public final void updateView() {
        Context context = view.getContext();
        view.setColor(ContextCompat.getColor(context, value ? R.color.primary_color : R.color.red));
        view.setContentColor(value ? Theme.from(context).getContentColor() : ContextCompat.getColor(context, R.color.technical_7));
    }
}
