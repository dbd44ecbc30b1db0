/*
 * Drives the driver's main screen from the server's shift state: load copies the driver's fields
 * and shift figures into the model, show writes the model to the views, and showMap draws points
 * once both the map and a location fix exist. onViewCreated wires the views, and onResume reloads
 * and redraws. The status switch, radius buttons and layer toggles change the server or the model
 * and then redraw what they affect. A main-looper handler runs the cooldown countdown and the
 * deferred status change, and GPS fixes feed the driver's position to the server and the map.
 */
package mainscreen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import es.com.yellow.taxi.barcelona.conductor.R;

import events.EventBus;

import gg.Injector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mainview.DriverMainActions;

import maps.MapProvider;

import mvp.Presenter;

import navigation.Navigator;

import taxiserver.DispatchServer;
import taxiserver.Driver;
import taxiserver.DriverJobs;
import taxiserver.Job;
import taxiserver.Shifts;

import ui.DriverMainUi;

/**
 * The main screen's controller. It takes the driver online and offline through the server and
 * keeps the ongoing notification up while online; it shows the day's totals, the cooldown
 * counting down, the channels, the scheduled jobs and the working radius, and on the map the
 * driver (with the working-radius circle while online), the drivers near and the chosen layers.
 */
public class MainScreenController implements Presenter, EventBus.Subscriber {

    /**
     * Prefix of other drivers' map keys, followed by their phone, so those points can be found and
     * removed later.
     */
    static final String DRIVER_KEY = "driver:";
    /**
     * Started by class name rather than by class reference when no driver is signed in.
     */
    static final String SIGN_IN_STATUS = "com.lanviren.taxi.driver.view.SignInStatusActivity";

    public final MainScreenModel model = new MainScreenModel();

    private final Activity activity;
    private final DriverMainUi ui;
    private final Shifts shifts;
    private final Driver driver;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One instance, so removeCallbacks can cancel the pending countdown step.
     */
    private final Runnable tick = this::showCooldown;
    /**
     * One instance, so onDestroy can remove the same listener it registered.
     */
    private final LocationListener locationListener = this::onLocation;
    /**
     * Keys of the other drivers drawn by the last showMap, so the next pass can remove those no
     * longer near.
     */
    private final Set<String> driverKeys = new HashSet<>();

    private Navigator navigator;
    private DriverMainActions actions;
    private MapProvider map;
    private LocationManager locations;
    /**
     * Null until the first show, so showPanels runs then and afterwards only when the online state
     * flips.
     */
    private Boolean panelsOnline;

    public MainScreenController(Activity activity) {
        this.activity = activity;
        // The activity must implement DriverMainUi, or this cast throws.
        this.ui = (DriverMainUi) activity;
        Injector injector = Injector.get(activity);
        this.shifts = injector.server.shifts;
        // May be null; onViewCreated and onResume check it before using it.
        this.driver = injector.signedInDriver();
    }

    /** Without a signed-in driver the app goes back to its start screen. */
    @Override
    public void onViewCreated() {
        if (driver == null) {
            activity.startActivity(new Intent().setClassName(activity, SIGN_IN_STATUS));
            activity.finish();
            return;
        }
        // Created before any listener that calls them is set.
        navigator = ui.createNavigator();
        actions = ui.createActions();
        ui.getStatusSwitch().setOnValueChanged(this::onStatusChanged);
        ui.getWorkingRadiusButton().setOnClickListener(v -> {
            model.radiusControlsOpen = !model.radiusControlsOpen;
            showRadiusControls();
        });
        ui.getWorkingRadiusPlus().setOnClickListener(v -> changeRadius(1));
        ui.getWorkingRadiusMinus().setOnClickListener(v -> changeRadius(-1));
        ui.getHeatmapButton().setOnValueChanged(on -> {
            model.heatmap = on;
            showLayers();
        });
        ui.getDriversButton().setOnValueChanged(on -> {
            model.drivers = on;
            showLayers();
        });
        ui.getTrafficButton().setOnValueChanged(on -> {
            model.traffic = on;
            showLayers();
        });
        ui.getChannels().setOnClickListener(v -> navigator.openChannels());
        ui.getBackToTripButton().setOnClickListener(v -> navigator.openTrip());
        ui.getScheduledIndicator().setOnClickListener(v -> navigator.openScheduledJobs());
        ui.getSosButton().setOnClickListener(v -> {
            shifts.raiseAlarm(driver);
            ui.showMessage(activity.getString(R.string.Main_Message_SosSent));
        });
        // Until the map arrives it stays null, and showLayers and showMap skip drawing.
        ui.getMapAsync(map -> {
            this.map = map;
            showLayers();
        });
        startLocationUpdates();
        load();
        if (model.online) {
            actions.showOnlineNotification();
        }
    }

