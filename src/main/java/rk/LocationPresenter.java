package rk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import java.util.EnumSet;
import java.util.Set;

import vf.SafeClickListener;

import xb.LocationReason;

/**
 * Reads why location does not serve the app each time the screen comes to the front, and closes
 * the screen once there is no reason left. The button opens the location settings, or the app's
 * settings where location is on but the app may not use it.
 */
public class LocationPresenter implements LocationView.Presenter {

    private final Activity activity;
    private final LocationView view;

    private Set<LocationReason> reasons = EnumSet.noneOf(LocationReason.class);

    public LocationPresenter(Activity activity) {
        this.activity = activity;
        this.view = (LocationView) activity;
    }

    @Override
    public void onViewCreated() {
        view.getSettingsButton().setOnClickListener(new SafeClickListener(this::openSettings));
    }

    @Override
    public void onResume() {
        reasons = reasons(activity);
        if (reasons.isEmpty()) {
            activity.finish();
        } else {
            view.showReasons(reasons);
        }
    }

    private void openSettings() {
        Intent intent = reasons.contains(LocationReason.LOCATION_PERMISSION)
                && !reasons.contains(LocationReason.LOCATION_SERVICE)
                ? new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null))
                : new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * What the platform's location settings and the app's permission say: location off (with
     * neither provider on), only one provider on, no permission to use it.
     */
    public static Set<LocationReason> reasons(Context context) {
        Set<LocationReason> reasons = EnumSet.noneOf(LocationReason.class);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!LocationManagerCompat.isLocationEnabled(manager) || !gps && !network) {
            reasons.add(LocationReason.LOCATION_SERVICE);
        } else if (!network) {
            reasons.add(LocationReason.LOCATION_BY_GPS);
        } else if (!gps) {
            reasons.add(LocationReason.LOCATION_BY_NETWORK);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            reasons.add(LocationReason.LOCATION_PERMISSION);
        }
        return reasons;
    }
}
