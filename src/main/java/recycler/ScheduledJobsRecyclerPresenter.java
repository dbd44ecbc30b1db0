/*
 * Binds the scheduled jobs list through ListBinder and serves it as the ItemListView the scheduled
 * jobs screen drives, with header and job holders sharing one Object-typed list.
 */
package recycler;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ViewHolderFactory;

import itemlist.HolderTypes;

import lists.ListBinder;

import scheduledjobs.ScheduledJobsContract;

import viewcontract.ItemListView;

/** The scheduled jobs list: day headers and job rows. It has no row for a cancellation reason. */
public class ScheduledJobsRecyclerPresenter extends ListBinder<Object> implements ItemListView<HolderTypes<
        ScheduledJobsContract.HeaderHolder, ScheduledJobsContract.ItemHolder, ScheduledJobsContract.JobType>> {

    public ScheduledJobsRecyclerPresenter(Activity activity, int id, ViewHolderFactory factory,
                                          LinearLayoutManager layoutManager, RecyclerView.ItemDecoration decoration) {
        super(activity, id, factory, layoutManager, decoration, 0);
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden list takes no room in its layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCancellationReason(String reason) {
    }
}
