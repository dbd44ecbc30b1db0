package com.lanviren.taxi.newdriver.view;

import android.view.View;

import errors.UnexpectedCaseException;

import es.com.yellow.taxi.barcelona.conductor.R;

import functions.OneArgFunction;
import functions.ViewHolderFactory;

import recentjobs.DriverRecentJobsView;

import runtime.FunctionBase;
import runtime.ParameterChecks;

/**
 * Adapts the activity's createRecentJobViewHolder to a two-argument factory. The name and
 * signature strings passed to the base identify that method, and the activity becomes the
 * receiver.
 */
public final class RecentJobsViewHolderFactory extends FunctionBase implements ViewHolderFactory {
    public RecentJobsViewHolderFactory(DriverRecentJobsActivity driverRecentJobsActivity) {
        super(driverRecentJobsActivity, DriverRecentJobsActivity.class, "createRecentJobViewHolder", "createRecentJobViewHolder(Lcom/lanviren/taxi/newdriver/controller/recentjobs/DriverRecentJobsView$ViewType;Lkotlin/jvm/functions/Function1;)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;");
    }

    @Override
    public final Object create(Object first, Object second) {
        DriverRecentJobsView.ViewType p0 = (DriverRecentJobsView.ViewType) first;
        OneArgFunction p1 = (OneArgFunction) second;
        ParameterChecks.checkNotNull(p0, "p0");
        ParameterChecks.checkNotNull(p1, "p1");
        DriverRecentJobsActivity driverRecentJobsActivity = (DriverRecentJobsActivity) this.receiver;
        if (driverRecentJobsActivity == null) {
            // Throwing null raises a NullPointerException, so a missing receiver fails here.
            throw null;
        }
        // The mapping follows enum order: ordinal 0 is the header and 1 is a job row. Reordering
        // the ViewType constants swaps the layouts, and any further constant falls through to the
        // exception.
        int ordinal = p0.ordinal();
        if (ordinal == 0) {
            return new DriverRecentJobsActivity.HeaderViewHolder((View) p1.invoke(R.layout.driver_recent_jobs_header));
        }
        if (ordinal == 1) {
            return new DriverRecentJobsActivity.JobItemViewHolder((View) p1.invoke(R.layout.driver_recent_jobs_item));
        }
        throw new UnexpectedCaseException((Object) null);
    }
}
