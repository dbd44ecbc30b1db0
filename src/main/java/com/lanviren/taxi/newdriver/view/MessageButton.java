/*
 * Binds the message button by its fixed id; setValue sends text to a separately passed TextView
 * instead, so the label can be a child view.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.widget.TextView;

import binding.ViewBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

public final class MessageButton extends ViewBinder {

	public final TextView textView;

	public MessageButton(Activity activity, TextView textView) {
		super(activity, R.id.driver_offer_details_message_button);
		this.textView = textView;
	}

	@Override
	public final void setValue(String text) {
		textView.setText(text);
	}
}
