/*
 * Shows a scheduled job offer and its actions: onCreate sets lock-screen window flags, inflates
 * driver_scheduled_job and wraps its views in binders, custom buttons, two slide-to-action widgets
 * and an address adapter, which the ScheduledJobView getters return. The started flag, kept by
 * onStart and onStop, and the expand duration read from resources feed the animated visibility of
 * the passenger info and cancel button. Every touch first posts a UserActivityEvent, and calls and
 * messages go out through ActivityLayoutHelper. Getters return null before onCreate or when it
 * stops early because the activity is finishing.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import addresslist.AddressListAdapter;

import ug.ExpandAnimations;

import binding.ProgressBinder;
import binding.TextBinder;
import binding.ViewBinder;

import com.lanviren.taxi.driver.widget.UserAvatarView;
import com.lanviren.taxi.newdriver.view.map.DriverMapFragment;
import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import driverapp.DriverContext;
import driverapp.DriverController;

import driverjobs.AddressItemListener;
import driverjobs.ScheduledJobView;

import driverviews.SliderLayoutListener;
import driverviews.SliderTouchListener;
import driverviews.ViewCallbacks;

import es.com.yellow.taxi.barcelona.conductor.R;

import events.UserActivityEvent;

import map.MapController;

import mvp.BaseMvpActivity;

import androidx.core.view.OneShotPreDrawListener;

import presenter.ButtonPresenter;
import ce.TextPresenter;

import ml.ActivityLayoutHelper;

import widgets.AvatarViewBinder;

public class DriverScheduledJobActivity extends BaseMvpActivity<DriverContext, DriverController, ScheduledJobView.Presenter> implements ScheduledJobView {

	/**
	 * Read from R.integer.expand_animation_duration in onCreate; the overridden setVisible methods
	 * read it each time they run.
	 */
	public int expandAnimationDuration;
	/**
	 * True between onStart and onStop; passed to each animated visibility change, so changes made
	 * while the activity is stopped pass false.
	 */
	public boolean started;

	public DriverMapFragment mapFragment;
	public ProgressBinder passengerInfoView;
	public TextBinder passengerNameField;
	public AvatarViewBinder passengerAvatar;
	public CallButton callButton;
	public MessageButton messageButton;
	public TextBinder messageTextField;
	public ViewBinder cancelButton;
	public TextBinder channelInfoField;
	public TextBinder localTimeHintField;
	public TextBinder dateField;
	public TextBinder costField;
	public TextBinder costTypeField;
	public AddressListAdapter addressesAdapter;
	public TimeLineView timeLine;
	public ViewBinder seeLaterButton;
	public AcceptSlider acceptSlider;
	public StartSlider startSlider;
	public TextBinder priceMultiplierField;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFinishing()) {
			return;
		}

		// Lets this window show over the lock screen, turn the screen on, dismiss the keyguard and
		// keep the screen on while it is visible; set before the content is inflated.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		ActivityLayoutHelper.setContentLayout(this, R.layout.driver_scheduled_job);

		expandAnimationDuration = getResources().getInteger(R.integer.expand_animation_duration);

		mapFragment = (DriverMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);

		ImageView myLocationButton = findViewById(R.id.driver_scheduled_job_my_location);
		// The map fragment is handed the layout's own my-location button.
		mapFragment.setMyLocationButton(myLocationButton);

		addressesAdapter = new AddressListAdapter(new AddressItemListener(5, this));

		RecyclerView addressesList = findViewById(R.id.driver_scheduled_job_addresses);
		addressesList.setLayoutManager(new LinearLayoutManager(this));
		addressesList.setAdapter(addressesAdapter);

		// Anonymous ProgressBinder whose setVisible animates the passenger info container instead
		// of switching it directly, using the started flag and duration read at call time.
		passengerInfoView = new ProgressBinder(this, R.id.driver_offer_details_passenger_info_container) {
			@Override
			public final void setVisible(boolean visible) {
				ExpandAnimations.animateVisibility(view, visible, started, expandAnimationDuration);
			}
		};

		passengerNameField = new TextBinder<>(this, R.id.driver_offer_details_passenger_name);

		UserAvatarView passengerAvatarView = findViewById(R.id.driver_offer_details_passenger_info_photo);

		passengerAvatar = new AvatarViewBinder(passengerAvatarView);

		// The call and message buttons bind their container ids inside their own classes and take
		// the label TextView separately for setValue.
		TextView callButtonText = findViewById(R.id.driver_offer_details_call_button_text);
		callButton = new CallButton(this, callButtonText);

		TextView messageButtonText = findViewById(R.id.driver_offer_details_message_button_text);
		messageButton = new MessageButton(this, messageButtonText);

		messageTextField = new TextBinder<>(this, R.id.driver_scheduled_job_message_text);

		TextView cancelButtonText = findViewById(R.id.driver_offer_details_cancel_button_text);
		// Raw anonymous ViewBinder: setValue writes to the captured label TextView, and setVisible
		// animates the button like the passenger info.
		cancelButton = new ViewBinder(this, R.id.driver_offer_details_cancel_button) {
			@Override
			public void setValue(String value) {
				cancelButtonText.setText(value);
			}

			@Override
			public void setVisible(boolean visible) {
				ExpandAnimations.animateVisibility(view, visible, started, expandAnimationDuration);
			}
		};

		channelInfoField = new TextBinder<>(this, R.id.driver_scheduled_job_channel_info);

		localTimeHintField = new TextBinder<>(this, R.id.driver_scheduled_job_local_time_hint);

		dateField = new TextBinder<>(this, R.id.driver_scheduled_job_date);

		costField = new TextBinder<>(this, R.id.driver_scheduled_job_cost);

		costTypeField = new TextBinder<>(this, R.id.driver_scheduled_job_cost_type);

		timeLine = new TimeLineView(this);

		seeLaterButton = new ViewBinder<>(this, R.id.driver_scheduled_job_see_later_button);

		// The same toolbar color is applied to both slide widgets.
		int activeColor = ContextCompat.getColor(this, R.color.driver_offerDetails_toolbar);

		SlideToActionView acceptWidget = findViewById(R.id.driver_scheduled_job_accept_button);
		acceptWidget.setColor(activeColor);
		acceptSlider = new AcceptSlider(acceptWidget);

		SlideToActionView startWidget = findViewById(R.id.driver_scheduled_job_start_widget);
		startWidget.setColor(activeColor);
		startSlider = new StartSlider(startWidget);

		priceMultiplierField = new TextBinder<>(this, R.id.driver_scheduled_job_price_multiplier);

		// Both slide widgets are handed to one listener registered through
		// ActivityLayoutHelper.addLayoutListener.
		SliderLayoutListener sliderLayoutListener = new SliderLayoutListener(startWidget, acceptWidget);
		ActivityLayoutHelper.addLayoutListener(this, sliderLayoutListener);

		View expander = findViewById(R.id.driver_offer_details_touch_expander);
		// The touch-expander view is optional; when the layout lacks it, findViewById returns null
		// and the touch forwarding and pre-draw setup are skipped.
		if (expander != null) {
			expander.setOnTouchListener(new SliderTouchListener(acceptWidget, startWidget));
			ViewCallbacks touchHelper = new ViewCallbacks(3);
			// OneShotPreDrawListener runs the callback once, just before the expander's first
			// draw, when its size is known, then removes itself.
			OneShotPreDrawListener.add(expander, () -> touchHelper.invoke(expander));
		}
	}

	@Override
	public final TextPresenter passengerInfo() {
		return passengerInfoView;
	}

	@Override
	public final AvatarViewBinder passengerPhoto() {
		return passengerAvatar;
	}

	@Override
	public final ButtonPresenter callButton() {
		return callButton;
	}

	@Override
	public final ButtonPresenter messageButton() {
		return messageButton;
	}

	@Override
	public final TextBinder messageText() {
		return messageTextField;
	}

	@Override
	public final ButtonPresenter cancelButton() {
		return cancelButton;
	}

	@Override
	public final TextBinder channelInfo() {
		return channelInfoField;
	}

	@Override
	public final TextBinder localTimeHint() {
		return localTimeHintField;
	}

	@Override
	public final TextBinder date() {
		return dateField;
	}

	@Override
	public final TextBinder cost() {
		return costField;
	}

	@Override
	public final TextBinder costType() {
		return costTypeField;
	}

	@Override
	public final void setMapCallback(MapController.Callback callback) {
		mapFragment.setCallback(callback);
	}

	@Override
	public final void refreshAddresses() {
		addressesAdapter.notifyDataSetChanged();
	}

	@Override
	public final TimeLineView timeLine() {
		return timeLine;
	}

	@Override
	public final ButtonPresenter acceptSlider() {
		return acceptSlider;
	}

	@Override
	public final void openMessage(String phone) {
		ActivityLayoutHelper.startMessaging(this, phone);
	}

	@Override
	public final StartSlider startSlider() {
		return startSlider;
	}

	@Override
	public final ViewBinder seeLaterButton() {
		return seeLaterButton;
	}

	@Override
	public final TextBinder passengerName() {
		return passengerNameField;
	}

	@Override
	public final void openCall(String phone) {
		ActivityLayoutHelper.dial(this, phone);
	}

	@Override
	public final TextBinder priceMultiplier() {
		return priceMultiplierField;
	}

	@Override
	public final void onStart() {
		super.onStart();
		started = true;
	}

	@Override
	public final void onStop() {
		// Cleared after super.onStop; later visibility changes pass false until the next onStart.
		super.onStop();
		started = false;
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		postEvent(new UserActivityEvent(10));
		return super.dispatchTouchEvent(ev);
	}

}
