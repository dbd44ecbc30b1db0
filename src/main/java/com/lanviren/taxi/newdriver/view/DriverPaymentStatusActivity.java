/*
 * Binds the payment status screen and serves it through PaymentStatusView: the status text and
 * image, a name, the passenger avatar, the toolbar and the rate button. Unlike the lazy screens,
 * onCreate builds every binder eagerly once the layout is inflated. Every getter returns its field
 * as is, so each one returns null until onCreate has run.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.widget.ImageView;

import com.lanviren.taxi.driver.widget.UserAvatarView;

import mvp.BaseMvpActivity;

import binding.TextBinder;
import binding.ToolbarBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

import ml.ActivityLayoutHelper;

import model.ViewEvent;
import model.ViewModel;

import paymentstatus.PaymentStatusView;

import screen.Screen.Item;

import widgets.AvatarViewBinder;

public class DriverPaymentStatusActivity extends BaseMvpActivity<ViewModel, ViewEvent, Item<?>> implements PaymentStatusView {

	/**
	 * These fields are public and not final: onCreate fills them, and any caller can replace them.
	 */
	public TextBinder statusView;
	public StatusImageBinding statusImageBinding;
	public TextBinder nameView;
	public AvatarViewBinder avatarViewBinder;
	public ToolbarBinder toolbarBinder;
	public RateButtonBinding rateButtonBinding;

	@Override
	public final TextBinder getStatusView() {
		return this.statusView;
	}

	@Override
	public final StatusImageBinding getStatusImageBinding() {
		return this.statusImageBinding;
	}

	@Override
	public final TextBinder getNameView() {
		return this.nameView;
	}

	@Override
	public final AvatarViewBinder getAvatarViewBinder() {
		return this.avatarViewBinder;
	}

	/**
	 * Returns this binder field, not the base activity's toolbar, so it is null before onCreate.
	 */
	@Override
	public final ToolbarBinder getToolbar() {
		return this.toolbarBinder;
	}

	@Override
	public final RateButtonBinding getRateButtonBinding() {
		return this.rateButtonBinding;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflation comes first because the two findViewById calls below only find views in
		// content that has already been set.
		ActivityLayoutHelper.inflateLayout(this, R.layout.driver_payment_status);
		this.statusView = new TextBinder(this, R.id.driver_payment_status_status);
		// The image and avatar views are found here and then wrapped, unlike the text binders,
		// which take the activity and an id.
		ImageView statusImage = this.findViewById(R.id.driver_payment_status_image);
		this.statusImageBinding = new StatusImageBinding(statusImage);
		this.nameView = new TextBinder(this, R.id.driver_payment_status_name);
		UserAvatarView avatar = this.findViewById(R.id.driver_payment_status_passenger_photo);
		this.avatarViewBinder = new AvatarViewBinder(avatar);
		this.toolbarBinder = new ToolbarBinder(this);
		this.rateButtonBinding = new RateButtonBinding(this);
	}
}
