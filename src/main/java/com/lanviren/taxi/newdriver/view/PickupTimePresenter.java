/*
 * Shows the pickup time on the main card. setVisible applies the base TextBinder change, then
 * shows or hides the outer container with VISIBLE or GONE.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;

import es.com.yellow.taxi.barcelona.conductor.R;

import binding.TextBinder;

public class PickupTimePresenter extends TextBinder {

    private final View pickupTimeContainer;

    public PickupTimePresenter(Activity activity, View pickupTimeContainer) {
            super(activity, R.id.driver_on_the_way_pickup_time);
        this.pickupTimeContainer = pickupTimeContainer;
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        pickupTimeContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
