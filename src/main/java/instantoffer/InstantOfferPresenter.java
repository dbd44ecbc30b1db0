/*
 * Loads the signed-in driver's current dispatch offer when the view is created and fills the offer
 * screen from its job; with no driver or no offer the screen closes at once. A main-thread handler
 * schedules check for the offer's expiry, and check also runs on resume, closing the screen once
 * dispatch returns anything other than this offer. The vibrator rings on a repeating pattern until
 * onUserActivity or onDestroy cancels it. Accepting and declining each call dispatch and then
 * finish the activity. The offer and the vibrator are state shared across these callbacks.
 */
package instantoffer;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;

import bh.DriverMapModel;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.util.ArrayList;
import java.util.List;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

import taxiserver.Dispatch;
import taxiserver.DispatchServer;
import taxiserver.Driver;
import taxiserver.Job;

/**
 * Shows the driver's open offer and counts down the time left to accept it; the device vibrates
 * until the driver touches the screen. Sliding accepts the job and opens the trip; the cross
 * declines. Declined, run out or taken, the offer closes.
 */
public class InstantOfferPresenter implements InstantOfferView.Presenter {

    /**
     * The trip screen is started by class name through setClassName, not by a class reference.
     */
    static final String TRIP = "com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity";

    /**
     * Vibration pattern in milliseconds: no wait, 600 on, 900 off.
     */
    private static final long[] RING = {0, 600, 900};

    private final Activity activity;
    private final InstantOfferView view;
    private final Dispatch dispatch;
    private final Driver driver;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dispatch.Offer offer;
    private Vibrator vibrator;

    public InstantOfferPresenter(Activity activity) {
        this.activity = activity;
        this.view = (InstantOfferView) activity;
        Injector injector = Injector.get(activity);
        this.dispatch = injector.server.dispatch;
        this.driver = injector.signedInDriver();
    }

    @Override
    public void onViewCreated() {
        // A null driver leaves offer null, and the screen finishes before any later line can use
        // the driver.
        offer = driver == null ? null : dispatch.offerFor(driver);
        if (offer == null) {
            activity.finish();
            return;
        }
        Job job = offer.job;
        // The fare is divided by 100 for display, so 1250 shows as 12.5.
        view.getCost().setValue(activity.getString(R.string.Trip_Money, job.fare / 100.0));
        view.getCostType().setValue(activity.getString(Dispatch.CARD.equals(job.payment)
                ? R.string.Trip_Payment_Card : R.string.Trip_Payment_Cash));
        view.getChannelName().setValue(job.channel);
        double metres = dispatch.pickupDistance(driver, job);
        // The distance is shown in kilometres, so 2500 m becomes 2.5. Minutes are rounded up, so a
        // partial minute counts as a whole one, and Math.round turns the ceiling into a long.
        view.getEstimationTime().setValue(activity.getString(R.string.Offer_Estimation,
                metres / 1000, Math.round(Math.ceil(metres / Dispatch.METRES_PER_MINUTE))));
        String note = job.passenger.note;
        // A null or empty note shows only the passenger's name; otherwise the name and the note
        // are formatted together.
        view.getMessageText().setValue(note == null || note.isEmpty() ? job.passenger.name
                : activity.getString(R.string.Offer_Passenger, job.passenger.name, note));
        // The warning shows when the pickup is farther than the driver's working radius.
        view.getOutsideRadiusText().setVisible(metres > driver.workingRadius);
        view.getPriceMultiplier().setVisible(false);
        view.getBidButton().setVisible(false);
        view.refreshAddresses();
        view.setMapState(map -> DriverMapModel.showJob(map, driver, job, -1));

        view.getAcceptButton().setValue(activity.getString(R.string.Offer_Accept));
        view.getAcceptButton().setOnClickListener(v -> accept());
        BaseMvpActivity<?, ?, ?> screen = (BaseMvpActivity<?, ?, ?>) activity;
        screen.getNavigationButton().setValue(R.drawable.ic_offer_decline);
        // The navigation button becomes the decline cross.
        screen.getNavigationButton().setOnClick(this::decline);

        // expiresAt is compared with elapsedRealtime, so both are on that clock. The timeline
        // starts at OFFER_MS minus the time left, so the bar picks up where the offer already
        // stands. A negative value makes the delayed check run at once.
        long left = offer.expiresAt - SystemClock.elapsedRealtime();
        view.getTimeLine().view.start(Dispatch.OFFER_MS, Dispatch.OFFER_MS - left, true);
        handler.postDelayed(this::check, left);
        vibrator = activity.getSystemService(Vibrator.class);
        // Repeat index 0 loops the whole pattern until cancel is called.
        vibrator.vibrate(RING, 0);
    }

    @Override
    public void onResume() {
        if (offer != null) {
            // While the screen was in the background the offer may have been taken or run out.
            check();
        }
    }

    @Override
    public void onDestroy() {
        // Dropping pending checks stops finish from being called after destroy; onUserActivity
        // then stops the vibration.
        handler.removeCallbacksAndMessages(null);
        onUserActivity();
    }

    @Override
    public void onUserActivity() {
        if (vibrator != null) {
            vibrator.cancel();
            // Clearing the field makes a later call, such as onDestroy after a touch, skip the
            // cancel.
            vibrator = null;
        }
    }

    /** Closes the screen once the offer is no longer the driver's. */
    private void check() {
        // This is an identity test: the screen stays only while dispatch returns the same offer
        // object, and a different or null offer closes it.
        if (dispatch.offerFor(driver) != offer) {
            activity.finish();
        } else {
            // Clearing earlier posts keeps just one pending check, scheduled again for the offer's
            // expiry.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::check, offer.expiresAt - SystemClock.elapsedRealtime());
        }
    }

    private void accept() {
        try {
            // If dispatch refuses, the Offer_Gone message is shown instead of the trip screen; the
            // offer screen closes in both cases.
            dispatch.accept(offer);
            activity.startActivity(new Intent().setClassName(activity, TRIP));
        } catch (DispatchServer.Refused e) {
            ActivityLayoutHelper.showMessage(activity, activity.getString(R.string.Offer_Gone));
        }
        activity.finish();
    }

    private void decline() {
        dispatch.decline(offer);
        activity.finish();
    }

    @Override
    public List<String> getAddresses() {
        // A new list is built on each call, and it is empty when there is no offer.
        List<String> addresses = new ArrayList<>();
        if (offer != null) {
            for (Dispatch.Stop stop : offer.job.stops) {
                addresses.add(stop.address);
            }
        }
        return addresses;
    }

    @Override
    public int getPassed() {
        // Always returns 0.
        return 0;
    }
}
