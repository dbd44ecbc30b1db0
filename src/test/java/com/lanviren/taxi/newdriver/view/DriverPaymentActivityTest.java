/*
 * Drives the payment screen through three ways a finished trip is settled, using a shared server
 * and an on-duty driver. Cash or terminal confirms and closes the screen. A card that billing
 * refuses, or a passenger with no card, keeps the screen open. The helpers start each screen, then
 * run the main looper so that work it posts is done before the test asserts. The status screen is
 * read from the intent the payment screen starts, and its close button is found inside the
 * toolbar. Each test builds its own ride, so charges and payments start empty apart from what that
 * ride adds.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import credit.Money;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;
import gg.TestTrips;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import taxiserver.Billing;
import taxiserver.Dispatch;
import taxiserver.DispatchServer;
import taxiserver.Driver;
import taxiserver.Job;

@RunWith(RobolectricTestRunner.class)
public class DriverPaymentActivityTest {

    /**
     * Set before each test by onDuty; the server and driver are the ones every helper and
     * assertion reads, so the screens and the test observe the same state.
     */
    private Application app;
    private DispatchServer server;
    private Driver driver;

    @Before
    public void onDuty() throws Exception {
        // The injector is keyed on the application, so this is the server instance the activities
        // under test also reach.
        app = RuntimeEnvironment.getApplication();
        server = Injector.get(app).server;
        driver = TestTrips.onDuty("+34600000010", 41.3880, 2.1710);
    }

    /**
     * Runs everything posted to the main looper, so callbacks the screens queue (payment results,
     * finishing) have happened before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, and idle() then flushes
        // what it posted while starting.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Starts the payment screen by class name alone, with no extras, so it has to find the ride to
     * settle from the server.
     */
    private DriverPaymentActivity payment() {
        return launch(DriverPaymentActivity.class, new Intent().setClassName(app, DriverPaymentActivity.class.getName()));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int image(Activity activity, int id) {
        // Returns the resource id the drawable was inflated from, so an icon can be compared with
        // an R.drawable constant.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The status screen the payment screen started. */
    private static DriverPaymentStatusActivity status(Activity payment) {
        // Fails with a null intent if the payment screen has started nothing since the last call,
        // because getNextStartedActivity consumes each intent once.
        return launch(DriverPaymentStatusActivity.class, shadowOf(payment).getNextStartedActivity());
    }

    /** Presses the status screen's close button. */
    private static void close(DriverPaymentStatusActivity status) {
        // The close button has no id of its own, so every ImageButton child of the toolbar is
        // clicked; a second such child would also be pressed.
        for (int i = 0; i < status.getToolbar().view.getChildCount(); i++) {
            if (status.getToolbar().view.getChildAt(i) instanceof ImageButton) {
                status.getToolbar().view.getChildAt(i).performClick();
            }
        }
    }

    /** A card ride the driver has driven to its end. */
    private Job cardRide(Billing.Card card) throws Exception {
        // Books by card, accepts the offer for this driver, then advances through pickup, waiting
        // and the drive to dropoff, leaving the job ready to be paid.
        Dispatch dispatch = TestTrips.dispatch();
        Dispatch.Passenger passenger = new Dispatch.Passenger("Joan", "+34611000111", "");
        passenger.card = card;
        dispatch.book(passenger, "Street", Dispatch.CARD, TestTrips.PICKUP, TestTrips.DROPOFF);
        Job job = dispatch.accept(dispatch.offerFor(driver));
        for (Job.Step step : new Job.Step[]{Job.Step.TO_PICKUP, Job.Step.WAITING, Job.Step.TO_DROPOFF}) {
            dispatch.advance(driver, job, step);
        }
        return job;
    }

    @Test
    public void aTripEndsInItsFareTakenInCashAndCountsOnTheMainScreen() throws Exception {
        Job job = TestTrips.onTrip(driver, TestTrips.PICKUP, TestTrips.DROPOFF);
        DriverOnTheWayActivity trip = launch(DriverOnTheWayActivity.class,
                new Intent().setClassName(app, DriverOnTheWayActivity.class.getName()));
        // Three slides carry the trip to its end, after which the on-the-way screen has started
        // the payment screen, which is read back below.
        for (int i = 0; i < 3; i++) {
            TestTrips.slide(trip.swipeButton.view);
        }
        DriverPaymentActivity activity = launch(DriverPaymentActivity.class, shadowOf(trip).getNextStartedActivity());

        assertEquals("Payment", text(activity, R.id.toolbar_title));
        assertEquals("Cash", text(activity, R.id.driver_payment_info_text));
        assertEquals(R.drawable.ic_payment_cash, image(activity, R.id.driver_payment_info_icon));
        assertEquals(Money.format(job.fare), text(activity, R.id.driver_payment_total_text));
        assertEquals("Trip cost: " + Money.format(job.fare), text(activity, R.id.driver_payment_trip_cost));
        // With no discount or extras the extra row stays hidden, and the fare details stay folded
        // until the arrow is pressed.
        assertFalse(shown(activity, R.id.driver_payment_extra));
        assertFalse(shown(activity, R.id.driver_payment_details_list));
        activity.findViewById(R.id.driver_payment_show_details_arrow).performClick();
        idle();
        assertTrue(shown(activity, R.id.driver_payment_details_list));
        assertTrue(activity.getPaymentSummary().value);

        activity.findViewById(R.id.driver_payment_paid_by_cash_button).performClick();
        assertTrue(shown(activity, R.id.driver_payment_status_wait));
        // Checked before idle(): the wait indicator is shown and the confirm button is disabled
        // while the cash payment is still queued on the looper.
        assertTrue(activity.statusWaitAnimator.visible && activity.statusWaitAnimator.running);
        assertFalse(activity.findViewById(R.id.driver_payment_confirm_button).isEnabled());
        idle();
        assertTrue(activity.isFinishing());
        // Cash goes around billing entirely, so no charge is recorded.
        assertTrue(server.billing.charges.isEmpty());

        DriverPaymentStatusActivity done = status(activity);
        assertEquals("Payment received: " + Money.format(job.fare), text(done, R.id.driver_payment_status_status));
        assertEquals(R.drawable.ic_success, image(done, R.id.driver_payment_status_image));
        assertEquals("Ana", text(done, R.id.driver_payment_status_name));
        done.findViewById(R.id.driver_payment_status_button_rate).performClick();
        AlertDialog stars = ShadowAlertDialog.getLatestAlertDialog();
        // The rating dialog lists five entries; clicking index 3 picks the fourth, after which the
        // rate button hides and the server refuses a second rating.
        assertEquals(5, stars.getListView().getAdapter().getCount());
        shadowOf(stars).clickOnItem(3);
        assertFalse(shown(done, R.id.driver_payment_status_button_rate));
        assertFalse(server.payments.canRate(driver, job));

        // Closing after a successful payment hands over to the main screen and finishes the status
        // screen.
        close(done);
        Intent main = shadowOf(done).getNextStartedActivity();
        assertEquals(DriverMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(done.isFinishing());
        DriverMainActivity home = launch(DriverMainActivity.class, main);
        assertEquals("1", text(home, R.id.main_total_rides));
        // Earnings are shown from cents with two decimals and a euro sign, for example a fare of
        // 700 reads "7.00 €".
        assertEquals(String.format("%.2f €", job.fare / 100.0), text(home, R.id.main_total_earned));
    }

    @Test
    public void aCardRefusedByBillingLeavesThePaymentOpenForCash() throws Exception {
        // The card expires far in the future, so the refusal comes from billing and not from the
        // card's date.
        Job job = cardRide(new Billing.Card("VISA", "4242", YearMonth.of(2099, 12), "ES"));
        DriverPaymentActivity activity = payment();
        assertEquals("VISA card •••• 4242", text(activity, R.id.driver_payment_info_text));
        assertEquals(R.drawable.ic_payment_card, image(activity, R.id.driver_payment_info_icon));

        activity.findViewById(R.id.driver_payment_confirm_button).performClick();
        idle();
        // Exactly one charge is recorded, for the full fare, and it is marked unpaid.
        assertEquals(1, server.billing.charges.size());
        assertFalse(server.billing.charges.get(0).paid);
        assertEquals(job.fare, server.billing.charges.get(0).amountCents);
        // After a refusal the payment screen stays open with the wait indicator gone and an error
        // line pointing to cash or the terminal.
        assertFalse(activity.isFinishing());
        assertFalse(shown(activity, R.id.driver_payment_status_wait));
        assertEquals("The card payment was refused. Take cash or the terminal.", text(activity, R.id.driver_payment_status_error));
        DriverPaymentStatusActivity refused = status(activity);
        assertEquals("The card payment of " + Money.format(job.fare) + " was refused",
                text(refused, R.id.driver_payment_status_status));
        assertEquals(R.drawable.ic_error_red, image(refused, R.id.driver_payment_status_image));
        close(refused);
        assertTrue(refused.isFinishing());
        // Drains every intent the refused status screen started and checks that none of them goes
        // to the main screen, since the trip is still unpaid.
        for (Intent next; (next = shadowOf(refused).getNextStartedActivity()) != null; ) {
            assertNotEquals(DriverMainActivity.class.getName(), next.getComponent().getClassName());
        }

        // Cash works after a refused card: the last payment is cash and nothing is left to pay for
        // this driver.
        activity.findViewById(R.id.driver_payment_paid_by_cash_button).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Dispatch.CASH, server.payments.last(driver).method);
        assertEquals(null, server.payments.toPay(driver));
        assertEquals(R.drawable.ic_success, image(status(activity), R.id.driver_payment_status_image));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fareRowsAddUpToTheTotalAndACardlessPassengerPaysByTerminal() throws Exception {
        Job job = cardRide(null);
        // A discount of 150 cents shows the extra row, appears as a negative amount, and lowers
        // the total to fare minus 150.
        server.payments.giveDiscount(job, 150);
        DriverPaymentActivity activity = payment();
        assertTrue(shown(activity, R.id.driver_payment_extra));
        assertEquals(Money.format(-150), text(activity, R.id.driver_payment_discount));
        long total = job.fare - 150;
        assertEquals(Money.format(total), text(activity, R.id.driver_payment_total_text));
        activity.findViewById(R.id.driver_payment_show_details_arrow).performClick();
        idle();
        RecyclerView rows = activity.findViewById(R.id.driver_payment_details_list);
        List<String> names = new ArrayList<>();
        long sum = 0;
        // The rows are bound by hand through the adapter, not read from the laid-out list, so
        // every row is checked whether or not it would fit on screen; view type 0 is used for each
        // one.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            names.add(((TextView) row.findViewById(R.id.driver_payment_item_name)).getText().toString());
            // Keeps only digits and minus signs, so a value shown with two decimals such as -1.50
            // reads as -150 and the sum comes out in cents.
            sum += Long.parseLong(((TextView) row.findViewById(R.id.driver_payment_item_value)).getText().toString()
                    .replaceAll("[^0-9-]", ""));
        }
        assertEquals("Base fare", names.get(0));
        assertEquals(String.format("Distance (%.1f km)", job.distance / 1000.0), names.get(1));
        assertEquals("Discount", names.get(names.size() - 1));
        // The first row is the base fare, the second the distance in km to one decimal, the last
        // the discount, and together they add up to the total.
        assertEquals(total, sum);

        // Confirming with no card on file records no charge and shows an error status; the
        // terminal button then settles the discounted total and still offers a rating.
        activity.findViewById(R.id.driver_payment_confirm_button).performClick();
        idle();
        assertEquals("The passenger has no card to charge. Take cash or the terminal.",
                text(activity, R.id.driver_payment_status_error));
        assertTrue(server.billing.charges.isEmpty());
        assertEquals(R.drawable.ic_error_red, image(status(activity), R.id.driver_payment_status_image));

        activity.findViewById(R.id.driver_payment_paid_by_terminal_button).performClick();
        idle();
        assertTrue(activity.isFinishing());
        DriverPaymentStatusActivity paid = status(activity);
        assertEquals("Payment received: " + Money.format(total), text(paid, R.id.driver_payment_status_status));
        assertTrue(shown(paid, R.id.driver_payment_status_button_rate));
    }
}
