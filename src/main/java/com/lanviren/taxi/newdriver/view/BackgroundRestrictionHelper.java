package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.ArrayList;
import java.util.List;

import pd.SignInStatusPresenter;

/**
 * The platform's restrictions on the app running in the background, the settings that lift
 * them, and the driver's choice never to be asked again (kept in the app's settings).
 */
public final class BackgroundRestrictionHelper {

    public static final String SKIPPED = "background_restrictions_skipped";

    public enum Restriction {
        /** Doze and app standby may stop the app (Android 6 on). */
        BATTERY_OPTIMIZATION(R.string.BackgroundRestrictions_BatteryOptimization),
        /** The user restricted the app's background work (Android 9 on). */
        BACKGROUND_RESTRICTED(R.string.BackgroundRestrictions_BackgroundRestricted);

        public final int name;

        Restriction(int name) {
            this.name = name;
        }
    }

    private final Activity activity;

    public BackgroundRestrictionHelper(Activity activity) {
        this.activity = activity;
    }

    public List<Restriction> restrictions() {
        List<Restriction> restrictions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !((PowerManager) activity.getSystemService(Context.POWER_SERVICE))
                .isIgnoringBatteryOptimizations(activity.getPackageName())) {
            restrictions.add(Restriction.BATTERY_OPTIMIZATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).isBackgroundRestricted()) {
            restrictions.add(Restriction.BACKGROUND_RESTRICTED);
        }
        return restrictions;
    }

    /** Opens the platform's settings where the restriction is lifted for this app. */
    public void openSettings(Restriction restriction) {
        Uri app = Uri.fromParts("package", activity.getPackageName(), null);
        activity.startActivity(restriction == Restriction.BATTERY_OPTIMIZATION
                ? new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, app)
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app));
    }

    public boolean isSkipped() {
        return activity.getSharedPreferences(SignInStatusPresenter.SETTINGS, Context.MODE_PRIVATE)
                .getBoolean(SKIPPED, false);
    }

    public void skipForever() {
        activity.getSharedPreferences(SignInStatusPresenter.SETTINGS, Context.MODE_PRIVATE).edit()
                .putBoolean(SKIPPED, true).apply();
    }
}