    @Override
    public void onResume() {
        if (driver == null) {
            return;
        }
        load();
        show();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (locations != null) {
            locations.removeUpdates(locationListener);
        }
    }

    private void onStatusChanged(boolean online) {
        // The server call is posted, not run here, so the progress indicator can appear first.
        ui.getProgress().setVisible(true);
        handler.post(() -> {
            ui.getProgress().setVisible(false);
            boolean wasOnline = model.online;
            try {
                shifts.setOnline(driver, online);
            } catch (DispatchServer.Refused e) {
                ui.showMessage(activity.getString(R.string.Main_Message_NotRegistered));
            }
            load();
            show();
            // The notification changes only if the reloaded state differs from before the call, so
            // a refusal leaves it alone.
            if (model.online != wasOnline) {
                if (model.online) {
                    actions.showOnlineNotification();
                } else {
                    actions.hideOnlineNotification();
                }
            }
        });
    }

    private void changeRadius(int steps) {
        shifts.changeRadius(driver, steps);
        load();
        showRadius();
        showMap();
    }

    private void load() {
        model.online = driver.online;
        model.receiveJobsWhenOffline = driver.receiveJobsWhenOffline;
        model.activeJob = shifts.isBusy(driver);
        model.radius = driver.workingRadius;
        // A copy, so the model does not share the driver's list.
        model.channels = new ArrayList<>(driver.channels);
        model.totals = shifts.todayTotals(driver);
        DriverJobs jobs = Injector.get(activity).server.driverJobs;
        List<Job> scheduled = jobs.scheduled(driver);
        model.scheduled = scheduled.size();
        // Reset before counting, since load runs on every resume and status change.
        model.newScheduled = 0;
        for (Job job : scheduled) {
            if (jobs.isNew(driver, job)) {
                model.newScheduled++;
            }
        }
    }

    private void show() {
        ui.getStatusSwitch().setValue(model.online);
        ui.getOfflineOrdersIndicator().setValue(model.receiveJobsWhenOffline);
        ui.getBackToTripButton().setVisible(model.activeJob);
        showCooldown();

        // For example, 5,430,000 gives 90 whole minutes, shown as 1 and 30.
        long minutes = model.totals.duration / 60000;
        ui.getTotalDuration().setText(activity.getString(R.string.Main_Total_Duration, minutes / 60, minutes % 60));
        ui.getTotalRides().setText(String.valueOf(model.totals.rides));
        // Distance and fare are shown divided by 1000 and 100: 12,345 gives 12.345 and 1250 gives
        // 12.5.
        ui.getTotalDistance().setText(activity.getString(R.string.Main_Total_Distance, model.totals.distance / 1000.0));
        ui.getTotalEarned().setText(activity.getString(R.string.Main_Total_Earned, model.totals.fare / 100.0));

        ui.getChannelsCount().setText(String.valueOf(model.channels.size()));
        ui.getChannelsList().setText(model.channels.isEmpty()
                ? activity.getString(R.string.Main_Channels_None) : TextUtils.join(", ", model.channels));

        ui.getScheduledIndicator().setValue(activity.getString(R.string.Main_Scheduled_Count, model.scheduled));
        ui.getScheduledNew().setText(activity.getString(R.string.Main_Scheduled_New, model.newScheduled));
        ui.getScheduledNew().setVisible(model.newScheduled > 0);

        showRadius();
        if (panelsOnline == null || panelsOnline != model.online) {
            panelsOnline = model.online;
            showPanels();
        }
        showMap();
    }

    /** Online, the working radius comes forward; offline, the channels and the day's totals. */
    private void showPanels() {
        ui.getTotalInfo().setVisible(true);
        if (model.online) {
            ui.getTotalInfo().collapse();
        } else {
            ui.getTotalInfo().expand();
        }
        ui.getChannels().setVisible(!model.online);
        ui.getWorkingRadiusButton().setVisible(model.online);
        if (model.online) {
            ui.getWorkingRadiusButton().expand();
        } else {
            ui.getChannels().expand();
        }
        ui.getMapButtons().setVisible(true);
        ui.getMapButtons().expand();
        showRadiusControls();
        ui.updateLayout();
    }

