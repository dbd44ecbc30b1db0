/*
 * Makes the heatmap map button an on/off binder. setOnValueChanged stores the callback and routes
 * clicks through a SafeClickListener around a BinderAction on this binder. updateView swaps
 * between the heatmap on and off icons by value, and hiding sets the passed button to GONE.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import actions.BinderAction;

import binders.SwitchBinder;

import vf.SafeClickListener;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.function.Consumer;

public final class HeatmapButton extends SwitchBinder<View> {

    private final View button;

    @Override
    public final void setOnValueChanged(Consumer<Boolean> onValueChanged) {
        this.onValueChanged = onValueChanged;
        SafeClickListener clickListener = new SafeClickListener(new BinderAction(6, this));
        button.setOnClickListener(clickListener);
    }

    @Override
    public final void updateView() {
        // The view must be an ImageView, or this cast throws ClassCastException.
        ImageView image = (ImageView) view;
        image.setImageResource(value ?
                R.drawable.ic_heatmap_on : R.drawable.ic_heatmap_off);
    }

    public HeatmapButton(Activity activity, View button) {
        super(activity, R.id.main_show_heatmap_button);
        this.button = button;
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        int visibility = visible ? View.VISIBLE : View.GONE;
        this.button.setVisibility(visibility);
    }
}
