package com.lanviren.taxi.newdriver.view;

import android.view.View;

import errors.UnexpectedCaseException;

import es.com.yellow.taxi.barcelona.conductor.R;

import functions.OneArgFunction;
import functions.ViewHolderFactory;

import runtime.FunctionBase;
import runtime.ParameterChecks;

import scheduledjobs.DriverScheduledJobsView;

/**
 * Adapts the activity's createJobsViewHolder to a two-argument factory, with the activity as
 * receiver. The strings passed to the base name that method and its signature.
 */
public final class ScheduledJobsViewHolderFactory extends FunctionBase implements ViewHolderFactory {
    public ScheduledJobsViewHolderFactory(DriverScheduledJobsActivity driverScheduledJobsActivity) {
        super(driverScheduledJobsActivity, DriverScheduledJobsActivity.class, "createJobsViewHolder", "createJobsViewHolder(Lcom/lanviren/taxi/newdriver/controller/scheduledjobs/DriverScheduledJobsView$ViewType;Lkotlin/jvm/functions/Function1;)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;");
    }

    @Override
    public final Object create(Object first, Object second) {
        DriverScheduledJobsView.ViewType p0 = (DriverScheduledJobsView.ViewType) first;
        OneArgFunction p1 = (OneArgFunction) second;
        ParameterChecks.checkNotNull(p0, "p0");
        ParameterChecks.checkNotNull(p1, "p1");
        DriverScheduledJobsActivity driverScheduledJobsActivity = (DriverScheduledJobsActivity) this.receiver;
        if (driverScheduledJobsActivity == null) {
            // Throwing null raises a NullPointerException, so a missing receiver fails here.
            throw null;
        }
        // Enum order decides the layout: ordinal 0 is the header and 1 is an item row. Changing
        // the order of ViewType constants changes the mapping, and any other ordinal throws.
        int ordinal = p0.ordinal();
        if (ordinal == 0) {
            return new DriverScheduledJobsActivity.HeaderViewHolder((View) p1.invoke(R.layout.driver_scheduled_jobs_header));
        }
        if (ordinal == 1) {
            return new DriverScheduledJobsActivity.ItemViewHolder((View) p1.invoke(R.layout.driver_scheduled_jobs_item));
        }
        throw new UnexpectedCaseException((Object) null);
    }
}
