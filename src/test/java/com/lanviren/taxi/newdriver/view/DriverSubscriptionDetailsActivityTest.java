/*
 * Robolectric tests for the subscription details screen of a signed-in driver, using the
 * in-process Billing. With no subscription, the screen shows its empty text and hides both
 * containers. With a monthly subscription paid by a saved card, it shows a Plan section and a
 * Payment section whose rows are read as "name: value" strings. Moving the billing clock past the
 * period and reopening the screen shows the subscription as expired.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;
import gg.TestSession;

import java.time.Clock;
import java.time.Duration;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import taxiserver.Billing;
import taxiserver.Driver;

@RunWith(RobolectricTestRunner.class)
public class DriverSubscriptionDetailsActivityTest {

    private Driver driver;
    private Billing billing;

    @Before
    public void signIn() throws Exception {
        driver = TestSession.signIn("+34600001313");
        billing = Injector.get(RuntimeEnvironment.getApplication()).server.billing;
    }

    /**
     * The decor view is measured and laid out at 1080 by 1920 pixels so that the RecyclerViews
     * create their child rows. Without this, rows() would find no children.
     */
    private DriverSubscriptionDetailsActivity open() {
        DriverSubscriptionDetailsActivity activity = Robolectric.buildActivity(DriverSubscriptionDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverSubscriptionDetailsActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static String text(DriverSubscriptionDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the rows currently attached as children, in screen order, as "name: value"
     * strings.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.subscription_details_field_name)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.subscription_details_field_value)).getText());
        }
        return rows;
    }

    @Test
    public void noSubscriptionShowsTheNoElementsText() {
        DriverSubscriptionDetailsActivity activity = open();

        assertEquals(View.VISIBLE, activity.getEmptyTextView().view.getVisibility());
        assertEquals("You have no subscription.", text(activity, R.id.subscription_details_no_elements_text));
        assertEquals(View.GONE, activity.getFirstContainer().view.getVisibility());
        assertEquals(View.GONE, activity.getSecondContainer().view.getVisibility());
    }

    @Test
    public void theSubscriptionShowsItsPlanAndPaymentRowsAndRunsOut() {
        billing.answerPaid(true);
        // The card expires two years from now, so it is valid when the subscription is created.
        Billing.Card card = billing.addCard(driver, "4111111111111111", YearMonth.now().plusYears(2), "ES").card;
        // The amount is given in minor units, so 2950 is shown as "29.50 EUR". A period of 1 is
        // shown as "Every month".
        billing.subscribe(driver, "Monthly", 2950, "EUR", 1, card);

        DriverSubscriptionDetailsActivity activity = open();

        assertEquals(View.GONE, activity.getEmptyTextView().view.getVisibility());
        assertEquals("Plan", text(activity, R.id.subscription_details_first_title));
        assertEquals(Arrays.asList("Plan: Monthly", "Price: 29.50 EUR", "Billing period: Every month"),
                rows(activity.getFirstFields().view));
        assertEquals("Payment", text(activity, R.id.subscription_details_second_title));
        List<String> payment = rows(activity.getSecondFields().view);
        assertEquals("Status: Active", payment.get(0));
        // The card row is the fourth payment row; the rows between it and the status row are not
        // checked.
        assertEquals("Card: Visa ending 1111", payment.get(3));

        // Forty days on is past a one-month period. A new screen is opened because the status is
        // read when the screen is created.
        billing.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(40));
        assertEquals("Status: Expired", rows(open().getSecondFields().view).get(0));
    }
}
