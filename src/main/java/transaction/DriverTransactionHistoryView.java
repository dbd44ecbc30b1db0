package transaction;

import binding.TextBinder;

import lists.ListBinder;

import yf.StyledTextBinder;

/** The driver's credit transactions, under a header for each month. */
public interface DriverTransactionHistoryView {

    ListBinder getListView();

    /** A row's kind; the list's view type is its ordinal. */
    enum ViewType {
        HEADER,
        ITEM
    }

    interface Item {

        StyledTextBinder getOperationView();

        TextBinder getCommentView();

        TextBinder category();

        StyledTextBinder getAmountView();

        TextBinder getDateView();
    }

    interface Header {

        TextBinder getMonthView();

        TextBinder getCurrencyView();
    }
}
