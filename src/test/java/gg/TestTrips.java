package gg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lanviren.taxi.driver.plugin.service.ForegroundNotificationService;
import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import taxiserver.Dispatch;
import taxiserver.Driver;
import taxiserver.Job;

/** Drivers on duty and passengers booking, as the dispatch stand-in's other side. */
public final class TestTrips {

    public static final Dispatch.Stop PICKUP = new Dispatch.Stop("Plaça de Catalunya 1", 41.3870, 2.1701);
    public static final Dispatch.Stop STOP = new Dispatch.Stop("Passeig de Gràcia 92", 41.3953, 2.1619);
    public static final Dispatch.Stop DROPOFF = new Dispatch.Stop("Carrer de Sants 79", 41.3752, 2.1352);

    private TestTrips() {
    }

    public static Dispatch dispatch() {
        return Injector.get(RuntimeEnvironment.getApplication()).server.dispatch;
    }

    /** A registered driver, online at the position, taking street bookings, with the app's service running. */
    public static Driver onDuty(String phone, double latitude, double longitude) throws Exception {
        Driver driver = TestSession.signIn(phone);
        driver.state = Driver.State.REGISTERED;
        Injector.get(RuntimeEnvironment.getApplication()).server.shifts.setOnline(driver, true);
        driver.channels.add("Street");
        driver.latitude = latitude;
        driver.longitude = longitude;
        Robolectric.buildService(ForegroundNotificationService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        return driver;
    }

    public static Job book(Dispatch.Stop... stops) {
        return dispatch().book(new Dispatch.Passenger("Ana", "+34611222333", "Two suitcases"), "Street", Dispatch.CASH, stops);
    }

    /** The driver on duty takes a booking made near the pickup. */
    public static Job onTrip(Driver driver, Dispatch.Stop... stops) throws Exception {
        book(stops);
        return dispatch().accept(dispatch().offerFor(driver));
    }

    /** A finger slides the control from its left edge to its right. */
    public static void slide(SlideToActionView slider) {
        long now = SystemClock.uptimeMillis();
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 10, 0));
        slider.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, slider.getWidth() / 2f, 10, 0));
        slider.onTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, slider.getWidth() - 1, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