    private void showRadiusControls() {
        // Going offline closes the controls without clearing radiusControlsOpen, so they open
        // again once online.
        boolean open = model.online && model.radiusControlsOpen;
        ui.getWorkingRadiusControls().setVisible(open);
        if (open) {
            ui.getWorkingRadiusControls().expand();
        } else {
            ui.getWorkingRadiusControls().collapse();
        }
    }

    private void showRadius() {
        // For example, a radius of 2500 shows as 2.5.
        double km = model.radius / 1000.0;
        ui.getWorkingRadiusText().setText(activity.getString(R.string.Main_WorkingRadius_Value, km));
        ui.getWorkingRadiusHint().setValue(activity.getString(R.string.Main_WorkingRadius_Hint, km));
        // Plus is disabled at RADIUS_MAX and minus at RADIUS_MIN, so changeRadius is never asked
        // to step past either end.
        ui.getWorkingRadiusPlus().setEnabled(model.radius < Shifts.RADIUS_MAX);
        ui.getWorkingRadiusMinus().setEnabled(model.radius > Shifts.RADIUS_MIN);
    }

    /** Counts the cooldown down once a second while it lasts. */
    private void showCooldown() {
        // Dropping the pending step first keeps show and the tick from stacking several countdown
        // loops.
        handler.removeCallbacks(tick);
        long left = shifts.cooldownLeft(driver);
        ui.getCooldownContainer().setVisible(left > 0);
        if (left > 0) {
            // Rounded up so the display reaches zero only when the cooldown does: 61,500 left
            // shows 62 seconds, as 1:02.
            long seconds = (left + 999) / 1000;
            ui.getCooldownTitle().setText(activity.getString(R.string.Main_Cooldown_Title));
            ui.getCooldownTime().setText(activity.getString(R.string.Main_Cooldown_Time, seconds / 60, seconds % 60));
            // The next step lands on the next whole-second boundary: with 61,500 left it comes
            // after 500; with 61,000 it waits 1000. With nothing left, no step is posted and the
            // loop ends.
            handler.postDelayed(tick, left % 1000 == 0 ? 1000 : left % 1000);
        }
    }

    private void showLayers() {
        ui.getHeatmapButton().setValue(model.heatmap);
        ui.getDriversButton().setValue(model.drivers);
        ui.getTrafficButton().setValue(model.traffic);
        // Heatmap and traffic are map layers; the drivers toggle is drawn as points in showMap.
        if (map != null) {
            map.setHeatmapEnabled(model.heatmap);
            map.setTrafficEnabled(model.traffic);
        }
        showMap();
    }

    private void showMap() {
        if (map == null || !model.located) {
            return;
        }
        // Online, the own point uses the working-radius style with the radius; offline, the plain
        // style with the fix's accuracy.
        if (model.online) {
            map.showPoint(MapProvider.MY_LOCATION, "DRIVER_LOCATION_WORKING_RADIUS",
                    driver.latitude, driver.longitude, model.radius);
        } else {
            map.showPoint(MapProvider.MY_LOCATION, "MY_LOCATION", driver.latitude, driver.longitude, model.accuracy);
        }
        // With the drivers toggle off, this set stays empty, so every driver point from the last
        // pass is removed below.
        Set<String> shown = new HashSet<>();
        if (model.drivers) {
            for (Driver other : shifts.driversNear(driver)) {
                String key = DRIVER_KEY + other.phone;
                map.showPoint(key, shifts.isBusy(other) ? "DRIVER_LOCATION_BUSY" : "DRIVER_LOCATION_ONLINE",
                        other.latitude, other.longitude, 0);
                shown.add(key);
            }
        }
        for (String key : driverKeys) {
            if (!shown.contains(key)) {
                map.removePoint(key);
            }
        }
        driverKeys.clear();
        driverKeys.addAll(shown);
    }

    private void startLocationUpdates() {
        // Without fine-location permission nothing is requested and locations stays null, which
        // onDestroy checks.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locations = activity.getSystemService(LocationManager.class);
        // A last known fix, if any, is applied at once instead of waiting for the first update.
        Location last = locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            onLocation(last);
        }
        // Updates come at most every 5000 ms and after 10 m of movement, on the main thread.
        locations.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, locationListener, Looper.getMainLooper());
    }

    private void onLocation(Location location) {
        shifts.updatePosition(driver, location.getLatitude(), location.getLongitude());
        boolean first = !model.located;
        model.located = true;
        model.accuracy = location.getAccuracy();
        // The camera is centred only on the first fix, and only if the map has already arrived.
        if (map != null && first) {
            map.moveCamera(location.getLatitude(), location.getLongitude());
        }
        showMap();
    }
}
