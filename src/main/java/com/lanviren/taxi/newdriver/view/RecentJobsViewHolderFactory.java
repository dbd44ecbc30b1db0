/*
 * A Kotlin function reference to the recent jobs activity's createRecentJobViewHolder, for code
 * that expects a two-argument function from view type and inflater to a RecyclerView holder.
 * invoke casts both arguments and checks them for null. It then picks a layout and holder class by
 * view type. The inflater is called with a layout resource id, and its result is cast to a View
 * for the holder.
 */
package com.lanviren.taxi.newdriver.view;

import android.view.View;

import kotlin.NoWhenBranchMatchedException;

import es.com.yellow.taxi.barcelona.conductor.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import recentjobs.RecentJobsView;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class RecentJobsViewHolderFactory extends FunctionReferenceImpl implements Function2 {
    public RecentJobsViewHolderFactory(DriverRecentJobsActivity driverRecentJobsActivity) {
        // Arity 2, the bound activity as receiver, and the method name and JVM signature describe
        // the referenced method to Kotlin reflection and reference equality. They do not change
        // what invoke builds.
        super(2, driverRecentJobsActivity, DriverRecentJobsActivity.class, "createRecentJobViewHolder", "createRecentJobViewHolder(Lcom/lanviren/taxi/newdriver/controller/recentjobs/DriverRecentJobsView$ViewType;Lkotlin/jvm/functions/Function1;)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", 0);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        RecentJobsView.Type viewType = (RecentJobsView.Type) first;
        Function1 inflater = (Function1) second;
        Intrinsics.checkNotNull(viewType, "viewType");
        Intrinsics.checkNotNull(inflater, "inflater");
        // The receiver is the activity given to the constructor. If it is null, `throw null`
        // raises a NullPointerException before any layout is inflated.
        DriverRecentJobsActivity driverRecentJobsActivity = (DriverRecentJobsActivity) this.receiver;
        if (driverRecentJobsActivity == null) {
            throw null;
        }
        // HEADER makes the header and JOB a job row; any further constant falls through to the
        // exception.
        if (viewType == RecentJobsView.Type.HEADER) {
            return new DriverRecentJobsActivity.HeaderViewHolder((View) inflater.invoke(R.layout.driver_recent_jobs_header));
        }
        if (viewType == RecentJobsView.Type.JOB) {
            return new DriverRecentJobsActivity.JobItemViewHolder((View) inflater.invoke(R.layout.driver_recent_jobs_item));
        }
        throw new NoWhenBranchMatchedException();
    }
}
