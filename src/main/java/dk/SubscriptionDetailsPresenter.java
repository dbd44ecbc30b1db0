/*
 * Fills the subscription screen once, when its view is created. It looks up the signed-in driver's
 * subscription in the billing service and then either shows the empty text or fills two sections
 * of name/value rows. The activity must itself implement SubscriptionDetailsView, since the
 * constructor casts it. Each section's rows are turned into string pairs up front by rows and
 * handed to the list binder as a fixed callback.
 */
package dk;

import android.app.Activity;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lists.ListBinder;

import taxiserver.Billing;
import taxiserver.Driver;

/**
 * Shows the signed-in driver's subscription as the billing service has it: the plan in the first
 * section, its payment in the second. It is only shown here, not bought or renewed.
 */
public class SubscriptionDetailsPresenter implements mvp.Presenter {

    private final Activity activity;
    private final SubscriptionDetailsView view;
    private final Injector injector;

    /**
     * The cast throws ClassCastException if the activity does not implement
     * SubscriptionDetailsView.
     */
    public SubscriptionDetailsPresenter(Activity activity) {
        this.activity = activity;
        this.view = (SubscriptionDetailsView) activity;
        this.injector = Injector.get(activity);
    }

    @Override
    public void onViewCreated() {
        Billing billing = injector.server.billing;
        Driver driver = injector.signedInDriver();
        // No signed-in driver is treated the same as a driver without a subscription.
        Billing.Subscription subscription = driver == null ? null : billing.subscription(driver);
        // Visibility is set for both outcomes before branching, so the empty text and the two
        // sections never show together.
        view.getEmptyTextView().setVisible(subscription == null);
        view.getFirstContainer().setVisible(subscription != null);
        view.getSecondContainer().setVisible(subscription != null);
        if (subscription == null) {
            view.getEmptyTextView().setValue(activity.getString(R.string.SubscriptionDetails_NoElements));
            return;
        }
        view.getFirstTitle().setValue(activity.getString(R.string.SubscriptionDetails_Plan));
        // The price is built from cents: 1250 cents in EUR gives 12 and 50, so "12.50 EUR". The
        // period uses the plural resource with months as both the quantity and the format
        // argument.
        view.getFirstFields().setCallback(rows(
                R.string.SubscriptionDetails_Plan, subscription.plan,
                R.string.SubscriptionDetails_Price, String.format(Locale.US, "%d.%02d %s",
                        subscription.priceCents / 100, subscription.priceCents % 100, subscription.currency),
                R.string.SubscriptionDetails_Period, activity.getResources().getQuantityString(
                        R.plurals.SubscriptionDetails_Every, subscription.months, subscription.months)));

        // MEDIUM localized date style in the default locale, used for both dates in the payment
        // section.
        DateTimeFormatter dates = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM);
        view.getSecondTitle().setValue(activity.getString(R.string.SubscriptionDetails_Payment));
        // A null paidUntil shows a dash instead of a date. started and card are read without null
        // checks, so they must be present.
        view.getSecondFields().setCallback(rows(
                R.string.SubscriptionDetails_Status, activity.getString(statusText(billing.status(subscription))),
                R.string.SubscriptionDetails_Started, dates.format(subscription.started),
                R.string.SubscriptionDetails_PaidUntil,
                subscription.paidUntil == null ? "—" : dates.format(subscription.paidUntil),
                R.string.SubscriptionDetails_Card, activity.getString(R.string.CreditCard_Name,
                        subscription.card.brand, subscription.card.last4)));
    }

    /**
     * Maps the billing status to its label; any enum value other than ACTIVE or EXPIRED reads as
     * Unpaid.
     */
    private static int statusText(Billing.Subscription.Status status) {
        switch (status) {
            case ACTIVE:
                return R.string.SubscriptionDetails_Status_Active;
            case EXPIRED:
                return R.string.SubscriptionDetails_Status_Expired;
            default:
                return R.string.SubscriptionDetails_Status_Unpaid;
        }
    }

    /** Rows from pairs of a name's string resource and a value. */
    private ListBinder.Callback<SubscriptionDetailsView.FieldRow> rows(Object... pairs) {
        // Arguments are read two at a time: even slots must be Integer resource ids and odd slots
        // Strings. An odd count throws ArrayIndexOutOfBoundsException on the last step. Names are
        // resolved once, here.
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            rows.add(new String[]{activity.getString((Integer) pairs[i]), (String) pairs[i + 1]});
        }
        // The callback reads only the prebuilt list, so the plan section's six arguments give
        // getItemCount 3.
        return new ListBinder.Callback<SubscriptionDetailsView.FieldRow>() {
            @Override
            public int getItemCount() {
                return rows.size();
            }

            @Override
            public void bind(int position, SubscriptionDetailsView.FieldRow row) {
                row.name().setValue(rows.get(position)[0]);
                row.value().setValue(rows.get(position)[1]);
            }
        };
    }
}
