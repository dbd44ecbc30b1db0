/*
 * Binds profile rows to a RecyclerView; unlike the other lists here it takes no layout manager and
 * uses ListBinder's constructor without one.
 */
package recycler;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ViewHolderFactory;

import lists.ListBinder;

import profile.ProfileView;

/** The profile's rows. */
public class ProfileItemsList extends ListBinder<ProfileView.ItemHolder> {

    public ProfileItemsList(Activity activity, int id, ViewHolderFactory factory, RecyclerView.ItemDecoration decoration, int unused) {
        super(activity, id, factory, decoration, unused);
    }
}
