/*
 * Shows an icon for a payment status in a given ImageView. setValue maps each
 * PaymentStatusView.Status to a drawable, setVisible delegates to ViewUtils, and the text, click
 * and enabled setters are empty.
 */
package com.lanviren.taxi.newdriver.view;

import android.widget.ImageView;

import binders.ImageHolderBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.function.Consumer;

import paymentstatus.PaymentStatusView;

import ui.ViewUtils;

public final class StatusImageBinding implements ImageHolderBinder {

	public final ImageView imageView;

	/**
	 * These setters have empty bodies, so calling them has no effect on the image.
	 */
	@Override
	public final void setText(final String text) {
	}

	@Override
	public final void setClickListener(Consumer listener) {
	}

	@Override
	public final void setEnabled(boolean enabled) {
	}

	@Override
	public final void setVisible(final boolean visible) {
		ViewUtils.setVisible(this.imageView, visible);
	}

	public StatusImageBinding(final ImageView view) {
		this.imageView = view;
	}

	@Override
	public final void setValue(Object value) {
		// Any value that is neither null nor a Status makes this cast throw ClassCastException.
		PaymentStatusView.Status status = (PaymentStatusView.Status) value;
		int imageRes;
		if (status == null) {
			// Resource 0 leaves the ImageView with no drawable, so a null status clears the icon.
			imageRes = 0;
		} else {
			// SUCCESS shows the success icon, DECLINED and ERROR the error icon; any other leaves the
			// image unchanged.
			if (status != PaymentStatusView.Status.SUCCESS) {
				if (status != PaymentStatusView.Status.DECLINED && status != PaymentStatusView.Status.ERROR) {
					return;
				}
				imageRes = R.drawable.ic_error_red;
			} else {
				imageRes = R.drawable.ic_success;
			}
		}

		this.imageView.setImageResource(imageRes);
	}
}
