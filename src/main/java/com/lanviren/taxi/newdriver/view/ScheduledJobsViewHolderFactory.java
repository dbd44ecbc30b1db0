/*
 * A Kotlin function reference to the scheduled jobs activity's createJobsViewHolder, used where a
 * function from job type and inflater to a RecyclerView holder is expected. invoke casts and
 * null-checks both arguments. It inflates the header or item layout through the given function and
 * wraps the resulting View in the matching holder class of DriverScheduledJobsActivity.
 */
package com.lanviren.taxi.newdriver.view;

import android.view.View;

import kotlin.NoWhenBranchMatchedException;

import es.com.yellow.taxi.barcelona.conductor.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import scheduledjobs.ScheduledJobsContract;

public final class ScheduledJobsViewHolderFactory extends FunctionReferenceImpl implements Function2 {
    public ScheduledJobsViewHolderFactory(DriverScheduledJobsActivity driverScheduledJobsActivity) {
        // The arity, receiver, name and JVM signature only describe the referenced method to
        // Kotlin reflection and reference equality. The holders are built in invoke.
        super(2, driverScheduledJobsActivity, DriverScheduledJobsActivity.class, "createJobsViewHolder", "createJobsViewHolder(Lcom/lanviren/taxi/newdriver/controller/scheduledjobs/DriverScheduledJobsView$ViewType;Lkotlin/jvm/functions/Function1;)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", 0);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        ScheduledJobsContract.JobType viewType = (ScheduledJobsContract.JobType) first;
        Function1 inflater = (Function1) second;
        Intrinsics.checkNotNull(viewType, "viewType");
        Intrinsics.checkNotNull(inflater, "inflater");
        // The receiver is the activity passed to the constructor. If it is null, a
        // NullPointerException is thrown before anything is inflated.
        DriverScheduledJobsActivity driverScheduledJobsActivity = (DriverScheduledJobsActivity) this.receiver;
        if (driverScheduledJobsActivity == null) {
            throw null;
        }
        // Header makes the header and Item an item row; any other constant throws.
        if (viewType == ScheduledJobsContract.JobType.Header) {
            return new DriverScheduledJobsActivity.HeaderViewHolder((View) inflater.invoke(R.layout.driver_scheduled_jobs_header));
        }
        if (viewType == ScheduledJobsContract.JobType.Item) {
            // The inflater's result is cast to View, so it must return the inflated root view for
            // the given layout id.
            return new DriverScheduledJobsActivity.ItemViewHolder((View) inflater.invoke(R.layout.driver_scheduled_jobs_item));
        }
        throw new NoWhenBranchMatchedException();
    }
}
