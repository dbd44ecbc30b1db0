/*
 * Inflates the location prompt and fills its title and tip from the set of reasons passed to
 * showReasons. The settings button is exposed so the presenter can wire its click. getTitle and
 * getTip apply the same precedence, so the title and the tip always describe the same case.
 */
package rk;

import android.os.Bundle;
import android.widget.TextView;

import binding.ViewBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.Set;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

import xb.LocationReason;

/**
 * Asks to turn on location or to make it accurate: a title and a tip chosen by the reasons the
 * platform gives, and a button to the matching settings. Subclasses word the title and the tip.
 */
public class BaseLocationActivity extends BaseMvpActivity<Object, Object, LocationView.Presenter>
        implements LocationView {

    private TextView titleView;
    private TextView tipView;
    private ViewBinder settingsButton;

    /**
     * The layout must be set before the views are looked up; otherwise the lookups find nothing
     * and showReasons has no views to fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLayoutHelper.setLayout(this, R.layout.turn_on_location);
        titleView = findViewById(R.id.turn_on_location_title);
        tipView = findViewById(R.id.turn_on_location_tip);
        settingsButton = new ViewBinder<>(this, R.id.turn_on_location_button);
    }

    @Override
    public void showReasons(Set<LocationReason> reasons) {
        titleView.setText(getTitle(reasons));
        tipView.setText(getTip(reasons));
    }

    @Override
    public ViewBinder getSettingsButton() {
        return settingsButton;
    }

    /**
     * A location service that is off wins over a missing permission, which wins over everything
     * else. For example, {LOCATION_SERVICE, LOCATION_PERMISSION} gives the services-off title and
     * {LOCATION_BY_GPS} gives the inaccurate one.
     */
    public String getTitle(Set<LocationReason> reasons) {
        return getString(reasons.contains(LocationReason.LOCATION_SERVICE)
                ? R.string.General_LocationServicesOff_Title
                : reasons.contains(LocationReason.LOCATION_PERMISSION)
                ? R.string.General_LocationPermission_Title
                : R.string.General_LocationServicesInaccurate_Title);
    }

    public String getTip(Set<LocationReason> reasons) {
        return getString(reasons.contains(LocationReason.LOCATION_SERVICE)
                ? R.string.General_LocationServicesOff_Tip
                : reasons.contains(LocationReason.LOCATION_PERMISSION)
                ? R.string.General_LocationPermission_Tip
                : R.string.General_LocationServicesInaccurate_Tip);
    }
}
