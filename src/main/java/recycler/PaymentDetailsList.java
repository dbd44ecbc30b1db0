/*
 * Binds fare detail rows of PaymentView.ItemHolder to a RecyclerView, handing the activity, view
 * id, holder factory, layout manager and decoration straight on to ListBinder.
 */
package recycler;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ViewHolderFactory;

import lists.ListBinder;

import payment.PaymentView;

/** The rows of a fare's details. */
public class PaymentDetailsList extends ListBinder<PaymentView.ItemHolder> {

    public PaymentDetailsList(Activity activity, int id, ViewHolderFactory factory, RecyclerView.LayoutManager layoutManager,
                              RecyclerView.ItemDecoration decoration, int unused) {
        super(activity, id, factory, layoutManager, decoration, unused);
    }
}
