/*
 * tick is the loop: it reads the driver's active jobs from the shifts service, takes the first as
 * the current job and the second as the queued one, calls show, and posts itself again one second
 * later. show writes the model's jobs to the view. Work that only changes with the step, such as
 * the swipe label, the address list and the map, runs only when the step differs from
 * model.shownStep. advance and cancel clear shownStep and tick at once, so the screen redraws
 * fully after each action. The map arrives later through bind, and both bind and a step change can
 * draw it.
 */
package fi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import addresslist.AddressListAdapter;

import bh.DriverMapModel;

import ce.TextStyle;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lists.ListBinder;

import maps.MapProvider;

import ml.ActivityLayoutHelper;

import mvp.Presenter;

import rk.WaypointItemBinder;

import screens.ScreenHelper;

import taxiserver.Dispatch;
import taxiserver.DispatchServer;
import taxiserver.Driver;
import taxiserver.Job;
import taxiserver.Shifts;

import uk.AvatarPresenter;

import wj.DriverOnTheWayView;

/**
 * The trip screen's presenter. It shows the driver's current job in its step (to the pickup,
 * waiting, on the trip with each stop, to the drop-off), the passenger and the chat's news, the
 * taximeter on the trip, and the job queued after it; the swipe button moves the job on through
 * the dispatch stand-in and the last step opens the payment screen. It looks at the job again
 * each second.
 */
public class DriverOnTheWayPresenter implements Presenter, AddressListAdapter.Source, DriverMapModel.Bindable {

    /**
     * These screens are opened by class name through the ScreenHelper.
     */
    static final String PAYMENT = "com.lanviren.taxi.newdriver.view.DriverPaymentActivity";
    static final String TIME_SELECT = "com.lanviren.taxi.driver.view.DriverTimeSelectActivity";
    static final String CHAT = "com.lanviren.taxi.android.presentation.chat.ChatActivity";

    /**
     * Shared by tick, show, the click handlers, the waypoint list callback, the map and the
     * address source. All of them read the job from here at the moment they run.
     */
    public final DriverOnTheWayModel model = new DriverOnTheWayModel();

    private final Activity activity;
    private final DriverOnTheWayView view;
    private final Dispatch dispatch;
    private final Shifts shifts;
    private final Driver driver;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one Runnable instance so that removeCallbacks(tick) matches the one that was posted.
     */
    private final Runnable tick = this::tick;
    private ScreenHelper screens;
    private AvatarPresenter avatars;
    /**
     * Null until the view calls bind. Code that draws the map checks for it.
     */
    private MapProvider map;

    public DriverOnTheWayPresenter(Activity activity) {
        this.activity = activity;
        this.view = (DriverOnTheWayView) activity;
        Injector injector = Injector.get(activity);
        this.dispatch = injector.server.dispatch;
        this.shifts = injector.server.shifts;
        this.driver = injector.signedInDriver();
    }

    @Override
    public void onViewCreated() {
        // With no signed-in driver the screen closes before any listener is bound. onResume checks
        // the driver too, so tick never runs.
        if (driver == null) {
            activity.finish();
            return;
        }
        screens = view.createScreenHelper();
        avatars = view.createAvatarPresenter();
        view.getSwipeButton().setOnClickListener(v -> advance());
        view.getPickupTime().setOnClickListener(v -> screens.open(TIME_SELECT));
        view.getMessageContainer().setOnClickListener(v -> screens.open(CHAT));
        view.getNavigateButton().setOnClickListener(v -> navigate());
        view.getSosButton().setOnClickListener(v -> {
            shifts.raiseAlarm(driver);
            view.showNotification(activity.getString(R.string.Main_Message_SosSent));
        });
        view.getTrafficButton().setOnValueChanged(on -> {
            model.traffic = on;
            view.getTrafficButton().setValue(on);
            if (map != null) {
                map.setTrafficEnabled(on);
            }
        });
        view.getCallButton().setValue(activity.getString(R.string.Trip_Call));
        // The handlers read model.job when clicked, not when bound, so they follow whichever job
        // is current by then.
        view.getCallButton().setOnClickListener(v -> ActivityLayoutHelper.dial(activity, model.job.passenger.phone));
        view.getMessageButton().setValue(activity.getString(R.string.Trip_Message));
        view.getMessageButton().setOnClickListener(v -> ActivityLayoutHelper.startMessaging(activity, model.job.passenger.phone));
        view.getCancelButton().setValue(activity.getString(R.string.Trip_Cancel));
        view.getCancelButton().setOnClickListener(v -> cancel(model.job));
        view.getCallButtonLinked().setValue(activity.getString(R.string.Trip_Call));
        // These use model.next and are only visible while a queued job exists.
        view.getCallButtonLinked().setOnClickListener(v -> ActivityLayoutHelper.dial(activity, model.next.passenger.phone));
        view.getMessageButtonLinked().setValue(activity.getString(R.string.Trip_Message));
        view.getMessageButtonLinked().setOnClickListener(v -> ActivityLayoutHelper.startMessaging(activity, model.next.passenger.phone));
        view.getCancelButtonLinked().setValue(activity.getString(R.string.Trip_Cancel));
        view.getCancelButtonLinked().setOnClickListener(v -> cancel(model.next));
        view.getNextJobLabel().setValue(activity.getString(R.string.Trip_NextJob));
        @SuppressWarnings("unchecked")
        ListBinder<WaypointItemBinder.Holder> waypoints = view.getWaypointsList();
        waypoints.setCallback(new ListBinder.Callback<WaypointItemBinder.Holder>() {
            @Override
            public int getItemCount() {
                // No rows while there is no queued job.
                return model.next == null ? 0 : model.next.stops.size();
            }

            @Override
            public void bind(int position, WaypointItemBinder.Holder item) {
                item.address.setValue(model.next.stops.get(position).address);
            }
        });
        // Starts off, matching the model's default of false for traffic.
        view.getTrafficButton().setValue(false);
        view.bindMap(this);
    }

