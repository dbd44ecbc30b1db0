/*
 * Lists recent jobs as header rows and job rows, implementing RecentJobsView. onCreate inflates
 * the layout and sets the title only if the activity is not already finishing after the base
 * setup. The jobs list and the no-jobs text are lazy binders, built on first access and reused
 * after that. Row types come from RecentJobsView.Type, and RecentJobsViewHolderFactory creates the
 * rows. HeaderViewHolder binds a header text. JobItemViewHolder binds the time, pickup and
 * drop-off lines, drop-off count, cost, distance with duration, and status found inside each row.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mvp.BaseMvpActivity;

import adapter.TypedItemLayout;

import binding.ProgressBinder;
import binding.TextBinder;

import control.JobsBinder;
import control.TimeBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

import kotlin.jvm.internal.Lambda;

import ml.ActivityLayoutHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

import model.ViewEvent;
import model.ViewModel;

import kotlin.jvm.functions.Function0;

import recentjobs.RecentJobsView;

import recycler.RecentJobsList;

import screen.Screen.Item;

public final class DriverRecentJobsActivity extends BaseMvpActivity<ViewModel, ViewEvent, Item<?>> implements RecentJobsView {

	public final Lazy noJobsText = LazyKt.lazy(new NoJobsTextFactory());
	public final Lazy jobsList = LazyKt.lazy(new JobsListFactory());

	public static final class HeaderViewHolder extends RecyclerView.ViewHolder implements RecentJobsView.HeaderItem {
		public final TextBinder<TextView> headerText;

		public HeaderViewHolder(final View view) {
			super(view);
			this.headerText = new TextBinder<TextView>(view, R.id.recent_jobs_header);
		}

		@Override
		public final TextBinder getHeaderText() {
			return this.headerText;
		}
	}

	/**
	 * Every binder here looks up its id in the row view given to the constructor, so the views
	 * belong to that row alone.
	 */
	public static final class JobItemViewHolder extends RecyclerView.ViewHolder implements RecentJobsView.JobItem {
		public final TextBinder<TextView> timeView;
		public final TextBinder<TextView> costView;
		public final TextBinder<TextView> statusView;
		public final TextBinder<TextView> distanceDurationView;
		public final TextBinder<TextView> pickupLine1View;
		public final TextBinder<TextView> pickupLine2View;
		public final TextBinder<TextView> dropoffsCountView;
		public final TextBinder<TextView> dropOffLine2View;
		/**
		 * The drop-off container is bound with a ProgressBinder over a plain View, not with a text
		 * binder.
		 */
		public final ProgressBinder<View> dropOffContainer;
		public final TextBinder<TextView> dropOffLine1View;

		public JobItemViewHolder(final View view) {
			super(view);
			this.timeView = new TextBinder<TextView>(view, R.id.recent_jobs_item_time);
			this.pickupLine1View = new TextBinder<TextView>(view, R.id.recent_jobs_item_pickup_line1);
			this.pickupLine2View = new TextBinder<TextView>(view, R.id.recent_jobs_item_pickup_line2);
			this.dropoffsCountView = new TextBinder<TextView>(view, R.id.recent_jobs_dropoffs_count);
			this.dropOffContainer = new ProgressBinder<View>(view, R.id.recent_jobs_item_dropOff_container);
			this.dropOffLine1View = new TextBinder<TextView>(view, R.id.recent_jobs_item_dropOff_line1);
			this.dropOffLine2View = new TextBinder<TextView>(view, R.id.recent_jobs_item_dropOff_line2);
			this.costView = new TextBinder<TextView>(view, R.id.recent_jobs_item_cost);
			this.distanceDurationView = new TextBinder<TextView>(view, R.id.recent_jobs_item_distance_duration);
			this.statusView = new TextBinder<TextView>(view, R.id.recent_jobs_item_status);
		}

		@Override
		public final TimeBinder getTimeView() {
			// The TextBinder field is returned where a TimeBinder is declared, so TextBinder must
			// be a subtype of TimeBinder for this to compile.
			return this.timeView;
		}

		@Override
		public final TextBinder getPickupLine1View() {
			return this.pickupLine1View;
		}

		@Override
		public final TextBinder getPickupLine2View() {
			return this.pickupLine2View;
		}

		@Override
		public final TextBinder getDropoffsCountView() {
			return this.dropoffsCountView;
		}

		@Override
		public final ProgressBinder getDropOffContainer() {
			return this.dropOffContainer;
		}

		@Override
		public final TextBinder getDropOffLine1View() {
			return this.dropOffLine1View;
		}

		@Override
		public final TextBinder getDropOffLine2View() {
			return this.dropOffLine2View;
		}

		@Override
		public final TextBinder getCostView() {
			return this.costView;
		}

		/**
		 * It is named status() rather than a get-style name because that is how
		 * RecentJobsView.JobItem declares it.
		 */
		@Override
		public final TextBinder status() {
			return this.statusView;
		}

		@Override
		public final TextBinder getDistanceDurationView() {
			return this.distanceDurationView;
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the base onCreate has already started finishing the activity, the layout and title
		// are skipped, and the screen stays empty until it closes.
		if (this.isFinishing()) {
			return;
		}
		ActivityLayoutHelper.inflateLayout(this, R.layout.driver_recent_jobs);
		this.getToolbar().setTitle(this.getString(R.string.RecentJobs_Title));
	}

	@Override
	public final JobsBinder getJobsList() {
		// The RecentJobsList is returned where a JobsBinder is declared, so it must be one.
		return (RecentJobsList) this.jobsList.getValue();
	}

	@Override
	public final TextBinder getNoJobsText() {
		return (TextBinder) this.noJobsText.getValue();
	}

	private final class NoJobsTextFactory extends Lambda implements Function0 {
		public NoJobsTextFactory() {
			super(0);
		}

		@Override
		public final TextBinder invoke() {
			return new TextBinder(DriverRecentJobsActivity.this, R.id.recent_jobs_no_orders_text);
		}
	}

	private final class JobsListFactory extends Lambda implements Function0 {

		public JobsListFactory() {
			super(0);
		}

		@Override
		public final RecentJobsList invoke() {
			DriverRecentJobsActivity activity = DriverRecentJobsActivity.this;
			// All Type values go to TypedItemLayout, together with a holder factory that is given
			// this activity.
			RecentJobsView.Type[] typeEnumValues = RecentJobsView.Type.values();
			RecentJobsViewHolderFactory holderFactory = new RecentJobsViewHolderFactory(activity);
			TypedItemLayout itemLayout = new TypedItemLayout(typeEnumValues, holderFactory);
			// Vertical and not reversed, with null in the position where the payment list passes
			// its spacing decoration.
			return new RecentJobsList(activity, R.id.recent_jobs_recycler_view, itemLayout, new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false), null, 160);
		}
	}
}
