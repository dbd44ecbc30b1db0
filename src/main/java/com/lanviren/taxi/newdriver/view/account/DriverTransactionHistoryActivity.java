/*
 * The transaction history screen, a list of transaction rows under sticky month headers. onCreate
 * inflates transaction_history unless the activity is already finishing. The list binder is
 * created lazily on the first getListView call, with a vertical LinearLayoutManager and a typed
 * item layout whose holders come from TransactionViewHolderFactory. Header holders expose month
 * and currency text. Item holders expose title, date, operation, amount and comment, and operation
 * and amount are styled through TextStyle.
 */
package com.lanviren.taxi.newdriver.view.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.TypedItemLayout;

import binding.TextBinder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import driverapp.DriverApp;
import driverapp.DriverAppState;

import es.com.yellow.taxi.barcelona.conductor.R;

import lists.ListBinder;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

import navigation.Navigator;

import transaction.DriverTransactionHistoryView;

import ce.TextStyle;

import yf.StyledTextBinder;

public final class DriverTransactionHistoryActivity extends BaseMvpActivity<DriverApp, DriverAppState, Navigator.Route<?>> implements DriverTransactionHistoryView {
    /**
     * kotlin.Lazy in its default synchronized mode runs TransactionListFactory at most once, and
     * later reads return the same ListBinder.
     */
    public final Lazy transactionListHolder = LazyKt.lazy(new TransactionListFactory());

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If the activity is already finishing after the base setup, the layout and toolbar title
        // are skipped, since the screen will not be shown.
        if (isFinishing()) {
            return;
        }
        ActivityLayoutHelper.setContentView(this, R.layout.transaction_history);
        getToolbar().setTitle(getString(R.string.TransactionHistory_Title));
    }

    /** Creates the transaction list binder on first access. */
    final class TransactionListFactory extends Lambda implements Function0 {
        TransactionListFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // The adapter receives every ViewType value, and TransactionViewHolderFactory maps
            // each one to its holder. A new ViewType constant needs a matching case there.
            return new ListBinder(DriverTransactionHistoryActivity.this, R.id.transaction_history_list, new TypedItemLayout(DriverTransactionHistoryView.ViewType.values(), new TransactionViewHolderFactory(DriverTransactionHistoryActivity.this)), new LinearLayoutManager(DriverTransactionHistoryActivity.this, LinearLayoutManager.VERTICAL, false), null, 160);
        }
    }

    @Override
    public final ListBinder getListView() {
        // The cast is needed because the Lazy field is untyped. The first call here runs
        // TransactionListFactory and creates the binder.
        return (ListBinder) this.transactionListHolder.getValue();
    }

    /**
     * Holds one transaction row. Each binder is tied to a child view of the inflated
     * transaction_history_list_item layout.
     */
    public static final class TransactionItemHolder extends RecyclerView.ViewHolder implements DriverTransactionHistoryView.Item {
        public final TransactionStyledText amountView;
        public final TextBinder<TextView> commentView;
        public final TextBinder<TextView> dateView;
        public final TransactionStyledText operationView;
        public final TextBinder<TextView> titleView;

        @Override
        public final TransactionStyledText getOperationView() {
            return this.operationView;
        }

        @Override
        public final TextBinder getCommentView() {
            return this.commentView;
        }

        @Override
        public final TextBinder category() {
            return this.titleView;
        }

        @Override
        public final TransactionStyledText getAmountView() {
            return this.amountView;
        }

        @Override
        public final TextBinder getDateView() {
            return this.dateView;
        }

        public TransactionItemHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            this.titleView = new TextBinder<>(view, R.id.transaction_history_item_title);
            this.dateView = new TextBinder<>(view, R.id.transaction_history_item_date);
            // Operation and amount use the styled binder, so ERROR values switch to the dark
            // accent style while all other values keep the normal accent.
            this.operationView = new TransactionStyledText(view, R.id.transaction_history_item_operation);
            this.amountView = new TransactionStyledText(view, R.id.transaction_history_item_amount);
            this.commentView = new TextBinder<>(view, R.id.transaction_history_item_comment);
        }
    }

    /**
     * Holds a sticky header row with month and currency labels. TransactionViewHolderFactory
     * creates it for HEADER view types.
     */
    public static final class StickyHeaderHolder extends RecyclerView.ViewHolder implements DriverTransactionHistoryView.Header {
        public final TextBinder<TextView> currencyView;
        public final TextBinder<TextView> monthView;

        public StickyHeaderHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "headerView");
            this.monthView = new TextBinder<>(view, R.id.transaction_history_sticky_header_month);
            this.currencyView = new TextBinder<>(view, R.id.transaction_history_sticky_header_currency);
        }

        @Override
        public final TextBinder getMonthView() {
            return this.monthView;
        }

        @Override
        public final TextBinder getCurrencyView() {
            return this.currencyView;
        }
    }

    /**
     * A text binder that maps each TextStyle value to a style resource instead of setting a colour
     * directly.
     */
    public static final class TransactionStyledText extends StyledTextBinder<TextView> {
        public TransactionStyledText(View view, int id) {
            super(view, id);
            Intrinsics.checkNotNullParameter(view, "parent");
        }

        @Override
        public final int getStyleResId(TextStyle.Style style) {
            Intrinsics.checkNotNullParameter(style, "style");
            // Only ERROR gets the dark accent.
            if (style != TextStyle.Style.ERROR) {
                // Every non-ERROR style ends up here, including any constant added to
                // TextStyle.Style later.
                return R.style.style_text_primary_accent;
            }
            return R.style.style_text_primary_dark_accent;
        }
    }
}
