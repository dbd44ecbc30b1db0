/*
 * Screen for confirming profile deletion. It sets its layout in onCreate and gives the presenter
 * binders for the verification code text, the header toolbar and the confirm button through the
 * view accessors. Each binder is built on its first access and reused afterwards. onPause hides
 * the soft keyboard for the focused view, if there is one, before the activity pauses.
 */
package com.lanviren.taxi.android.presentation.profiledeletion;

import android.os.Bundle;
import android.view.View;

import binding.TextBinder;
import binding.ToolbarBinder;
import binding.ViewBinder;

import contract.ProfileDeletionConfirmationView;

import es.com.yellow.taxi.barcelona.conductor.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;
import mvp.ScreenEvents;
import mvp.ScreenState;

import presenter.ConfirmationController;
import presenter.ScreenController;

import ye.Keyboard;

public final class ProfileDeletionConfirmationActivity extends BaseMvpActivity<ConfirmationController<ScreenController>, ScreenState, ScreenEvents.Handler<?>> implements ProfileDeletionConfirmationView {

	/**
	 * Nothing is built at construction; the first getValue creates the binder and caches it for
	 * later calls.
	 */
	public final Lazy verificationCodeText = LazyKt.lazy(() -> new TextBinder<>(this, R.id.profile_deletion_verification_code_text));
	public final Lazy headerView = LazyKt.lazy(() -> new ToolbarBinder(this));
	public final Lazy confirmButton = LazyKt.lazy(() -> new ViewBinder<>(this, R.id.profile_deletion_confirm_button));

	@Override
	public final TextBinder verificationCodeBinder() {
		// Returns the cached lazy value, so every call gets the same TextBinder.
		return (TextBinder)this.verificationCodeText.getValue();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityLayoutHelper.setContentLayout(this, R.layout.profile_deletion_confirmation);
	}

	@Override
	public final void onPause() {
		View currentFocus = getCurrentFocus();
		if (currentFocus != null) {
			Keyboard.hideKeyboard(this, currentFocus);
		}
		super.onPause();
	}

	@Override
	public final ToolbarBinder headerBinder() {
		return (ToolbarBinder)this.headerView.getValue();
	}

	@Override
	public final ViewBinder confirmButtonBinder() {
		return (ViewBinder)this.confirmButton.getValue();
	}

}
