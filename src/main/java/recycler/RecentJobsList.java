/*
 * Binds the recent jobs list through ListBinder and serves as the JobsBinder that RecentJobsView
 * returns; items are typed Object because day headers and job rows share one list.
 */
package recycler;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ViewHolderFactory;

import control.JobsBinder;

import lists.ListBinder;

/** The recent jobs list: day headers and job rows. */
public class RecentJobsList extends ListBinder<Object> implements JobsBinder {

    public RecentJobsList(Activity activity, int id, ViewHolderFactory factory, LinearLayoutManager layoutManager,
                          RecyclerView.ItemDecoration decoration, int unused) {
        super(activity, id, factory, layoutManager, decoration, unused);
    }
}
