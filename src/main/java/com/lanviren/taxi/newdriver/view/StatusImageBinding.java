package com.lanviren.taxi.newdriver.view;

import android.widget.ImageView;

import binders.ImageHolderBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.function.Consumer;

import paymentstatus.PaymentStatusView;

import ui.ViewUtils;

/**
 * Maps a PaymentStatusView.Status to an icon; only visibility and value have effect, text, click
 * listener and enabled calls are ignored.
 */
public final class StatusImageBinding implements ImageHolderBinder {

	public final ImageView imageView;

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
		PaymentStatusView.Status status = (PaymentStatusView.Status) value;
		int imageRes;
		if (status == null) {
			// A null status sets resource 0, which leaves the image empty.
			imageRes = 0;
		} else {
			// First status shows the success icon, the next two the error icon; any other leaves the image unchanged.
			int ordinal = status.ordinal();
			// Depends on the declaration order of Status; reordering that enum changes which icon
			// each status gets.
			if (ordinal != 0) {
				if (ordinal != 1 && ordinal != 2) {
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
