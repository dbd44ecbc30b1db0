/*
 * Binds the driver_payment_status_button_rate button of a given activity and overrides setVisible
 * so the button switches between VISIBLE and INVISIBLE, never GONE.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import binding.ViewBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

public final class RateButtonBinding extends ViewBinder<Button> {
	// Hidden state keeps the button's space in the layout.
	@Override
	public final void setVisible(final boolean visible) {
		this.view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public RateButtonBinding(final Activity activity) {
		super(activity, R.id.driver_payment_status_button_rate);
	}

}
