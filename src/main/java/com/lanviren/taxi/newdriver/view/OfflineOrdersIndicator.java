/*
 * Turns the main_get_future_orders_when_offline view into an on/off indicator: a true value sets a
 * green circle background, false a gray one. It adds no click handling, only updateView.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;

import binders.SwitchBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

public final class OfflineOrdersIndicator extends SwitchBinder<View> {

    @Override
    public final void updateView() {
        int background =
                value ? R.drawable.circle_green
                  : R.drawable.circle_gray;
        view.setBackgroundResource(background);
    }

    public OfflineOrdersIndicator(Activity activity) {
        super(activity, R.id.main_get_future_orders_when_offline);
    }
}
