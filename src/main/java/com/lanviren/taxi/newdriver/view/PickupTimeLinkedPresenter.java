/*
 * Shows the pickup time on the linked card. setVisible runs the base TextBinder behavior first,
 * then sets the enclosing container to VISIBLE or GONE, so the hidden container frees its layout
 * space.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;

import es.com.yellow.taxi.barcelona.conductor.R;

import binding.TextBinder;

public class PickupTimeLinkedPresenter extends TextBinder {

    private final View pickupTimeContainer;

    public PickupTimeLinkedPresenter(Activity activity, View pickupTimeContainer) {
            super(activity, R.id.driver_on_the_way_pickup_time_linked);
        this.pickupTimeContainer = pickupTimeContainer;
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        pickupTimeContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
