/*
 * Lists the signed-in driver's credit transactions grouped by month. onViewCreated fetches them,
 * rows() puts a YearMonth header before each change of month, and the list callbacks read that
 * flat list: getItemViewType tells headers from items by the row's class, and bind casts both the
 * row and the holder to match. Both the grouping month and the shown date use the server's time
 * zone, so an item always sits under the month its date shows.
 */
package transaction;

import android.app.Activity;

import ce.TextStyle;

import credit.Money;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lists.ListBinder;

import mvp.Presenter;

import taxiserver.Credit;
import taxiserver.Driver;

/**
 * The signed-in driver's credit transactions from the server stand-in, newest first, under a
 * header for each month of the server's area: the month and the currency.
 */
public class TransactionHistoryPresenter implements Presenter, ListBinder.Callback<Object> {

    /**
     * Indexed by the transaction type's ordinal, so this order must follow the type enum's
     * declaration order; a type with no entry here makes bind throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] TITLES = {R.string.TransactionHistory_TopUp, R.string.TransactionHistory_Sent,
            R.string.TransactionHistory_Received, R.string.TransactionHistory_JobFee};

    private final Activity activity;
    private final DriverTransactionHistoryView view;
    private final Injector injector;
    private final ZoneId zone;
    /**
     * "LLLL" is the standalone month name, the form used when the month stands alone in a header.
     */
    private final DateTimeFormatter monthFormat = DateTimeFormatter.ofPattern("LLLL yyyy", Locale.getDefault());
    private final DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("d MMM, HH:mm", Locale.getDefault());

    /** The rows: a YearMonth for a header, a transaction for an item. */
    private List<Object> rows = new ArrayList<>();

    public TransactionHistoryPresenter(Activity activity) {
        this.activity = activity;
        this.view = (DriverTransactionHistoryView) activity;
        this.injector = Injector.get(activity);
        // The zone is read once, so rows and dates keep the zone the server had when the screen
        // was built.
        this.zone = injector.server.time.zone.toZoneId();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated() {
        Driver driver = injector.signedInDriver();
        // The rows are built before the callback is set, so the list's first count already sees
        // them; with no driver the list is empty.
        rows = rows(driver == null ? new ArrayList<>() : injector.server.credit.transactions(driver), zone);
        view.getListView().setCallback(this);
    }

    /** A header before the first transaction of each month, in the order given. */
    public static List<Object> rows(List<Credit.Transaction> transactions, ZoneId zone) {
        List<Object> rows = new ArrayList<>();
        // Starting from null makes the first transaction always get a header; an empty input gives
        // an empty list.
        YearMonth month = null;
        for (Credit.Transaction transaction : transactions) {
            YearMonth its = YearMonth.from(transaction.time.atZone(zone));
            // A header is added only when the month differs from the previous transaction's, so
            // input must be ordered to get one header per month: months A, A, B, A give A, t1, t2,
            // B, t3, A, t4.
            if (!its.equals(month)) {
                month = its;
                rows.add(its);
            }
            rows.add(transaction);
        }
        return rows;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the enum's ordinal, so HEADER is 0 and ITEM is 1, and the holder bind
        // receives is expected to match.
        return (rows.get(position) instanceof YearMonth ? DriverTransactionHistoryView.ViewType.HEADER
                : DriverTransactionHistoryView.ViewType.ITEM).ordinal();
    }

    @Override
    public void bind(int position, Object holder) {
        Object row = rows.get(position);
        // A header row shows the formatted month and the fixed currency and returns before any
        // item handling.
        if (row instanceof YearMonth) {
            DriverTransactionHistoryView.Header header = (DriverTransactionHistoryView.Header) holder;
            header.getMonthView().setValue(monthFormat.format((YearMonth) row));
            header.getCurrencyView().setValue(Credit.CURRENCY);
            return;
        }
        Credit.Transaction transaction = (Credit.Transaction) row;
        DriverTransactionHistoryView.Item item = (DriverTransactionHistoryView.Item) holder;
        // Only negative amounts take the error style, applied to both the operation and the
        // amount; zero shows as normal.
        TextStyle.Style style = transaction.amountCents < 0 ? TextStyle.Style.ERROR : TextStyle.Style.NORMAL;
        item.category().setValue(activity.getString(TITLES[transaction.type.ordinal()]));
        item.getDateView().setValue(dateFormat.format(transaction.time.atZone(zone)));
        item.getOperationView().setValue(transaction.operation);
        item.getOperationView().setTextStyle(style);
        item.getAmountView().setValue(Money.signed(transaction.amountCents));
        item.getAmountView().setTextStyle(style);
        // The comment line shows the transaction's balanceCents, formatted by Money, inside the
        // Balance string.
        item.getCommentView().setValue(activity.getString(R.string.TransactionHistory_Balance,
                Money.format(transaction.balanceCents)));
    }
}
