/*
 * Lists channels with a switch each and a confirm button. The adapter holds no data: it asks the
 * presenter for the row count of section 0 and, for each bind, posts a ViewAction carrying the row
 * position and holder, so the presenter fills the row through the holder's ChannelItemView
 * binders. refreshChannels and updateChannel ask the adapter to rebind all rows or one.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.ViewAction;

import binders.SwitchBinder;

import binding.TextBinder;
import binding.ViewBinder;

import channels.SelectChannelsView;

import decoration.DividerDecoration;

import driverapp.DriverContext;
import driverapp.DriverController;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.Optional;

import mvp.BaseMvpActivity;

import positions.ItemPosition;

import ml.ActivityLayoutHelper;

public class DriverSelectChannelsActivity extends BaseMvpActivity<DriverContext, DriverController, SelectChannelsView.Presenter> implements SelectChannelsView {

	/**
	 * Created with the activity, so refreshChannels and updateChannel can reach it even before
	 * onCreate runs.
	 */
	public final ChannelAdapter channelsAdapter = new ChannelAdapter();
	public ViewBinder confirmButton;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFinishing()) {
			return;
		}
		ActivityLayoutHelper.setLayout(this, R.layout.select_channels);
		getSupportActionBar().setTitle(getString(R.string.Main_Channels_Title));

		confirmButton = new ViewBinder<>(this, R.id.select_channel_button_ok);

		RecyclerView channelList = findViewById(R.id.select_channel_list);
		channelList.addItemDecoration(new DividerDecoration(this));
		channelList.setLayoutManager(new LinearLayoutManager(this));
		channelList.setAdapter(channelsAdapter);
	}

	@Override
	public final void refreshChannels() {
		channelsAdapter.notifyDataSetChanged();
	}

	@Override
	public final void updateChannel(int position) {
		// Refreshes only that position. A count of 1 with a null payload fully rebinds that one row.
		channelsAdapter.notifyItemRangeChanged(position, 1, null);
	}

	@Override
	public final ViewBinder confirmButton() {
		return confirmButton;
	}

	public final class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(DriverSelectChannelsActivity.this)
					.inflate(R.layout.select_channel_list_item, parent, false);
			return new ChannelViewHolder(itemView);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Section index 0 matches the getCount(0) section used by getItemCount; nothing is
			// bound here directly.
			ItemPosition itemPosition = new ItemPosition(0, position);
			postEvent(new ViewAction(14, itemPosition, holder));
		}

		@Override
		public final int getItemCount() {
			int count = 0;
			Optional<SelectChannelsView.Presenter> optionalPresenter = getPresenter();
			// With no presenter attached the list reports zero rows, so no binds and no
			// ViewActions occur.
			if (optionalPresenter.isPresent()) {
				SelectChannelsView.Presenter presenter = optionalPresenter.get();
				count = presenter.channels().getCount(0);
			}
			return count;
		}
	}

	public final class ChannelViewHolder extends RecyclerView.ViewHolder implements SelectChannelsView.ChannelItemView {

		public final TextBinder titleField;
		public final SwitchBinder switchRow;

		public ChannelViewHolder(View itemView) {
			super(itemView);
			titleField = new TextBinder<>(itemView, R.id.select_channel_list_item_title);
			SwitchCompat selectedSwitch = itemView.findViewById(R.id.select_channel_list_item_switch);
			// The same SwitchCompat is passed as both SwitchBinder arguments.
			this.switchRow = new SwitchBinder(selectedSwitch, selectedSwitch);
		}

		@Override
		public final SwitchBinder selectedSwitch() {
			return switchRow;
		}

		@Override
		public final TextBinder title() {
			return titleField;
		}
	}
}
