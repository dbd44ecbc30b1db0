/*
 * A Kotlin function reference to the transaction history activity's createTransactionViewHolder.
 * The typed list layout calls it with a view type and an inflater function. invoke casts and
 * null-checks both arguments and inflates the sticky header or list item layout. It then wraps the
 * resulting View in the matching nested holder class of DriverTransactionHistoryActivity.
 */
package com.lanviren.taxi.newdriver.view.account;

import android.view.View;

import es.com.yellow.taxi.barcelona.conductor.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import transaction.DriverTransactionHistoryView;

public final class TransactionViewHolderFactory extends FunctionReferenceImpl implements Function2 {
    public TransactionViewHolderFactory(DriverTransactionHistoryActivity driverTransactionHistoryActivity) {
        // Arity 2, the bound activity, and the method name and JVM signature identify the
        // referenced method to Kotlin reflection and reference equality. They play no part in
        // building holders.
        super(2, driverTransactionHistoryActivity, DriverTransactionHistoryActivity.class, "createTransactionViewHolder", "createTransactionViewHolder(Lcom/lanviren/taxi/newdriver/controller/transaction/DriverTransactionHistoryView$ViewType;Lkotlin/jvm/functions/Function1;)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", 0);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        DriverTransactionHistoryView.ViewType viewType = (DriverTransactionHistoryView.ViewType) first;
        Function1 inflater = (Function1) second;
        // A null argument makes this check throw before any cast result is used or any layout is
        // inflated.
        Intrinsics.checkNotNullParameter(viewType, "viewType");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The receiver is the activity given to the constructor. If it is null, a
        // NullPointerException is thrown instead of building a holder.
        DriverTransactionHistoryActivity driverTransactionHistoryActivity = (DriverTransactionHistoryActivity) this.receiver;
        if (driverTransactionHistoryActivity == null) {
            throw null;
        }
        // HEADER builds the sticky header and ITEM a transaction row; any other constant throws
        // NoWhenBranchMatchedException.
        if (viewType == DriverTransactionHistoryView.ViewType.HEADER) {
            return new DriverTransactionHistoryActivity.StickyHeaderHolder((View) inflater.invoke(R.layout.transaction_history_sticky_header));
        }
        if (viewType == DriverTransactionHistoryView.ViewType.ITEM) {
            // The inflater is called with the layout id, and its result must be a View, because
            // the cast fails on anything else.
            return new DriverTransactionHistoryActivity.TransactionItemHolder((View) inflater.invoke(R.layout.transaction_history_list_item));
        }
        throw new NoWhenBranchMatchedException();
    }
}