    @Override
    public void onResume() {
        if (driver != null) {
            tick();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private void tick() {
        // Removes a pending tick, so a tick from onResume, advance or cancel does not start a
        // second one-second loop.
        handler.removeCallbacks(tick);
        List<Job> active = shifts.jobs(driver, Job.State.ACTIVE);
        // Only the first two active jobs are used. Any further ones are not shown.
        model.job = active.isEmpty() ? null : active.get(0);
        model.next = active.size() > 1 ? active.get(1) : null;
        // With no active job left, the screen closes and the loop stops, because no further tick
        // is posted.
        if (model.job == null) {
            activity.finish();
            return;
        }
        show();
        handler.postDelayed(tick, 1000);
    }

    private void show() {
        Job job = model.job;
        Job.Step step = job.step;
        // This is also true on the first show, and after advance or cancel, because shownStep is
        // null then.
        boolean stepChanged = step != model.shownStep;
        model.shownStep = step;
        int last = job.stops.size() - 1;
        boolean onTrip = step == Job.Step.ON_TRIP || step == Job.Step.TO_DROPOFF;

        // Stop 0 is the pickup (see target) and the last index is the end of the trip, so last - 1
        // is the number of stops between them. Four stops give 2.
        view.getStatusText().setValue(step == Job.Step.TO_PICKUP ? activity.getString(R.string.Trip_Status_ToPickup)
                : step == Job.Step.WAITING ? activity.getString(R.string.Trip_Status_Waiting)
                : step == Job.Step.ON_TRIP ? activity.getString(R.string.Trip_Status_OnTrip, job.nextStop, last - 1)
                : activity.getString(R.string.Trip_Status_ToDropoff));
        view.getStatusText().setVisible(true);
        view.getAddressContainer().setVisible(true);
        // Only on a step change, so the list, the swipe label and the map are not rebuilt every
        // second.
        if (stepChanged) {
            view.notifyAddressesChanged();
            view.getNavigateButton().setVisible(true);
            view.getSwipeButton().setValue(step == Job.Step.TO_PICKUP ? activity.getString(R.string.Trip_Swipe_Arrived)
                    : step == Job.Step.WAITING ? activity.getString(R.string.Trip_Swipe_Start)
                    : step == Job.Step.ON_TRIP ? activity.getString(R.string.Trip_Swipe_Stop, job.nextStop)
                    : activity.getString(R.string.Trip_Swipe_Finish));
            view.getSwipeButton().setEnabled(true);
            // True for every step except the drive to the drop-off.
            view.getSwipeButtonStyle().setValue(step != Job.Step.TO_DROPOFF);
            showMap();
        }

        view.getPickupTime().setVisible(step == Job.Step.TO_PICKUP);
        // A pickupAt of 0 means no time has been set, and the label then offers to set one.
        view.getPickupTime().setValue(job.pickupAt == 0 ? activity.getString(R.string.Trip_PickupTime_Set)
                : activity.getString(R.string.Trip_PickupTime, DateFormat.getTimeFormat(activity).format(new Date(job.pickupAt))));
        view.getWarningText().setValue(activity.getString(R.string.Trip_Late));
        // Late only while heading to the pickup, with a time set and the clock past it.
        view.getWarningText().setVisible(step == Job.Step.TO_PICKUP && job.pickupAt != 0
                && System.currentTimeMillis() > job.pickupAt);
        // Cancel is hidden once the trip has begun, on ON_TRIP and TO_DROPOFF.
        view.getCancelButton().setVisible(!onTrip);

        view.getPassengerInfoContainer().setVisible(true);
        view.getPassengerName().setValue(job.passenger.name);
        view.getPassengerMessage().setValue(job.passenger.note);
        view.getPassengerMessage().setVisible(job.passenger.note != null && !job.passenger.note.isEmpty());
        avatars.show(view.getPassengerInfoPhoto(), job.passenger.photo);
        Dispatch.Message said = lastFromPassenger(job);
        view.getMessageContainer().setVisible(said != null);
        if (said != null) {
            avatars.show(view.getPassengerPhoto(), job.passenger.photo);
            view.getMessageText().setValue(said.text);
        }
        // The dots show while fewer messages have been seen than exist. With 3 messages and 2
        // seen, they show.
        boolean unread = job.seenMessages < job.messages.size();
        view.getMessageDot().setVisible(unread);
        view.getMessageUnreadDot().setVisible(unread);

        view.getTaximeterContainer().setVisible(onTrip);
        if (onTrip) {
            // The route length is in metres and is shown in kilometres, so 2350 is passed as 2.35.
            int metres = Dispatch.routeDistance(job.stops, job.nextStop - 1);
            long millis = dispatch.tripTime(job);
            view.getDistance().setValue(activity.getString(R.string.Trip_Distance, metres / 1000.0));
            view.getTime().setTextStyle(TextStyle.Kind.Normal);
            // Minutes and seconds of trip time: 125000 ms gives "2:05".
            view.getTime().setValue(String.format(Locale.ROOT, "%d:%02d", millis / 60000, millis / 1000 % 60));
            view.getMoney().setTextStyle(TextStyle.Kind.Normal);
            // The fare comes in hundredths from distance and time, and is divided by 100 for
            // display.
            view.getMoney().setValue(activity.getString(R.string.Trip_Money, dispatch.fare(metres, millis) / 100.0));
            view.getMoney().setVisible(true);
        }

        Job next = model.next;
        view.getNextJobLabel().setVisible(next != null);
        view.getAddressContainerLinked().setVisible(next != null);
        view.getPassengerInfoContainerLinked().setVisible(next != null);
        view.getCancelButtonLinked().setVisible(next != null);
        // Refreshed on every tick. It empties itself when there is no queued job.
        view.getWaypointsList().refresh();
        if (next != null) {
            view.getPickupTimeLinked().setVisible(next.pickupAt != 0);
            view.getPassengerNameLinked().setValue(next.passenger.name);
            view.getPassengerMessageLinked().setValue(next.passenger.note);
            view.getMessageDotLinked().setVisible(next.seenMessages < next.messages.size());
            avatars.show(view.getPassengerInfoPhotoLinked(), next.passenger.photo);
        }
    }

    /**
     * Scans from the newest message backwards. It returns null when the passenger has said
     * nothing.
     */
    private static Dispatch.Message lastFromPassenger(Job job) {
        for (int i = job.messages.size() - 1; i >= 0; i--) {
            if (job.messages.get(i).fromPassenger) {
                return job.messages.get(i);
            }
        }
        return null;
    }

    /** The stop the driver drives to now: the pickup until the trip starts. */
    private int target() {
        Job.Step step = model.job.step;
        return step == Job.Step.TO_PICKUP || step == Job.Step.WAITING ? 0 : model.job.nextStop;
    }

    private void advance() {
        Job job = model.job;
        try {
            // The server receives the step the screen showed, not job.step. A refusal only alerts,
            // and the code below still checks the job.
            dispatch.advance(driver, job, model.shownStep);
        } catch (DispatchServer.Refused e) {
            view.showAlert(activity.getString(R.string.Trip_Refused));
        }
        // The same job object is checked after the call. Once it is FINISHED, the payment screen
        // opens and this screen closes, without another tick.
        if (job.step == Job.Step.FINISHED) {
            screens.open(PAYMENT);
            activity.finish();
            return;
        }
        // Forces show to treat the step as changed, so labels and the map redraw even when a
        // refusal left the step the same.
        model.shownStep = null;
        tick();
    }

    /**
     * Serves both the current and the queued job. A refusal alerts and then redraws like a
     * success.
     */
    private void cancel(Job job) {
        try {
            dispatch.cancel(driver, job);
        } catch (DispatchServer.Refused e) {
            view.showAlert(activity.getString(R.string.Trip_Refused));
        }
        model.shownStep = null;
        tick();
    }

    private void navigate() {
        Dispatch.Stop stop = model.job.stops.get(target());
        // Locale.ROOT keeps a dot as the decimal separator in the coordinates, for example
        // 41.387000. The encoded address becomes the place's label.
        Uri place = Uri.parse(String.format(Locale.ROOT, "geo:%f,%f?q=%f,%f(%s)", stop.latitude, stop.longitude,
                stop.latitude, stop.longitude, Uri.encode(stop.address)));
        ActivityLayoutHelper.startActivityOrNotify(activity, new Intent(Intent.ACTION_VIEW, place), R.string.Trip_NoNavigation);
    }

    private void showMap() {
        // The map and the first step change can come in either order, so whichever comes second
        // draws the job.
        if (map != null && model.job != null) {
            DriverMapModel.showJob(map, driver, model.job, target());
        }
    }

    @Override
    public void bind(MapProvider map) {
        this.map = map;
        // Applies a traffic choice made before the map arrived.
        map.setTrafficEnabled(model.traffic);
        showMap();
    }

    @Override
    public List<String> getAddresses() {
        List<String> addresses = new ArrayList<>();
        if (model.job != null) {
            for (Dispatch.Stop stop : model.job.stops) {
                addresses.add(stop.address);
            }
        }
        return addresses;
    }

    @Override
    public int getPassed() {
        // The stop index in target() is reported as passed: 0 until the trip starts, then the
        // job's nextStop.
        return model.job == null ? 0 : target();
    }
}
