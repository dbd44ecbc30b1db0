/*
 * Shows a past job's details: onCreate inflates driver_recent_job and wraps its views in binders,
 * an address adapter and a fee list, and the RecentOrderView getters hand those same instances to
 * the presenting side, which fills them in. The map callback is forwarded to the map fragment
 * found in the layout. All binder fields are assigned only in onCreate, so the getters return null
 * before it runs or when it stops early because the activity is finishing.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import addresslist.AddressListAdapter;

import binding.TextBinder;

import com.lanviren.taxi.driver.widget.UserAvatarView;
import com.lanviren.taxi.newdriver.view.map.DriverMapFragment;

import driverapp.DriverContext;
import driverapp.DriverController;

import driverjobs.AddressItemListener;

import driverviews.ViewCallbacks;

import es.com.yellow.taxi.barcelona.conductor.R;

import adapter.ItemLayout;

import inforow.InfoRowView;

import lists.ListBinder;

import map.MapController;

import mvp.BaseMvpActivity;

import recentorder.RecentOrderView;

import ml.ActivityLayoutHelper;

import widgets.AvatarViewBinder;

public class DriverRecentOrderActivity extends BaseMvpActivity<DriverContext, DriverController, Object> implements RecentOrderView {

	public DriverMapFragment mapFragment;
	public AddressListAdapter addressesAdapter;
	public AvatarViewBinder passengerAvatar;
	public TextBinder dateField;
	public TextBinder passengerNameField;
	public TextBinder paymentStatusField;
	public TextBinder totalCostField;
	public TextBinder tipsField;
	public TextBinder extrasField;
	public TextBinder cancellationFeeField;
	public ListBinder feesList;
	public TextBinder channelNameField;
	public TextBinder distanceDurationField;
	public TextBinder priceMultiplierField;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the activity is already finishing after super.onCreate, setup is skipped and every
		// field stays null.
		if (isFinishing()) {
			return;
		}
		// The content layout must be in place before the findViewById and TextBinder lookups
		// below, which resolve ids inside it.
		ActivityLayoutHelper.setContentLayout(this, R.layout.driver_recent_job);
		getSupportActionBar().setTitle(getString(R.string.RecentJobDetails_Title));
		// setMapCallback dereferences this, so the layout needs a DriverMapFragment under
		// map_fragment; another fragment type fails the cast here, and without one
		// findFragmentById returns null.
		mapFragment = (DriverMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);

		AddressItemListener addressListener = new AddressItemListener(4, this);
		addressesAdapter = new AddressListAdapter(addressListener);
		RecyclerView addressesList = findViewById(R.id.driver_recent_job_addresses);
		// A RecyclerView lays out no rows without a layout manager, so this must be set for the
		// address rows to appear.
		addressesList.setLayoutManager(new LinearLayoutManager(this));
		addressesList.setAdapter(addressesAdapter);

		UserAvatarView passengerAvatarView = findViewById(R.id.driver_recent_job_passenger_photo);
		passengerAvatar = new AvatarViewBinder(passengerAvatarView);

		dateField = new TextBinder<>(this, R.id.driver_recent_job_date);

		passengerNameField = new TextBinder<>(this, R.id.driver_recent_job_passenger_name);

		paymentStatusField = new TextBinder<>(this, R.id.driver_recent_job_payment_status);

		totalCostField = new TextBinder<>(this, R.id.driver_recent_job_total_cost);

		tipsField = new TextBinder<>(this, R.id.driver_recent_job_tips);

		extrasField = new TextBinder<>(this, R.id.driver_recent_job_extras);

		cancellationFeeField = new TextBinder<>(this, R.id.driver_recent_job_cancellation_fee);

		// The fee list is built from this RecyclerView plus an ItemLayout pairing info_row_widget
		// with the row callbacks; feeRows returns it.
		RecyclerView feesRecycler = findViewById(R.id.driver_recent_job_fees_recycler);
		ViewCallbacks feeRowBinder = new ViewCallbacks(2);
		ItemLayout feeRowFactory = new ItemLayout(R.layout.info_row_widget, feeRowBinder);
		feesList = new ListBinder<>(feesRecycler, feeRowFactory, null);

		channelNameField = new TextBinder<>(this, R.id.driver_recent_job_channel_name);

		distanceDurationField = new TextBinder<>(this, R.id.driver_recent_job_distance_duration);

		priceMultiplierField = new TextBinder<>(this, R.id.driver_recent_job_price_multiplier);
	}

	@Override
	public final void setMapCallback(MapController.Callback callback) {
		mapFragment.setCallback(callback);
	}

	@Override
	public final AvatarViewBinder passengerAvatar() {
		return passengerAvatar;
	}

	@Override
	public final TextBinder date() {
		return dateField;
	}

	@Override
	public final TextBinder passengerName() {
		return passengerNameField;
	}

	@Override
	public final ListBinder feeRows() {
		return feesList;
	}

	@Override
	public final TextBinder totalCost() {
		return totalCostField;
	}

	@Override
	public final TextBinder tips() {
		return tipsField;
	}

	@Override
	public final TextBinder extras() {
		return extrasField;
	}

	@Override
	public final TextBinder cancellationFee() {
		return cancellationFeeField;
	}

	@Override
	public final TextBinder distanceDuration() {
		return distanceDurationField;
	}

	@Override
	public final TextBinder priceMultiplier() {
		return priceMultiplierField;
	}

	@Override
	public final TextBinder paymentStatus() {
		return paymentStatusField;
	}

	@Override
	public final TextBinder channelName() {
		return channelNameField;
	}

	/**
	 * Row holder exposing an info row's two columns: the left TextBinder as name and the right as
	 * value. Its ids carry the info_row_widget prefix, the same layout the fee list's ItemLayout
	 * is given.
	 */
	public static final class InfoRowViewHolder extends RecyclerView.ViewHolder implements InfoRowView {

		public final TextBinder leftColumn;
		public final TextBinder rightColumn;

		public InfoRowViewHolder(View itemView) {
			super(itemView);
			leftColumn = new TextBinder<>(itemView, R.id.info_row_widget_left_column);
			rightColumn = new TextBinder<>(itemView, R.id.info_row_widget_right_column);
		}

		@Override
		public final TextBinder name() {
			return leftColumn;
		}

		@Override
		public final TextBinder value() {
			return rightColumn;
		}
	}
}
