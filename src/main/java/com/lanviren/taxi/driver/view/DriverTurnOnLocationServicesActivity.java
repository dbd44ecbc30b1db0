/*
 * Picks the tip and title for a location prompt from the set of LocationReason values, using its
 * own strings for a few cases and deferring to the base class for every other set.
 */
package com.lanviren.taxi.driver.view;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.Set;

import rk.BaseLocationActivity;

import xb.LocationReason;

public class DriverTurnOnLocationServicesActivity extends BaseLocationActivity {

    @Override
    public final String getTip(Set<LocationReason> reasons) {
        // LOCATION_SERVICE wins over any other reasons present in the set when choosing the tip.
        if (reasons.contains(LocationReason.LOCATION_SERVICE)) {
            return getResources().getString(R.string.General_LocationServicesOff_Tip_Android);
        }
        return super.getTip(reasons);
    }

    @Override
    public final String getTitle(Set<LocationReason> reasons) {
        // Specific titles apply only to a one-element set: {LOCATION_BY_GPS} gets the GPS title,
        // but {LOCATION_BY_GPS, LOCATION_BY_NETWORK} has size 2 and falls through to
        // super.getTitle.
        if (reasons.size() == 1) {
            if (reasons.contains(LocationReason.LOCATION_BY_GPS)) {
                return getResources()
                        .getString(R.string.General_LocationServicesInaccurate_Title_GPS);
            } else if (reasons.contains(LocationReason.LOCATION_BY_NETWORK)) {
                return getResources()
                        .getString(R.string.General_LocationServicesInaccurate_Title_Wifi);
            }
        }
        return super.getTitle(reasons);
    }
}
