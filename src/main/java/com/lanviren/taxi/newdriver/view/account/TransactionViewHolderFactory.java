package com.lanviren.taxi.newdriver.view.account;

import android.view.View;

import errors.UnexpectedCaseException;

import es.com.yellow.taxi.barcelona.conductor.R;

import functions.OneArgFunction;
import functions.ViewHolderFactory;

import runtime.FunctionBase;
import runtime.ParameterChecks;

import transaction.DriverTransactionHistoryView;

/**
 * Adapts the activity's createTransactionViewHolder to a two-argument factory, with the activity
 * as receiver. The strings passed to the base name that method and its signature.
 */
public final class TransactionViewHolderFactory extends FunctionBase implements ViewHolderFactory {
    public TransactionViewHolderFactory(DriverTransactionHistoryActivity driverTransactionHistoryActivity) {
        super(driverTransactionHistoryActivity, DriverTransactionHistoryActivity.class, "createTransactionViewHolder", "createTransactionViewHolder(Lcom/lanviren/taxi/newdriver/controller/transaction/DriverTransactionHistoryView$ViewType;Lkotlin/jvm/functions/Function1;)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;");
    }

    @Override
    public final Object create(Object first, Object second) {
        DriverTransactionHistoryView.ViewType p0 = (DriverTransactionHistoryView.ViewType) first;
        OneArgFunction p1 = (OneArgFunction) second;
        ParameterChecks.checkNotNull(p0, "p0");
        ParameterChecks.checkNotNull(p1, "p1");
        DriverTransactionHistoryActivity driverTransactionHistoryActivity = (DriverTransactionHistoryActivity) this.receiver;
        if (driverTransactionHistoryActivity == null) {
            // Throwing null raises a NullPointerException, so a missing receiver fails here.
            throw null;
        }
        // Ordinal 0 builds the sticky header and 1 builds a transaction row. This depends on the
        // declaration order of ViewType, and any other constant throws UnexpectedCaseException.
        int ordinal = p0.ordinal();
        if (ordinal == 0) {
            return new DriverTransactionHistoryActivity.StickyHeaderHolder((View) p1.invoke(R.layout.transaction_history_sticky_header));
        }
        if (ordinal == 1) {
            return new DriverTransactionHistoryActivity.TransactionItemHolder((View) p1.invoke(R.layout.transaction_history_list_item));
        }
        throw new UnexpectedCaseException((Object) null);
    }
}
