/*
 * Feeds the settings list and keeps its hints current. onViewCreated wires the back arrow and
 * makes this presenter the list's callback. The list then asks getItemCount and calls bind for
 * each position, and bind works out the row's hint at that moment. onResume refreshes the list, so
 * hints changed on the opened screens show on return. The constructor casts one activity to both
 * BaseMvpActivity and SettingsView, so the screen must be both.
 */
package settings;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.core.location.LocationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.newdriver.view.DriverSettingsActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.util.Date;
import java.util.TimeZone;

import lists.ListBinder;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

import screens.ScreenView;

import taxiserver.Driver;

import vf.SafeClickListener;

/**
 * The settings: one row per setting, its hint the current value where this screen can read it,
 * each opening the screen that changes it. The hints are read again whenever the screen is back.
 */
public class SettingsPresenter implements ScreenView.Presenter<DriverSettingsActivity>, ListBinder.Callback<SettingsView.Item> {

    /** The rows in the order shown, each with its name and the screen it opens. */
    public enum Row {
        /**
         * Declaration order is the list order, because bind indexes values() by position. Screens
         * are named by class string, so a wrong name fails only when startActivity runs.
         */
        FLOATING_BUTTON(R.string.Settings_FloatingButton, "com.lanviren.taxi.newdriver.view.DriverFloatingButtonActivity"),
        BACKGROUND_RESTRICTIONS(R.string.Settings_BackgroundRestrictions, "com.lanviren.taxi.newdriver.view.DriverBackgroundRestrictionsActivity"),
        LOCATION(R.string.Settings_Location, "com.lanviren.taxi.driver.view.DriverTurnOnLocationServicesActivity"),
        CLOCK(R.string.Settings_Clock, "com.lanviren.taxi.driver.view.DriverSyncTimeActivity"),
        CHANNELS(R.string.Settings_Channels, "com.lanviren.taxi.newdriver.view.DriverSelectChannelsActivity"),
        OFFLINE_ORDERS(R.string.Settings_OfflineOrders, "com.lanviren.taxi.newdriver.view.DriverScheduledJobsActivity");

        public final int name;
        public final String screen;

        Row(int name, String screen) {
            this.name = name;
            this.screen = screen;
        }
    }

    private final BaseMvpActivity<?, ?, ?> activity;
    private final SettingsView view;

    public SettingsPresenter(Activity activity) {
        this.activity = (BaseMvpActivity<?, ?, ?>) activity;
        this.view = (SettingsView) activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated() {
        activity.getNavigationButton().setValue(activity.services.theme.icons.get("ARROW_LEFT"));
        activity.getNavigationButton().setOnClick(view::handleUp);
        view.items().setCallback(this);
    }

    @Override
    public void onResume() {
        // Refreshing binds every row again, which reads every hint afresh.
        view.items().refresh();
    }

    @Override
    public int getItemCount() {
        // One row per Row constant, six in all.
        return Row.values().length;
    }

    @Override
    public void bind(int position, SettingsView.Item item) {
        // The position must be within 0 to 5.
        Row row = Row.values()[position];
        item.name().setValue(activity.getString(row.name));
        String hint = hint(row);
        item.hint().setValue(hint);
        // A null hint hides the hint line rather than showing an empty one.
        item.hint().setVisible(hint != null);
        ((RecyclerView.ViewHolder) item).itemView.setOnClickListener(new SafeClickListener(
                () -> activity.startActivity(new Intent().setClassName(activity, row.screen))));
    }

    /** The row's current value; null where there is none to show. */
    public String hint(Row row) {
        // These four rows read device state and need no driver. CHANNELS and OFFLINE_ORDERS reach
        // the driver lookup below.
        switch (row) {
            case FLOATING_BUTTON:
                return onOff(ActivityLayoutHelper.isFloatingButtonEnabled(activity));
            case BACKGROUND_RESTRICTIONS:
                return activity.getString(backgroundRestricted()
                        ? R.string.Settings_Restricted : R.string.Settings_NotRestricted);
            case LOCATION:
                return onOff(LocationManagerCompat.isLocationEnabled(
                        (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)));
            case CLOCK:
                // The format follows the device's 12 or 24 hour setting, for example "14:05
                // Europe/Madrid".
                return DateFormat.getTimeFormat(activity).format(new Date(System.currentTimeMillis())) + " " + TimeZone.getDefault().getID();
            default:
                break;
        }
        Driver driver = Injector.get(activity).signedInDriver();
        // With no signed-in driver, both driver rows show no hint.
        if (driver == null) {
            return null;
        }
        if (row == Row.CHANNELS) {
            // An empty list hides the hint; channels A and B show as "A, B".
            return driver.channels.isEmpty() ? null : TextUtils.join(", ", driver.channels);
        }
        // Only OFFLINE_ORDERS gets here.
        return onOff(driver.receiveJobsWhenOffline);
    }

    /** Whether the system may stop the app in the background: battery optimisation or a restriction. */
    private boolean backgroundRestricted() {
        String app = activity.getPackageName();
        // && binds tighter than ||. The app counts as restricted on M and later when it is not
        // exempt from battery optimisation, or on P and later when the user has restricted it;
        // below M the result is false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(app)
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).isBackgroundRestricted();
    }

    private String onOff(boolean on) {
        return activity.getString(on ? R.string.General_On : R.string.General_Off);
    }
}
